/*
 * Wraps a single AchievementResponse in the AltazoResponse envelope. Parceling writes the base
 * state and then the item, and the Parcel constructor reads them back in the same sequence, which
 * must stay aligned. The getter exposes the item through a base-class helper.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedAchievementResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 4765425572910783540L;

    public static final Parcelable.Creator<WrappedAchievementResponse> CREATOR = new Parcelable.Creator<WrappedAchievementResponse>() {
        public WrappedAchievementResponse createFromParcel(Parcel source) { return new WrappedAchievementResponse(source); }
        public WrappedAchievementResponse[] newArray(int size) { return new WrappedAchievementResponse[size]; }
    };

    /**
     * This is null when the object was built empty or when null was parceled.
     */
    protected AchievementResponse item;

    public WrappedAchievementResponse() {
    }

    public WrappedAchievementResponse(WrappedAchievementResponse copy) {
        super(copy);
        // This is a shallow copy, so the AchievementResponse instance is shared between the two
        // wrappers.
        this.item = copy.item;
    }

    protected WrappedAchievementResponse(Parcel in) {
        super(in);
        // This must come after super(in), because the base class consumes its bytes first. The
        // achievement's class loader is used to resolve the nested type.
        this.item = in.readParcelable(AchievementResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.item, flags);
    }

    public AchievementResponse getItem() {
        // This returns via internalGetCustomObj with the AchievementResponse class token rather
        // than the field itself.
        return internalGetCustomObj(item, AchievementResponse.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WrappedAchievementResponse)) return false;
        if (!super.equals(o)) return false;
        WrappedAchievementResponse that = (WrappedAchievementResponse) o;
        // Objects.equals counts two null items as equal and otherwise defers to
        // AchievementResponse.equals.
        return java.util.Objects.equals(item, that.item);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // For example, a base hash of 4 and an item hash of 10 give 31*4+10 = 134, while a null
        // item gives 124.
        result = 31 * result + (item != null ? item.hashCode() : 0);
        return result;
    }
}
