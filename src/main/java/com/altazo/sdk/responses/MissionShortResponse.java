/*
 * Declares a short mission response with no fields of its own, so parcelling, copying, equality
 * and hashing defer to AltazoResponse.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class MissionShortResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 5627174788946221210L;

    /**
     * Needed by the Parcelable contract; createFromParcel calls the Parcel constructor below.
     */
    public static final Parcelable.Creator<MissionShortResponse> CREATOR = new Parcelable.Creator<MissionShortResponse>() {
        public MissionShortResponse createFromParcel(Parcel source) { return new MissionShortResponse(source); }
        public MissionShortResponse[] newArray(int size) { return new MissionShortResponse[size]; }
    };

    public MissionShortResponse() {
    }

    public MissionShortResponse(MissionShortResponse copy) {
        super(copy);
    }

    protected MissionShortResponse(Parcel in) {
        // Reads base state only, the same layout writeToParcel produces.
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added later must be written after super and read at the same point.
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MissionShortResponse)) return false;
        // Equality reduces to the type check plus the base comparison.
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Base hash unchanged, matching equals.
        int result = super.hashCode();
        return result;
    }
}
