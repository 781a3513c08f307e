/*
 * Reads the wall-clock time as milliseconds since the Unix epoch.
 */
package com.landaria.echatsdk.utils;

public final class TimeUtils {

    private TimeUtils() {
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }
}
