/*
 * Adds no fields to AltazoResponse, so parcelling, copying, equality and hashing all defer to the
 * parent while the result keeps its own type.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedOrderResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 2057488269502783647L;

    /**
     * Rebuilds through the protected Parcel constructor, which reads only the parent's fields.
     */
    public static final Parcelable.Creator<WrappedOrderResponse> CREATOR = new Parcelable.Creator<WrappedOrderResponse>() {
        public WrappedOrderResponse createFromParcel(Parcel source) { return new WrappedOrderResponse(source); }
        public WrappedOrderResponse[] newArray(int size) { return new WrappedOrderResponse[size]; }
    };

    public WrappedOrderResponse() {
    }

    public WrappedOrderResponse(WrappedOrderResponse copy) {
        super(copy);
    }

    protected WrappedOrderResponse(Parcel in) {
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
        // Rejects anything that is not a WrappedOrderResponse before the parent comparison runs.
        if (!(o instanceof WrappedOrderResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Equal to the parent's hash, which stays consistent with equals because this class holds
        // no state of its own.
        int result = super.hashCode();
        return result;
    }
}
