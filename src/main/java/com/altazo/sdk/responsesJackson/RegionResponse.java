/*
 * Holds one region record as six strings (distance in miles, source, latitude, longitude, name,
 * zip) on top of the AltazoSimpleResponse state. The record can be carried through an Android
 * Parcel, Java serialization or the copy constructor. writeToParcel writes the parent state first
 * and then the six strings, and the Parcel constructor reads them back in that same order, so the
 * two must always change together. equals and hashCode each extend the parent's result with the
 * same six fields, and every getter routes its field through the inherited internalGetString.
 */
package com.altazo.sdk.responsesJackson;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.PFEvent;
import com.altazo.sdk.exceptions.AltazoException;
import com.altazo.sdk.responses.AltazoSimpleResponse;

import java.io.Serializable;

public class RegionResponse extends AltazoSimpleResponse implements Serializable, Parcelable {
    /**
     * With a fixed serialVersionUID, Java serialization accepts old streams after field changes
     * unless this number is also changed.
     */
    private static final long serialVersionUID = -380574294674266940L;

    protected String _distance_miles;
    protected String _source;
    protected String latitude;
    protected String longitude;
    protected String name;
    protected String zip;

    public RegionResponse() {}

    /**
     * super(in) must consume the parent's data first, then the six readString calls must follow
     * writeToParcel's order exactly; swapping any two would silently put values into the wrong
     * fields.
     */
    protected RegionResponse(Parcel in) {
        super(in);
        _distance_miles = in.readString();
        _source = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        name = in.readString();
        zip = in.readString();
    }

    /**
     * Strings are immutable, so copying references gives an independent record; super(source)
     * copies the inherited part.
     */
    public RegionResponse(RegionResponse source) {
        super(source);
        _distance_miles = source._distance_miles;
        _source = source._source;
        latitude = source.latitude;
        longitude = source.longitude;
        name = source.name;
        zip = source.zip;
    }

    /**
     * Android finds this static CREATOR by name when rebuilding the object from a Parcel; newArray
     * only allocates, leaving every slot null.
     */
    public static final Creator<RegionResponse> CREATOR = new Creator<RegionResponse>() {
        @Override
        public RegionResponse createFromParcel(Parcel in) {
            return new RegionResponse(in);
        }

        @Override
        public RegionResponse[] newArray(int size) {
            return new RegionResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(_distance_miles);
        dest.writeString(_source);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(name);
        dest.writeString(zip);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets subclass instances pass this check; each field test below counts two
        // nulls as equal and a null against a non-null as different.
        if (!(o instanceof RegionResponse)) return false;
        if (!super.equals(o)) return false;

        RegionResponse that = (RegionResponse) o;

        if (_distance_miles != null ? !_distance_miles.equals(that._distance_miles) : that._distance_miles != null)
            return false;
        if (_source != null ? !_source.equals(that._source) : that._source != null)
            return false;
        if (latitude != null ? !latitude.equals(that.latitude) : that.latitude != null)
            return false;
        if (longitude != null ? !longitude.equals(that.longitude) : that.longitude != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null)
            return false;
        if (zip != null ? !zip.equals(that.zip) : that.zip != null)
            return false;

        return true;
    }

    @Override
    public String toString() {
        // Each field is followed by a quote character, with decoded separator text between fields,
        // and the parent's toString comes last; null fields appear as "null".
        return  PFEvent.decodeString("") +
                _distance_miles + '\'' +
                AltazoException.decodeString("") +
                _source + '\'' +
                PFEvent.decodeString("") +
                latitude + '\'' +
                AltazoException.decodeString("") +
                longitude + '\'' +
                PFEvent.decodeString("") +
                name + '\'' +
                AltazoException.decodeString("") +
                zip + '\'' +
                PFEvent.decodeString("") +
                super.toString();
    }

    public String getDistanceMiles() {
        return this.internalGetString(this._distance_miles);
    }

    public String getLatitude() {
        return this.internalGetString(this.latitude);
    }

    public void setLatitude(final String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return this.internalGetString(this.longitude);
    }

    public void setLongitude(final String longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return this.internalGetString(this.name);
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getSource() {
        return this.internalGetString(this._source);
    }

    public String getZip() {
        return this.internalGetString(this.zip);
    }

    public void setZip(final String zip) {
        this.zip = zip;
    }

    @Override
    public int hashCode() {
        // Uses the same fields and null-as-zero rule as equals, so equal objects hash alike.
        // Multiplying by 31 at each step makes the position of a field matter: with a parent hash
        // of 0, zip "a" alone gives 97, while name "a" alone gives 97*31 = 3007.
        int result = super.hashCode();
        result = 31 * result + (_distance_miles != null ? _distance_miles.hashCode() : 0);
        result = 31 * result + (_source != null ? _source.hashCode() : 0);
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (zip != null ? zip.hashCode() : 0);
        return result;
    }

    public void set_distance_miles(String _distance_miles) {
        this._distance_miles = _distance_miles;
    }

    public void set_source(String _source) {
        this._source = _source;
    }
}
