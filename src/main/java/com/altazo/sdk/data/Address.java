/*
 * Holds a postal address as nine optional string fields, from street lines to country and a
 * display form. Each getter passes its field through internalGetString from AltazoDataObject,
 * while the setters store values as given. equals and hashCode compare the raw fields, not the
 * getter results. The object can be passed through Serializable and through a Parcel. In the
 * Parcel case writeToParcel and the Parcel constructor must list the fields in the same order
 * after the superclass part. toString prints every field in declaration order, each value followed
 * by a quote, and closes with a brace.
 */
package com.altazo.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.PFMessageOutputStream;
import com.altazo.sdk.api.AltazoApiCall;

import java.io.Serializable;

public class Address extends AltazoDataObject implements Serializable, Parcelable {

    /**
     * Fixes the serialized form's version, so instances written earlier still deserialize while
     * the fields stay compatible.
     */
    private static final long serialVersionUID = -5450135336051223044L;

    public Address() {

    }

    /**
     * Copies the nine address fields by reference. The implicit no-argument superclass constructor
     * runs, and nothing from source's superclass state is copied.
     */
    public Address(Address source) {
        streetAddress = source.streetAddress;
        streetAddress2 = source.streetAddress2;
        city = source.city;
        stateCode = source.stateCode;
        state = source.state;
        postalCode = source.postalCode;
        countryCode = source.countryCode;
        country = source.country;
        display = source.display;
    }

    protected String streetAddress;
    public String getStreetAddress() {
        // Like every getter here, this returns the field through internalGetString rather than as
        // stored, so a getter result can differ from what equals compares.
        return internalGetString(streetAddress);
    }
    public void setStreetAddress(String value) {
        streetAddress = value;
    }

    protected String streetAddress2;
    public String getStreetAddress2() {
        return internalGetString(streetAddress2);
    }
    public void setStreetAddress2(String value) {
        streetAddress2 = value;
    }

    protected String city;
    public String getCity() {
        return internalGetString(city);
    }
    public void setCity(String value) {
        city = value;
    }

    protected String stateCode;
    public String getStateCode() {
        return internalGetString(stateCode);
    }
    public void setStateCode(String value) {
        stateCode = value;
    }

    protected String state;
    public String getState() {
        return internalGetString(state);
    }
    public void setState(String value) {
        state = value;
    }

    protected String postalCode;
    public String getPostalCode() {
        return internalGetString(postalCode);
    }
    public void setPostalCode(String value) {
        postalCode = value;
    }

    protected String countryCode;
    public String getCountryCode() {
        return internalGetString(countryCode);
    }
    public void setCountryCode(String value) {
        countryCode = value;
    }

    protected String country;
    public String getCountry() {
        return internalGetString(country);
    }
    public void setCountry(String value) {
        country = value;
    }

    protected String display;
    public String getDisplay() {
        return internalGetString(display);
    }
    public void setDisplay(String value) {
        display = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared rather than using instanceof, so an Address never equals an
        // instance of a subclass. Unlike Account, this does not call super.equals, so only the
        // nine fields decide.
        if (o == null || getClass() != o.getClass()) return false;

        Address address = (Address) o;

        // Each field check treats two nulls as equal and a null against a non-null value as
        // different.
        if (streetAddress != null ? !streetAddress.equals(address.streetAddress) : address.streetAddress != null)
            return false;
        if (streetAddress2 != null ? !streetAddress2.equals(address.streetAddress2) : address.streetAddress2 != null)
            return false;
        if (city != null ? !city.equals(address.city) : address.city != null) return false;
        if (stateCode != null ? !stateCode.equals(address.stateCode) : address.stateCode != null) return false;
        if (state != null ? !state.equals(address.state) : address.state != null) return false;
        if (postalCode != null ? !postalCode.equals(address.postalCode) : address.postalCode != null)
            return false;
        if (countryCode != null ? !countryCode.equals(address.countryCode) : address.countryCode != null)
            return false;
        if (country != null ? !country.equals(address.country) : address.country != null) return false;
        return display != null ? display.equals(address.display) : address.display == null;
    }

    @Override
    public int hashCode() {
        // Folds the same nine fields that equals compares into the hash, multiplying by 31 between
        // them with null counting as 0, so equal addresses get equal hashes.
        int result = streetAddress != null ? streetAddress.hashCode() : 0;
        result = 31 * result + (streetAddress2 != null ? streetAddress2.hashCode() : 0);
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (stateCode != null ? stateCode.hashCode() : 0);
        result = 31 * result + (state != null ? state.hashCode() : 0);
        result = 31 * result + (postalCode != null ? postalCode.hashCode() : 0);
        result = 31 * result + (countryCode != null ? countryCode.hashCode() : 0);
        result = 31 * result + (country != null ? country.hashCode() : 0);
        result = 31 * result + (display != null ? display.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Appends each field in declaration order, each raw value followed by a quote character,
        // and ends with a closing brace. Null fields print as the text null.
        final StringBuilder sb = new StringBuilder()
                .append(AltazoApiCall.decodeString(""))
                .append(streetAddress)
                .append('\'')
                .append(PFMessageOutputStream.decodeString(""))
                .append(streetAddress2)
                .append('\'')
                .append(AltazoApiCall.decodeString(""))
                .append(city)
                .append('\'')
                .append(PFMessageOutputStream.decodeString(""))
                .append(stateCode)
                .append('\'')
                .append(AltazoApiCall.decodeString(""))
                .append(state)
                .append('\'')
                .append(PFMessageOutputStream.decodeString(""))
                .append(postalCode)
                .append('\'')
                .append(AltazoApiCall.decodeString(""))
                .append(countryCode)
                .append('\'')
                .append(PFMessageOutputStream.decodeString(""))
                .append(country)
                .append('\'')
                .append(AltazoApiCall.decodeString(""))
                .append(display)
                .append('\'')
                .append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass part is written first and the nine strings follow in declaration order.
        // Address(Parcel) reads them back in the same order, so adding or moving a field means
        // changing both methods together.
        super.writeToParcel(dest, flags);
        dest.writeString(streetAddress);
        dest.writeString(streetAddress2);
        dest.writeString(city);
        dest.writeString(stateCode);
        dest.writeString(state);
        dest.writeString(postalCode);
        dest.writeString(countryCode);
        dest.writeString(country);
        dest.writeString(display);

    }

    /**
     * Android uses CREATOR to rebuild Address objects and arrays from a Parcel through the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    protected Address(Parcel in) {
        // super(in) consumes the superclass part first, so the reads below line up with the nine
        // strings that writeToParcel wrote after it.
        super(in);

        streetAddress = in.readString();
        streetAddress2 = in.readString();
        city = in.readString();
        stateCode = in.readString();
        state = in.readString();
        postalCode = in.readString();
        countryCode = in.readString();
        country = in.readString();
        display = in.readString();
    }
}
