package com.altazo.support.unsigned;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.PFEvent;
import com.altazo.sdk.api.FieldDetails;

import java.math.BigInteger;

/** An unsigned long implementation backed by a BigInteger.
 * <p/>
 * ULong is immutable.
 * <p/>
 */
@SuppressWarnings({
        "WeakerAccess",
        "unused",
        "NonSerializableFieldInSerializableClass"
})
public final class ULong extends UNumber implements Comparable<ULong>, Parcelable {

    private static final long serialVersionUID = -9138588930090756044L;

    public static final Parcelable.Creator<ULong> CREATOR = new Parcelable.Creator<ULong>() {
        public ULong createFromParcel(Parcel in) {
            return new ULong(in);
        }

        public ULong[] newArray(int size) {
            return new ULong[size];
        }
    };

    private final BigInteger value;

    /** Max value
     */
    public static final BigInteger MAX_VALUE = new BigInteger(PFEvent.decodeString(""));

    /** Min value ("0")
     * Declared before MAX since building MAX runs the range check against it.
     */
    public static final BigInteger MIN_VALUE = BigInteger.ZERO;

    /** Max value
     */
    public static final ULong MAX = ULong.valueOf(MAX_VALUE);

    /** Used for converting negative longs to positive big ints.
     */
    public static final BigInteger MAX_VALUE_LONG = new BigInteger(FieldDetails.decodeString(""));

    /** Min value ("0")
     */
    public static final ULong MIN = ULong.valueOf(MIN_VALUE.longValue());

    /** Low constructor.
     *
     * @param value   Value to set.
     * @throws NumberFormatException Thrown when value is outside the legal unsigned range
     */
    private ULong(final BigInteger value) throws NumberFormatException {
        this.value = value;
        this.rangeCheck();
    }

    /** Constructor
     *
     * @param value String version of the number to load.  It is not allowed to be negative or greater than MAX_VALUE.
     * @throws NumberFormatException Thrown when value is not a number or outside the legal unsigned range
     */
    private ULong(final String value) throws NumberFormatException {
        this.value = new BigInteger(value);
        this.rangeCheck();
    }

    /** Constructor
     *
     * @param value   Value to set.  A negative value is read as its unsigned 64-bit equivalent.
     */
    private ULong(final long value) {
        if (value >= 0L) {
            this.value = BigInteger.valueOf(value);
        } else {
            this.value = BigInteger.valueOf(value & 0x7FFFFFFFFFFFFFFFL)
                    .add(MAX_VALUE_LONG);
        }
    }

    protected ULong(Parcel in) {
        value = (BigInteger) in.readSerializable();
    }

    /** Static "constructor".
     *
     * @param value   New value to set.
     * @return a new constructed ULong
     */
    public static ULong valueOf(final String value) throws NumberFormatException {

        return new ULong(value);
    }

    /** Static "constructor".
     *
     * @param value   New value to set.
     * @return a new constructed ULong
     */
    public static ULong valueOf(final long value) {

        return new ULong(value);
    }

    /** Static "constructor".
     *
     * @param value   New value to set.
     * @return a new constructed ULong
     * @throws NumberFormatException If value is outside the legal range then a NumberFormatException will be thrown.
     * The value is not truncated or anything like that just if it's not in range then that exception will be thrown.
     */
    public static ULong valueOf(final BigInteger value) throws NumberFormatException {

        return new ULong(value);
    }

    /** Unsigned add of another ULong.
     *
     * Note: unlike native unsigned variables you will get an exception if you do math past the small/large value.
     *
     * @param ulong   what to add in.
     * @return a new ULong with the new value.
     * @throws NumberFormatException If value is outside the legal range then a NumberFormatException will be thrown.
     * No overflow/wrapping algorithm will be applied.
     */
    public ULong add(final ULong ulong) throws NumberFormatException {
        return ULong.valueOf(this.value.add(ulong.value));
    }

    /** Unsigned add of an integer.
     *
     * Note: unlike native unsigned variables you will get an exception if you do math past the small/large value.
     *
     * @param i  integer to add.
     * @return a new ULong with the new value.
     * @throws NumberFormatException If value is outside the legal range then a NumberFormatException will be thrown.
     * No overflow/wrapping algorithm will be applied.
     */
    public ULong add(final int i) throws NumberFormatException {
        return ULong.valueOf(this.value.add(BigInteger.valueOf(i)));
    }

    /** Compares two ULongs.<br>
     *
     * @param uLong   the other ULong
     * @return '-1' if this is less than the other, 0 if the same, 1 if this is greater than the other.
     */
    @Override
    public int compareTo(final ULong uLong) {
        return this.value.compareTo(uLong.value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeSerializable(value);
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ULong ulong = (ULong) o;

        return !(value != null ? !value.equals(ulong.value) : ulong.value != null);

    }

    /** Returns the string of the value
     */
    @Override
    public String toString() {

        return this.value.toString();
    }

    @Override
    public int intValue() {
        return this.value.intValue();
    }

    @Override
    public long longValue() {
        return this.value.longValue();
    }

    @Override
    public float floatValue() {
        return this.value.floatValue();
    }

    @Override
    public double doubleValue() {
        return this.value.doubleValue();
    }

    /** Throws a NumberFormatException if the value is out of range.
     *
     * Range is MIN_VALUE to MAX_VALUE inclusive.
     *
     * @throws NumberFormatException Value is out of range.
     */
    private void rangeCheck() throws NumberFormatException {
        if (value.compareTo(MIN_VALUE) < 0 || value.compareTo(MAX_VALUE) > 0) {
            throw new NumberFormatException(PFEvent.decodeString("") + this.value);
        }
    }

    /** Unsigned subtract of an integer.
     *
     * Note: unlike native unsigned variables you will get an exception if you do math past the small/large value.
     *
     * @param i  integer to subtract.
     * @return a new ULong with the new value.
     * @throws NumberFormatException If value is outside the legal range then a NumberFormatException will be thrown.
     * No overflow/wrapping algorithm will be applied.
     */
    public ULong subtract(final int i) throws NumberFormatException {
        return ULong.valueOf(this.value.subtract(BigInteger.valueOf(i)));
    }

    /** Unsigned subtract of another ULong.
     *
     * Note: unlike native unsigned variables you will get an exception if you do math past the small/large value.
     *
     * @param ulong   What to subtract.
     * @return a new ULong with the new value.
     * @throws NumberFormatException If value is outside the legal range then a NumberFormatException will be thrown.
     * No overflow/wrapping algorithm will be applied.
     */
    public ULong subtract(final ULong ulong) throws NumberFormatException {
        return ULong.valueOf(this.value.subtract(ulong.value));
    }
}
