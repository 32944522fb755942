/*
 * A response type with no fields of its own on top of AltazoResponse. Copying, parceling, equality
 * and hashing all go to the parent, and CREATOR rebuilds instances from a Parcel through the
 * protected constructor.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class PassengerResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 6907871734131040355L;

    /**
     * Must be public, static and named CREATOR for Android to unparcel this type.
     */
    public static final Parcelable.Creator<PassengerResponse> CREATOR = new Parcelable.Creator<PassengerResponse>() {
        public PassengerResponse createFromParcel(Parcel source) { return new PassengerResponse(source); }
        public PassengerResponse[] newArray(int size) { return new PassengerResponse[size]; }
    };

    public PassengerResponse() {
    }

    public PassengerResponse(PassengerResponse copy) {
        super(copy);
    }

    protected PassengerResponse(Parcel in) {
        // Reads only the parent's data, matching writeToParcel, which writes nothing more.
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
        // The type test stops equal inherited fields from making different response types equal.
        if (!(o instanceof PassengerResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
