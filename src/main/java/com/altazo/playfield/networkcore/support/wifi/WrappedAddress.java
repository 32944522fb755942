/*
 * Pairs an InetAddress with a port as one value object whose equals and hashCode cover both, so it
 * can serve as a map or set key. It also holds a static string decoder that XORs each character
 * with one of two fixed values, chosen by its position counted from the end of the string, plus a
 * pass-through variant.
 */
package com.altazo.playfield.networkcore.support.wifi;

import java.net.InetAddress;

public class WrappedAddress {

    private InetAddress mAddress;
    private int mPort;

    public WrappedAddress(InetAddress address, int port) {
        mAddress = address;
        mPort = port;
    }

    public InetAddress getAddress() {
        return mAddress;
    }

    public void setAddress(InetAddress address) {
        mAddress = address;
    }

    public int getPort() {
        return mPort;
    }

    public void setPort(int port) {
        mPort = port;
    }

    /**
     * Consistent with equals: a null address counts as 0, so two wrappers with null addresses and
     * the same port are equal and hash the same.
     */
    @Override
    public int hashCode() {
        int result = mAddress != null ? mAddress.hashCode() : 0;
        result = 31 * result + mPort;
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WrappedAddress that = (WrappedAddress) o;

        if (mPort != that.mPort) return false;
        return mAddress != null ? mAddress.equals(that.mAddress) : that.mAddress == null;

    }

    // Walks the string from the end, XOR-ing characters alternately with two keys.
    public static String decodeString(String encoded) {
        // Works in pairs from the end: the last character uses 0x3c and the one before it uses
        // 0x52. For length 3, indexes 2, 1 and 0 use 0x3c, 0x52 and 0x3c. An empty string returns
        // empty.
        int length = encoded.length();
        char[] decoded = new char[length];
        int index = length - 1;
        while (index >= 0) {
            char current = encoded.charAt(index);
            int next = index - 1;
            decoded[index] = (char) (current ^ 0x3c);
            if (next < 0) {
                break;
            }
            index = next - 1;
            decoded[next] = (char) (encoded.charAt(next) ^ 0x52);
        }
        return new String(decoded);
    }

    /**
     * Returns its argument unchanged.
     */
    public static String decode(String s) {
        return s;
    }

}
