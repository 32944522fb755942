package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class TournamentResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 4063609256479601614L;

    public static final Parcelable.Creator<TournamentResponse> CREATOR = new Parcelable.Creator<TournamentResponse>() {
        public TournamentResponse createFromParcel(Parcel source) { return new TournamentResponse(source); }
        public TournamentResponse[] newArray(int size) { return new TournamentResponse[size]; }
    };

    public TournamentResponse() {
    }

    public TournamentResponse(TournamentResponse copy) {
        super(copy);
    }

    protected TournamentResponse(Parcel in) {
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
        if (!(o instanceof TournamentResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
