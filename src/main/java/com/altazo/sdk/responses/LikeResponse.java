package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class LikeResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 3318543631277612936L;

    public static final Parcelable.Creator<LikeResponse> CREATOR = new Parcelable.Creator<LikeResponse>() {
        public LikeResponse createFromParcel(Parcel source) { return new LikeResponse(source); }
        public LikeResponse[] newArray(int size) { return new LikeResponse[size]; }
    };

    public LikeResponse() {
    }

    public LikeResponse(LikeResponse copy) {
        super(copy);
    }

    protected LikeResponse(Parcel in) {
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
        if (!(o instanceof LikeResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
