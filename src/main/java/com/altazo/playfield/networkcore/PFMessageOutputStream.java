/*
 * Frames one message per call in the layout that PFMessageInputStream reads back, and flushes
 * after each message so it does not wait in a buffer.
 */
package com.altazo.playfield.networkcore;

import com.altazo.playfield.networkcore.portabledata.PFPortableData;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Writes named messages: the name, then the length and bytes of the message's data. */
public class PFMessageOutputStream extends DataOutputStream {

    public PFMessageOutputStream(OutputStream out) {
        super(out);
    }

    public void writeMessage(String name, PFPortableData data) throws IOException {
        // Null data is written as length zero, which the reader turns into a PFPortableData over
        // zero bytes.
        byte[] bytes = (data == null) ? new byte[0] : data.getBytes();
        writeUTF(name);
        writeInt(bytes.length);
        write(bytes);
        flush();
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
