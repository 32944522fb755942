package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedRegionResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 7860572813700316388L;

    public static final Parcelable.Creator<WrappedRegionResponse> CREATOR = new Parcelable.Creator<WrappedRegionResponse>() {
        public WrappedRegionResponse createFromParcel(Parcel source) { return new WrappedRegionResponse(source); }
        public WrappedRegionResponse[] newArray(int size) { return new WrappedRegionResponse[size]; }
    };

    public WrappedRegionResponse() {
    }

    public WrappedRegionResponse(WrappedRegionResponse copy) {
        super(copy);
    }

    protected WrappedRegionResponse(Parcel in) {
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
        if (!(o instanceof WrappedRegionResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
