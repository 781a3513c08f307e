package com.landaria.echatsdk.model;

import android.text.TextUtils;

import com.landaria.echatsdk.utils.GsonUtils;

import java.io.Serializable;

public class Model implements Serializable {

    /**
     * Returns null for null or empty input without calling Gson, so callers must handle a null
     * result.
     */
    public static <T extends Model> T parseObject(String jsonString, Class<T> clazz) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        return GsonUtils.fromJson(jsonString, clazz);
    }

    public String toJSONString() {
        return GsonUtils.toJson(this);
    }
}
