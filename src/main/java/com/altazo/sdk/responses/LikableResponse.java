package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class LikableResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 193069810259902280L;

    public static final Parcelable.Creator<LikableResponse> CREATOR = new Parcelable.Creator<LikableResponse>() {
        public LikableResponse createFromParcel(Parcel source) { return new LikableResponse(source); }
        public LikableResponse[] newArray(int size) { return new LikableResponse[size]; }
    };

    public LikableResponse() {
    }

    public LikableResponse(LikableResponse copy) {
        super(copy);
    }

    protected LikableResponse(Parcel in) {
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
        if (!(o instanceof LikableResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
