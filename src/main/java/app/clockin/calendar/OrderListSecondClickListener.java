/*
 * Opens the second order list, go2OrderList(2), when clicked. Taps are throttled by the last-click
 * time shared through CommonUtils.
 */
package app.clockin.calendar;

import android.view.View;
import android.widget.Checkable;

import app.util.CommonUtils;

public final class OrderListSecondClickListener implements View.OnClickListener {
    public final long interval;
    public final View targetView;
    public final SelfFragment fragment;

    public OrderListSecondClickListener(long interval, View view, SelfFragment selfFragment) {
        this.interval = interval;
        this.targetView = view;
        this.fragment = selfFragment;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // The timestamp is shared, so any tap passed by another listener that uses it within
        // interval milliseconds blocks this one; a Checkable target skips the wait.
        if (currentTimeMillis - CommonUtils.getLastClickTime() > this.interval || (this.targetView instanceof Checkable)) {
            CommonUtils.setLastClickTime(currentTimeMillis);
            this.fragment.go2OrderList(2);
        }
    }
}
