package com.altazo.sdk.api;

/**
 * Hands out the SDK's Api classes. Only its hidden-string methods are written here, the members that the
 * playfield calls (the sdk-core branch holds the whole class).
 */
public class ApiManager {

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
