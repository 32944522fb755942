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

    protected ProfileInfoResponse profileInfo;
    protected Boolean validated;

    public ProfileResponse() {
    }

    public ProfileResponse(ProfileResponse copy) {
        super(copy);
        this.profileInfo = copy.profileInfo;
        this.validated = copy.validated;
    }

    protected ProfileResponse(Parcel in) {
        super(in);
        this.profileInfo = in.readParcelable(ProfileInfoResponse.class.getClassLoader());
        this.validated = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.profileInfo, flags);
        dest.writeValue(this.validated);
    }

    public ProfileInfoResponse getProfileInfo() {
        return internalGetCustomObj(profileInfo, ProfileInfoResponse.class);
    }

    public boolean isValidated() {
        return internalGetBoolean(validated);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProfileResponse)) return false;
        if (!super.equals(o)) return false;
        ProfileResponse that = (ProfileResponse) o;
        return java.util.Objects.equals(profileInfo, that.profileInfo)
                && java.util.Objects.equals(validated, that.validated);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (profileInfo != null ? profileInfo.hashCode() : 0);
        result = 31 * result + (validated != null ? validated.hashCode() : 0);
        return result;
    }
}
