/*
 * Opens the settings screen from the self fragment, but only for taps more than debounceMillis
 * after the last accepted tap recorded in CommonUtils; a Checkable view always passes.
 */
package app.clockin.calendar;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import app.util.CommonUtils;
import com.hrm.fyw.ui.person.SettingActivity;

public final class SettingClickListener implements View.OnClickListener {
    public final long debounceMillis;
    public final View view;
    public final SelfFragment host;

    public SettingClickListener(long debounceMillis, View view, SelfFragment host) {
        this.debounceMillis = debounceMillis;
        this.view = view;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - CommonUtils.getLastClickTime() > debounceMillis || view instanceof Checkable) {
            // The time is recorded before the activity starts, so a quick second tap on any
            // debounced listener falls inside the window.
            CommonUtils.setLastClickTime(now);
            ImageView settingImg = (ImageView) view;
            host.startActivity(new Intent(host.getMContext(), SettingActivity.class));
        }
    }
}
