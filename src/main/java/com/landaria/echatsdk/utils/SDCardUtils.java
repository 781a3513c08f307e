/*
 * Reports whether primary external storage is mounted, according to Environment, and gives its
 * root path only in that case, otherwise an empty string.
 */
package com.landaria.echatsdk.utils;

import android.os.Environment;

public final class SDCardUtils {

    private SDCardUtils() {
    }

    public static boolean isSDCardEnableByEnvironment() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only reports false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSDCardPathByEnvironment() {
        if (isSDCardEnableByEnvironment()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return "";
    }
}
