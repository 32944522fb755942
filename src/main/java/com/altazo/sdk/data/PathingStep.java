/*
 * A field-less data object whose copying, parceling, equality and hashing all go through
 * AltazoDataObject without adding data of its own.
 */
package com.altazo.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class PathingStep extends AltazoDataObject implements Serializable, Parcelable {

    private static final long serialVersionUID = 3285021725293313275L;

    public static final Parcelable.Creator<PathingStep> CREATOR = new Parcelable.Creator<PathingStep>() {
        public PathingStep createFromParcel(Parcel source) { return new PathingStep(source); }
        public PathingStep[] newArray(int size) { return new PathingStep[size]; }
    };

    public PathingStep() {
    }

    public PathingStep(PathingStep copy) {
        super(copy);
    }

    protected PathingStep(Parcel in) {
        // The Parcel holds nothing for this class; new fields must be read here in writeToParcel's
        // order.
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
        if (!(o instanceof PathingStep)) return false;
        if (!super.equals(o)) return false;
        // Only the type check matters: the base equals accepts any AltazoDataObject, so every
        // PathingStep equals every other.
        return true;
    }

    @Override
    public int hashCode() {
        // Constant 0, consistent with all instances being equal.
        int result = super.hashCode();
        return result;
    }
}
