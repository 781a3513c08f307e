/*
 * Opens the address list screen from the self fragment, passing the isSelf extra as true. A click
 * only goes through once the time since the last accepted click, a value shared through
 * CommonUtils with the other click listeners, exceeds debounceMillis; a Checkable view skips that
 * wait.
 */
package app.clockin.calendar;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.CommonUtils;
import com.hrm.fyw.ui.shop.AddressListActivity;

public final class AddressListClickListener implements View.OnClickListener {
    public final long debounceMillis;
    public final View view;
    public final SelfFragment host;

    public AddressListClickListener(long debounceMillis, View view, SelfFragment host) {
        this.debounceMillis = debounceMillis;
        this.view = view;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // The test is strictly greater: with debounceMillis 500 and a last accepted click at 1000,
        // a click at 1500 is dropped and one at 1501 runs.
        if (now - CommonUtils.getLastClickTime() > debounceMillis || view instanceof Checkable) {
            CommonUtils.setLastClickTime(now);
            ConstraintLayout clAddress = (ConstraintLayout) view;
            Intent intent = new Intent(host.getMContext(), AddressListActivity.class);
            intent.putExtra("isSelf", true);
            host.startActivity(intent);
        }
    }
}
