/*
 * Adds one RetailerLocationResponse to the AltazoResponse state and moves both through Parcel and
 * Java serialization. Parent fields always come first: the Parcel constructor reads them before
 * item, and writeToParcel writes them before item, so any new field has to keep that order on both
 * sides. equals and hashCode layer item on top of the parent's result.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedRetailerLocationResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 7546343878249654903L;

    /**
     * Android finds this static field by its name; each instance is rebuilt through the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<WrappedRetailerLocationResponse> CREATOR = new Parcelable.Creator<WrappedRetailerLocationResponse>() {
        public WrappedRetailerLocationResponse createFromParcel(Parcel source) { return new WrappedRetailerLocationResponse(source); }
        public WrappedRetailerLocationResponse[] newArray(int size) { return new WrappedRetailerLocationResponse[size]; }
    };

    /**
     * May be null; each method here handles a null item.
     */
    protected RetailerLocationResponse item;

    public WrappedRetailerLocationResponse() {
    }

    public WrappedRetailerLocationResponse(WrappedRetailerLocationResponse copy) {
        super(copy);
        // Only the reference is copied, so both wrappers share one location object.
        this.item = copy.item;
    }

    protected WrappedRetailerLocationResponse(Parcel in) {
        super(in);
        // The class loader of RetailerLocationResponse lets the Parcel find that type's CREATOR.
        this.item = in.readParcelable(RetailerLocationResponse.class.getClassLoader());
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

    public RetailerLocationResponse getItem() {
        // Passes the raw field and RetailerLocationResponse.class to the inherited helper rather
        // than returning item directly.
        return internalGetCustomObj(item, RetailerLocationResponse.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WrappedRetailerLocationResponse)) return false;
        if (!super.equals(o)) return false;
        WrappedRetailerLocationResponse that = (WrappedRetailerLocationResponse) o;
        return java.util.Objects.equals(item, that.item);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Example: a parent hash of 6 and an item hash of 2 give 31*6+2 = 188.
        result = 31 * result + (item != null ? item.hashCode() : 0);
        return result;
    }
}
