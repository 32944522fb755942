/*
 * Extends AssetResponse without adding fields, so it parcels, compares and hashes exactly as
 * AssetResponse does, including the media-type ordinal and the nested uploader. The overrides only
 * call super. A distinct CREATOR lets a parcel come back as this subclass.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class AssetFullResponse extends AssetResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 7263498124308165026L;

    public static final Parcelable.Creator<AssetFullResponse> CREATOR = new Parcelable.Creator<AssetFullResponse>() {
        public AssetFullResponse createFromParcel(Parcel source) { return new AssetFullResponse(source); }
        public AssetFullResponse[] newArray(int size) { return new AssetFullResponse[size]; }
    };

    public AssetFullResponse() {
    }

    /**
     * Copies through AssetResponse's copy constructor, so the nested uploader reference is shared
     * with the source.
     */
    public AssetFullResponse(AssetFullResponse copy) {
        super(copy);
    }

    protected AssetFullResponse(Parcel in) {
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
        // An AssetResponse that is not this subclass is rejected here, even when its fields are
        // identical.
        if (!(o instanceof AssetFullResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
