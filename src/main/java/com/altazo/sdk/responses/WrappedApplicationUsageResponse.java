package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedApplicationUsageResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 1933948825513821147L;

    public static final Parcelable.Creator<WrappedApplicationUsageResponse> CREATOR = new Parcelable.Creator<WrappedApplicationUsageResponse>() {
        public WrappedApplicationUsageResponse createFromParcel(Parcel source) { return new WrappedApplicationUsageResponse(source); }
        public WrappedApplicationUsageResponse[] newArray(int size) { return new WrappedApplicationUsageResponse[size]; }
    };

    public WrappedApplicationUsageResponse() {
    }

    public WrappedApplicationUsageResponse(WrappedApplicationUsageResponse copy) {
        super(copy);
    }

    protected WrappedApplicationUsageResponse(Parcel in) {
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
        if (!(o instanceof WrappedApplicationUsageResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
