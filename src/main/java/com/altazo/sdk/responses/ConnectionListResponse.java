package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ConnectionListResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 8274501981410337465L;

    public static final Parcelable.Creator<ConnectionListResponse> CREATOR = new Parcelable.Creator<ConnectionListResponse>() {
        public ConnectionListResponse createFromParcel(Parcel source) { return new ConnectionListResponse(source); }
        public ConnectionListResponse[] newArray(int size) { return new ConnectionListResponse[size]; }
    };

    public ConnectionListResponse() {
    }

    public ConnectionListResponse(ConnectionListResponse copy) {
        super(copy);
    }

    protected ConnectionListResponse(Parcel in) {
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
        if (!(o instanceof ConnectionListResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
