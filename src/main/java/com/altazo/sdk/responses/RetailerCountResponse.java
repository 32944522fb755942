/*
 * A response type that adds no state of its own to its AltazoResponse base, but can be sent as an
 * Android Parcel or through Java serialization. The parcel, copy, equality and hash methods each
 * pass straight to the base class. The parcel layout is therefore the base layout with nothing
 * added after it.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class RetailerCountResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 103694513525718592L;

    /**
     * Parcel reading and writing stay matched because both sides hand off to the base class and
     * nothing follows.
     */
    public static final Parcelable.Creator<RetailerCountResponse> CREATOR = new Parcelable.Creator<RetailerCountResponse>() {
        public RetailerCountResponse createFromParcel(Parcel source) { return new RetailerCountResponse(source); }
        public RetailerCountResponse[] newArray(int size) { return new RetailerCountResponse[size]; }
    };

    public RetailerCountResponse() {
    }

    public RetailerCountResponse(RetailerCountResponse copy) {
        super(copy);
    }

    protected RetailerCountResponse(Parcel in) {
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
        if (!(o instanceof RetailerCountResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
