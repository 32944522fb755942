/*
 * Carries one ScheduledNotificationFullResponse with the inherited AltazoResponse state through
 * Android Parcel and Java serialization. In both directions the parent's fields are handled before
 * item, so the Parcel constructor and writeToParcel must stay in matching order or the fields
 * would be read back into the wrong places. equals and hashCode extend the parent's result with
 * item.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedScheduledNotificationFullResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 1936761790498507635L;

    /**
     * Android requires this field under the name CREATOR; createFromParcel delegates to the
     * protected constructor and newArray only allocates.
     */
    public static final Parcelable.Creator<WrappedScheduledNotificationFullResponse> CREATOR = new Parcelable.Creator<WrappedScheduledNotificationFullResponse>() {
        public WrappedScheduledNotificationFullResponse createFromParcel(Parcel source) { return new WrappedScheduledNotificationFullResponse(source); }
        public WrappedScheduledNotificationFullResponse[] newArray(int size) { return new WrappedScheduledNotificationFullResponse[size]; }
    };

    /**
     * Null is allowed and handled by the Parcel, equality and hash code here.
     */
    protected ScheduledNotificationFullResponse item;

    public WrappedScheduledNotificationFullResponse() {
    }

    public WrappedScheduledNotificationFullResponse(WrappedScheduledNotificationFullResponse copy) {
        super(copy);
        // Shares the source's notification object rather than making a copy.
        this.item = copy.item;
    }

    protected WrappedScheduledNotificationFullResponse(Parcel in) {
        super(in);
        // Reads item after super(in), mirroring the write order in writeToParcel.
        this.item = in.readParcelable(ScheduledNotificationFullResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.item, flags);
    }

    public ScheduledNotificationFullResponse getItem() {
        // Hands the field and the expected class to the inherited helper instead of returning item
        // as is.
        return internalGetCustomObj(item, ScheduledNotificationFullResponse.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WrappedScheduledNotificationFullResponse)) return false;
        if (!super.equals(o)) return false;
        WrappedScheduledNotificationFullResponse that = (WrappedScheduledNotificationFullResponse) o;
        return java.util.Objects.equals(item, that.item);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Example: parent hash 1, item hash 1 gives 31*1+1 = 32; with a null item the result would
        // be 31.
        result = 31 * result + (item != null ? item.hashCode() : 0);
        return result;
    }
}
