/*
 * Gives search results for listings their own type without new fields; all state, parcelling and
 * equality come from AltazoResponse.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ListingSearchResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 7865006249428254605L;

    public static final Parcelable.Creator<ListingSearchResponse> CREATOR = new Parcelable.Creator<ListingSearchResponse>() {
        public ListingSearchResponse createFromParcel(Parcel source) { return new ListingSearchResponse(source); }
        public ListingSearchResponse[] newArray(int size) { return new ListingSearchResponse[size]; }
    };

    public ListingSearchResponse() {
    }

    public ListingSearchResponse(ListingSearchResponse copy) {
        super(copy);
    }

    protected ListingSearchResponse(Parcel in) {
        // The Parcel layout is exactly the superclass's, since nothing more is read here.
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields added later must be written after this call, in the order the Parcel constructor
        // reads them.
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ListingSearchResponse)) return false;
        // Only the type check and the base comparison decide equality.
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Returns the base hash unchanged, consistent with equals.
        int result = super.hashCode();
        return result;
    }
}
