/*
 * Closes the welcome screen when the user declines the privacy dialog, using the same shared click
 * debounce as the agree button, so no consent flag is written.
 */
package com.hrm.fyw.ui.home;

import android.view.View;
import android.widget.Checkable;

import app.util.CommonUtils;

public final class CancelClickListener implements View.OnClickListener {

    private final long clickInterval;

    private final View targetView;

    private final WelcomeActivity welcomeActivity;

    public CancelClickListener(long interval, View view,WelcomeActivity activity) {
        this.clickInterval = interval;
        this.targetView = view;
        welcomeActivity = activity;
    }

    public final void onClick(View v) {
        long current = System.currentTimeMillis();
        // A tap within the gap since the last recorded click is dropped unless the view is
        // Checkable.
        if (current - CommonUtils.getLastClickTime() <= this.clickInterval && !(this.targetView instanceof Checkable)) {
            return;
        }
        CommonUtils.setLastClickTime(current);
        welcomeActivity.finish();

    }
}
