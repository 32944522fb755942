package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class LocationResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 2933566276031414416L;

    public static final Parcelable.Creator<LocationResponse> CREATOR = new Parcelable.Creator<LocationResponse>() {
        public LocationResponse createFromParcel(Parcel source) { return new LocationResponse(source); }
        public LocationResponse[] newArray(int size) { return new LocationResponse[size]; }
    };

    public LocationResponse() {
    }

    public LocationResponse(LocationResponse copy) {
        super(copy);
    }

    protected LocationResponse(Parcel in) {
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
        if (!(o instanceof LocationResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
