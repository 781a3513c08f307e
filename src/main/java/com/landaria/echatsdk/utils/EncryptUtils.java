/*
 * Gives the MD5 digest of a string as upper-case hexadecimal text, 32 characters for any input.
 */
package com.landaria.echatsdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class EncryptUtils {

    private EncryptUtils() {
    }

    /** Upper-case hex MD5 of the UTF-8 bytes; "" for null. */
    public static String encryptMD5ToString(String data) {
        if (data == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes exactly two digits; Formatter reads a negative byte as
                // unsigned, so -1 gives FF.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 must be present on every Java platform, so this is not expected in practice.
            throw new IllegalStateException(e);
        }
    }
}
