/*
 * Narrows OfferListResponse to a search-result type without new data, so every Parcelable, copy,
 * equals and hashCode path is inherited.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class OfferSearchResponse extends OfferListResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 3044833715883443313L;

    /**
     * Required by Parcelable; routes to the Parcel constructor below.
     */
    public static final Parcelable.Creator<OfferSearchResponse> CREATOR = new Parcelable.Creator<OfferSearchResponse>() {
        public OfferSearchResponse createFromParcel(Parcel source) { return new OfferSearchResponse(source); }
        public OfferSearchResponse[] newArray(int size) { return new OfferSearchResponse[size]; }
    };

    public OfferSearchResponse() {
    }

    public OfferSearchResponse(OfferSearchResponse copy) {
        super(copy);
    }

    protected OfferSearchResponse(Parcel in) {
        // The parcel layout is OfferListResponse's, with nothing more read.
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
        if (!(o instanceof OfferSearchResponse)) return false;
        // Type check plus the OfferListResponse comparison decide equality.
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Inherited hash unchanged, consistent with equals.
        int result = super.hashCode();
        return result;
    }
}
