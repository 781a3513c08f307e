/*
 * Reads and writes strings in one private preferences file; unsaved keys read as "0".
 */
package com.hrm.fyw.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取; 未保存过的 key 读出 "0"
 */
public final class UserSpUtil {
    private static final String NAME = "fyw_user_sp";

    private UserSpUtil() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getSP(Context context, String key) {
        return sp(context).getString(key, "0");
    }

    public static void putSP(Context context, String key, String value) {
        // apply writes asynchronously, though a following getSP already sees the new value.
        sp(context).edit().putString(key, value).apply();
    }
}
