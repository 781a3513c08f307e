/*
 * Checks text against an anchored pattern, so extra characters before or after the number fail.
 */
package com.hrm.fyw.util;

import java.util.regex.Pattern;

public final class StringUtils {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private StringUtils() {
    }

    /** A mainland mobile number: 11 digits starting with 13-19. */
    public static boolean isPhoneNo(String text) {
        return text != null && PHONE.matcher(text).matches();
    }
}
