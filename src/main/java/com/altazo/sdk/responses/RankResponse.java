package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class RankResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 1625010432988979181L;

    public static final Parcelable.Creator<RankResponse> CREATOR = new Parcelable.Creator<RankResponse>() {
        public RankResponse createFromParcel(Parcel source) { return new RankResponse(source); }
        public RankResponse[] newArray(int size) { return new RankResponse[size]; }
    };

    public RankResponse() {
    }

    public RankResponse(RankResponse copy) {
        super(copy);
    }

    protected RankResponse(Parcel in) {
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
        if (!(o instanceof RankResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
