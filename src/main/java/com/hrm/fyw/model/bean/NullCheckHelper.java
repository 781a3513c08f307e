/*
 * Checks three values in order against their paired parameter names and stops with Kotlin's
 * null-parameter error at the first null.
 */
package com.hrm.fyw.model.bean;

import kotlin.jvm.internal.Intrinsics;

/** Checks three value / parameter-name pairs for null. */
public final class NullCheckHelper {
    public static void checkNotNullPairs(String value1, String name1, String value2, String name2, String value3,
            String name3) {
        Intrinsics.checkNotNullParameter(value1, name1);
        Intrinsics.checkNotNullParameter(value2, name2);
        Intrinsics.checkNotNullParameter(value3, name3);
    }
}
