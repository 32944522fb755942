/*
 * Holds one RegionResponse, imported from the responsesJackson package rather than this one,
 * beside the AltazoResponse state, and carries both through Parcel and Java serialization. Parent
 * fields are read and written before item, so the constructor and writeToParcel must stay in the
 * same order. equals and hashCode add item to the parent's checks.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import com.altazo.sdk.responsesJackson.RegionResponse;
import java.io.Serializable;

public class WrappedRegionResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 7860572813700316388L;

    /**
     * Required by Android under this exact name; rebuilds through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<WrappedRegionResponse> CREATOR = new Parcelable.Creator<WrappedRegionResponse>() {
        public WrappedRegionResponse createFromParcel(Parcel source) { return new WrappedRegionResponse(source); }
        public WrappedRegionResponse[] newArray(int size) { return new WrappedRegionResponse[size]; }
    };

    /**
     * Its type comes from the imported responsesJackson RegionResponse, not from this package.
     */
    protected RegionResponse item;

    public WrappedRegionResponse() {
    }

    public WrappedRegionResponse(WrappedRegionResponse copy) {
        super(copy);
        // The reference is shared, not cloned.
        this.item = copy.item;
    }

    protected WrappedRegionResponse(Parcel in) {
        super(in);
        // That class's loader lets the Parcel resolve the RegionResponse CREATOR.
        this.item = in.readParcelable(RegionResponse.class.getClassLoader());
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

    public RegionResponse getItem() {
        // Routes the field through the inherited helper with the expected class instead of
        // returning it directly.
        return internalGetCustomObj(item, RegionResponse.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WrappedRegionResponse)) return false;
        if (!super.equals(o)) return false;
        WrappedRegionResponse that = (WrappedRegionResponse) o;
        return java.util.Objects.equals(item, that.item);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Example: parent hash 3, item hash 8 gives 31*3+8 = 101; a null item adds 0.
        result = 31 * result + (item != null ? item.hashCode() : 0);
        return result;
    }
}
