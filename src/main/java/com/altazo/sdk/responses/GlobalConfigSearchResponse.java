/*
 * Subclasses AltazoResponse without adding fields. Its parcel layout, copy constructor, equals and
 * hashCode are all exactly those of the base class.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class GlobalConfigSearchResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 5645384672019001514L;

    /**
     * Android finds this public static field by name when it restores the object from a Parcel.
     */
    public static final Parcelable.Creator<GlobalConfigSearchResponse> CREATOR = new Parcelable.Creator<GlobalConfigSearchResponse>() {
        public GlobalConfigSearchResponse createFromParcel(Parcel source) { return new GlobalConfigSearchResponse(source); }
        public GlobalConfigSearchResponse[] newArray(int size) { return new GlobalConfigSearchResponse[size]; }
    };

    public GlobalConfigSearchResponse() {
    }

    public GlobalConfigSearchResponse(GlobalConfigSearchResponse copy) {
        super(copy);
    }

    /**
     * The protected access lets future subclasses chain through this constructor, and the read
     * order must still match writeToParcel.
     */
    protected GlobalConfigSearchResponse(Parcel in) {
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
        if (!(o instanceof GlobalConfigSearchResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    /**
     * The base hash is returned unchanged, which agrees with equals using only base state.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
