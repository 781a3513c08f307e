/*
 * Calls the home fragment's go2OrderList with argument 2 once the shared click debounce accepts
 * the tap; Checkable views are exempt.
 */
package app.clockin.calendar;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import app.util.CommonUtils;

public final class PendingOrderClickListener implements View.OnClickListener {
    public final long debounceMillis;
    public final View view;
    public final HomeFragment host;

    public PendingOrderClickListener(long debounceMillis, View view, HomeFragment host) {
        this.debounceMillis = debounceMillis;
        this.view = view;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // A tap exactly debounceMillis after the last accepted one is still dropped, because the
        // test is strictly greater.
        if (now - CommonUtils.getLastClickTime() > debounceMillis || view instanceof Checkable) {
            CommonUtils.setLastClickTime(now);
            ImageView PENDING_ORDER = (ImageView) view;
            host.go2OrderList(2);
        }
    }
}
