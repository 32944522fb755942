/*
 * A response type that keeps no state beyond AltazoResponse. Every method passes to the parent,
 * and the class mainly gives the result its own type for parceling through CREATOR and for the
 * type check in equals.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class PartnerLocationResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 577753111963395513L;

    /**
     * Android finds this field by its exact name when rebuilding the object from a Parcel.
     */
    public static final Parcelable.Creator<PartnerLocationResponse> CREATOR = new Parcelable.Creator<PartnerLocationResponse>() {
        public PartnerLocationResponse createFromParcel(Parcel source) { return new PartnerLocationResponse(source); }
        public PartnerLocationResponse[] newArray(int size) { return new PartnerLocationResponse[size]; }
    };

    public PartnerLocationResponse() {
    }

    public PartnerLocationResponse(PartnerLocationResponse copy) {
        super(copy);
    }

    protected PartnerLocationResponse(Parcel in) {
        // Nothing to read after the parent's data, since writeToParcel adds nothing either.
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
        // Keeps a response of another type from being judged equal just because its inherited
        // fields match.
        if (!(o instanceof PartnerLocationResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
