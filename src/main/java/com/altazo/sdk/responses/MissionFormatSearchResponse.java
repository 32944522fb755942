/*
 * Declares a field-less response type for mission format searches; parcelling, copying, equality
 * and hashing all come from AltazoResponse.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class MissionFormatSearchResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 1247914439961370675L;

    /**
     * Android finds this public static field by name to unparcel; newArray only sizes an empty
     * array.
     */
    public static final Parcelable.Creator<MissionFormatSearchResponse> CREATOR = new Parcelable.Creator<MissionFormatSearchResponse>() {
        public MissionFormatSearchResponse createFromParcel(Parcel source) { return new MissionFormatSearchResponse(source); }
        public MissionFormatSearchResponse[] newArray(int size) { return new MissionFormatSearchResponse[size]; }
    };

    public MissionFormatSearchResponse() {
    }

    public MissionFormatSearchResponse(MissionFormatSearchResponse copy) {
        super(copy);
    }

    protected MissionFormatSearchResponse(Parcel in) {
        // The parcel layout is exactly AltazoResponse's, since no fields of its own are read.
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field would go after this call, read back at the matching point in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MissionFormatSearchResponse)) return false;
        // Beyond the type check, only the base comparison decides equality.
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
