/*
 * Closes the host activity when the bound view is clicked. Clicks that arrive within the interval
 * of the last accepted click recorded in CommonUtils are ignored.
 */
package com.hrm.fyw.ui.home;

import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import app.util.CommonUtils;

public final class DebounceClickListener implements View.OnClickListener {
    private final long interval;
    private final View targetView;
    private final CategoryListActivity hostActivity;

    public DebounceClickListener(long interval, View targetView,CategoryListActivity hostActivity) {
        this.interval = interval;
        this.targetView = targetView;
        this.hostActivity = hostActivity;
    }

    @Override
    public final void onClick(View it) {
        long now = System.currentTimeMillis();
        // A Checkable target skips the time test. With 300 ms, a click 250 ms after the last one
        // is dropped and one 301 ms after is accepted.
        if (now - CommonUtils.getLastClickTime() > interval || (targetView instanceof Checkable)) {
            CommonUtils.setLastClickTime(now);
            FrameLayout title = (FrameLayout)targetView;
            hostActivity.finish();
        }
    }
}
