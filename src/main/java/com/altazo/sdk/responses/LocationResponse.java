/*
 * Holds a place as nullable latitude, longitude, name and type on top of the base response,
 * reading each through a typed inherited helper. All four fields move through copies, Parcels,
 * equality and hashing. The Parcel constructor and writeToParcel must list them in the same order,
 * after the superclass state.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class LocationResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 2933566276031414416L;

    public static final Parcelable.Creator<LocationResponse> CREATOR = new Parcelable.Creator<LocationResponse>() {
        public LocationResponse createFromParcel(Parcel source) { return new LocationResponse(source); }
        public LocationResponse[] newArray(int size) { return new LocationResponse[size]; }
    };

    /**
     * Boxed Double, so a missing coordinate can stay null instead of becoming 0.0.
     */
    protected Double latitude;
    protected Double longitude;
    protected String name;
    protected String type;

    public LocationResponse() {
    }

    public LocationResponse(LocationResponse copy) {
        super(copy);
        this.latitude = copy.latitude;
        this.longitude = copy.longitude;
        this.name = copy.name;
        this.type = copy.type;
    }

    protected LocationResponse(Parcel in) {
        super(in);
        // Same order as writeToParcel: latitude, longitude, name, type. Swapping the two readValue
        // lines would silently swap the coordinates, since both are Doubles.
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        // readString gives null back for a string that was written as null.
        this.name = in.readString();
        this.type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);
        dest.writeString(this.name);
        dest.writeString(this.type);
    }

    public Double getLatitude() {
        return internalGetDouble(latitude);
    }

    public Double getLongitude() {
        return internalGetDouble(longitude);
    }

    public String getName() {
        return internalGetString(name);
    }

    public String getType() {
        return internalGetString(type);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LocationResponse)) return false;
        if (!super.equals(o)) return false;
        LocationResponse that = (LocationResponse) o;
        // Objects.equals on Doubles uses Double.equals, so NaN equals NaN while 0.0 and -0.0
        // differ.
        return java.util.Objects.equals(latitude, that.latitude)
                && java.util.Objects.equals(longitude, that.longitude)
                && java.util.Objects.equals(name, that.name)
                && java.util.Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each field is folded in as 31 * running + field hash, with null adding 0, in the same
        // order that equals lists them.
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }
}
