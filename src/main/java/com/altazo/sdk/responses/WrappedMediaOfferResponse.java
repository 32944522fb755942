/*
 * Wraps a single MediaOfferResponse inside the AltazoResponse envelope. Base state is parceled
 * first and the offer second, and the Parcel constructor reads them back in that order. The getter
 * returns the offer through a base-class helper.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedMediaOfferResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 6210358057290573073L;

    public static final Parcelable.Creator<WrappedMediaOfferResponse> CREATOR = new Parcelable.Creator<WrappedMediaOfferResponse>() {
        public WrappedMediaOfferResponse createFromParcel(Parcel source) { return new WrappedMediaOfferResponse(source); }
        public WrappedMediaOfferResponse[] newArray(int size) { return new WrappedMediaOfferResponse[size]; }
    };

    /**
     * This is the wrapped media offer, which may be null.
     */
    protected MediaOfferResponse item;

    public WrappedMediaOfferResponse() {
    }

    public WrappedMediaOfferResponse(WrappedMediaOfferResponse copy) {
        super(copy);
        // Only the reference is copied, so the MediaOfferResponse is shared between the source and
        // the copy.
        this.item = copy.item;
    }

    protected WrappedMediaOfferResponse(Parcel in) {
        super(in);
        // This uses MediaOfferResponse's class loader for the nested Parcelable. A parceled null
        // reads back as null.
        this.item = in.readParcelable(MediaOfferResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This writes the item after the base state, in the slot the constructor reads.
        dest.writeParcelable(this.item, flags);
    }

    public MediaOfferResponse getItem() {
        // The offer is returned via internalGetCustomObj with its class token.
        return internalGetCustomObj(item, MediaOfferResponse.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WrappedMediaOfferResponse)) return false;
        if (!super.equals(o)) return false;
        WrappedMediaOfferResponse that = (WrappedMediaOfferResponse) o;
        // Objects.equals matches two null items and otherwise compares with
        // MediaOfferResponse.equals.
        return java.util.Objects.equals(item, that.item);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // For example, a base hash of 3 and an item hash of 4 give 31*3+4 = 97.
        result = 31 * result + (item != null ? item.hashCode() : 0);
        return result;
    }
}
