package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class UserPermissionsSearchResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 2293938341680744046L;

    public static final Parcelable.Creator<UserPermissionsSearchResponse> CREATOR = new Parcelable.Creator<UserPermissionsSearchResponse>() {
        public UserPermissionsSearchResponse createFromParcel(Parcel source) { return new UserPermissionsSearchResponse(source); }
        public UserPermissionsSearchResponse[] newArray(int size) { return new UserPermissionsSearchResponse[size]; }
    };

    public UserPermissionsSearchResponse() {
    }

    public UserPermissionsSearchResponse(UserPermissionsSearchResponse copy) {
        super(copy);
    }

    protected UserPermissionsSearchResponse(Parcel in) {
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
        if (!(o instanceof UserPermissionsSearchResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
