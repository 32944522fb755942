package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class AlbumResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 8357198589094280353L;

    public static final Parcelable.Creator<AlbumResponse> CREATOR = new Parcelable.Creator<AlbumResponse>() {
        public AlbumResponse createFromParcel(Parcel source) { return new AlbumResponse(source); }
        public AlbumResponse[] newArray(int size) { return new AlbumResponse[size]; }
    };

    public AlbumResponse() {
    }

    public AlbumResponse(AlbumResponse copy) {
        super(copy);
    }

    protected AlbumResponse(Parcel in) {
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
        if (!(o instanceof AlbumResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
