package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedMissionListResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 8908316192088303041L;

    public static final Parcelable.Creator<WrappedMissionListResponse> CREATOR = new Parcelable.Creator<WrappedMissionListResponse>() {
        public WrappedMissionListResponse createFromParcel(Parcel source) { return new WrappedMissionListResponse(source); }
        public WrappedMissionListResponse[] newArray(int size) { return new WrappedMissionListResponse[size]; }
    };

    public WrappedMissionListResponse() {
    }

    public WrappedMissionListResponse(WrappedMissionListResponse copy) {
        super(copy);
    }

    protected WrappedMissionListResponse(Parcel in) {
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
        if (!(o instanceof WrappedMissionListResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
