/*
 * Gives mission lists a distinct type over AltazoResponse with no extra state, so every
 * Parcelable, copy, equals and hashCode path runs in the superclass.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class MissionListResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 952460090552260246L;

    public static final Parcelable.Creator<MissionListResponse> CREATOR = new Parcelable.Creator<MissionListResponse>() {
        public MissionListResponse createFromParcel(Parcel source) { return new MissionListResponse(source); }
        public MissionListResponse[] newArray(int size) { return new MissionListResponse[size]; }
    };

    public MissionListResponse() {
    }

    public MissionListResponse(MissionListResponse copy) {
        // Copies only the base state, as there are no fields here.
        super(copy);
    }

    protected MissionListResponse(Parcel in) {
        // Must read exactly what writeToParcel writes, which is base state only.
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
        if (!(o instanceof MissionListResponse)) return false;
        // instanceof rejects null and other types; the base comparison settles the rest.
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // No local fields to fold in, so the base hash stands.
        int result = super.hashCode();
        return result;
    }
}
