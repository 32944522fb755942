/*
 * Wraps one PlacementResponse alongside the AltazoResponse state and moves both through Parcel and
 * Java serialization. Parent fields are always handled first, reading in the Parcel constructor
 * and writing in writeToParcel, so a new field must keep that order on both sides. Equality and
 * hashing layer item on top of the parent's result.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedPlacementResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 7643852426617269521L;

    /**
     * createFromParcel delegates to the protected constructor; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Parcelable.Creator<WrappedPlacementResponse> CREATOR = new Parcelable.Creator<WrappedPlacementResponse>() {
        public WrappedPlacementResponse createFromParcel(Parcel source) { return new WrappedPlacementResponse(source); }
        public WrappedPlacementResponse[] newArray(int size) { return new WrappedPlacementResponse[size]; }
    };

    /**
     * Null is allowed; every method here handles a null item.
     */
    protected PlacementResponse item;

    public WrappedPlacementResponse() {
    }

    public WrappedPlacementResponse(WrappedPlacementResponse copy) {
        super(copy);
        // Copies the reference, so both wrappers then point at one PlacementResponse.
        this.item = copy.item;
    }

    protected WrappedPlacementResponse(Parcel in) {
        super(in);
        // The class loader of PlacementResponse lets the Parcel find that type's CREATOR.
        this.item = in.readParcelable(PlacementResponse.class.getClassLoader());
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

    public PlacementResponse getItem() {
        // Passes the field and the target class to the inherited helper rather than returning item
        // as is.
        return internalGetCustomObj(item, PlacementResponse.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WrappedPlacementResponse)) return false;
        if (!super.equals(o)) return false;
        WrappedPlacementResponse that = (WrappedPlacementResponse) o;
        return java.util.Objects.equals(item, that.item);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Example: parent hash 2, item hash 5 gives 31*2+5 = 67; null item contributes 0.
        result = 31 * result + (item != null ? item.hashCode() : 0);
        return result;
    }
}
