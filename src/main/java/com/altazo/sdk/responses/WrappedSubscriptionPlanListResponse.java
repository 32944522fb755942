/*
 * Gives AltazoResponse's state a subscription-plan-list result type and adds no fields, so Parcel
 * handling, copying, equality and hashing all pass to the parent.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedSubscriptionPlanListResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 1593562806403602360L;

    /**
     * Android looks this up by name; createFromParcel rebuilds from the parent's fields alone.
     */
    public static final Parcelable.Creator<WrappedSubscriptionPlanListResponse> CREATOR = new Parcelable.Creator<WrappedSubscriptionPlanListResponse>() {
        public WrappedSubscriptionPlanListResponse createFromParcel(Parcel source) { return new WrappedSubscriptionPlanListResponse(source); }
        public WrappedSubscriptionPlanListResponse[] newArray(int size) { return new WrappedSubscriptionPlanListResponse[size]; }
    };

    public WrappedSubscriptionPlanListResponse() {
    }

    public WrappedSubscriptionPlanListResponse(WrappedSubscriptionPlanListResponse copy) {
        super(copy);
    }

    protected WrappedSubscriptionPlanListResponse(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        // Zero states that no file descriptors are parcelled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Rejects other types before the parent's comparison is asked.
        if (!(o instanceof WrappedSubscriptionPlanListResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Equal to the parent's hash, consistent with equals, since this class holds no own state.
        int result = super.hashCode();
        return result;
    }
}
