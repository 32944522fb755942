package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class RankListResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 8116341242821821992L;

    public static final Parcelable.Creator<RankListResponse> CREATOR = new Parcelable.Creator<RankListResponse>() {
        public RankListResponse createFromParcel(Parcel source) { return new RankListResponse(source); }
        public RankListResponse[] newArray(int size) { return new RankListResponse[size]; }
    };

    public RankListResponse() {
    }

    public RankListResponse(RankListResponse copy) {
        super(copy);
    }

    protected RankListResponse(Parcel in) {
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
        if (!(o instanceof RankListResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
