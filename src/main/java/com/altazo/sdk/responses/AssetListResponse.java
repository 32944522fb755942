/*
 * Carries only the common response fields, and every override defers to AltazoResponse. Parceling
 * therefore writes nothing more. Equality and hash depend on valid, message and error code, plus
 * whatever the base data object contributes.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class AssetListResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 2557590764051793640L;

    public static final Parcelable.Creator<AssetListResponse> CREATOR = new Parcelable.Creator<AssetListResponse>() {
        public AssetListResponse createFromParcel(Parcel source) { return new AssetListResponse(source); }
        public AssetListResponse[] newArray(int size) { return new AssetListResponse[size]; }
    };

    public AssetListResponse() {
    }

    /**
     * Forwards to AltazoResponse's copy constructor, which copies valid, message and error code.
     */
    public AssetListResponse(AssetListResponse copy) {
        super(copy);
    }

    protected AssetListResponse(Parcel in) {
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
        if (!(o instanceof AssetListResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    /**
     * Gives the same value as AltazoResponse.hashCode for the same fields.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
