package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ProfileResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 6711332404431832802L;

    public static final Parcelable.Creator<ProfileResponse> CREATOR = new Parcelable.Creator<ProfileResponse>() {
        public ProfileResponse createFromParcel(Parcel source) { return new ProfileResponse(source); }
        public ProfileResponse[] newArray(int size) { return new ProfileResponse[size]; }
    };

    public ProfileResponse() {
    }

    public ProfileResponse(ProfileResponse copy) {
        super(copy);
    }

    protected ProfileResponse(Parcel in) {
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
        if (!(o instanceof ProfileResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
