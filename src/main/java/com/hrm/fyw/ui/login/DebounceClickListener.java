/*
 * Click handler that closes the login screen, ignoring taps that arrive within delayMillis of the
 * last accepted click; the last-click time is shared through CommonUtils.
 */
package com.hrm.fyw.ui.login;

import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import app.util.CommonUtils;

public final class DebounceClickListener implements View.OnClickListener {
    public final long delayMillis;
    public final View view;
    public final LoginVerifyCodeOnlyActivity activity;

    @Override
    public final void onClick(View mView) {
        long currentTime = System.currentTimeMillis();
        long lastClickTime = CommonUtils.getLastClickTime();
        // Checkable views skip the time window; with delayMillis 300, a tap 250 ms after the last
        // accepted one is dropped.
        if (currentTime - lastClickTime > this.delayMillis || this.view instanceof Checkable) {
            CommonUtils.setLastClickTime(currentTime);
            FrameLayout layout = (FrameLayout) this.view;
            this.activity.finish();
        }
    }

    public DebounceClickListener(long delayMillis, View view, LoginVerifyCodeOnlyActivity mActivity) {
        this.delayMillis = delayMillis;
        this.view = view;
        this.activity = mActivity;
    }
}
