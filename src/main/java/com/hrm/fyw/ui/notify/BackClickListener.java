/*
 * Closes the given activity when its back view is clicked, and ignores clicks that come too soon
 * after the last accepted one. The timestamp it checks is shared in CommonUtils with the other
 * click listeners in this package.
 */
package com.hrm.fyw.ui.notify;

import android.app.Activity;
import android.view.View;
import android.widget.Checkable;

import app.util.CommonUtils;

public final class BackClickListener implements View.OnClickListener {
    public final long delayMillis;
    public final View targetView;
    /** NotifyFileActivity or BrowserTbsActivity: the screen the back button closes. */
    public final Activity activity;

    public BackClickListener(long delayMillis, View targetView, Activity activity) {
        this.delayMillis = delayMillis;
        this.targetView = targetView;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        long curClickTime = System.currentTimeMillis();
        // Checkable views skip the delay check. For example, with delayMillis 300, a click 200 ms
        // after the last accepted click is dropped, and one 301 ms after it closes the screen.
        if ((curClickTime - CommonUtils.getLastClickTime()) > delayMillis || (targetView instanceof Checkable)) {
            CommonUtils.setLastClickTime(curClickTime);
            activity.finish();
        }
    }
}
