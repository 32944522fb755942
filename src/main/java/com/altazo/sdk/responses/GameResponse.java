package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class GameResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 5560343962077617302L;

    public static final Parcelable.Creator<GameResponse> CREATOR = new Parcelable.Creator<GameResponse>() {
        public GameResponse createFromParcel(Parcel source) { return new GameResponse(source); }
        public GameResponse[] newArray(int size) { return new GameResponse[size]; }
    };

    public GameResponse() {
    }

    public GameResponse(GameResponse copy) {
        super(copy);
    }

    protected GameResponse(Parcel in) {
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
        if (!(o instanceof GameResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
