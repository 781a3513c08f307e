package com.landaria.echatsdk.utils.helper;

import android.app.Activity;

/** After a refused permission: offers the app's settings page. */
public final class PermissionDeniedHelper {

    private PermissionDeniedHelper() {
    }

    public static void show(Activity activity) {
        PermissionHelper.showOpenAppSettingDialog(activity);
    }
}
