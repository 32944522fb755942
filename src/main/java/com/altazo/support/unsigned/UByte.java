package com.altazo.support.unsigned;

import android.os.Parcel;
import android.os.Parcelable;

/** An unsigned byte.
 * <p/>
 * It is immutable.
 * <p/>
 */
@SuppressWarnings({
    "WeakerAccess",
    "unused"
})
public final class UByte extends UNumber implements Comparable<UByte>, Parcelable {

    private static final long serialVersionUID = 6436725633232536381L;

    /** Min value for this type
     */
    public final static long MIN_VALUE = 0;

    /** Max value for this type
     */
    public final static long MAX_VALUE = 0xFFL;

    public static final Parcelable.Creator<UByte> CREATOR = new Parcelable.Creator<UByte>() {
        public UByte createFromParcel(Parcel in) {
            return new UByte(in);
        }

        public UByte[] newArray(int size) {
            return new UByte[size];
        }
    };

    private final long value;

    /** Max value ("2^8-1")
     */
    public static final UByte MAX = UByte.valueOf(MAX_VALUE);

    /** Min value ("0")
     */
    public static final UByte MIN = UByte.valueOf(MIN_VALUE);

    /** Low constructor.
     *
     * @param value   Value to set.
     * @throws NumberFormatException Thrown when value is outside legal unsigned range of "0" to "2^8-1"
     */
    private UByte(final long value) throws NumberFormatException {
        this.value = value;
        this.rangeCheck();
    }

    protected UByte(Parcel in) {
        value = in.readLong();
    }

    /** Static "constructor".
     *
     * @param value   String version of the number, not negative and not greater than 2^8-1.
     * @return a new constructed UByte
     * @throws NumberFormatException if the value is not a number or out of range
     */
    public static UByte valueOf(final String value) throws NumberFormatException {

        return new UByte(Long.parseLong(value));
    }

    /** Static "constructor".
     *
     * @param value   New value to set.  A negative value is read as its unsigned equivalent.
     * @return a new constructed UByte
     */
    public static UByte valueOf(final byte value) {

        return new UByte(value & 0xFFL);
    }

    /** Static "constructor".
     * Note: the value is range checked at runtime since it could be out of range.
     * @param value   New value to set.
     * @return a new constructed UByte
     * @throws NumberFormatException if the value is out of range
     */
    public static UByte valueOf(final short value) throws NumberFormatException {

        return new UByte(value);
    }

    /** Static "constructor".
     * Note: the value is range checked at runtime since it could be out of range.
     * @param value   New value to set.
     * @return a new constructed UByte
     * @throws NumberFormatException if the value is out of range
     */
    public static UByte valueOf(final int value) throws NumberFormatException {

        return new UByte(value);
    }

    /** Static "constructor".
     * Note: the value is range checked at runtime since it could be out of range.
     * @param value   New value to set.
     * @return a new constructed UByte
     * @throws NumberFormatException if the value is out of range
     */
    public static UByte valueOf(final long value) throws NumberFormatException {

        return new UByte(value);
    }

    /** Unsigned add of another UByte.
     *
     * @param other   what to add in.
     * @return a new UByte with the new value.
     * @throws NumberFormatException If the result is outside the legal range.
     */
    public UByte add(final UByte other) throws NumberFormatException {
        return UByte.valueOf(this.value + other.value);
    }

    /** Unsigned add of an integer.
     *
     * @param i  integer to add.
     * @return a new UByte with the new value.
     * @throws NumberFormatException If the result is outside the legal range.
     */
    public UByte add(final int i) throws NumberFormatException {
        return UByte.valueOf(this.value + i);
    }

    /** Unsigned subtract of an integer.
     *
     * @param i  integer to subtract.
     * @return a new UByte with the new value.
     * @throws NumberFormatException If the result is outside the legal range.
     */
    public UByte subtract(final int i) throws NumberFormatException {
        return UByte.valueOf(this.value - i);
    }

    /** Unsigned subtract of another UByte.
     *
     * @param other   What to subtract.
     * @return a new UByte with the new value.
     * @throws NumberFormatException If the result is outside the legal range.
     */
    public UByte subtract(final UByte other) throws NumberFormatException {
        return UByte.valueOf(this.value - other.value);
    }

    @Override
    public int compareTo(final UByte other) {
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

        return value == ((UByte) o).value;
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
     * Range is "0" to "2^8-1" inclusive.
     *
     * @throws NumberFormatException Value is out of range.
     */
    private void rangeCheck() throws NumberFormatException {
        if (this.value < MIN_VALUE || this.value > MAX_VALUE) {
            throw new NumberFormatException("Value is out of range: " + this.value);
        }
    }
}
