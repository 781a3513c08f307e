/*
 * Caches one wrapper per preferences file name, each holding that file opened in private mode from
 * the application, and offers typed get and put calls on it. Each put opens its own editor, so two
 * puts are two separate writes. The forms with isCommit can choose commit, which writes before
 * returning, over apply, which returns at once and writes in the background.
 */
package com.landaria.echatsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** One SharedPreferences file per name. */
public final class SPUtils {

    /**
     * Accessed only inside the synchronized getInstance, so the same name always yields the same
     * wrapper.
     */
    private static final Map<String, SPUtils> INSTANCES = new HashMap<>();

    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = ApplicationProvider.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils getInstance(String name) {
        SPUtils utils = INSTANCES.get(name);
        if (utils == null) {
            utils = new SPUtils(name);
            INSTANCES.put(name, utils);
        }
        return utils;
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /** Writes synchronously (commit) when isCommit is set. */
    public void put(String key, String value, boolean isCommit) {
        if (isCommit) {
            sp.edit().putString(key, value).commit();
        } else {
            put(key, value);
        }
    }

    public void put(String key, int value, boolean isCommit) {
        SharedPreferences.Editor editor = sp.edit().putInt(key, value);
        if (isCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public void put(String key, long value, boolean isCommit) {
        SharedPreferences.Editor editor = sp.edit().putLong(key, value);
        if (isCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public void put(String key, boolean value, boolean isCommit) {
        SharedPreferences.Editor editor = sp.edit().putBoolean(key, value);
        if (isCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public int getInt(String key, int defaultValue) {
        // Like the other getters, this throws ClassCastException if the key holds a value of
        // another type.
        return sp.getInt(key, defaultValue);
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        // A missing key reads as "", so an absent value and a stored empty string cannot be told
        // apart.
        return sp.getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public long getLong(String key) {
        // A missing key reads as -1, which cannot be told apart from a stored -1.
        return sp.getLong(key, -1L);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return sp.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void remove(String key) {
        // Removal is asynchronous, like put without isCommit.
        sp.edit().remove(key).apply();
    }
}
