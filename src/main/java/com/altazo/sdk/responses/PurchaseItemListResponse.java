/*
 * A response type with no item list or other field of its own, though it extends AltazoResponse
 * directly. Parceling, copying, equality and hashing all pass to the parent, and CREATOR rebuilds
 * instances from a Parcel through the protected constructor.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class PurchaseItemListResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 2549670279695522548L;

    /**
     * Android finds this field by its exact name when recreating the object.
     */
    public static final Parcelable.Creator<PurchaseItemListResponse> CREATOR = new Parcelable.Creator<PurchaseItemListResponse>() {
        public PurchaseItemListResponse createFromParcel(Parcel source) { return new PurchaseItemListResponse(source); }
        public PurchaseItemListResponse[] newArray(int size) { return new PurchaseItemListResponse[size]; }
    };

    public PurchaseItemListResponse() {
    }

    public PurchaseItemListResponse(PurchaseItemListResponse copy) {
        super(copy);
    }

    protected PurchaseItemListResponse(Parcel in) {
        // Reads just the parent's data, since writeToParcel adds nothing after it.
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Rejects objects of other types before comparing inherited state.
        if (!(o instanceof PurchaseItemListResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
