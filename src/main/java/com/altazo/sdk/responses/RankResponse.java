/*
 * Carries a count, an owner account, a score and two streak counts on top of the base response.
 * writeToParcel writes the parent's data and then these five fields in declaration order, and the
 * Parcel constructor reads them back in that same order. The count-like getters use
 * internalGetCount, the score uses internalGetLong and the owner uses internalGetCustomObj. equals
 * and hashCode cover all five fields after the parent.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class RankResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 1625010432988979181L;

    public static final Parcelable.Creator<RankResponse> CREATOR = new Parcelable.Creator<RankResponse>() {
        public RankResponse createFromParcel(Parcel source) { return new RankResponse(source); }
        public RankResponse[] newArray(int size) { return new RankResponse[size]; }
    };

    /**
     * This and the other Long fields are boxed so a missing value can be held as null.
     */
    protected Long countValue;
    protected AccountShortResponse owner;
    protected Long scoreValue;
    protected Long streakBestCount;
    protected Long streakCount;

    public RankResponse() {
    }

    public RankResponse(RankResponse copy) {
        // A shallow copy: the owner object is shared with the original, while the Long values are
        // immutable.
        super(copy);
        this.countValue = copy.countValue;
        this.owner = copy.owner;
        this.scoreValue = copy.scoreValue;
        this.streakBestCount = copy.streakBestCount;
        this.streakCount = copy.streakCount;
    }

    protected RankResponse(Parcel in) {
        super(in);
        // readValue restores the type tag that writeValue stored, so a null count comes back as
        // null and the cast holds.
        this.countValue = (Long) in.readValue(Long.class.getClassLoader());
        // Needs a loader that can find AccountShortResponse, because writeParcelable stored the
        // class name.
        this.owner = in.readParcelable(AccountShortResponse.class.getClassLoader());
        this.scoreValue = (Long) in.readValue(Long.class.getClassLoader());
        this.streakBestCount = (Long) in.readValue(Long.class.getClassLoader());
        this.streakCount = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Fields go out in declaration order, and the Parcel constructor must read them in this
        // exact order, since the three Long values after the owner cannot be told apart by type.
        dest.writeValue(this.countValue);
        dest.writeParcelable(this.owner, flags);
        dest.writeValue(this.scoreValue);
        dest.writeValue(this.streakBestCount);
        dest.writeValue(this.streakCount);
    }

    public Long getCountValue() {
        return internalGetCount(countValue);
    }

    public AccountShortResponse getOwner() {
        return internalGetCustomObj(owner, AccountShortResponse.class);
    }

    public Long getScoreValue() {
        // The score goes through internalGetLong, while the count and both streak values go
        // through internalGetCount.
        return internalGetLong(scoreValue);
    }

    public Long getStreakBestCount() {
        return internalGetCount(streakBestCount);
    }

    public Long getStreakCount() {
        return internalGetCount(streakCount);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RankResponse)) return false;
        if (!super.equals(o)) return false;
        RankResponse that = (RankResponse) o;
        // Every field must match through Objects.equals, which treats two nulls as equal.
        return java.util.Objects.equals(countValue, that.countValue)
                && java.util.Objects.equals(owner, that.owner)
                && java.util.Objects.equals(scoreValue, that.scoreValue)
                && java.util.Objects.equals(streakBestCount, that.streakBestCount)
                && java.util.Objects.equals(streakCount, that.streakCount);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // With all five fields null, each step multiplies by 31 and adds 0, so the result is the
        // parent's hash times 31 to the fifth, that is 28,629,151, with int overflow wrapping.
        result = 31 * result + (countValue != null ? countValue.hashCode() : 0);
        result = 31 * result + (owner != null ? owner.hashCode() : 0);
        result = 31 * result + (scoreValue != null ? scoreValue.hashCode() : 0);
        result = 31 * result + (streakBestCount != null ? streakBestCount.hashCode() : 0);
        result = 31 * result + (streakCount != null ? streakCount.hashCode() : 0);
        return result;
    }
}
