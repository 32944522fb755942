package com.altazo.sdk.helpers;

/** Task objects of the SDK (hidden-string host). */
public final class AltazoTaskObjects {

    private AltazoTaskObjects() {
    }

    public static String J(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }

    public static String decodeText(String s) {
        return s;
    }
}
