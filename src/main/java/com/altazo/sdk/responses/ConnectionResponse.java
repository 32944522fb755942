/*
 * Describes one connection entry on top of the AltazoResponse base. The entry holds two Long ids,
 * display text, a pending-request flag, location text and a profile image string. It is the
 * element type of ConnectionListResponse, which reads lists of it through CREATOR. The six fields
 * are parceled after the base data in one fixed order, each getter passes its raw field through an
 * inherited internalGet helper, and equals and hashCode cover all six fields plus the base.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ConnectionResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 3487573378420059839L;

    /**
     * ConnectionListResponse hands this CREATOR to createTypedArrayList, so it builds every
     * element read from that list's parcel.
     */
    public static final Parcelable.Creator<ConnectionResponse> CREATOR = new Parcelable.Creator<ConnectionResponse>() {
        public ConnectionResponse createFromParcel(Parcel source) { return new ConnectionResponse(source); }
        public ConnectionResponse[] newArray(int size) { return new ConnectionResponse[size]; }
    };

    protected Long connectionAccountId;
    protected Long connectionId;
    protected String display;
    protected Boolean friendRequestPending;
    protected String locationDisplay;
    protected String profileImage;

    public ConnectionResponse() {
    }

    public ConnectionResponse(ConnectionResponse copy) {
        super(copy);
        this.connectionAccountId = copy.connectionAccountId;
        this.connectionId = copy.connectionId;
        this.display = copy.display;
        this.friendRequestPending = copy.friendRequestPending;
        this.locationDisplay = copy.locationDisplay;
        this.profileImage = copy.profileImage;
    }

    /**
     * A Parcel carries no field names, so these reads must follow writeToParcel exactly. Swapping
     * the two Long reads would silently put connectionId into connectionAccountId.
     */
    protected ConnectionResponse(Parcel in) {
        super(in);
        // The Long and Boolean fields use readValue so that nulls round-trip, and readString
        // likewise keeps a null String as null.
        this.connectionAccountId = (Long) in.readValue(Long.class.getClassLoader());
        this.connectionId = (Long) in.readValue(Long.class.getClassLoader());
        this.display = in.readString();
        this.friendRequestPending = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.locationDisplay = in.readString();
        this.profileImage = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.connectionAccountId);
        dest.writeValue(this.connectionId);
        dest.writeString(this.display);
        dest.writeValue(this.friendRequestPending);
        dest.writeString(this.locationDisplay);
        dest.writeString(this.profileImage);
    }

    public Long getConnectionAccountId() {
        return internalGetId(connectionAccountId);
    }

    public Long getConnectionId() {
        return internalGetId(connectionId);
    }

    public String getDisplay() {
        return internalGetString(display);
    }

    /**
     * This unboxes whatever internalGetBoolean returns for friendRequestPending into a primitive
     * boolean.
     */
    public boolean isFriendRequestPending() {
        return internalGetBoolean(friendRequestPending);
    }

    public String getLocationDisplay() {
        return internalGetString(locationDisplay);
    }

    public String getProfileImage() {
        return internalGetString(profileImage);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConnectionResponse)) return false;
        if (!super.equals(o)) return false;
        ConnectionResponse that = (ConnectionResponse) o;
        // Every field goes through Objects.equals, so null matches only null, and a difference in
        // profileImage alone makes two entries unequal.
        return java.util.Objects.equals(connectionAccountId, that.connectionAccountId)
                && java.util.Objects.equals(connectionId, that.connectionId)
                && java.util.Objects.equals(display, that.display)
                && java.util.Objects.equals(friendRequestPending, that.friendRequestPending)
                && java.util.Objects.equals(locationDisplay, that.locationDisplay)
                && java.util.Objects.equals(profileImage, that.profileImage);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The fields are folded in the same order equals checks them. Each step multiplies the
        // running value by 31 and adds the field's hash, or 0 when the field is null.
        result = 31 * result + (connectionAccountId != null ? connectionAccountId.hashCode() : 0);
        result = 31 * result + (connectionId != null ? connectionId.hashCode() : 0);
        result = 31 * result + (display != null ? display.hashCode() : 0);
        result = 31 * result + (friendRequestPending != null ? friendRequestPending.hashCode() : 0);
        result = 31 * result + (locationDisplay != null ? locationDisplay.hashCode() : 0);
        result = 31 * result + (profileImage != null ? profileImage.hashCode() : 0);
        return result;
    }
}
