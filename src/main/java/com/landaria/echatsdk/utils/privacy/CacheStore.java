package com.landaria.echatsdk.utils.privacy;

import android.content.Context;
import android.content.SharedPreferences;

import com.landaria.echatsdk.utils.ApplicationProvider;

/**
 * A small named string cache that survives restarts; an entry may carry a lifetime in seconds,
 * after which it reads as absent.
 */
public final class CacheStore {

    private static final String EXPIRY_SUFFIX = "#expires";

    private final SharedPreferences sp;

    private CacheStore(String name) {
        sp = ApplicationProvider.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static CacheStore forName(String name) {
        return new CacheStore(name);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).remove(key + EXPIRY_SUFFIX).apply();
    }

    /** Keeps value for the given number of seconds. */
    public void put(String key, String value, int seconds) {
        sp.edit().putString(key, value)
                .putLong(key + EXPIRY_SUFFIX, System.currentTimeMillis() + seconds * 1000L).apply();
    }

    public String getString(String key, String defaultValue) {
        long expires = sp.getLong(key + EXPIRY_SUFFIX, 0);
        if (expires != 0 && System.currentTimeMillis() > expires) {
            remove(key);
            return defaultValue;
        }
        return sp.getString(key, defaultValue);
    }

    public void remove(String key) {
        sp.edit().remove(key).remove(key + EXPIRY_SUFFIX).apply();
    }
}
