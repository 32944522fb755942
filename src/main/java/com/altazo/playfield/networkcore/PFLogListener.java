package com.altazo.playfield.networkcore;

/** Holds hidden strings: each method returns its argument unchanged. */
public class PFLogListener {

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
