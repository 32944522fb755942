/*
 * A search-result response type for scheduled notifications that adds no fields to AltazoResponse.
 * It exposes a distinct type for parceling, serialization, copying and equality. Every one of
 * those methods forwards to the base class, so the parcel written here is just the base parcel.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ScheduledNotificationSearchResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 9148793368602003513L;

    public static final Parcelable.Creator<ScheduledNotificationSearchResponse> CREATOR = new Parcelable.Creator<ScheduledNotificationSearchResponse>() {
        public ScheduledNotificationSearchResponse createFromParcel(Parcel source) { return new ScheduledNotificationSearchResponse(source); }
        public ScheduledNotificationSearchResponse[] newArray(int size) { return new ScheduledNotificationSearchResponse[size]; }
    };

    public ScheduledNotificationSearchResponse() {
    }

    public ScheduledNotificationSearchResponse(ScheduledNotificationSearchResponse copy) {
        super(copy);
    }

    protected ScheduledNotificationSearchResponse(Parcel in) {
        super(in);
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors; this
     * class writes none of its own.
     */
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
        if (!(o instanceof ScheduledNotificationSearchResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
