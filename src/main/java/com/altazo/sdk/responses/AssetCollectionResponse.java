/*
 * Another field-free subtype of AltazoResponse. Its constructors, writeToParcel, equals and
 * hashCode all pass straight to super, so instances carry only the common valid, message and
 * error-code data. Its CREATOR builds this type from a Parcel, and the copy constructor copies
 * only the parent's fields.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class AssetCollectionResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 6396538193146326028L;

    /**
     * Must be public, static and named CREATOR for Android to find it when unparceling.
     */
    public static final Parcelable.Creator<AssetCollectionResponse> CREATOR = new Parcelable.Creator<AssetCollectionResponse>() {
        public AssetCollectionResponse createFromParcel(Parcel source) { return new AssetCollectionResponse(source); }
        public AssetCollectionResponse[] newArray(int size) { return new AssetCollectionResponse[size]; }
    };

    public AssetCollectionResponse() {
    }

    public AssetCollectionResponse(AssetCollectionResponse copy) {
        super(copy);
    }

    protected AssetCollectionResponse(Parcel in) {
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
        if (!(o instanceof AssetCollectionResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
