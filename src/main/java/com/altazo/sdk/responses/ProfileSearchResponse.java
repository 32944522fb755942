/*
 * A response type with no fields beyond AltazoResponse. Copying, parceling, equality and hashing
 * all defer to the parent, and CREATOR rebuilds the type from a Parcel through the protected
 * constructor.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ProfileSearchResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 4748709628091729700L;

    /**
     * Public, static and named CREATOR so Android's Parcel code can find it.
     */
    public static final Parcelable.Creator<ProfileSearchResponse> CREATOR = new Parcelable.Creator<ProfileSearchResponse>() {
        public ProfileSearchResponse createFromParcel(Parcel source) { return new ProfileSearchResponse(source); }
        public ProfileSearchResponse[] newArray(int size) { return new ProfileSearchResponse[size]; }
    };

    public ProfileSearchResponse() {
    }

    public ProfileSearchResponse(ProfileSearchResponse copy) {
        super(copy);
    }

    protected ProfileSearchResponse(Parcel in) {
        // Reads only the parent's data, which keeps it in step with writeToParcel.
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
        // Stops a response of another type from being equal on inherited fields alone.
        if (!(o instanceof ProfileSearchResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
