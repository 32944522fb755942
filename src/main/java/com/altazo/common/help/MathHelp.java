package com.altazo.common.help;

/**
 * Number helpers.
 */
public class MathHelp {

    /** The long as an int; throws ArithmeticException when it does not fit. */
    public static int toIntExact(long value) {
        return Math.toIntExact(value);
    }
}
