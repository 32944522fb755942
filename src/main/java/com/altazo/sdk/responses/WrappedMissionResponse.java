/*
 * Holds one MissionResponse on top of the state kept by AltazoResponse and carries both through
 * Android Parcel and Java serialization. The parent's fields go first in both directions: the
 * Parcel constructor reads them before item, and writeToParcel writes them before item. equals and
 * hashCode combine the parent's result with item.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedMissionResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 8383682337697837771L;

    /**
     * Android finds this field by its name, CREATOR, and rebuilds each instance through the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<WrappedMissionResponse> CREATOR = new Parcelable.Creator<WrappedMissionResponse>() {
        public WrappedMissionResponse createFromParcel(Parcel source) { return new WrappedMissionResponse(source); }
        public WrappedMissionResponse[] newArray(int size) { return new WrappedMissionResponse[size]; }
    };

    /**
     * May be null; equals, hashCode and writeParcelable all accept null.
     */
    protected MissionResponse item;

    public WrappedMissionResponse() {
    }

    public WrappedMissionResponse(WrappedMissionResponse copy) {
        super(copy);
        // The copy shares the same item reference rather than a clone.
        this.item = copy.item;
    }

    protected WrappedMissionResponse(Parcel in) {
        super(in);
        this.item = in.readParcelable(MissionResponse.class.getClassLoader());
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

    public MissionResponse getItem() {
        // Hands the raw field and the expected class to the inherited helper instead of returning
        // item directly.
        return internalGetCustomObj(item, MissionResponse.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WrappedMissionResponse)) return false;
        if (!super.equals(o)) return false;
        WrappedMissionResponse that = (WrappedMissionResponse) o;
        return java.util.Objects.equals(item, that.item);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Example: a parent hash of 7 and an item hash of 3 give 31*7+3 = 220; a null item adds 0.
        result = 31 * result + (item != null ? item.hashCode() : 0);
        return result;
    }
}
