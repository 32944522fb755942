package com.altazo.utils;

/**
 * Thread pool helper. Only its hidden-string methods are written here, the members the SDK's Api and
 * response classes call.
 */
public class ThreadPooler {

    public static String J(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }
}
