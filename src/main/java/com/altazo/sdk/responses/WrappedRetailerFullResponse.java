/*
 * Wraps AltazoResponse's state under a full-retailer result type with no added fields, so every
 * Parcel, copy, equality and hash step defers to the parent.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedRetailerFullResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 8688221457096127916L;

    /**
     * Android requires the name CREATOR; createFromParcel reads only the parent's fields.
     */
    public static final Parcelable.Creator<WrappedRetailerFullResponse> CREATOR = new Parcelable.Creator<WrappedRetailerFullResponse>() {
        public WrappedRetailerFullResponse createFromParcel(Parcel source) { return new WrappedRetailerFullResponse(source); }
        public WrappedRetailerFullResponse[] newArray(int size) { return new WrappedRetailerFullResponse[size]; }
    };

    public WrappedRetailerFullResponse() {
    }

    public WrappedRetailerFullResponse(WrappedRetailerFullResponse copy) {
        super(copy);
    }

    protected WrappedRetailerFullResponse(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        // Zero signals that no file descriptors are among the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The type check comes first, so only this class and its subclasses reach the parent
        // comparison.
        if (!(o instanceof WrappedRetailerFullResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The parent's hash is returned as is, consistent with equals.
        int result = super.hashCode();
        return result;
    }
}
