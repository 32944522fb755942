package com.altazo.playfield.networkcore;

/** Hidden-string methods only (the SDK's Api classes call them); the playfield helper writes the class itself. */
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
