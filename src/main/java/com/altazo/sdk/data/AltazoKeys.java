/*
 * J and decodeString each hand back the given string unchanged, null included.
 */
package com.altazo.sdk.data;

public class AltazoKeys {
    public static String J(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }
}
