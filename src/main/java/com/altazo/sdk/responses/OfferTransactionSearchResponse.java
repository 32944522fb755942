/*
 * A response type that adds no fields to OfferListResponse, so its parceling, copying, equality
 * and hashing all defer to the parent. Android rebuilds it from a Parcel through CREATOR, which
 * calls the protected Parcel constructor.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class OfferTransactionSearchResponse extends OfferListResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 5011127891605588901L;

    /**
     * Android looks this field up by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<OfferTransactionSearchResponse> CREATOR = new Parcelable.Creator<OfferTransactionSearchResponse>() {
        public OfferTransactionSearchResponse createFromParcel(Parcel source) { return new OfferTransactionSearchResponse(source); }
        public OfferTransactionSearchResponse[] newArray(int size) { return new OfferTransactionSearchResponse[size]; }
    };

    public OfferTransactionSearchResponse() {
    }

    public OfferTransactionSearchResponse(OfferTransactionSearchResponse copy) {
        super(copy);
    }

    /**
     * Reads back exactly what writeToParcel wrote, because Parcel returns values by position and
     * not by name.
     */
    protected OfferTransactionSearchResponse(Parcel in) {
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
        // Without this type test, a parent-class object holding the same fields could pass on the
        // parent's comparison alone.
        if (!(o instanceof OfferTransactionSearchResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
