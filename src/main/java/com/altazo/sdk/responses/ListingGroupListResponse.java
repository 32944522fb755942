/*
 * Gives AltazoResponse a distinct type for this answer without adding data, so every Parcelable,
 * copy, equals and hashCode path runs in the superclass.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ListingGroupListResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 8492680530097113341L;

    /**
     * The Parcelable contract needs this public static CREATOR; createFromParcel routes to the
     * protected Parcel constructor below.
     */
    public static final Parcelable.Creator<ListingGroupListResponse> CREATOR = new Parcelable.Creator<ListingGroupListResponse>() {
        public ListingGroupListResponse createFromParcel(Parcel source) { return new ListingGroupListResponse(source); }
        public ListingGroupListResponse[] newArray(int size) { return new ListingGroupListResponse[size]; }
    };

    public ListingGroupListResponse() {
    }

    public ListingGroupListResponse(ListingGroupListResponse copy) {
        super(copy);
    }

    protected ListingGroupListResponse(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also admits subclasses and rejects null.
        if (!(o instanceof ListingGroupListResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Adds nothing to the base hash, matching equals, which adds nothing to the base
        // comparison.
        int result = super.hashCode();
        return result;
    }
}
