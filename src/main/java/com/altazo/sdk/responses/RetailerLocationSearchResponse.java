/*
 * A search-result response type with no fields of its own on top of AltazoResponse, which gives it
 * a separate type for Parcel transport, Java serialization, copying and equality. Each of those
 * operations calls the base implementation and adds nothing, so the parcel bytes and the equality
 * rules come from the base alone.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class RetailerLocationSearchResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 2547199272511515122L;

    public static final Parcelable.Creator<RetailerLocationSearchResponse> CREATOR = new Parcelable.Creator<RetailerLocationSearchResponse>() {
        public RetailerLocationSearchResponse createFromParcel(Parcel source) { return new RetailerLocationSearchResponse(source); }
        public RetailerLocationSearchResponse[] newArray(int size) { return new RetailerLocationSearchResponse[size]; }
    };

    public RetailerLocationSearchResponse() {
    }

    public RetailerLocationSearchResponse(RetailerLocationSearchResponse copy) {
        super(copy);
    }

    protected RetailerLocationSearchResponse(Parcel in) {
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
        if (!(o instanceof RetailerLocationSearchResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // With no fields of its own, the hash is the base hash. This keeps it consistent with
        // equals, which also compares only base state.
        int result = super.hashCode();
        return result;
    }
}
