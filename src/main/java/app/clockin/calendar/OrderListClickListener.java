/*
 * Opens the order list through the home fragment's go2OrderList with argument 1 when the click
 * passes the shared CommonUtils debounce.
 */
package app.clockin.calendar;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import app.util.CommonUtils;

public final class OrderListClickListener implements View.OnClickListener {
    public final long debounceMillis;
    public final View view;
    public final HomeFragment host;

    public OrderListClickListener(long debounceMillis, View view, HomeFragment host) {
        this.debounceMillis = debounceMillis;
        this.view = view;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - CommonUtils.getLastClickTime() > debounceMillis || view instanceof Checkable) {
            CommonUtils.setLastClickTime(now);
            ImageView ORDER_LIST = (ImageView) view;
            // PendingOrderClickListener makes the same call with 2, so the argument is the only
            // difference between the two entries.
            host.go2OrderList(1);
        }
    }
}
