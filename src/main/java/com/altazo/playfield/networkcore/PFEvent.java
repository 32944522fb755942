package com.altazo.playfield.networkcore;

/** An event of the playfield network. */
public class PFEvent {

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
