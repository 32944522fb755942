package com.altazo.support.unsigned;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.support.DataReader;

/** An unsigned short.
 * <p/>
 * It is immutable.
 * <p/>
 */
@SuppressWarnings({
    "WeakerAccess",
    "unused",
    "NonSerializableFieldInSerializableClass"
})
public final class UShort extends UNumber implements Comparable<UShort>, Parcelable {

    private static final long serialVersionUID = 4804390347465966137L;

    /** Min value for this type
     */
    public final static int MIN_VALUE = 0;

    /** Max value for this type
     */
    public final static int MAX_VALUE = 0xFFFF;


    public static final Parcelable.Creator<UShort> CREATOR = new Parcelable.Creator<UShort>() {
        public UShort createFromParcel(Parcel in) {
            return new UShort(in);
        }

        public UShort[] newArray(int size) {
            return new UShort[size];
        }
    };

    private final int value;

    /** Max value ("2^16-1")
     */
    public static final UShort MAX = UShort.valueOf(MAX_VALUE);

    /** Min value ("0")
     */
    public static final UShort MIN = UShort.valueOf(MIN_VALUE);

    /** Low constructor.
     *
     * @param value   Value to set.
     * @throws NumberFormatException Thrown when value is outside legal unsigned range of "0" to "2^16-1"
     */
    private UShort(final int value) throws NumberFormatException {
        this.value = value;
        this.rangeCheck();
    }

    /** Constructor
     *
     * @param value   Value to set.  A negative value is read as its unsigned 16-bit equivalent.
     */
    private UShort(final short value){
        this.value = value & 0x0FFFF;
    }

    /** Constructor
     *
     * @param value String version of the number to load.  It is not allowed to be negative or greater than 2^16-1.
     * @throws NumberFormatException Thrown when value is not a number or outside legal unsigned range of 0 to 2^16-1
     */
    private UShort(final String value) throws NumberFormatException {
        this.value = Integer.parseInt(value);
        this.rangeCheck();
    }

    protected UShort(Parcel in) {
        value = in.readInt();
    }

    /** Static "constructor".
     *
     * @param value   New value to set.
     * @return a new constructed UShort
     */
    public static UShort valueOf(final String value) throws NumberFormatException {

        return new UShort(value);
    }

    /** Static "constructor".
     *
     * @param value   New value to set.
     * @return a new constructed UShort
     */
    public static UShort valueOf(final short value) {

        return new UShort(value);
    }

    /** Static "constructor".
     * Note: the value is range checked at runtime since an int could be out of range.
     * @param value   New value to set.
     * @return a new constructed UShort
     */
    public static UShort valueOf(final int value) throws NumberFormatException {


        return new UShort(value);
    }

    /** Unsigned add of another UShort.
     *
     * Note: unlike native unsigned variables you will get an exception if you do math past the small/large value.
     *
     * @param ushort   what to add in.
     * @return a new UShort with the new value.
     * @throws NumberFormatException If value is outside legal range of "0" to "2^16-1" then a NumberFormatException will be thrown.
     * No overflow/wrapping algorithm will be applied.
     */
    public UShort add(final UShort ushort) throws NumberFormatException {
        return UShort.valueOf(this.value + ushort.value);
    }

    /** Unsigned add of an integer.
     *
     * Note: unlike native unsigned variables you will get an exception if you do math past the small/large value.
     *
     * @param i  integer to add.
     * @return a new UShort with the new value.
     * @throws NumberFormatException If value is outside legal range of "0" to "2^16-1" then a NumberFormatException will be thrown.
     * No overflow/wrapping algorithm will be applied.
     */
    public UShort add(final int i) throws NumberFormatException  {
        return UShort.valueOf(this.value + i);
    }

    /** Compares two UShort numbers
     *
     * @param uShort  the other UShort
     * @return '-1' if this is less than right, 0 if the same, 1 if this is greater than right.
     */
    @Override
    public int compareTo(final UShort uShort) {

        if( this.value < uShort.value) {
            return -1;
        } else if( this.value == uShort.value) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(value);
    }

    @Override
    public int hashCode() {
        return Integer.valueOf(value).hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UShort ushort = (UShort) o;

        return value == ushort.value;
    }

    /** Returns the string of the value
     */
    @Override
    public String toString() {
        return Integer.toString(this.value);
    }

    @Override
    public int intValue() {
        return this.value;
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
     * Range is "0" to 2^16-1 inclusive.
     *
     * @throws NumberFormatException Value is out of range.
     */
    private void rangeCheck() throws NumberFormatException {
        if (this.value < MIN_VALUE || this.value > MAX_VALUE) {
            throw new NumberFormatException(DataReader.decodeString("") + this.value);
        }
    }

    /** Unsigned subtract of an integer.
     *
     * Note: unlike native unsigned variables you will get an exception if you do math past the small/large value.
     *
     * @param i  integer to subtract.
     * @return a new UShort with the new value.
     * @throws NumberFormatException If value is outside legal range of "0" to "2^16-1" then a NumberFormatException will be thrown.
     * No overflow/wrapping algorithm will be applied.
     */
    public UShort subtract(final int i) throws NumberFormatException {
        return UShort.valueOf(this.value - i);
    }

    /** Unsigned subtract of another UShort.
     *
     * Note: unlike native unsigned variables you will get an exception if you do math past the small/large value.
     *
     * @param ushort   What to subtract.
     * @return a new UShort with the new value.
     * @throws NumberFormatException If value is outside legal range of "0" to "2^16-1" then a NumberFormatException will be thrown.
     * No overflow/wrapping algorithm will be applied.
     */
    public UShort subtract(final UShort ushort) throws NumberFormatException {
        return UShort.valueOf(this.value - ushort.value);
    }
}
