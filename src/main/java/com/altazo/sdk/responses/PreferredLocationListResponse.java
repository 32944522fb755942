/*
 * A response type with no list or other field of its own despite extending AltazoResponse
 * directly. Every method passes to the parent, so a Parcel carries only the parent's data, and
 * CREATOR rebuilds instances through the protected constructor.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class PreferredLocationListResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 4208689252774605665L;

    /**
     * Android needs this exact public static name to recreate the object from a Parcel.
     */
    public static final Parcelable.Creator<PreferredLocationListResponse> CREATOR = new Parcelable.Creator<PreferredLocationListResponse>() {
        public PreferredLocationListResponse createFromParcel(Parcel source) { return new PreferredLocationListResponse(source); }
        public PreferredLocationListResponse[] newArray(int size) { return new PreferredLocationListResponse[size]; }
    };

    public PreferredLocationListResponse() {
    }

    public PreferredLocationListResponse(PreferredLocationListResponse copy) {
        super(copy);
    }

    protected PreferredLocationListResponse(Parcel in) {
        // Nothing is read beyond the parent's data, because writeToParcel writes nothing beyond
        // it.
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
        // The type test keeps responses of other types from matching on inherited fields.
        if (!(o instanceof PreferredLocationListResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
