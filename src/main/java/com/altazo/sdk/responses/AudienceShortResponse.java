/*
 * A field-free subtype of AltazoResponse whose parceling, equality and hashing come entirely from
 * the parent. The overrides only pass through to super. Its own CREATOR and copy constructor let
 * instances be rebuilt or duplicated as this exact type.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class AudienceShortResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 3049900130600895700L;

    public static final Parcelable.Creator<AudienceShortResponse> CREATOR = new Parcelable.Creator<AudienceShortResponse>() {
        public AudienceShortResponse createFromParcel(Parcel source) { return new AudienceShortResponse(source); }
        public AudienceShortResponse[] newArray(int size) { return new AudienceShortResponse[size]; }
    };

    public AudienceShortResponse() {
    }

    public AudienceShortResponse(AudienceShortResponse copy) {
        super(copy);
    }

    protected AudienceShortResponse(Parcel in) {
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
        // Rejects any object that is not an AudienceShortResponse, such as a plain
        // AudienceResponse, before the parent comparison runs.
        if (!(o instanceof AudienceShortResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Equal instances get equal hashes because equals and hashCode rely on the same parent
        // fields.
        int result = super.hashCode();
        return result;
    }
}
