/*
 * Carries one page of a ranked list: the entries, the owning account, and query details such as
 * start, limit, sort field and mode, plus whether more results follow. Getters route each field
 * through inherited internalGet helpers instead of returning it raw, while setters store the given
 * value as it is. Parcel is read by position, so writeToParcel and the Parcel constructor must
 * handle the fields in the same order after the superclass part. equals and hashCode cover every
 * field on top of the superclass comparison.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.PFLogListener;
import com.altazo.sdk.enums.RankMode;
import com.altazo.sdk.helpers.JsonHelp;

import java.util.List;

public class RankPersonalFullResponse extends AltazoResponse implements Parcelable {
    private static final long serialVersionUID = 1674096322694084830L;
    protected List<RankResponse> rankings;
    protected Boolean hasMoreResults;
    protected AccountShortResponse owner;
    protected Integer count;
    protected String app;
    protected String sortField;
    protected RankMode leaderboardMode;
    protected Integer start;
    protected Integer limit;

    public RankPersonalFullResponse() {
    }

    /**
     * Field-by-field shallow copy: the rankings list and the owner object are shared with the
     * source, not duplicated.
     */
    public RankPersonalFullResponse(final RankPersonalFullResponse response) {
        super(response);
        this.rankings = response.rankings;
        this.hasMoreResults = response.hasMoreResults;
        this.owner = response.owner;
        this.count = response.count;
        this.app = response.app;
        this.sortField = response.sortField;
        this.leaderboardMode = response.leaderboardMode;
        this.start = response.start;
        this.limit = response.limit;
    }

    protected RankPersonalFullResponse(Parcel in) {
        super(in);
        // Reads back what writeTypedList wrote; a null list, written as a count of -1, comes back
        // as null.
        this.rankings = in.createTypedArrayList(RankResponse.CREATOR);
        // readValue pairs with writeValue, so a null Boolean survives the round trip instead of
        // turning into a default value.
        this.hasMoreResults = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.owner = in.readParcelable(AccountShortResponse.class.getClassLoader());
        this.count = (Integer) in.readValue(Integer.class.getClassLoader());
        this.app = in.readString();
        this.sortField = in.readString();
        // The mode travels as its ordinal, with -1 meaning null. For example, the constant at
        // index 2 of RankMode.values() is written as 2 and rebuilt from values()[2]. Reordering
        // RankMode's constants therefore changes what a written parcel decodes to.
        int tmpLeaderboardMode = in.readInt();
        this.leaderboardMode = tmpLeaderboardMode == -1 ? null : RankMode.values()[tmpLeaderboardMode];
        this.start = (Integer) in.readValue(Integer.class.getClassLoader());
        this.limit = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<RankPersonalFullResponse> CREATOR = new Creator<RankPersonalFullResponse>() {
        @Override
        public RankPersonalFullResponse createFromParcel(Parcel in) {
            return new RankPersonalFullResponse(in);
        }

        @Override
        public RankPersonalFullResponse[] newArray(int size) {
            return new RankPersonalFullResponse[size];
        }
    };

    @Override
    public int hashCode() {
        // Chains the superclass hash with all nine fields in declaration order, multiplying by 31
        // at each step. A null field adds 0, so the result agrees with equals.
        int result = super.hashCode();
        result = 31 * result
                + ( this.rankings != null ? this.rankings.hashCode() : 0);
        result = 31 * result
                + ( this.hasMoreResults != null ? this.hasMoreResults.hashCode() : 0);
        result = 31 * result
                + ( this.owner != null ? this.owner.hashCode() : 0);
        result = 31 * result
                + ( this.count != null ? this.count.hashCode() : 0);
        result = 31 * result
                + ( this.app != null ? this.app.hashCode() : 0);
        result = 31 * result
                + ( this.sortField != null ? this.sortField.hashCode() : 0);
        result = 31 * result
                + ( this.leaderboardMode != null ? this.leaderboardMode.hashCode() : 0);
        result = 31 * result
                + ( this.start != null ? this.start.hashCode() : 0);
        result = 31 * result
                + ( this.limit != null ? this.limit.hashCode() : 0);
        return result;
    }

    public String getApp() {
        return internalGetString(this.app);
    }

    public void setApp(String app) {
        this.app = app;
    }

    public Integer getCount() {
        // count, limit and start all go through internalGetCount, so they get the same treatment
        // when unset.
        return internalGetCount(this.count);
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public RankMode getLeaderboardMode() {
        // RankMode.NULL is passed to internalGetEnum as the fallback value for this field.
        return internalGetEnum(this.leaderboardMode, RankMode.NULL);
    }

    public void setLeaderboardMode(RankMode leaderboardMode) {
        this.leaderboardMode = leaderboardMode;
    }

    public Integer getLimit() {
        return internalGetCount(this.limit);
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public AccountShortResponse getOwner() {
        return internalGetCustomObj(this.owner, AccountShortResponse.class);
    }

    public void setOwner(AccountShortResponse owner) {
        this.owner = owner;
    }

    public List<RankResponse> getRankings() {
        return internalGetList(this.rankings);
    }

    public void setRankings(final List<RankResponse> rankings) {
        this.rankings = rankings;
    }

    public String getSortField() {
        return internalGetString(this.sortField);
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public Integer getStart() {
        return internalGetCount(this.start);
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public Boolean hasMoreResults() {
        return internalGetBoolean(this.hasMoreResults);
    }

    public void setHasMoreResults(Boolean hasMoreResults) {
        this.hasMoreResults = hasMoreResults;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Requires an exact class match, so an instance of a subclass never equals a
        // RankPersonalFullResponse, even with identical fields.
        if (obj == null || getClass() != obj.getClass()) return false;
        if (!super.equals(obj)) return false;

        RankPersonalFullResponse responseInput = (RankPersonalFullResponse) obj;

        if (rankings != null ? !rankings.equals(responseInput.rankings) : responseInput.rankings != null)
            return false;
        if (hasMoreResults != null ? !hasMoreResults.equals(responseInput.hasMoreResults) : responseInput.hasMoreResults != null)
            return false;
        if (owner != null ? !owner.equals(responseInput.owner) : responseInput.owner != null)
            return false;
        if (count != null ? !count.equals(responseInput.count) : responseInput.count != null)
            return false;
        if (app != null ? !app.equals(responseInput.app) : responseInput.app != null)
            return false;
        if (sortField != null ? !sortField.equals(responseInput.sortField) : responseInput.sortField != null)
            return false;
        // Enum constants are singletons, so a reference comparison is enough and also handles null
        // on both sides.
        if (leaderboardMode != responseInput.leaderboardMode)
            return false;
        if (start != null ? !start.equals(responseInput.start) : responseInput.start != null)
            return false;
        return limit != null ? limit.equals(responseInput.limit) : responseInput.limit == null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order here must mirror the Parcel constructor: list, hasMoreResults, owner, count,
        // app, sortField, mode, start, limit.
        dest.writeTypedList(this.rankings);
        dest.writeValue(this.hasMoreResults);
        // owner is written together with its class name, so readParcelable can find the matching
        // Creator; the caller's flags are passed through.
        dest.writeParcelable(this.owner, flags);
        dest.writeValue(this.count);
        dest.writeString(this.app);
        dest.writeString(this.sortField);
        dest.writeInt(this.leaderboardMode == null ? -1 : this.leaderboardMode.ordinal());
        dest.writeValue(this.start);
        dest.writeValue(this.limit);
    }

    @Override
    public String toString() {
        // Builds a debug string from each field in turn, each preceded by the string a J call
        // returns; app and sortField get a closing single quote.
        return (PFLogListener.J("") + this.rankings)
                + (JsonHelp.J("") + hasMoreResults)
                + (PFLogListener.J("") + this.owner)
                + (JsonHelp.J("") + this.count)
                + (PFLogListener.J("") + this.app + '\'')
                + (JsonHelp.J("") + this.sortField + '\'')
                + (PFLogListener.J("") + this.leaderboardMode)
                + (JsonHelp.J("") + this.start)
                + (PFLogListener.J("") + this.limit)
                + (JsonHelp.J("") + super.toString());
    }
}
