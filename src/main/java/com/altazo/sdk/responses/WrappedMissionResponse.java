package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedMissionResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 8383682337697837771L;

    public static final Parcelable.Creator<WrappedMissionResponse> CREATOR = new Parcelable.Creator<WrappedMissionResponse>() {
        public WrappedMissionResponse createFromParcel(Parcel source) { return new WrappedMissionResponse(source); }
        public WrappedMissionResponse[] newArray(int size) { return new WrappedMissionResponse[size]; }
    };

    public WrappedMissionResponse() {
    }

    public WrappedMissionResponse(WrappedMissionResponse copy) {
        super(copy);
    }

    protected WrappedMissionResponse(Parcel in) {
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
        if (!(o instanceof WrappedMissionResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
