package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ThirdPartyNetworkShortResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 776187440271128483L;

    public static final Parcelable.Creator<ThirdPartyNetworkShortResponse> CREATOR = new Parcelable.Creator<ThirdPartyNetworkShortResponse>() {
        public ThirdPartyNetworkShortResponse createFromParcel(Parcel source) { return new ThirdPartyNetworkShortResponse(source); }
        public ThirdPartyNetworkShortResponse[] newArray(int size) { return new ThirdPartyNetworkShortResponse[size]; }
    };

    public ThirdPartyNetworkShortResponse() {
    }

    public ThirdPartyNetworkShortResponse(ThirdPartyNetworkShortResponse copy) {
        super(copy);
    }

    protected ThirdPartyNetworkShortResponse(Parcel in) {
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
        if (!(o instanceof ThirdPartyNetworkShortResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
