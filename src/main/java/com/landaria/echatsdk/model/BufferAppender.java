/*
 * Appends left, then the single action character, then right onto the caller's StringBuffer,
 * mutating it in place.
 */
package com.landaria.echatsdk.model;

public final class BufferAppender {
    
    public static void appendParts(StringBuffer buffer, String left, char action, String right) {
        buffer.append(left);
        buffer.append(action);
        buffer.append(right);
    }
}
