/*
 * Another AltazoResponse subtype with no state of its own. Every Parcelable, copy and equality
 * member forwards to the base class.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class LegListResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 4529098477476958943L;

    public static final Parcelable.Creator<LegListResponse> CREATOR = new Parcelable.Creator<LegListResponse>() {
        public LegListResponse createFromParcel(Parcel source) { return new LegListResponse(source); }
        public LegListResponse[] newArray(int size) { return new LegListResponse[size]; }
    };

    public LegListResponse() {
    }

    public LegListResponse(LegListResponse copy) {
        super(copy);
    }

    protected LegListResponse(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the base data, so the Parcel constructor reads nothing beyond super(in).
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LegListResponse)) return false;
        // Reaching this line means the type and base state both matched, because there are no
        // local fields to compare.
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
