package com.altazo.support.unsigned;

import java.math.BigInteger;

/** Factory methods for the unsigned integer types (Byte/Short/Int/Long).
 * <br><br>
 * To declare an unsigned variables:<br>
 * UByte ub = Unsigned.ubyte(1);<br>
 * UShort us = Unsigned.ushort(123);<br>
 * UInteger ui = Unsigned.uint(100000);<br>
 * ULong ul = Unsigned.ulong(1L);<br>
 * <br>
 * When changing the values you do:<br>
 * ub = ub.add(3);<br>
 * us = us.subtract(23);<br>
 */
@SuppressWarnings({
        "WeakerAccess",
        "unused",
        "NonSerializableFieldInSerializableClass"
})
public class Unsigned {

    /** Don't use for construction
     */
    private Unsigned() {}

    /** Creates a UByte from the string.
     *
     * @param value  String to create with.
     * @return a UByte, or null if value is null
     * @throws NumberFormatException if the value is not a number or out of range
     */
    public static UByte ubyte(final String value) throws NumberFormatException {

        if( null == value) {
            return null;
        } else {
            return UByte.valueOf(value);
        }
    }

    /** Creates a UByte from the byte.
     *
     * @param value  byte to create with.
     * @return a UByte
     */
    public static UByte ubyte(final byte value) {

        return UByte.valueOf(value);
    }

    /** Creates a UByte from the short.
     *
     * @param value  short to create with.
     * @return a UByte
     * @throws NumberFormatException if the value is out of range
     */
    public static UByte ubyte(final short value) throws NumberFormatException {

        return UByte.valueOf(value);
    }

    /** Creates a UByte from the int.
     *
     * @param value  int to create with.
     * @return a UByte
     * @throws NumberFormatException if the value is out of range
     */
    public static UByte ubyte(final int value) throws NumberFormatException {

        return UByte.valueOf(value);
    }

    /** Creates a UByte from the long.
     *
     * @param value  long to create with.
     * @return a UByte
     * @throws NumberFormatException if the value is out of range
     */
    public static UByte ubyte(final long value) throws NumberFormatException {

        return UByte.valueOf(value);
    }

    /** Creates a UInteger from the string.
     *
     * @param value  String to create with.
     * @return a UInteger, or null if value is null
     * @throws NumberFormatException if the value is not a number or out of range
     */
    public static UInteger uint(final String value) throws NumberFormatException {

        if( null == value) {
            return null;
        } else {
            return UInteger.valueOf(value);
        }
    }

    /** Creates a UInteger from the int.
     *
     * @param value  int to create with.
     * @return a UInteger
     * @throws NumberFormatException if the value is out of range
     */
    public static UInteger uint(final int value) throws NumberFormatException {

        return UInteger.valueOf(value);
    }

    /** Creates a UInteger from the long.
     *
     * @param value  long to create with.
     * @return a UInteger
     * @throws NumberFormatException if the value is out of range
     */
    public static UInteger uint(final long value) throws NumberFormatException {

        return UInteger.valueOf(value);
    }

    /** Creates a ULong from the string.
     *
     * @param value  String to create with.
     * @return a ULong, or null if value is null
     * @throws NumberFormatException if the value is not a number or out of range
     */
    public static ULong ulong(final String value) throws NumberFormatException {

        if( null == value) {
            return null;
        } else {
            return ULong.valueOf(value);
        }
    }

    /** Creates a ULong from the long.
     *
     * @param value  long to create with.
     * @return a ULong
     */
    public static ULong ulong(final long value) {

        return ULong.valueOf(value);
    }

    /** Creates a ULong from the BigInteger.
     *
     * @param value  BigInteger to create with.
     * @return a ULong
     * @throws NumberFormatException if the value is out of range
     */
    public static ULong ulong(final BigInteger value) throws NumberFormatException {

        return ULong.valueOf(value);
    }

    /** Creates a UShort from the string.
     *
     * @param value  String to create with.
     * @return a UShort, or null if value is null
     * @throws NumberFormatException if the value is not a number or out of range
     */
    public static UShort ushort(final String value) throws NumberFormatException {

        if( null == value) {
            return null;
        } else {
            return UShort.valueOf(value);
        }
    }

    /** Creates a UShort from the short.
     *
     * @param value  short to create with.
     * @return a UShort
     */
    public static UShort ushort(final short value) {

        return UShort.valueOf(value);
    }

    /** Creates a UShort from the int.
     *
     * @param value  int to create with.
     * @return a UShort
     * @throws NumberFormatException if the value is out of range
     */
    public static UShort ushort(final int value) throws NumberFormatException {

        return UShort.valueOf(value);
    }

    public static String decodeString(String s) {
        // XOR each char, walking from the end, with two alternating keys
        final int len = s.length();
        final char[] res = new char[len];

        for (int i = len - 1; i >= 0; --i) {
            res[i] = (char) (s.charAt(i--) ^ 0x55);
            if (i >= 0) {
                res[i] = (char) (s.charAt(i) ^ 0x30);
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
