/*
 * Holds a list of RankResponse entries, a rank type string and one separate RankResponse on top of
 * the base response. writeToParcel writes the parent's data, then the list, the string and the
 * single entry, and the Parcel constructor reads them back in that order. Getters pass each field
 * through a base-class helper, and equals and hashCode cover all three after the parent.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

public class RankListResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 8116341242821821992L;

    public static final Parcelable.Creator<RankListResponse> CREATOR = new Parcelable.Creator<RankListResponse>() {
        public RankListResponse createFromParcel(Parcel source) { return new RankListResponse(source); }
        public RankListResponse[] newArray(int size) { return new RankListResponse[size]; }
    };

    /**
     * May be null; getItems routes it through internalGetList rather than returning the field
     * directly.
     */
    protected List<RankResponse> items;
    /**
     * Returned through internalGetString, not raw.
     */
    protected String rankType;
    /**
     * A RankResponse kept apart from the list, read and written with its own class loader.
     */
    protected RankResponse userRank;

    public RankListResponse() {
    }

    public RankListResponse(RankListResponse copy) {
        super(copy);
        // A shallow copy: the list and the single entry are shared with the original.
        this.items = copy.items;
        this.rankType = copy.rankType;
        this.userRank = copy.userRank;
    }

    protected RankListResponse(Parcel in) {
        super(in);
        // RankResponse.CREATOR builds each element; a list written as null comes back as null.
        this.items = in.createTypedArrayList(RankResponse.CREATOR);
        this.rankType = in.readString();
        this.userRank = in.readParcelable(RankResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The list goes first after the parent, then the string, then the single entry; the
        // constructor must read in this same order.
        dest.writeTypedList(this.items);
        dest.writeString(this.rankType);
        dest.writeParcelable(this.userRank, flags);
    }

    public List<RankResponse> getItems() {
        return internalGetList(items);
    }

    public String getRankType() {
        return internalGetString(rankType);
    }

    public RankResponse getUserRank() {
        return internalGetCustomObj(userRank, RankResponse.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RankListResponse)) return false;
        if (!super.equals(o)) return false;
        RankListResponse that = (RankListResponse) o;
        return java.util.Objects.equals(items, that.items)
                && java.util.Objects.equals(rankType, that.rankType)
                && java.util.Objects.equals(userRank, that.userRank);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (items != null ? items.hashCode() : 0);
        result = 31 * result + (rankType != null ? rankType.hashCode() : 0);
        // Each null field adds 0, so with all three null the result is the parent's hash times 31
        // × 31 × 31.
        result = 31 * result + (userRank != null ? userRank.hashCode() : 0);
        return result;
    }
}
