/*
 * Throws NullPointerException for a null argument, or for a null element of an array argument.
 */
package com.landaria.echatsdk.utils;

/** Argument checks: a null argument throws NullPointerException. */
public final class ArgChecker {

    private ArgChecker() {
    }

    public static void checkNotNull(Object arg) {
        if (arg == null) {
            throw new NullPointerException("Argument must not be null");
        }
        // Arrays are checked one level deep; elements of nested arrays are not looked into.
        if (arg instanceof Object[]) {
            checkAllNotNull((Object[]) arg);
        }
    }

    /**
     * An empty array passes.
     */
    public static void checkAllNotNull(Object[] args) {
        for (Object arg : args) {
            if (arg == null) {
                throw new NullPointerException("Argument must not be null");
            }
        }
    }
}
