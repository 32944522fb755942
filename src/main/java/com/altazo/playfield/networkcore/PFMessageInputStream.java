package com.altazo.playfield.networkcore;

/** Hidden-string methods only (the SDK's Api classes call them); the playfield helper writes the class itself. */
public class PFMessageInputStream {

    public static String J(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }
}
