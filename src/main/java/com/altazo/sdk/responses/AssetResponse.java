package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class AssetResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 7558788350264180788L;

    public static final Parcelable.Creator<AssetResponse> CREATOR = new Parcelable.Creator<AssetResponse>() {
        public AssetResponse createFromParcel(Parcel source) { return new AssetResponse(source); }
        public AssetResponse[] newArray(int size) { return new AssetResponse[size]; }
    };

    public AssetResponse() {
    }

    public AssetResponse(AssetResponse copy) {
        super(copy);
    }

    protected AssetResponse(Parcel in) {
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
        if (!(o instanceof AssetResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
