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

    protected Long missionId;

    public TournamentResponse() {
    }

    public TournamentResponse(TournamentResponse copy) {
        super(copy);
        this.missionId = copy.missionId;
    }

    protected TournamentResponse(Parcel in) {
        super(in);
        this.missionId = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.missionId);
    }

    public Long getMissionId() {
        return internalGetId(missionId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TournamentResponse)) return false;
        if (!super.equals(o)) return false;
        TournamentResponse that = (TournamentResponse) o;
        return java.util.Objects.equals(missionId, that.missionId);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (missionId != null ? missionId.hashCode() : 0);
        return result;
    }
}
