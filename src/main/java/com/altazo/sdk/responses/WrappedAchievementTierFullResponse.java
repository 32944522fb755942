/*
 * Wraps a single AchievementTierFullResponse in the AltazoResponse envelope so it can be passed as
 * a Parcelable. Base state is parceled first and the item second, and the Parcel constructor
 * depends on that exact order to read each value from the right place. Equality and hashing
 * combine the base result with the item.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedAchievementTierFullResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 3716877265458500042L;

    public static final Parcelable.Creator<WrappedAchievementTierFullResponse> CREATOR = new Parcelable.Creator<WrappedAchievementTierFullResponse>() {
        public WrappedAchievementTierFullResponse createFromParcel(Parcel source) { return new WrappedAchievementTierFullResponse(source); }
        public WrappedAchievementTierFullResponse[] newArray(int size) { return new WrappedAchievementTierFullResponse[size]; }
    };

    /**
     * The wrapped tier can be null, and parceling, equals and hashCode each handle that case.
     */
    protected AchievementTierFullResponse item;

    public WrappedAchievementTierFullResponse() {
    }

    public WrappedAchievementTierFullResponse(WrappedAchievementTierFullResponse copy) {
        super(copy);
        // The copy reuses the original AchievementTierFullResponse reference instead of building a
        // new one.
        this.item = copy.item;
    }

    protected WrappedAchievementTierFullResponse(Parcel in) {
        super(in);
        // This reads the nested Parcelable using the tier class's loader. A null written on the
        // other side comes back as null.
        this.item = in.readParcelable(AchievementTierFullResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This writes the item after the base state, and the reading constructor expects it in
        // this position.
        dest.writeParcelable(this.item, flags);
    }

    public AchievementTierFullResponse getItem() {
        // The item is handed out through the base class's internalGetCustomObj with its class
        // token.
        return internalGetCustomObj(item, AchievementTierFullResponse.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WrappedAchievementTierFullResponse)) return false;
        if (!super.equals(o)) return false;
        WrappedAchievementTierFullResponse that = (WrappedAchievementTierFullResponse) o;
        return java.util.Objects.equals(item, that.item);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null item contributes 0. For example, a base hash of 3 and an item hash of 8 give
        // 31*3+8 = 101.
        result = 31 * result + (item != null ? item.hashCode() : 0);
        return result;
    }
}
