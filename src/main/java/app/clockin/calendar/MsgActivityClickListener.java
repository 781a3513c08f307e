/*
 * Opens the message screen from the home fragment, gated by the click debounce whose last-click
 * time CommonUtils keeps for all these listeners. A view implementing Checkable is never
 * debounced.
 */
package app.clockin.calendar;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;

import app.util.CommonUtils;
import com.hrm.fyw.ui.home.MsgActivity;

public final class MsgActivityClickListener implements View.OnClickListener {
    public final long debounceMillis;
    public final View view;
    public final HomeFragment host;

    public MsgActivityClickListener(long debounceMillis, View view, HomeFragment host) {
        this.debounceMillis = debounceMillis;
        this.view = view;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // The Checkable test uses the view captured at construction, not the clicked v.
        if (now - CommonUtils.getLastClickTime() > debounceMillis || view instanceof Checkable) {
            CommonUtils.setLastClickTime(now);
            host.startActivity(new Intent(host.getMContext(), MsgActivity.class));
        }
    }
}
