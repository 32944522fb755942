package com.altazo.playfield.networkcore.support;

/** Reads the playfield's binary data. */
public class DataReader {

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
