/*
 * Converts between JSON text, org.json objects, maps and beans. fromJson never returns null,
 * giving an empty JSONObject for empty or unreadable text, while toBean returns null when Gson
 * cannot parse and logs through LogUtils unless told not to. parseJson and the two-argument toBean
 * both end in the logging toBean, and toMap flattens a JSONObject's top level into strings.
 */
package com.landaria.echatsdk.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** JSON helpers of the SDK: Gson for beans, org.json for objects. */
public final class JsonUtil {

    /**
     * One shared Gson instance, separate from the one in GsonUtils.
     */
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJSON(Object object) {
        return GSON.toJson(object);
    }

    /** Parses a JSON object; text that is not one gives an empty object. */
    public static JSONObject fromJson(String json) {
        // Null and empty text give an empty object instead of a parse error.
        if (json == null || json.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            // The full input text goes into the error log.
            LogUtils.eTag("JsonUtil", "not a JSON object: " + json, e);
            return new JSONObject();
        }
    }

    /**
     * Same as toBean with logging on.
     */
    public static <T> T parseJson(String json, Class<T> clazz) {
        return toBean(json, clazz);
    }

    public static <T> T toBean(String json, Class<T> clazz) {
        return toBean(json, clazz, true);
    }

    /** Returns null for text Gson can't read; logs it when logError is set. */
    public static <T> T toBean(String json, Class<T> clazz, boolean logError) {
        // Gson gives null for null input; only JsonSyntaxException is caught here.
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            if (logError) {
                LogUtils.eTag("JsonUtil", "toBean " + clazz.getSimpleName() + " failed: " + json, e);
            }
            return null;
        }
    }

    public static <T> T toBean(Map<?, ?> map, Class<T> clazz) {
        // The map becomes a JSON tree first, so its keys are matched to the bean's field names as
        // if parsed from text.
        return GSON.fromJson(GSON.toJsonTree(map), clazz);
    }

    public static Map<String, String> toMap(JSONObject object) {
        Map<String, String> map = new HashMap<>();
        if (object == null) {
            return map;
        }
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Every value is stored as its string form, so nested objects and arrays become their
            // JSON text.
            map.put(key, object.optString(key));
        }
        return map;
    }
}
