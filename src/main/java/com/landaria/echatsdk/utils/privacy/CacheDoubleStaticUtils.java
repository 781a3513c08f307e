package com.landaria.echatsdk.utils.privacy;

/**
 * The SDK's static string cache shared by its components (kept by CacheStore, so it outlives the
 * process that wrote it).
 */
public final class CacheDoubleStaticUtils {

    private static final CacheStore STORE = CacheStore.forName("echat_cache_double");

    private CacheDoubleStaticUtils() {
    }

    public static void put(String key, String value) {
        STORE.put(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return STORE.getString(key, defaultValue);
    }
}
