/*
 * Two static methods, each returning its String argument unchanged.
 */
package com.altazo.sdk.comparators;

public class CompatibilityComparator {
    public static String J(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }
}
