/*
 * A response type that only names a distinct result and adds no fields to AltazoResponse. Each
 * override passes to the parent, so its wire form in a Parcel is the parent's alone.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class PaymentTypesResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 3293099688844407240L;

    /**
     * Android locates this by name to turn Parcel data back into a PaymentTypesResponse.
     */
    public static final Parcelable.Creator<PaymentTypesResponse> CREATOR = new Parcelable.Creator<PaymentTypesResponse>() {
        public PaymentTypesResponse createFromParcel(Parcel source) { return new PaymentTypesResponse(source); }
        public PaymentTypesResponse[] newArray(int size) { return new PaymentTypesResponse[size]; }
    };

    public PaymentTypesResponse() {
    }

    /**
     * With no fields here, the copy is whatever the parent's copy constructor takes over.
     */
    public PaymentTypesResponse(PaymentTypesResponse copy) {
        super(copy);
    }

    protected PaymentTypesResponse(Parcel in) {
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
        // Objects of other types fail here before the parent compares inherited state.
        if (!(o instanceof PaymentTypesResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
