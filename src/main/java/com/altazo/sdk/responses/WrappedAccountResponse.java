package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedAccountResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 6364451211436937668L;

    public static final Parcelable.Creator<WrappedAccountResponse> CREATOR = new Parcelable.Creator<WrappedAccountResponse>() {
        public WrappedAccountResponse createFromParcel(Parcel source) { return new WrappedAccountResponse(source); }
        public WrappedAccountResponse[] newArray(int size) { return new WrappedAccountResponse[size]; }
    };

    public WrappedAccountResponse() {
    }

    public WrappedAccountResponse(WrappedAccountResponse copy) {
        super(copy);
    }

    protected WrappedAccountResponse(Parcel in) {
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
        if (!(o instanceof WrappedAccountResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
