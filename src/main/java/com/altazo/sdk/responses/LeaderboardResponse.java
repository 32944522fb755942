/*
 * Describes a leaderboard with a Long id, a rankType string and a title, on the AltazoResponse
 * base. Parceling writes the base data, then the id, rankType and title, and the Parcel
 * constructor must read them back in that order.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class LeaderboardResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 7286113945120877362L;

    public static final Parcelable.Creator<LeaderboardResponse> CREATOR = new Parcelable.Creator<LeaderboardResponse>() {
        public LeaderboardResponse createFromParcel(Parcel source) { return new LeaderboardResponse(source); }
        public LeaderboardResponse[] newArray(int size) { return new LeaderboardResponse[size]; }
    };

    protected Long leaderboardId;
    protected String rankType;
    protected String title;

    public LeaderboardResponse() {
    }

    public LeaderboardResponse(LeaderboardResponse copy) {
        super(copy);
        this.leaderboardId = copy.leaderboardId;
        this.rankType = copy.rankType;
        this.title = copy.title;
    }

    protected LeaderboardResponse(Parcel in) {
        super(in);
        // The id uses readValue so that a null id round-trips, while the two strings that follow
        // use readString in the order they were written.
        this.leaderboardId = (Long) in.readValue(Long.class.getClassLoader());
        this.rankType = in.readString();
        this.title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.leaderboardId);
        dest.writeString(this.rankType);
        dest.writeString(this.title);
    }

    public Long getLeaderboardId() {
        return internalGetId(leaderboardId);
    }

    /**
     * rankType is kept as a plain string, and no value checking is done here.
     */
    public String getRankType() {
        return internalGetString(rankType);
    }

    public String getTitle() {
        return internalGetString(title);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LeaderboardResponse)) return false;
        if (!super.equals(o)) return false;
        LeaderboardResponse that = (LeaderboardResponse) o;
        // A null id matches only another null id, and the base data must also be equal.
        return java.util.Objects.equals(leaderboardId, that.leaderboardId)
                && java.util.Objects.equals(rankType, that.rankType)
                && java.util.Objects.equals(title, that.title);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Example: with base hash h, leaderboardId 7L and both strings null, the result is 31*h+7
        // after this line and then 29791*h+6727 after the last.
        result = 31 * result + (leaderboardId != null ? leaderboardId.hashCode() : 0);
        result = 31 * result + (rankType != null ? rankType.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }
}
