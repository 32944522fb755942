/*
 * Defines a distinct AltazoResponse subtype with no state of its own. Every Parcelable, copy and
 * equality member simply forwards to the base class.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class CountResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 6083140121116571932L;

    /**
     * Unparceling goes through the protected constructor, which reads only the data that
     * super.writeToParcel wrote.
     */
    public static final Parcelable.Creator<CountResponse> CREATOR = new Parcelable.Creator<CountResponse>() {
        public CountResponse createFromParcel(Parcel source) { return new CountResponse(source); }
        public CountResponse[] newArray(int size) { return new CountResponse[size]; }
    };

    public CountResponse() {
    }

    public CountResponse(CountResponse copy) {
        super(copy);
    }

    protected CountResponse(Parcel in) {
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
        // Two CountResponse objects are equal exactly when the base equals says so, because no
        // local fields remain to compare.
        if (!(o instanceof CountResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
