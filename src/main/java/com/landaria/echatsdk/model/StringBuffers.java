/*
 * Builds a new StringBuffer holding prefix followed by tag and returns it.
 */
package com.landaria.echatsdk.model;

public final class StringBuffers {
    
    public static StringBuffer concat(String prefix, String tag) {
        StringBuffer buffer = new StringBuffer(prefix);
        return buffer.append(tag);
    }
}
