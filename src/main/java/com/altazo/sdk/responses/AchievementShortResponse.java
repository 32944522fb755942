/*
 * Describes one achievement on top of AltazoResponse state: its id, plus its type, increment rule,
 * metadata, rank type and title, all kept as strings. Instances are rebuilt from Parcels by
 * CREATOR, copied by the copy constructor and compared field by field, and
 * AchievementTierFullResponse nests one as its achievement field. The getters route every field
 * through an inherited internalGet helper instead of returning it raw.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class AchievementShortResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 398578811643950275L;

    public static final Parcelable.Creator<AchievementShortResponse> CREATOR = new Parcelable.Creator<AchievementShortResponse>() {
        public AchievementShortResponse createFromParcel(Parcel source) { return new AchievementShortResponse(source); }
        public AchievementShortResponse[] newArray(int size) { return new AchievementShortResponse[size]; }
    };

    /**
     * The only field that is not a String; boxed so an absent id stays null.
     */
    protected Long achievementId;
    protected String achievementType;
    protected String incrementRule;
    protected String metaData;
    protected String rankType;
    protected String title;

    public AchievementShortResponse() {
    }

    public AchievementShortResponse(AchievementShortResponse copy) {
        super(copy);
        this.achievementId = copy.achievementId;
        this.achievementType = copy.achievementType;
        this.incrementRule = copy.incrementRule;
        this.metaData = copy.metaData;
        this.rankType = copy.rankType;
        this.title = copy.title;
    }

    protected AchievementShortResponse(Parcel in) {
        super(in);
        // Reads back in the order writeToParcel wrote: base state, then achievementId as a tagged
        // value that may be null, then the five strings from achievementType to title.
        this.achievementId = (Long) in.readValue(Long.class.getClassLoader());
        this.achievementType = in.readString();
        this.incrementRule = in.readString();
        this.metaData = in.readString();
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
        dest.writeValue(this.achievementId);
        dest.writeString(this.achievementType);
        dest.writeString(this.incrementRule);
        dest.writeString(this.metaData);
        dest.writeString(this.rankType);
        dest.writeString(this.title);
    }

    public Long getAchievementId() {
        return internalGetId(achievementId);
    }

    public String getAchievementType() {
        return internalGetString(achievementType);
    }

    public String getIncrementRule() {
        return internalGetString(incrementRule);
    }

    public String getMetaData() {
        return internalGetString(metaData);
    }

    public String getRankType() {
        return internalGetString(rankType);
    }

    public String getTitle() {
        return internalGetString(title);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AchievementShortResponse)) return false;
        if (!super.equals(o)) return false;
        AchievementShortResponse that = (AchievementShortResponse) o;
        // Equal only to another AchievementShortResponse with equal base state and all six fields
        // equal; two nulls count as equal.
        return java.util.Objects.equals(achievementId, that.achievementId)
                && java.util.Objects.equals(achievementType, that.achievementType)
                && java.util.Objects.equals(incrementRule, that.incrementRule)
                && java.util.Objects.equals(metaData, that.metaData)
                && java.util.Objects.equals(rankType, that.rankType)
                && java.util.Objects.equals(title, that.title);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // With every field null, each step just multiplies by 31, so the result is the base hash
        // times 31^6 = 887503681, wrapping in int arithmetic; a field that is set adds its own
        // hash at its step, so a title of "a" adds 97 at the last step.
        result = 31 * result + (achievementId != null ? achievementId.hashCode() : 0);
        result = 31 * result + (achievementType != null ? achievementType.hashCode() : 0);
        result = 31 * result + (incrementRule != null ? incrementRule.hashCode() : 0);
        result = 31 * result + (metaData != null ? metaData.hashCode() : 0);
        result = 31 * result + (rankType != null ? rankType.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }
}
