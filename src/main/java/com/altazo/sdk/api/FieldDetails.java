package com.altazo.sdk.api;

/** Details of an Api field. */
public class FieldDetails {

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
