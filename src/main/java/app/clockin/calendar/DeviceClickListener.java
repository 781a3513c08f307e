/*
 * Opens the device screen from the self fragment when a click clears the time debounce shared
 * through CommonUtils. Clicks closer than debounceMillis to the previous accepted click are
 * dropped, while a Checkable view always passes.
 */
package app.clockin.calendar;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.CommonUtils;
import com.hrm.fyw.ui.person.DeviceActivity;

public final class DeviceClickListener implements View.OnClickListener {
    public final long debounceMillis;
    public final View view;
    public final SelfFragment host;

    public DeviceClickListener(long debounceMillis, View view, SelfFragment host) {
        this.debounceMillis = debounceMillis;
        this.view = view;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - CommonUtils.getLastClickTime() > debounceMillis || view instanceof Checkable) {
            // The time is recorded before the activity starts, so a second tap arriving meanwhile
            // sees the new time and is dropped.
            CommonUtils.setLastClickTime(now);
            ConstraintLayout deviceLl = (ConstraintLayout) view;
            host.startActivity(new Intent(host.getMContext(), DeviceActivity.class));
        }
    }
}
