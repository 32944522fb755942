/*
 * Gives AltazoResponse's state a subscription result type with no fields of its own, so each
 * Parcel, copy, equality and hash step hands off to the parent.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedSubscriptionResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 8449612611294801557L;

    /**
     * Android finds this by name; createFromParcel reads only the parent's fields.
     */
    public static final Parcelable.Creator<WrappedSubscriptionResponse> CREATOR = new Parcelable.Creator<WrappedSubscriptionResponse>() {
        public WrappedSubscriptionResponse createFromParcel(Parcel source) { return new WrappedSubscriptionResponse(source); }
        public WrappedSubscriptionResponse[] newArray(int size) { return new WrappedSubscriptionResponse[size]; }
    };

    public WrappedSubscriptionResponse() {
    }

    public WrappedSubscriptionResponse(WrappedSubscriptionResponse copy) {
        super(copy);
    }

    protected WrappedSubscriptionResponse(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are parcelled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Non-matching types return false before the parent comparison.
        if (!(o instanceof WrappedSubscriptionResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The parent's hash unchanged, consistent with equals.
        int result = super.hashCode();
        return result;
    }
}
