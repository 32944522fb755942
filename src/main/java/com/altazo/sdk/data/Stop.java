/*
 * Adds no fields to AltazoBaseEntity; its copy and Parcel constructors, writeToParcel, equals and
 * hashCode defer to that superclass, with equals first requiring the other object to be a Stop.
 */
package com.altazo.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class Stop extends AltazoBaseEntity implements Serializable, Parcelable {

    private static final long serialVersionUID = 7128401925523992326L;

    public static final Parcelable.Creator<Stop> CREATOR = new Parcelable.Creator<Stop>() {
        public Stop createFromParcel(Parcel source) { return new Stop(source); }
        public Stop[] newArray(int size) { return new Stop[size]; }
    };

    public Stop() {
    }

    public Stop(Stop copy) {
        super(copy);
    }

    protected Stop(Parcel in) {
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
        // Rejects any object that is not a Stop before super.equals compares what the superclass
        // holds.
        if (!(o instanceof Stop)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Exactly the superclass hash, as this class adds no field to mix in.
        int result = super.hashCode();
        return result;
    }
}
