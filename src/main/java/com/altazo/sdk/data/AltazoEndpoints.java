/*
 * Both static methods return their String argument exactly as passed.
 */
package com.altazo.sdk.data;

public class AltazoEndpoints {
    public static String J(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }
}
