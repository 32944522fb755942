/*
 * Carries no state of its own. Construction, parceling, equality and hashing are all handed to
 * AltazoResponse, and this class adds only the Android Parcelable plumbing so an instance can be
 * rebuilt from a Parcel or Bundle.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class UserLocationListResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 8402816383979374757L;

    /**
     * Android finds this public static field named CREATOR by reflection when it unmarshals the
     * type. createFromParcel routes to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<UserLocationListResponse> CREATOR = new Parcelable.Creator<UserLocationListResponse>() {
        public UserLocationListResponse createFromParcel(Parcel source) { return new UserLocationListResponse(source); }
        public UserLocationListResponse[] newArray(int size) { return new UserLocationListResponse[size]; }
    };

    public UserLocationListResponse() {
    }

    public UserLocationListResponse(UserLocationListResponse copy) {
        super(copy);
    }

    protected UserLocationListResponse(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof check lets a subclass instance compare equal when the base state matches.
        if (!(o instanceof UserLocationListResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
