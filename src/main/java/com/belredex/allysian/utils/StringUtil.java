package com.belredex.allysian.utils;

/**
 * Small text checks.
 */
public class StringUtil {

    /** True for null, "" and text of spaces only. */
    public static boolean isEmptyString(String text) {
        return text == null || text.trim().isEmpty();
    }
}
