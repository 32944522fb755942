package com.altazo.support.unsigned;

import android.os.Parcel;
import android.os.Parcelable;

/** An unsigned int.
 * <p/>
 * It is immutable.
 * <p/>
 */
@SuppressWarnings({
    "WeakerAccess",
    "unused"
})
public final class UInteger extends UNumber implements Comparable<UInteger>, Parcelable {

    private static final long serialVersionUID = 2281389301553702442L;

    /** Min value for this type
     */
    public final static long MIN_VALUE = 0;

    /** Max value for this type
     */
    public final static long MAX_VALUE = 0xFFFFFFFFL;

    public static final Parcelable.Creator<UInteger> CREATOR = new Parcelable.Creator<UInteger>() {
        public UInteger createFromParcel(Parcel in) {
            return new UInteger(in);
        }

        public UInteger[] newArray(int size) {
            return new UInteger[size];
        }
    };

    private final long value;

    /** Max value ("2^32-1")
     */
    public static final UInteger MAX = UInteger.valueOf(MAX_VALUE);

    /** Min value ("0")
     */
    public static final UInteger MIN = UInteger.valueOf(MIN_VALUE);

    /** Low constructor.
     *
     * @param value   Value to set.
     * @throws NumberFormatException Thrown when value is outside legal unsigned range of "0" to "2^32-1"
     */
    private UInteger(final long value) throws NumberFormatException {
        this.value = value;
        this.rangeCheck();
    }

    protected UInteger(Parcel in) {
        value = in.readLong();
    }

    /** Static "constructor".
     *
     * @param value   String version of the number, not negative and not greater than 2^32-1.
     * @return a new constructed UInteger
     * @throws NumberFormatException if the value is not a number or out of range
     */
    public static UInteger valueOf(final String value) throws NumberFormatException {

        return new UInteger(Long.parseLong(value));
    }

    /** Static "constructor".
     * Note: the value is range checked at runtime since it could be out of range.
     * @param value   New value to set.
     * @return a new constructed UInteger
     * @throws NumberFormatException if the value is out of range
     */
    public static UInteger valueOf(final long value) throws NumberFormatException {

        return new UInteger(value);
    }

    /** Unsigned add of another UInteger.
     *
     * @param other   what to add in.
     * @return a new UInteger with the new value.
     * @throws NumberFormatException If the result is outside the legal range.
     */
    public UInteger add(final UInteger other) throws NumberFormatException {
        return UInteger.valueOf(this.value + other.value);
    }

    /** Unsigned add of an integer.
     *
     * @param i  integer to add.
     * @return a new UInteger with the new value.
     * @throws NumberFormatException If the result is outside the legal range.
     */
    public UInteger add(final int i) throws NumberFormatException {
        return UInteger.valueOf(this.value + i);
    }

    /** Unsigned subtract of an integer.
     *
     * @param i  integer to subtract.
     * @return a new UInteger with the new value.
     * @throws NumberFormatException If the result is outside the legal range.
     */
    public UInteger subtract(final int i) throws NumberFormatException {
        return UInteger.valueOf(this.value - i);
    }

    /** Unsigned subtract of another UInteger.
     *
     * @param other   What to subtract.
     * @return a new UInteger with the new value.
     * @throws NumberFormatException If the result is outside the legal range.
     */
    public UInteger subtract(final UInteger other) throws NumberFormatException {
        return UInteger.valueOf(this.value - other.value);
    }

    @Override
    public int compareTo(final UInteger other) {
        return Long.compare(this.value, other.value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(value);
    }

    @Override
    public int hashCode() {
        return Long.valueOf(value).hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        return value == ((UInteger) o).value;
    }

    /** Returns the string of the value
     */
    @Override
    public String toString() {
        return Long.toString(this.value);
    }

    @Override
    public int intValue() {
        return (int) this.value;
    }

    @Override
    public long longValue() {
        return this.value;
    }

    @Override
    public float floatValue() {
        return this.value;
    }

    @Override
    public double doubleValue() {
        return this.value;
    }

    /** Throws a NumberFormatException if the value is out of range.
     *
     * Range is "0" to "2^32-1" inclusive.
     *
     * @throws NumberFormatException Value is out of range.
     */
    private void rangeCheck() throws NumberFormatException {
        if (this.value < MIN_VALUE || this.value > MAX_VALUE) {
            throw new NumberFormatException("Value is out of range: " + this.value);
        }
    }
}
