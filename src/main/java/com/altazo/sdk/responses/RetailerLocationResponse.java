/*
 * A distinct response type with no fields beyond its AltazoResponse base that can be parceled,
 * serialized, copied and compared. Each of these operations is left entirely to the base. Two
 * instances are equal only when the other object is a RetailerLocationResponse, or a subtype of
 * it, and the base comparison agrees.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class RetailerLocationResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 7819128451265699367L;

    public static final Parcelable.Creator<RetailerLocationResponse> CREATOR = new Parcelable.Creator<RetailerLocationResponse>() {
        public RetailerLocationResponse createFromParcel(Parcel source) { return new RetailerLocationResponse(source); }
        public RetailerLocationResponse[] newArray(int size) { return new RetailerLocationResponse[size]; }
    };

    public RetailerLocationResponse() {
    }

    public RetailerLocationResponse(RetailerLocationResponse copy) {
        super(copy);
    }

    protected RetailerLocationResponse(Parcel in) {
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
        // The instanceof test also rejects null, so super.equals is never reached with a null
        // argument.
        if (this == o) return true;
        if (!(o instanceof RetailerLocationResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
