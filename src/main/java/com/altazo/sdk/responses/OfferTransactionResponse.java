/*
 * Gives offer transactions their own type over AltazoResponse without extra state, so every
 * parcel, copy, equals and hashCode path is the superclass's.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class OfferTransactionResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 372648889312092175L;

    /**
     * Android finds this field by name to unparcel instances; newArray only allocates an array of
     * nulls.
     */
    public static final Parcelable.Creator<OfferTransactionResponse> CREATOR = new Parcelable.Creator<OfferTransactionResponse>() {
        public OfferTransactionResponse createFromParcel(Parcel source) { return new OfferTransactionResponse(source); }
        public OfferTransactionResponse[] newArray(int size) { return new OfferTransactionResponse[size]; }
    };

    public OfferTransactionResponse() {
    }

    public OfferTransactionResponse(OfferTransactionResponse copy) {
        super(copy);
    }

    protected OfferTransactionResponse(Parcel in) {
        // Parcel layout is exactly AltazoResponse's, as no fields are read here.
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written after super and read at the matching point in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OfferTransactionResponse)) return false;
        // Equal when the other object is an OfferTransactionResponse or subclass and the base
        // comparison passes.
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Returns the base hash, matching equals.
        int result = super.hashCode();
        return result;
    }
}
