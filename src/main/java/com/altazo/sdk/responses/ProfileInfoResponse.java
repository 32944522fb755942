package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ProfileInfoResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 1960100899145699909L;

    public static final Parcelable.Creator<ProfileInfoResponse> CREATOR = new Parcelable.Creator<ProfileInfoResponse>() {
        public ProfileInfoResponse createFromParcel(Parcel source) { return new ProfileInfoResponse(source); }
        public ProfileInfoResponse[] newArray(int size) { return new ProfileInfoResponse[size]; }
    };

    public ProfileInfoResponse() {
    }

    public ProfileInfoResponse(ProfileInfoResponse copy) {
        super(copy);
    }

    protected ProfileInfoResponse(Parcel in) {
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
        if (!(o instanceof ProfileInfoResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
