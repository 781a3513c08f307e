/*
 * Finishes the shop activity when a view is clicked, but drops clicks that come within the
 * interval of the last accepted click. The last-click time is stored in CommonUtils, so it is
 * shared with other code that uses it.
 */
package com.hrm.fyw.ui.shop;

import android.view.View;
import android.widget.Checkable;

import app.util.CommonUtils;

public final class DebouncedFinishClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - CommonUtils.getLastClickTime();
        // With a 300 ms interval and a last click at 1000, a click at 1200 (elapsed 200) is
        // dropped and one at 1301 finishes. Checkable views skip the interval test.
        if (elapsedTime > this.intervalMillis || this.view instanceof Checkable) {
            // The time is recorded before finishing, so a quick second tap falls inside the
            // window.
            CommonUtils.setLastClickTime(currentClickTime);
            this.activity.finish();
        }
    }

    public DebouncedFinishClickListener(View view, long intervalMillis, ShopHomeActivity activity) {
        this.view = view;
        this.intervalMillis = intervalMillis;
        this.activity = activity;
    }

    final View view;
    final long intervalMillis;
    final ShopHomeActivity activity;
}
