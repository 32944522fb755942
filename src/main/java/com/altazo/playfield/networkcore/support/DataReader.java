package com.altazo.playfield.networkcore.support;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/** Reads the playfield's binary data (big-endian) from a byte array, front to back. */
public class DataReader {

    private final ByteBuffer mBuffer;

    public DataReader(byte[] data) {
        mBuffer = ByteBuffer.wrap(data == null ? new byte[0] : data);
    }

    public byte readByte() {
        return mBuffer.get();
    }

    public short readShort() {
        return mBuffer.getShort();
    }

    public int readInt() {
        return mBuffer.getInt();
    }

    public long readLong() {
        return mBuffer.getLong();
    }

    public float readFloat() {
        return mBuffer.getFloat();
    }

    public double readDouble() {
        return mBuffer.getDouble();
    }

    public byte[] readBytes(int length) {
        if (length < 0 || length > mBuffer.remaining()) {
            throw new BufferUnderflowException();
        }
        byte[] result = new byte[length];
        mBuffer.get(result);
        return result;
    }

    public int remaining() {
        return mBuffer.remaining();
    }

    /** Returns the bytes not read yet (and reads them). */
    public byte[] remainingData() {
        byte[] array = mBuffer.array();
        byte[] result = Arrays.copyOfRange(array, mBuffer.position(), array.length);
        mBuffer.position(array.length);
        return result;
    }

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
