/*
 * Wraps an AltazoResponse with one extra value, responsible, an AccountShortResponse, so it can
 * travel between Android components as a Parcelable or through Java serialization. The Parcel
 * constructor and writeToParcel both handle the base data first and responsible second, and that
 * shared order is what lets an unparceled copy equal the original.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class BillableEntityResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 8968463978822777037L;

    /**
     * Android looks up this public static field by the exact name CREATOR when it unparcels the
     * type, and it passes the Parcel to the protected constructor below.
     */
    public static final Parcelable.Creator<BillableEntityResponse> CREATOR = new Parcelable.Creator<BillableEntityResponse>() {
        public BillableEntityResponse createFromParcel(Parcel source) { return new BillableEntityResponse(source); }
        public BillableEntityResponse[] newArray(int size) { return new BillableEntityResponse[size]; }
    };

    protected AccountShortResponse responsible;

    public BillableEntityResponse() {
    }

    /**
     * This is a shallow copy, so both objects share the same AccountShortResponse instance after
     * construction.
     */
    public BillableEntityResponse(BillableEntityResponse copy) {
        super(copy);
        this.responsible = copy.responsible;
    }

    protected BillableEntityResponse(Parcel in) {
        super(in);
        // The class loader lets readParcelable resolve AccountShortResponse. A null written by
        // writeParcelable comes back as null.
        this.responsible = in.readParcelable(AccountShortResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.responsible, flags);
    }

    public AccountShortResponse getResponsible() {
        return internalGetCustomObj(responsible, AccountShortResponse.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BillableEntityResponse)) return false;
        if (!super.equals(o)) return false;
        BillableEntityResponse that = (BillableEntityResponse) o;
        return java.util.Objects.equals(responsible, that.responsible);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The value is 31 times the base hash plus responsible's hash, with 0 used when
        // responsible is null.
        result = 31 * result + (responsible != null ? responsible.hashCode() : 0);
        return result;
    }
}
