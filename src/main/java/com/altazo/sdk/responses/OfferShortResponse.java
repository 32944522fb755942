package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class OfferShortResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 6862872528902993115L;

    public static final Parcelable.Creator<OfferShortResponse> CREATOR = new Parcelable.Creator<OfferShortResponse>() {
        public OfferShortResponse createFromParcel(Parcel source) { return new OfferShortResponse(source); }
        public OfferShortResponse[] newArray(int size) { return new OfferShortResponse[size]; }
    };

    public OfferShortResponse() {
    }

    public OfferShortResponse(OfferShortResponse copy) {
        super(copy);
    }

    protected OfferShortResponse(Parcel in) {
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
        if (!(o instanceof OfferShortResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
