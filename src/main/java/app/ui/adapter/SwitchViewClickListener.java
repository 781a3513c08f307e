/*
 * Handles a click on an alarm item's SwitchView. After the shared CommonUtils click throttle, it
 * reports the view and the holder's position to the AlarmClockAdapter's SwitchStatusListener, when
 * one is set.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;

import app.util.CommonUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ck.baseresoure.view.SwitchView;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchViewClickListener implements View.OnClickListener {
    public final long clickIntervalMillis;
    public final View switchView;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - CommonUtils.getLastClickTime() > clickIntervalMillis || switchView instanceof Checkable) {
            CommonUtils.setLastClickTime(now);
            SwitchView view = (SwitchView)this.switchView;
            // The listener is fetched on each click, so changes made to the adapter's listener
            // after binding take effect.
            AlarmClockAdapter.SwitchStatusListener listener = this.adapter.getSwitchStatusListener();
            if (listener != null) {
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // The position is read at click time, so it follows moves since binding. During
                // removal it can be RecyclerView.NO_POSITION (-1).
                listener.open(view, this.holder.getAdapterPosition());
            }
        }
    }

    public SwitchViewClickListener(long clickIntervalMillis, View switchView, AlarmClockAdapter adapter, BaseViewHolder holder) {
        this.clickIntervalMillis = clickIntervalMillis;
        this.switchView = switchView;
        this.adapter = adapter;
        this.holder = holder;
    }

    public final BaseViewHolder holder;
    public final AlarmClockAdapter adapter;
}
