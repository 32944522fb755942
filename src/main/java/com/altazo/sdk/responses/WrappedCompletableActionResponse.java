/*
 * Wraps a single CompletableActionResponse in the AltazoResponse envelope so it can travel as a
 * Parcelable. The base state is written before the item and read back in the same order, and
 * changing one side without the other would misalign the parcel. Equality and hashing fold the
 * item in after the base result.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedCompletableActionResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 174271920L;

    public static final Parcelable.Creator<WrappedCompletableActionResponse> CREATOR = new Parcelable.Creator<WrappedCompletableActionResponse>() {
        public WrappedCompletableActionResponse createFromParcel(Parcel source) { return new WrappedCompletableActionResponse(source); }
        public WrappedCompletableActionResponse[] newArray(int size) { return new WrappedCompletableActionResponse[size]; }
    };

    /**
     * This holds the wrapped action and is null until filled by a copy or a parcel read.
     */
    protected CompletableActionResponse item;

    public WrappedCompletableActionResponse() {
    }

    public WrappedCompletableActionResponse(WrappedCompletableActionResponse copy) {
        super(copy);
        // The copy shares the same CompletableActionResponse object; it is not cloned.
        this.item = copy.item;
    }

    protected WrappedCompletableActionResponse(Parcel in) {
        super(in);
        // The class loader of CompletableActionResponse is used so the nested type can be created.
        // If null was written, null is read.
        this.item = in.readParcelable(CompletableActionResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The flags are forwarded so the nested item is written in the same context as this
        // object.
        dest.writeParcelable(this.item, flags);
    }

    public CompletableActionResponse getItem() {
        // The item is returned via internalGetCustomObj, given the expected class.
        return internalGetCustomObj(item, CompletableActionResponse.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WrappedCompletableActionResponse)) return false;
        if (!super.equals(o)) return false;
        WrappedCompletableActionResponse that = (WrappedCompletableActionResponse) o;
        return java.util.Objects.equals(item, that.item);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // For example, a base hash of 2 and an item hash of 3 give 31*2+3 = 65, and a null item
        // would give 62.
        result = 31 * result + (item != null ? item.hashCode() : 0);
        return result;
    }
}
