package com.altazo.support.unsigned;

import java.math.BigInteger;

@SuppressWarnings("WeakerAccess")
public abstract class UNumber extends Number {

    private static final long serialVersionUID = 8173062213419415383L;

    /**
     * Constructor (for subclasses)
     */
    protected UNumber() {

        super();
    }

    /** Gets the clean BigInteger
     *
     * @return a new BigInteger clone
     */
    public BigInteger toBigInteger() {
        return new BigInteger(this.toString());
    }


    public static String decodeString(String s) {
        // XOR each char, walking from the end, with two alternating keys
        final int len = s.length();
        final char[] res = new char[len];

        for (int i = len - 1; i >= 0; --i) {
            res[i] = (char) (s.charAt(i--) ^ 0x5a);
            if (i >= 0) {
                res[i] = (char) (s.charAt(i) ^ 0x3b);
            }
        }

        return new String(res);
    }

    public static String J(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }

}
