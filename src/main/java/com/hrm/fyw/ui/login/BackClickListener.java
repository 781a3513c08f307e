/*
 * Closes the company-selection screen when its back view is tapped. Taps are debounced against the
 * shared last-click time, which Checkable views bypass.
 */
package com.hrm.fyw.ui.login;

import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import app.util.CommonUtils;

public final class BackClickListener implements View.OnClickListener {

    private final long clickInterval;

    private final View targetView;

    private final LoginCompanyActivity companyActivity;

    public BackClickListener(long interval, View view, LoginCompanyActivity activity) {
        this.clickInterval = interval;
        this.targetView = view;
        companyActivity = activity;
    }

    public final void onClick(View v) {
        long current = System.currentTimeMillis();
        // Taps within clickInterval ms of the last recorded click, from any debounced view, are
        // dropped.
        if (current - CommonUtils.getLastClickTime() <= this.clickInterval && !(this.targetView instanceof Checkable)) {
            return;
        }
        CommonUtils.setLastClickTime(current);

        FrameLayout layout = (FrameLayout) this.targetView;

        // Finishing returns to whichever screen started the company selection.
        companyActivity.finish();
    }
}
