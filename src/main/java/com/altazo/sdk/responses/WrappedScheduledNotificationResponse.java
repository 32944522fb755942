package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedScheduledNotificationResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 5834111288762111136L;

    public static final Parcelable.Creator<WrappedScheduledNotificationResponse> CREATOR = new Parcelable.Creator<WrappedScheduledNotificationResponse>() {
        public WrappedScheduledNotificationResponse createFromParcel(Parcel source) { return new WrappedScheduledNotificationResponse(source); }
        public WrappedScheduledNotificationResponse[] newArray(int size) { return new WrappedScheduledNotificationResponse[size]; }
    };

    public WrappedScheduledNotificationResponse() {
    }

    public WrappedScheduledNotificationResponse(WrappedScheduledNotificationResponse copy) {
        super(copy);
    }

    protected WrappedScheduledNotificationResponse(Parcel in) {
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
        if (!(o instanceof WrappedScheduledNotificationResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
