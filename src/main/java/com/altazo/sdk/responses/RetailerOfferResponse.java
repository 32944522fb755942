/*
 * An offer response type built on BaseOfferResponse that adds no state, only its own type for
 * parceling, serialization, copying and equality checks. Each of these operations forwards to
 * BaseOfferResponse, so the parcel bytes and the equality rules are set entirely there.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class RetailerOfferResponse extends BaseOfferResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 6669466500623117706L;

    /**
     * Android finds CREATOR by reflection to rebuild instances from a Parcel. It goes through the
     * protected Parcel constructor, which reads via BaseOfferResponse.
     */
    public static final Parcelable.Creator<RetailerOfferResponse> CREATOR = new Parcelable.Creator<RetailerOfferResponse>() {
        public RetailerOfferResponse createFromParcel(Parcel source) { return new RetailerOfferResponse(source); }
        public RetailerOfferResponse[] newArray(int size) { return new RetailerOfferResponse[size]; }
    };

    public RetailerOfferResponse() {
    }

    public RetailerOfferResponse(RetailerOfferResponse copy) {
        super(copy);
    }

    protected RetailerOfferResponse(Parcel in) {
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
        if (!(o instanceof RetailerOfferResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
