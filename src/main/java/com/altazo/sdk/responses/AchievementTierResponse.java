/*
 * Describes one achievement tier on top of AltazoResponse state: id, description, goal count, icon
 * asset, metadata, tier type and title. It is the parent of AchievementTierFullResponse, whose
 * parcel continues where this one stops. Fields are written and read in one fixed order, with the
 * icon as a nested Parcelable and the tier type as an int. Getters hand each field to an inherited
 * internalGet helper, passing the tier type together with AchievementTierType.NULL.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import com.altazo.sdk.enums.AchievementTierType;
import java.io.Serializable;

public class AchievementTierResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 5922486336505050140L;

    public static final Parcelable.Creator<AchievementTierResponse> CREATOR = new Parcelable.Creator<AchievementTierResponse>() {
        public AchievementTierResponse createFromParcel(Parcel source) { return new AchievementTierResponse(source); }
        public AchievementTierResponse[] newArray(int size) { return new AchievementTierResponse[size]; }
    };

    protected Long achievementTierId;
    protected String description;
    protected Long goalCount;
    protected AssetShortResponse icon;
    protected String metaData;
    protected AchievementTierType tierType;
    protected String title;

    public AchievementTierResponse() {
    }

    public AchievementTierResponse(AchievementTierResponse copy) {
        super(copy);
        this.achievementTierId = copy.achievementTierId;
        this.description = copy.description;
        this.goalCount = copy.goalCount;
        // The icon reference is shared with the source object, not duplicated; the other fields
        // are immutable values.
        this.icon = copy.icon;
        this.metaData = copy.metaData;
        this.tierType = copy.tierType;
        this.title = copy.title;
    }

    protected AchievementTierResponse(Parcel in) {
        super(in);
        this.achievementTierId = (Long) in.readValue(Long.class.getClassLoader());
        this.description = in.readString();
        // goalCount, like the id, is read as a tagged nullable value, so an unset goal stays null
        // rather than becoming 0.
        this.goalCount = (Long) in.readValue(Long.class.getClassLoader());
        this.icon = in.readParcelable(AssetShortResponse.class.getClassLoader());
        this.metaData = in.readString();
        // The tier type travels as its ordinal, with -1 standing for null, and values()[n] turns
        // it back; the order of the AchievementTierType constants is therefore part of the parcel
        // format, and inserting a constant before others changes what parcels written with the old
        // order read as.
        int tmpTierType = in.readInt();
        this.tierType = tmpTierType == -1 ? null : AchievementTierType.values()[tmpTierType];
        this.title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.achievementTierId);
        dest.writeString(this.description);
        dest.writeValue(this.goalCount);
        dest.writeParcelable(this.icon, flags);
        dest.writeString(this.metaData);
        dest.writeInt(this.tierType == null ? -1 : this.tierType.ordinal());
        dest.writeString(this.title);
    }

    public Long getAchievementTierId() {
        return internalGetId(achievementTierId);
    }

    public String getDescription() {
        return internalGetString(description);
    }

    public Long getGoalCount() {
        return internalGetCount(goalCount);
    }

    public AssetShortResponse getIcon() {
        return internalGetCustomObj(icon, AssetShortResponse.class);
    }

    public String getMetaData() {
        return internalGetString(metaData);
    }

    public AchievementTierType getTierType() {
        return internalGetEnum(tierType, AchievementTierType.NULL);
    }

    public String getTitle() {
        return internalGetString(title);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AchievementTierResponse)) return false;
        if (!super.equals(o)) return false;
        AchievementTierResponse that = (AchievementTierResponse) o;
        // The tier type is an enum, so this compares identity; the icon is compared through
        // AssetShortResponse's own equals.
        return java.util.Objects.equals(achievementTierId, that.achievementTierId)
                && java.util.Objects.equals(description, that.description)
                && java.util.Objects.equals(goalCount, that.goalCount)
                && java.util.Objects.equals(icon, that.icon)
                && java.util.Objects.equals(metaData, that.metaData)
                && java.util.Objects.equals(tierType, that.tierType)
                && java.util.Objects.equals(title, that.title);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // An enum's hashCode is its identity hash, so a set tierType makes this value differ
        // between process runs, though it stays stable within one run; do not store it.
        result = 31 * result + (achievementTierId != null ? achievementTierId.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (goalCount != null ? goalCount.hashCode() : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + (metaData != null ? metaData.hashCode() : 0);
        result = 31 * result + (tierType != null ? tierType.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }
}
