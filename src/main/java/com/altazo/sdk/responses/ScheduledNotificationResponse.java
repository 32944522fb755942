/*
 * A scheduled-notification response type with no fields of its own on its AltazoResponse base. It
 * can be parceled, serialized, copied and compared. Each of those paths calls the matching base
 * member and adds nothing, so a copy, a parcel round trip and an equality check all depend only on
 * base state.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ScheduledNotificationResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 781416523863226113L;

    public static final Parcelable.Creator<ScheduledNotificationResponse> CREATOR = new Parcelable.Creator<ScheduledNotificationResponse>() {
        public ScheduledNotificationResponse createFromParcel(Parcel source) { return new ScheduledNotificationResponse(source); }
        public ScheduledNotificationResponse[] newArray(int size) { return new ScheduledNotificationResponse[size]; }
    };

    public ScheduledNotificationResponse() {
    }

    /**
     * The source goes to the base copy constructor. No fields of this class need copying.
     */
    public ScheduledNotificationResponse(ScheduledNotificationResponse copy) {
        super(copy);
    }

    protected ScheduledNotificationResponse(Parcel in) {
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
        if (!(o instanceof ScheduledNotificationResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
