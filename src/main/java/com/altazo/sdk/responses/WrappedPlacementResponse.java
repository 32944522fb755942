package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedPlacementResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 7643852426617269521L;

    public static final Parcelable.Creator<WrappedPlacementResponse> CREATOR = new Parcelable.Creator<WrappedPlacementResponse>() {
        public WrappedPlacementResponse createFromParcel(Parcel source) { return new WrappedPlacementResponse(source); }
        public WrappedPlacementResponse[] newArray(int size) { return new WrappedPlacementResponse[size]; }
    };

    public WrappedPlacementResponse() {
    }

    public WrappedPlacementResponse(WrappedPlacementResponse copy) {
        super(copy);
    }

    protected WrappedPlacementResponse(Parcel in) {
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
        if (!(o instanceof WrappedPlacementResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
