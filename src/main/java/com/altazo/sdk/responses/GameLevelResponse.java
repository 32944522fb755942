package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class GameLevelResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 8686609877306858852L;

    public static final Parcelable.Creator<GameLevelResponse> CREATOR = new Parcelable.Creator<GameLevelResponse>() {
        public GameLevelResponse createFromParcel(Parcel source) { return new GameLevelResponse(source); }
        public GameLevelResponse[] newArray(int size) { return new GameLevelResponse[size]; }
    };

    public GameLevelResponse() {
    }

    public GameLevelResponse(GameLevelResponse copy) {
        super(copy);
    }

    protected GameLevelResponse(Parcel in) {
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
        if (!(o instanceof GameLevelResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
