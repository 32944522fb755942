/*
 * Declares a field-less response type for short offer searches; parcelling, copying, equality and
 * hashing all defer to AltazoResponse.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class OfferShortSearchResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 4520595753150666879L;

    /**
     * The Parcelable contract needs this public static CREATOR; createFromParcel uses the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<OfferShortSearchResponse> CREATOR = new Parcelable.Creator<OfferShortSearchResponse>() {
        public OfferShortSearchResponse createFromParcel(Parcel source) { return new OfferShortSearchResponse(source); }
        public OfferShortSearchResponse[] newArray(int size) { return new OfferShortSearchResponse[size]; }
    };

    public OfferShortSearchResponse() {
    }

    public OfferShortSearchResponse(OfferShortSearchResponse copy) {
        super(copy);
    }

    protected OfferShortSearchResponse(Parcel in) {
        // Reads base state only, the same layout writeToParcel produces.
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Added fields would go after this call, read back in the same order.
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OfferShortSearchResponse)) return false;
        // instanceof rejects null and unrelated types; the base comparison decides the rest.
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Base hash unchanged, consistent with equals.
        int result = super.hashCode();
        return result;
    }
}
