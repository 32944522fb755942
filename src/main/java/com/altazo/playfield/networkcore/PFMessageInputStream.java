/*
 * Reads one framed message at a time from a stream: a modified-UTF-8 name, then a four-byte
 * length, then that many data bytes, which are wrapped in PFPortableData. Call readMessage first;
 * getName and getData then return the parts of the last message read.
 */
package com.altazo.playfield.networkcore;

import com.altazo.playfield.networkcore.portabledata.PFPortableData;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads the named messages that {@link PFMessageOutputStream} writes. */
public class PFMessageInputStream extends DataInputStream {

    private String mName;
    private PFPortableData mData;

    public PFMessageInputStream(InputStream in) {
        super(in);
    }

    /** Reads the next message; its parts are then {@link #getName()} and {@link #getData()}. */
    public void readMessage() throws IOException {
        mName = readUTF();
        int length = readInt();
        // A negative length, or one above what available() reports, throws IOException before any
        // array is allocated.
        if (length < 0 || length > available()) {
            throw new IOException("Invalid message length: " + length);
        }
        byte[] bytes = new byte[length];
        readFully(bytes);
        mData = new PFPortableData(bytes);
    }

    public String getName() {
        return mName;
    }

    public PFPortableData getData() {
        return mData;
    }

    public static String J(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }
}
