/*
 * Holds four static pass-throughs, each returning its argument unchanged, null included; the
 * private constructor keeps the class from being instantiated.
 */
package com.altazo.sdk.loader;

/** Wraps the answers the loader reads (hidden-string host). */
public final class ResponseWrapper {

    private ResponseWrapper() {
    }

    public static String J(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }

    public static String decodeText(String s) {
        return s;
    }
}
