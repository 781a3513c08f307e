/*
 * Binds the weekday rows of an alarm picker. Each AlarmWeekBean's day string becomes a Chinese
 * weekday label, and its selected flag picks the checked or unchecked icon. The icon view is
 * wrapped in a Ref.ObjectRef and handed to AlarmWeekClickListener, which flips both the icon and
 * the bean's flag. The listener finds the bean again through this adapter's data list at click
 * time.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.AlarmWeekBean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class AlarmWeekAdapter extends com.chad.library.adapter.base.BaseQuickAdapter {

    public AlarmWeekAdapter() {
        super(R.layout.item_alarm_week);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, Object o) {
        AlarmWeekBean item = (AlarmWeekBean) o;
        Intrinsics.checkNotNullParameter(helper, "helper");
        // The ref holder lets this row's ImageView be shared with the click listener created
        // below.
        Ref.ObjectRef selectedIcon = new Ref.ObjectRef();
        selectedIcon.element = helper.getView(R.id.cb);
        View tvWeek = helper.getView(R.id.tv_week);
        if (item != null) {
            ((TextView) tvWeek).setText(exchange(item.getStr()));
            if (item.getSelected()) {
                ((ImageView) selectedIcon.element).setImageResource(R.mipmap.icon_selected);
            } else {
                ((ImageView) selectedIcon.element).setImageResource(R.mipmap.icon_unselected);
            }
            View checkBox = (View) selectedIcon.element;
            // The 300 ms value is the debounce window. A new listener replaces the old one on
            // every bind, so a recycled row never keeps an earlier item's listener.
            checkBox.setOnClickListener(new AlarmWeekClickListener(300L, checkBox, this, helper, selectedIcon));
        }
    }

    public final String exchange(String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        String res = "";
        // Maps "1" through "7" to Monday through Sunday. Any other string, such as "0" or "8",
        // matches no case and the method returns the initial empty result. A null argument is
        // rejected by the check above before the switch.
        switch (str) {
            case "1":
                res = "星期一";
                break;
            case "2":
                res = "星期二";
                break;
            case "3":
                res = "星期三";
                break;
            case "4":
                res = "星期四";
                break;
            case "5":
                res = "星期五";
                break;
            case "6":
                res = "星期六";
                break;
            case "7":
                res = "星期日";
                break;
        }
        return res;
    }
}
