/*
 * Wraps a single EmployeeResponse in the AltazoResponse envelope. writeToParcel writes the base
 * state and then the item, and the Parcel constructor must read them in that same order. The
 * getter exposes the item via a base-class helper.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedEmployeeResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 7547388907311496703L;

    public static final Parcelable.Creator<WrappedEmployeeResponse> CREATOR = new Parcelable.Creator<WrappedEmployeeResponse>() {
        public WrappedEmployeeResponse createFromParcel(Parcel source) { return new WrappedEmployeeResponse(source); }
        public WrappedEmployeeResponse[] newArray(int size) { return new WrappedEmployeeResponse[size]; }
    };

    /**
     * This is the wrapped employee, which may be null after default construction.
     */
    protected EmployeeResponse item;

    public WrappedEmployeeResponse() {
    }

    public WrappedEmployeeResponse(WrappedEmployeeResponse copy) {
        super(copy);
        // This is a shallow copy, so both wrappers refer to one EmployeeResponse.
        this.item = copy.item;
    }

    protected WrappedEmployeeResponse(Parcel in) {
        super(in);
        // This reads the nested employee with its own class loader, after the base fields already
        // consumed by super(in).
        this.item = in.readParcelable(EmployeeResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This writes the item in second place, where the reading constructor looks for it.
        dest.writeParcelable(this.item, flags);
    }

    public EmployeeResponse getItem() {
        // This returns via internalGetCustomObj with the EmployeeResponse class rather than the
        // field directly.
        return internalGetCustomObj(item, EmployeeResponse.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WrappedEmployeeResponse)) return false;
        if (!super.equals(o)) return false;
        WrappedEmployeeResponse that = (WrappedEmployeeResponse) o;
        // Null items on both sides count as equal, and otherwise EmployeeResponse.equals decides.
        return java.util.Objects.equals(item, that.item);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // For example, a base hash of 7 and an item hash of 0 give 31*7 = 217, the same as a null
        // item.
        result = 31 * result + (item != null ? item.hashCode() : 0);
        return result;
    }
}
