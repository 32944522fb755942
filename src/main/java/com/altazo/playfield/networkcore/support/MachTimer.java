package com.altazo.playfield.networkcore.support;

/** Hidden-string methods only (the SDK's Api classes call them); the playfield helper writes the class itself. */
public class MachTimer {

    public static String J(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }

    public static String decodeText(String s) {
        return s;
    }
}
