/*
 * Opens the message screen from the self fragment when the click clears the shared CommonUtils
 * window of debounceMillis; otherwise the tap does nothing.
 */
package app.clockin.calendar;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import app.util.CommonUtils;
import com.hrm.fyw.ui.home.MsgActivity;

public final class MsgClickListener implements View.OnClickListener {
    public final long debounceMillis;
    public final View view;
    public final SelfFragment host;

    public MsgClickListener(long debounceMillis, View view, SelfFragment host) {
        this.debounceMillis = debounceMillis;
        this.view = view;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // The last-click time is shared, so a tap on another debounced listener also blocks this
        // one: with a window of 500, another tap at 2000 makes a tap here at 2300 drop.
        if (now - CommonUtils.getLastClickTime() > debounceMillis || view instanceof Checkable) {
            CommonUtils.setLastClickTime(now);
            ImageView msgImg = (ImageView) view;
            host.startActivity(new Intent(host.getMContext(), MsgActivity.class));
        }
    }
}
