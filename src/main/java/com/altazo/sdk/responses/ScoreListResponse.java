package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ScoreListResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 317388331817994263L;

    public static final Parcelable.Creator<ScoreListResponse> CREATOR = new Parcelable.Creator<ScoreListResponse>() {
        public ScoreListResponse createFromParcel(Parcel source) { return new ScoreListResponse(source); }
        public ScoreListResponse[] newArray(int size) { return new ScoreListResponse[size]; }
    };

    public ScoreListResponse() {
    }

    public ScoreListResponse(ScoreListResponse copy) {
        super(copy);
    }

    protected ScoreListResponse(Parcel in) {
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
        if (!(o instanceof ScoreListResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
