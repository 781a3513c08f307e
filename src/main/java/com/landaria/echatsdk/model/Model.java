/*
 * Base for JSON-backed messages. Gson turns subclasses to and from strings, and the Jetty
 * Convertible hook lets an instance be given to Jetty's JSON writer as a nested object.
 */
package com.landaria.echatsdk.model;

import android.text.TextUtils;

import com.landaria.echatsdk.utils.GsonUtils;

import java.io.Serializable;
import java.util.Map;

import org.eclipse.jetty.util.ajax.JSON;

public class Model implements Serializable, JSON.Convertible {

    public static <T extends Model> T parseObject(String jsonString, Class<T> clazz) {
        // Null or empty text returns null without reaching Gson, so callers of every parseObject
        // wrapper must null-check the result.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        return GsonUtils.fromJson(jsonString, clazz);
    }

    public String toJSONString() {
        return GsonUtils.toJson(this);
    }

    /** Written as a JSON object on the Bayeux connection (Jetty's JSON would write toString()). */
    @Override
    public void toJSON(JSON.Output out) {
        // Goes through Gson text and then Jetty's parser, and copies only the top-level keys into
        // the output.
        for (Map.Entry<?, ?> e : ((Map<?, ?>) JSON.parse(toJSONString())).entrySet()) {
            out.add(String.valueOf(e.getKey()), e.getValue());
        }
    }

    @Override
    public void fromJSON(Map map) {
    }
}
