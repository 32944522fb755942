/*
 * Gives AltazoResponse's state a subscription-option-list result type with no fields of its own,
 * so every Parcel, copy, equality and hash step is the parent's.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedSubscriptionOptionListResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 9133011793269064883L;

    /**
     * Android needs this exact name; createFromParcel reads back only what the parent wrote.
     */
    public static final Parcelable.Creator<WrappedSubscriptionOptionListResponse> CREATOR = new Parcelable.Creator<WrappedSubscriptionOptionListResponse>() {
        public WrappedSubscriptionOptionListResponse createFromParcel(Parcel source) { return new WrappedSubscriptionOptionListResponse(source); }
        public WrappedSubscriptionOptionListResponse[] newArray(int size) { return new WrappedSubscriptionOptionListResponse[size]; }
    };

    public WrappedSubscriptionOptionListResponse() {
    }

    public WrappedSubscriptionOptionListResponse(WrappedSubscriptionOptionListResponse copy) {
        super(copy);
    }

    protected WrappedSubscriptionOptionListResponse(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        // Zero tells the platform no file descriptors are parcelled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Anything that is not this type is rejected before the parent comparison runs.
        if (!(o instanceof WrappedSubscriptionOptionListResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Returns the parent hash, which stays consistent with equals since nothing is added.
        int result = super.hashCode();
        return result;
    }
}
