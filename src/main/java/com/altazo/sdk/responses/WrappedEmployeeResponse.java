package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedEmployeeResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 7547388907311496703L;

    public static final Parcelable.Creator<WrappedEmployeeResponse> CREATOR = new Parcelable.Creator<WrappedEmployeeResponse>() {
        public WrappedEmployeeResponse createFromParcel(Parcel source) { return new WrappedEmployeeResponse(source); }
        public WrappedEmployeeResponse[] newArray(int size) { return new WrappedEmployeeResponse[size]; }
    };

    public WrappedEmployeeResponse() {
    }

    public WrappedEmployeeResponse(WrappedEmployeeResponse copy) {
        super(copy);
    }

    protected WrappedEmployeeResponse(Parcel in) {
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
        if (!(o instanceof WrappedEmployeeResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
