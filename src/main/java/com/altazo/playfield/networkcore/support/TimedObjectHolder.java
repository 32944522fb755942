package com.altazo.playfield.networkcore.support;

/** Holds hidden strings: each method returns its argument unchanged. */
public class TimedObjectHolder {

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
