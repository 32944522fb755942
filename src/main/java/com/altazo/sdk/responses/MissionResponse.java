package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class MissionResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 8962818752318809834L;

    public static final Parcelable.Creator<MissionResponse> CREATOR = new Parcelable.Creator<MissionResponse>() {
        public MissionResponse createFromParcel(Parcel source) { return new MissionResponse(source); }
        public MissionResponse[] newArray(int size) { return new MissionResponse[size]; }
    };

    public MissionResponse() {
    }

    public MissionResponse(MissionResponse copy) {
        super(copy);
    }

    protected MissionResponse(Parcel in) {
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
        if (!(o instanceof MissionResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
