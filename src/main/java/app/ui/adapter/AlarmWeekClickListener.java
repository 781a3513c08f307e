/*
 * Toggles a weekday's selection when its icon is tapped. The bean at the holder's current adapter
 * position has its selected flag inverted, and the shared ImageView is set to the matching icon.
 * Taps are debounced against a last-click time kept in CommonUtils, which the other debounced
 * listeners here also read and write, so a recent tap on any of them suppresses this one.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import app.util.CommonUtils;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.AlarmWeekBean;

import kotlin.jvm.internal.Ref;

public final class AlarmWeekClickListener implements View.OnClickListener {
    private final long clickInterval;
    private final View view;
    private final AlarmWeekAdapter adapter;
    private final com.chad.library.adapter.base.BaseViewHolder helper;
    private final Ref.ObjectRef selectedIcon;

    public AlarmWeekClickListener(long clickInterval, View view, AlarmWeekAdapter adapter, com.chad.library.adapter.base.BaseViewHolder helper, Ref.ObjectRef selectedIcon) {
        this.clickInterval = clickInterval;
        this.view = view;
        this.adapter = adapter;
        this.helper = helper;
        this.selectedIcon = selectedIcon;
    }

    @Override
    public final void onClick(View it) {
        long currentTimeMillis = System.currentTimeMillis();
        long lastClickTime = CommonUtils.getLastClickTime();
        // With a 300 ms interval and a last click at t=1000, a tap at t=1250 is ignored because
        // 250 is not above 300, while a tap at t=1301 goes through. A Checkable view skips the
        // time check entirely.
        if ((currentTimeMillis - lastClickTime) > clickInterval
                || view instanceof Checkable) {
            // The time is stored before acting, so the next tap on any view checked against it is
            // measured from here.
            CommonUtils.setLastClickTime(currentTimeMillis);
            // The position is read at click time, not at bind time, so the toggle hits the item
            // the row shows now.
            if (((AlarmWeekBean) adapter.getData().get(helper.getAdapterPosition())).getSelected()) {
                ((ImageView) selectedIcon.element).setImageResource(R.mipmap.icon_unselected);
                ((AlarmWeekBean) adapter.getData().get(helper.getAdapterPosition())).setSelected(false);
            } else {
                ((ImageView) selectedIcon.element).setImageResource(R.mipmap.icon_selected);
                ((AlarmWeekBean) adapter.getData().get(helper.getAdapterPosition())).setSelected(true);
            }
        }

    }

}
