/*
 * Holds one ScheduledNotificationResponse on top of AltazoResponse's state and carries both across
 * Parcel and Java serialization. The parent's fields are read and written before item, so the
 * Parcel constructor and writeToParcel must keep that order; changing one side alone would shift
 * every later read. equals and hashCode combine the parent's outcome with item.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedScheduledNotificationResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 5834111288762111136L;

    /**
     * Android finds this by the name CREATOR; rebuilding goes through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<WrappedScheduledNotificationResponse> CREATOR = new Parcelable.Creator<WrappedScheduledNotificationResponse>() {
        public WrappedScheduledNotificationResponse createFromParcel(Parcel source) { return new WrappedScheduledNotificationResponse(source); }
        public WrappedScheduledNotificationResponse[] newArray(int size) { return new WrappedScheduledNotificationResponse[size]; }
    };

    /**
     * May be null; writeParcelable, Objects.equals and hashCode all accept that.
     */
    protected ScheduledNotificationResponse item;

    public WrappedScheduledNotificationResponse() {
    }

    public WrappedScheduledNotificationResponse(WrappedScheduledNotificationResponse copy) {
        super(copy);
        // The copy points at the same notification instance as the source.
        this.item = copy.item;
    }

    protected WrappedScheduledNotificationResponse(Parcel in) {
        super(in);
        // Comes after super(in) because writeToParcel writes the parent fields first.
        this.item = in.readParcelable(ScheduledNotificationResponse.class.getClassLoader());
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

    public ScheduledNotificationResponse getItem() {
        // Goes through the inherited helper with ScheduledNotificationResponse.class rather than
        // returning the field directly.
        return internalGetCustomObj(item, ScheduledNotificationResponse.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WrappedScheduledNotificationResponse)) return false;
        if (!super.equals(o)) return false;
        WrappedScheduledNotificationResponse that = (WrappedScheduledNotificationResponse) o;
        return java.util.Objects.equals(item, that.item);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Example: parent hash 5, item hash 4 gives 31*5+4 = 159.
        result = 31 * result + (item != null ? item.hashCode() : 0);
        return result;
    }
}
