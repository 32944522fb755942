package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedRetailerLocationResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 7546343878249654903L;

    public static final Parcelable.Creator<WrappedRetailerLocationResponse> CREATOR = new Parcelable.Creator<WrappedRetailerLocationResponse>() {
        public WrappedRetailerLocationResponse createFromParcel(Parcel source) { return new WrappedRetailerLocationResponse(source); }
        public WrappedRetailerLocationResponse[] newArray(int size) { return new WrappedRetailerLocationResponse[size]; }
    };

    public WrappedRetailerLocationResponse() {
    }

    public WrappedRetailerLocationResponse(WrappedRetailerLocationResponse copy) {
        super(copy);
    }

    protected WrappedRetailerLocationResponse(Parcel in) {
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
        if (!(o instanceof WrappedRetailerLocationResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
