/*
 * Starts the message activity from the home fragment with the fragment's context, subject to the
 * same shared-time debounce as the other click listeners.
 */
package app.clockin.calendar;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;

import app.util.CommonUtils;
import com.hrm.fyw.ui.home.MsgActivity;

public final class MsgEntryClickListener implements View.OnClickListener {
    public final long debounceMillis;
    public final View view;
    public final HomeFragment host;

    public MsgEntryClickListener(long debounceMillis, View view, HomeFragment host) {
        this.debounceMillis = debounceMillis;
        this.view = view;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // The shared time is updated only when a click is accepted, so dropped taps do not extend
        // the window.
        if (now - CommonUtils.getLastClickTime() > debounceMillis || view instanceof Checkable) {
            CommonUtils.setLastClickTime(now);
            host.startActivity(new Intent(host.getMContext(), MsgActivity.class));
        }
    }
}
