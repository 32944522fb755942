/*
 * Wraps a single AccountResponse in the common AltazoResponse envelope. The base state is written
 * to and read from the Parcel first, then the item as a nested Parcelable. Both sides must keep
 * that order, or the item would be read from the wrong bytes.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedAccountResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 6364451211436937668L;

    public static final Parcelable.Creator<WrappedAccountResponse> CREATOR = new Parcelable.Creator<WrappedAccountResponse>() {
        public WrappedAccountResponse createFromParcel(Parcel source) { return new WrappedAccountResponse(source); }
        public WrappedAccountResponse[] newArray(int size) { return new WrappedAccountResponse[size]; }
    };

    /**
     * This may be null, for example after the no-argument constructor or when a null item was
     * parceled.
     */
    protected AccountResponse item;

    public WrappedAccountResponse() {
    }

    public WrappedAccountResponse(WrappedAccountResponse copy) {
        super(copy);
        // The copy shares the same AccountResponse object rather than duplicating it.
        this.item = copy.item;
    }

    protected WrappedAccountResponse(Parcel in) {
        super(in);
        // Passing AccountResponse's class loader lets the item class be resolved during
        // unmarshalling. A null written by writeParcelable reads back as null.
        this.item = in.readParcelable(AccountResponse.class.getClassLoader());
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

    public AccountResponse getItem() {
        // This goes through the base class's internalGetCustomObj with the class token instead of
        // returning the raw field.
        return internalGetCustomObj(item, AccountResponse.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WrappedAccountResponse)) return false;
        if (!super.equals(o)) return false;
        WrappedAccountResponse that = (WrappedAccountResponse) o;
        return java.util.Objects.equals(item, that.item);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null item contributes 0, so its hash is just 31 times the base hash. For a base hash
        // of 5, that gives 155.
        result = 31 * result + (item != null ? item.hashCode() : 0);
        return result;
    }
}
