/*
 * Static string pass-throughs: each of the four methods returns its argument unchanged, null
 * included, and the private constructor blocks instances.
 */
package com.altazo.sdk.helpers;

/** JSON helpers of the SDK (hidden-string host). */
public final class JsonHelp {

    private JsonHelp() {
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
