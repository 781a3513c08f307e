/*
 * Runs after the welcome delay and sends a logged-in user to the main screen and anyone else to
 * the login route. In both cases it then closes the welcome screen.
 */
package com.hrm.fyw.ui.home;

import android.content.Intent;

import com.hrm.fyw.util.ARouterUtils;
import com.hrm.fyw.util.Constants;

import app.util.DaoUtilsKt;

public final class LaunchRunnable implements Runnable {

    private final WelcomeActivity welcomeActivity;

    public LaunchRunnable(WelcomeActivity activity) {
        welcomeActivity = activity;
    }

    @Override
    public final void run() {
        if (DaoUtilsKt.isLogin()) {
            // Forwards the notification-click flag from the welcome intent to the main screen,
            // defaulting to false when it is absent.
            welcomeActivity.startActivity(new Intent(welcomeActivity, MainActivity.class).putExtra(Constants.Companion.getISNOTIFYCLICKED(), welcomeActivity.getIntent().getBooleanExtra(Constants.Companion.getISNOTIFYCLICKED(),false)));
        } else {
            ARouterUtils.Companion.jump(welcomeActivity,"/fyw/app/login");
        }
        // Finishing here keeps the welcome screen out of the back stack on either branch.
        welcomeActivity.finish();
    }
}
