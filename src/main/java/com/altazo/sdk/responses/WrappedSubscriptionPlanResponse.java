/*
 * Wraps AltazoResponse's state as a subscription-plan result with no added fields, so each Parcel,
 * copy, equality and hash step defers to the parent.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedSubscriptionPlanResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 8221363949764430980L;

    /**
     * Android requires this name; instances are rebuilt from the parent's parcelled fields only.
     */
    public static final Parcelable.Creator<WrappedSubscriptionPlanResponse> CREATOR = new Parcelable.Creator<WrappedSubscriptionPlanResponse>() {
        public WrappedSubscriptionPlanResponse createFromParcel(Parcel source) { return new WrappedSubscriptionPlanResponse(source); }
        public WrappedSubscriptionPlanResponse[] newArray(int size) { return new WrappedSubscriptionPlanResponse[size]; }
    };

    public WrappedSubscriptionPlanResponse() {
    }

    public WrappedSubscriptionPlanResponse(WrappedSubscriptionPlanResponse copy) {
        super(copy);
    }

    protected WrappedSubscriptionPlanResponse(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are in the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Objects of other types fail here before the parent comparison runs.
        if (!(o instanceof WrappedSubscriptionPlanResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Returns the parent's hash, which keeps it in line with equals.
        int result = super.hashCode();
        return result;
    }
}
