/*
 * Wraps one AccountShortResponse inside the AltazoResponse envelope so it can be parceled, copied
 * and compared as a unit. writeToParcel emits the base state and then the item, and the Parcel
 * constructor reads them back in that same order.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedAccountShortResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 2407044199065714673L;

    public static final Parcelable.Creator<WrappedAccountShortResponse> CREATOR = new Parcelable.Creator<WrappedAccountShortResponse>() {
        public WrappedAccountShortResponse createFromParcel(Parcel source) { return new WrappedAccountShortResponse(source); }
        public WrappedAccountShortResponse[] newArray(int size) { return new WrappedAccountShortResponse[size]; }
    };

    /**
     * This holds the wrapped payload and stays null until a copy or parcel read sets it.
     */
    protected AccountShortResponse item;

    public WrappedAccountShortResponse() {
    }

    public WrappedAccountShortResponse(WrappedAccountShortResponse copy) {
        super(copy);
        // Only the reference is copied, so the original and the copy point at the same item.
        this.item = copy.item;
    }

    protected WrappedAccountShortResponse(Parcel in) {
        super(in);
        // The class loader comes from AccountShortResponse so the nested Parcelable can be found.
        // If writeParcelable stored null, this yields null.
        this.item = in.readParcelable(AccountShortResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The flags are passed through unchanged so the nested item sees the same write context.
        dest.writeParcelable(this.item, flags);
    }

    public AccountShortResponse getItem() {
        // This reads through the base helper internalGetCustomObj with the expected class, not the
        // bare field.
        return internalGetCustomObj(item, AccountShortResponse.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WrappedAccountShortResponse)) return false;
        if (!super.equals(o)) return false;
        WrappedAccountShortResponse that = (WrappedAccountShortResponse) o;
        return java.util.Objects.equals(item, that.item);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // For example, a base hash of 2 and an item hash of 9 give 31*2+9 = 71.
        result = 31 * result + (item != null ? item.hashCode() : 0);
        return result;
    }
}
