/*
 * Handles the "agree" button on the welcome privacy dialog. It ignores taps that come too soon
 * after the previous click and records that the user agreed. It then starts the three app services
 * that wait for consent and, after one second, hands control to LaunchRunnable.
 */
package com.hrm.fyw.ui.home;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;

import com.hrm.fyw.SampleApplicationLike;
import com.hrm.fyw.util.UserSpUtil;

import app.util.CommonUtils;

public final class AgreeClickListener implements View.OnClickListener {

    /**
     * Minimum gap in milliseconds between accepted clicks; WelcomeActivity passes 300.
     */
    private final long clickInterval;

    private final View targetView;

    private final WelcomeActivity welcomeActivity;

    public AgreeClickListener(long interval, View view,WelcomeActivity activity) {
        this.clickInterval = interval;
        this.targetView = view;
        welcomeActivity = activity;
    }

    public final void onClick(View v) {
        long current = System.currentTimeMillis();
        // The last-click time comes from a static accessor, so clicks on other debounced views
        // count too. With a 300 ms gap, a previous click at 1000 and a tap at 1250 gives 250 <=
        // 300, which is dropped; a tap at 1301 goes through. Checkable views are never dropped.
        if (current - CommonUtils.getLastClickTime() <= this.clickInterval && !(this.targetView instanceof Checkable)) {
            return;
        }
        CommonUtils.setLastClickTime(current);

        (this.targetView).setEnabled(false);

        // WelcomeActivity shows the dialog only while this flag reads "0", so writing "1" skips it
        // on later launches.
        UserSpUtil.putSP(welcomeActivity,"showwel","1");

        // The application instance is fetched again before each init call, and each call is
        // skipped when it is null.
        SampleApplicationLike applicationLike = SampleApplicationLike.Companion.getApplicationLike();
        if (applicationLike != null) {
            applicationLike.initEchat();
        }
        SampleApplicationLike applicationLike2 = SampleApplicationLike.Companion.getApplicationLike();
        if (applicationLike2 != null) {
            applicationLike2.initBugly();
        }
        SampleApplicationLike applicationLike3 = SampleApplicationLike.Companion.getApplicationLike();
        if (applicationLike3 != null) {
            applicationLike3.initCloudChannel();
        }

        //延迟一下再跳转
        new Handler(Looper.getMainLooper()).postDelayed(new LaunchRunnable(welcomeActivity), 1000);
    }
}
