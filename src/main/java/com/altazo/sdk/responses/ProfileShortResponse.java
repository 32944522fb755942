/*
 * A response type that adds nothing to AltazoResponse. Each override forwards to the parent, so
 * the type only separates this result from others for parceling and for the type check in equals.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ProfileShortResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 9112677348385485030L;

    /**
     * Android reads this field by name to create ProfileShortResponse objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<ProfileShortResponse> CREATOR = new Parcelable.Creator<ProfileShortResponse>() {
        public ProfileShortResponse createFromParcel(Parcel source) { return new ProfileShortResponse(source); }
        public ProfileShortResponse[] newArray(int size) { return new ProfileShortResponse[size]; }
    };

    public ProfileShortResponse() {
    }

    public ProfileShortResponse(ProfileShortResponse copy) {
        super(copy);
    }

    protected ProfileShortResponse(Parcel in) {
        // With no own fields, reading the parent's data restores the whole object.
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
        // Other response types fail here even if the parent's fields would match.
        if (!(o instanceof ProfileShortResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
