/*
 * Calls LoginUtils.loginKf with the self fragment's activity and the argument "public" when a
 * click clears the debounce shared through CommonUtils; Checkable views bypass the debounce.
 */
package app.clockin.calendar;

import android.view.View;
import android.widget.Checkable;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.util.CommonUtils;
import com.hrm.fyw.util.LoginUtils;

public final class KfLoginClickListener implements View.OnClickListener {
    public final long debounceMillis;
    public final View view;
    public final SelfFragment host;

    public KfLoginClickListener(long debounceMillis, View view, SelfFragment host) {
        this.debounceMillis = debounceMillis;
        this.view = view;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - CommonUtils.getLastClickTime() > debounceMillis || view instanceof Checkable) {
            CommonUtils.setLastClickTime(now);
            ConstraintLayout KF_LOGIN = (ConstraintLayout) view;
            LoginUtils.Companion companion = LoginUtils.Companion;
            // requireActivity throws IllegalStateException when the fragment is not attached to an
            // activity, so the call needs an attached fragment.
            FragmentActivity it = host.requireActivity();
            companion.loginKf(it, "public");
        }
    }
}
