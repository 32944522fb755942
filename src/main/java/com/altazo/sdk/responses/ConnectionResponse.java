package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ConnectionResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 3487573378420059839L;

    public static final Parcelable.Creator<ConnectionResponse> CREATOR = new Parcelable.Creator<ConnectionResponse>() {
        public ConnectionResponse createFromParcel(Parcel source) { return new ConnectionResponse(source); }
        public ConnectionResponse[] newArray(int size) { return new ConnectionResponse[size]; }
    };

    public ConnectionResponse() {
    }

    public ConnectionResponse(ConnectionResponse copy) {
        super(copy);
    }

    protected ConnectionResponse(Parcel in) {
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
        if (!(o instanceof ConnectionResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
