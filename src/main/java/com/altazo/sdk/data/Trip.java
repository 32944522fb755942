/*
 * Has no fields; copying, parceling and equality rely on AltazoDataObject, which contributes no
 * data, so every Trip is interchangeable with every other.
 */
package com.altazo.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class Trip extends AltazoDataObject implements Serializable, Parcelable {

    private static final long serialVersionUID = 391067761391407224L;

    public static final Parcelable.Creator<Trip> CREATOR = new Parcelable.Creator<Trip>() {
        public Trip createFromParcel(Parcel source) { return new Trip(source); }
        public Trip[] newArray(int size) { return new Trip[size]; }
    };

    public Trip() {
    }

    public Trip(Trip copy) {
        super(copy);
    }

    protected Trip(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes nothing, since the base writes nothing; the Parcel constructor reads the same
        // nothing.
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Trip)) return false;
        if (!super.equals(o)) return false;
        // True for every Trip, because the base equals accepts any AltazoDataObject.
        return true;
    }

    @Override
    public int hashCode() {
        // Always the base's 0, matching the all-equal equals.
        int result = super.hashCode();
        return result;
    }
}
