/*
 * Wraps AltazoResponse's state under a subscription-option result type without extra fields, so
 * parcelling, copying, equality and hashing all defer to the parent.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedSubscriptionOptionResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 8358504438850967722L;

    /**
     * Required by Android under this name; rebuilding reads only the parent's parcelled fields.
     */
    public static final Parcelable.Creator<WrappedSubscriptionOptionResponse> CREATOR = new Parcelable.Creator<WrappedSubscriptionOptionResponse>() {
        public WrappedSubscriptionOptionResponse createFromParcel(Parcel source) { return new WrappedSubscriptionOptionResponse(source); }
        public WrappedSubscriptionOptionResponse[] newArray(int size) { return new WrappedSubscriptionOptionResponse[size]; }
    };

    public WrappedSubscriptionOptionResponse() {
    }

    public WrappedSubscriptionOptionResponse(WrappedSubscriptionOptionResponse copy) {
        super(copy);
    }

    protected WrappedSubscriptionOptionResponse(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        // Zero means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The type check runs before the parent comparison, so other types return false early.
        if (!(o instanceof WrappedSubscriptionOptionResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The parent's hash is returned unchanged, matching equals.
        int result = super.hashCode();
        return result;
    }
}
