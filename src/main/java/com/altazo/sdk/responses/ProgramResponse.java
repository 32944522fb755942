/*
 * A response type with no state of its own on top of AltazoResponse. Parceling, copying, equality
 * and hashing all go to the parent, and CREATOR lets Android rebuild the type from a Parcel.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ProgramResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 8145149595729910630L;

    /**
     * The public static CREATOR name is what Android's unparceling looks up.
     */
    public static final Parcelable.Creator<ProgramResponse> CREATOR = new Parcelable.Creator<ProgramResponse>() {
        public ProgramResponse createFromParcel(Parcel source) { return new ProgramResponse(source); }
        public ProgramResponse[] newArray(int size) { return new ProgramResponse[size]; }
    };

    public ProgramResponse() {
    }

    public ProgramResponse(ProgramResponse copy) {
        super(copy);
    }

    protected ProgramResponse(Parcel in) {
        // Reads nothing beyond the parent, matching writeToParcel, which adds nothing.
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
        // Keeps responses of other types from being equal on inherited fields.
        if (!(o instanceof ProgramResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
