/*
 * Adds no fields to AltazoResponse and exists only as a distinct Parcelable type. Every
 * constructor, the parcel write and equality go straight to the base class, so two instances
 * differ only by base state.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class UserSettingsResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 7493646833915450954L;

    /**
     * Unmarshalling looks up this exact public static CREATOR field. It builds instances through
     * the Parcel constructor below.
     */
    public static final Parcelable.Creator<UserSettingsResponse> CREATOR = new Parcelable.Creator<UserSettingsResponse>() {
        public UserSettingsResponse createFromParcel(Parcel source) { return new UserSettingsResponse(source); }
        public UserSettingsResponse[] newArray(int size) { return new UserSettingsResponse[size]; }
    };

    public UserSettingsResponse() {
    }

    public UserSettingsResponse(UserSettingsResponse copy) {
        super(copy);
    }

    protected UserSettingsResponse(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserSettingsResponse)) return false;
        // Equality rests entirely on the base-class comparison, since this type has no fields of
        // its own to check.
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
