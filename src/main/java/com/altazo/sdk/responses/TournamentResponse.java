/*
 * Holds a mission id, a metFlagThreshold Boolean, a list of rounds and a title on top of the
 * AltazoResponse base. The base state is parceled first, then the four fields in the order they
 * are declared. The Parcel constructor must read them in exactly that order, or later fields will
 * be misread. Copying is shallow, equals compares all four fields in a null-safe way, and hashCode
 * folds them in the same order.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

public class TournamentResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 4063609256479601614L;

    public static final Parcelable.Creator<TournamentResponse> CREATOR = new Parcelable.Creator<TournamentResponse>() {
        public TournamentResponse createFromParcel(Parcel source) { return new TournamentResponse(source); }
        public TournamentResponse[] newArray(int size) { return new TournamentResponse[size]; }
    };

    protected Long missionId;
    protected Boolean metFlagThreshold;
    protected List<TournamentRoundResponse> rounds;
    protected String title;

    public TournamentResponse() {
    }

    public TournamentResponse(TournamentResponse copy) {
        super(copy);
        this.missionId = copy.missionId;
        this.metFlagThreshold = copy.metFlagThreshold;
        // The rounds list is shared between the copy and its source, not duplicated.
        this.rounds = copy.rounds;
        this.title = copy.title;
    }

    protected TournamentResponse(Parcel in) {
        super(in);
        // readValue brings a null Long or Boolean back as null, which readLong or readBoolean
        // could not do.
        this.missionId = (Long) in.readValue(Long.class.getClassLoader());
        this.metFlagThreshold = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // A null rounds list written by writeTypedList reads back as null, not as an empty list.
        this.rounds = in.createTypedArrayList(TournamentRoundResponse.CREATOR);
        this.title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.missionId);
        dest.writeValue(this.metFlagThreshold);
        dest.writeTypedList(this.rounds);
        // The title is written last, so the Parcel constructor must read it last.
        dest.writeString(this.title);
    }

    public Long getMissionId() {
        return internalGetId(missionId);
    }

    public Boolean getMetFlagThreshold() {
        return internalGetBoolean(metFlagThreshold);
    }

    public List<TournamentRoundResponse> getRounds() {
        return internalGetList(rounds);
    }

    public String getTitle() {
        return internalGetString(title);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TournamentResponse)) return false;
        if (!super.equals(o)) return false;
        TournamentResponse that = (TournamentResponse) o;
        return java.util.Objects.equals(missionId, that.missionId)
                && java.util.Objects.equals(metFlagThreshold, that.metFlagThreshold)
                && java.util.Objects.equals(rounds, that.rounds)
                && java.util.Objects.equals(title, that.title);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // For example, a base hash of 0, missionId 2 and all other fields null give 2, then 62,
        // then 1922, and finally 59582.
        result = 31 * result + (missionId != null ? missionId.hashCode() : 0);
        result = 31 * result + (metFlagThreshold != null ? metFlagThreshold.hashCode() : 0);
        result = 31 * result + (rounds != null ? rounds.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }
}
