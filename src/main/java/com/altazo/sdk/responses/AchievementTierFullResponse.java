/*
 * Extends AchievementTierResponse with one more field, achievement, a nested
 * AchievementShortResponse. Its parcel is the parent's layout followed by that one nested
 * Parcelable, and equality and hashing add that object to the parent's fields.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class AchievementTierFullResponse extends AchievementTierResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 9084586958210587190L;

    public static final Parcelable.Creator<AchievementTierFullResponse> CREATOR = new Parcelable.Creator<AchievementTierFullResponse>() {
        public AchievementTierFullResponse createFromParcel(Parcel source) { return new AchievementTierFullResponse(source); }
        public AchievementTierFullResponse[] newArray(int size) { return new AchievementTierFullResponse[size]; }
    };

    protected AchievementShortResponse achievement;

    public AchievementTierFullResponse() {
    }

    public AchievementTierFullResponse(AchievementTierFullResponse copy) {
        super(copy);
        // Copies the reference, so the copy and the original share one AchievementShortResponse
        // object.
        this.achievement = copy.achievement;
    }

    protected AchievementTierFullResponse(Parcel in) {
        super(in);
        // Must come after super(in), matching writeToParcel, which writes the nested object last;
        // readParcelable uses AchievementShortResponse's class loader to find its CREATOR, and a
        // null written by writeParcelable reads back as null.
        this.achievement = in.readParcelable(AchievementShortResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.achievement, flags);
    }

    public AchievementShortResponse getAchievement() {
        return internalGetCustomObj(achievement, AchievementShortResponse.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AchievementTierFullResponse)) return false;
        if (!super.equals(o)) return false;
        AchievementTierFullResponse that = (AchievementTierFullResponse) o;
        return java.util.Objects.equals(achievement, that.achievement);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (achievement != null ? achievement.hashCode() : 0);
        return result;
    }
}
