package com.altazo.playfield.networkcore;

import com.altazo.playfield.networkcore.portabledata.PFPortableData;

/** An event of the playfield network: data that arrived from a peer, waiting to be handled. */
public class PFEvent {

    public final String from;
    public final PFPortableData payload;

    public PFEvent(String from, PFPortableData payload) {
        this.from = from;
        this.payload = payload;
    }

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
