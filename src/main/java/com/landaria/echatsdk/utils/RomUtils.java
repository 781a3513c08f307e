/*
 * Reads device build fields to tell whether this is a Huawei or Honor device, and to describe the
 * system as a maker name plus an incremental build version.
 */
package com.landaria.echatsdk.utils;

import android.os.Build;

public final class RomUtils {

    private RomUtils() {
    }

    public static boolean isHuawei() {
        // Comparisons ignore case; an Honor device is recognised by its brand field only, not by
        // its manufacturer.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "huawei".equalsIgnoreCase(Build.BRAND)
                || "honor".equalsIgnoreCase(Build.BRAND);
    }

    public static RomInfo getRomInfo() {
        RomInfo info = new RomInfo();
        info.name = Build.MANUFACTURER;
        // A null incremental version becomes "", so getVersion never returns null; the name is
        // Build.MANUFACTURER as it stands.
        info.version = Build.VERSION.INCREMENTAL == null ? "" : Build.VERSION.INCREMENTAL;
        return info;
    }

    public static class RomInfo {
        private String name;
        private String version;

        public String getName() {
            return name;
        }

        public String getVersion() {
            return version;
        }
    }
}
