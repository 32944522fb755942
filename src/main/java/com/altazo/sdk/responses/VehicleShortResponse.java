/*
 * Adds no fields to AltazoResponse and serves as its own Parcelable type. Reading, writing,
 * copying and comparing all go to the base class, so any data lives in AltazoResponse.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class VehicleShortResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 8743436038490360044L;

    /**
     * The Parcelable contract requires this public static CREATOR field, which Android reads to
     * rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<VehicleShortResponse> CREATOR = new Parcelable.Creator<VehicleShortResponse>() {
        public VehicleShortResponse createFromParcel(Parcel source) { return new VehicleShortResponse(source); }
        public VehicleShortResponse[] newArray(int size) { return new VehicleShortResponse[size]; }
    };

    public VehicleShortResponse() {
    }

    public VehicleShortResponse(VehicleShortResponse copy) {
        super(copy);
    }

    protected VehicleShortResponse(Parcel in) {
        // This only reads base state, matching writeToParcel, which writes nothing extra.
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VehicleShortResponse)) return false;
        // Once the type matches, the base comparison alone decides the result.
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
