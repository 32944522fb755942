/*
 * A response type with no fields of its own on top of AltazoResponse. Copying, parceling, equality
 * and hashing all pass straight to the parent, and CREATOR rebuilds instances through the
 * protected Parcel constructor.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class OrderSearchResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 5970332529245542682L;

    /**
     * Must stay public, static and named CREATOR so Android can find it when reading this type
     * from a Parcel.
     */
    public static final Parcelable.Creator<OrderSearchResponse> CREATOR = new Parcelable.Creator<OrderSearchResponse>() {
        public OrderSearchResponse createFromParcel(Parcel source) { return new OrderSearchResponse(source); }
        public OrderSearchResponse[] newArray(int size) { return new OrderSearchResponse[size]; }
    };

    public OrderSearchResponse() {
    }

    /**
     * Copies only the parent's state, since this class holds none.
     */
    public OrderSearchResponse(OrderSearchResponse copy) {
        super(copy);
    }

    protected OrderSearchResponse(Parcel in) {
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
        // Rejects other response types even when their inherited fields match.
        if (!(o instanceof OrderSearchResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
