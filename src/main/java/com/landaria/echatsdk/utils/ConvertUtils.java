package com.landaria.echatsdk.utils;

import android.content.res.Resources;

public final class ConvertUtils {

    private ConvertUtils() {
    }

    /** Milliseconds in the given unit (e.g. 1000 for seconds). */
    public static long millis2TimeSpan(long millis, int unit) {
        return millis / unit;
    }

    /** Bytes in the given unit (e.g. 1048576 for MB). */
    public static double byte2MemorySize(long byteSize, int unit) {
        if (byteSize < 0) {
            return -1;
        }
        return (double) byteSize / unit;
    }

    public static int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
