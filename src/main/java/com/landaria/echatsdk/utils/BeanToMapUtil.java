/*
 * Reads a bean's instance fields by reflection into a map of field name to value. Fields are read
 * from the bean's class upward through its superclasses, stopping before Object.
 */
package com.landaria.echatsdk.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/** A bean's fields (its own and inherited, not static or transient) as a map of name to value. */
public final class BeanToMapUtil {

    private BeanToMapUtil() {
    }

    public static Map<String, Object> convertBean(Object bean) throws IllegalAccessException {
        Map<String, Object> map = new HashMap<>();
        if (bean == null) {
            return map;
        }
        for (Class<?> type = bean.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Classes are walked subclass first, so a subclass field hides a superclass field
                // of the same name; synthetic fields such as an inner class's outer reference are
                // skipped.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || map.containsKey(field.getName())) {
                    continue;
                }
                // Needed to read private fields; a refused read throws IllegalAccessException to
                // the caller.
                field.setAccessible(true);
                Object value = field.get(bean);
                // Null fields are left out, so a missing key means null or no such field.
                if (value != null) {
                    map.put(field.getName(), value);
                }
            }
        }
        return map;
    }
}
