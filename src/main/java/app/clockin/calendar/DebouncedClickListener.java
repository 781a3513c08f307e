/*
 * Debounces clicks on a view and, for each click that gets through, calls
 * HomeFragment.go2OrderList with the target fragment and the value 3.
 */
package app.clockin.calendar;

import android.widget.Checkable;
import android.widget.ImageView;

import app.util.CommonUtils;

public final class DebouncedClickListener implements android.view.View.OnClickListener {
    public final long intervalMillis;
    public final android.view.View view;
    public final HomeFragment target;

    @Override
    public final void onClick(android.view.View view) {
        long now = System.currentTimeMillis();
        // Uses the same global last-click time as the dialog listeners. With an interval of 300, a
        // click 200 ms after the last recorded one is ignored.
        if (now - CommonUtils.getLastClickTime() > intervalMillis || this.view instanceof Checkable) {
            CommonUtils.setLastClickTime(now);
            ImageView imageView = (ImageView) this.view;
            HomeFragment.go2OrderList(target,3);
        }
    }

public DebouncedClickListener(long interval, android.view.View v, HomeFragment target)
{
    this.intervalMillis = interval;
    this.view = v;
    this.target = target;
}
}
