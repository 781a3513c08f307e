package com.landaria.echatsdk.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Service helpers.
 */
public final class ServiceUtils {

    private ServiceUtils() {
    }

    /** Whether a service of the given class name is running in this app. */
    public static boolean isServiceRunning(String className) {
        ActivityManager am = (ActivityManager) ApplicationProvider.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> info = am.getRunningServices(0x7FFFFFFF);
        if (info == null || info.size() == 0) return false;
        for (ActivityManager.RunningServiceInfo aInfo : info) {
            if (className.equals(aInfo.service.getClassName())) return true;
        }
        return false;
    }
}
