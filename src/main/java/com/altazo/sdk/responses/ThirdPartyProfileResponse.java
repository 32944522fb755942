package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ThirdPartyProfileResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 2128693087166003845L;

    public static final Parcelable.Creator<ThirdPartyProfileResponse> CREATOR = new Parcelable.Creator<ThirdPartyProfileResponse>() {
        public ThirdPartyProfileResponse createFromParcel(Parcel source) { return new ThirdPartyProfileResponse(source); }
        public ThirdPartyProfileResponse[] newArray(int size) { return new ThirdPartyProfileResponse[size]; }
    };

    public ThirdPartyProfileResponse() {
    }

    public ThirdPartyProfileResponse(ThirdPartyProfileResponse copy) {
        super(copy);
    }

    protected ThirdPartyProfileResponse(Parcel in) {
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
        if (!(o instanceof ThirdPartyProfileResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
