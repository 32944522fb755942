package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedRatingResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 1241050849594674657L;

    public static final Parcelable.Creator<WrappedRatingResponse> CREATOR = new Parcelable.Creator<WrappedRatingResponse>() {
        public WrappedRatingResponse createFromParcel(Parcel source) { return new WrappedRatingResponse(source); }
        public WrappedRatingResponse[] newArray(int size) { return new WrappedRatingResponse[size]; }
    };

    public WrappedRatingResponse() {
    }

    public WrappedRatingResponse(WrappedRatingResponse copy) {
        super(copy);
    }

    protected WrappedRatingResponse(Parcel in) {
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
        if (!(o instanceof WrappedRatingResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
