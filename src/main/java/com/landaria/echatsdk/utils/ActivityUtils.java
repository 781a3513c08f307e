/*
 * Finishes an activity only when it is not already finishing, so repeated calls do nothing more.
 */
package com.landaria.echatsdk.utils;

import android.app.Activity;

/**
 * Activity helpers.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void finishActivity(Activity activity) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
