/*
 * Wraps a ProfileInfoResponse, a validated flag and a list of audience ids on top of the base
 * response. writeToParcel writes the parent's data and then these three fields, and the Parcel
 * constructor reads them back in that order. Getters hand the avatar-style object and flag to the
 * base class's helpers, while the id list is returned as a fresh copy. equals and hashCode cover
 * all three fields after the parent.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProfileResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 6711332404431832802L;

    public static final Parcelable.Creator<ProfileResponse> CREATOR = new Parcelable.Creator<ProfileResponse>() {
        public ProfileResponse createFromParcel(Parcel source) { return new ProfileResponse(source); }
        public ProfileResponse[] newArray(int size) { return new ProfileResponse[size]; }
    };

    protected ProfileInfoResponse profileInfo;
    /**
     * A boxed Boolean, so it can hold null as well as true and false; isValidated turns it into a
     * primitive through internalGetBoolean.
     */
    protected Boolean validated;
    /**
     * May be null when the answer carried no ids.
     */
    protected List<Long> audienceIds;

    public ProfileResponse() {
    }

    public ProfileResponse(ProfileResponse copy) {
        super(copy);
        this.profileInfo = copy.profileInfo;
        this.validated = copy.validated;
        // Shares the original's list, so a change made to that list through either object shows in
        // both.
        this.audienceIds = copy.audienceIds;
    }

    protected ProfileResponse(Parcel in) {
        super(in);
        this.profileInfo = in.readParcelable(ProfileInfoResponse.class.getClassLoader());
        // readValue restores the Boolean or a null that writeValue stored, so the cast is to the
        // boxed type.
        this.validated = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // readArrayList rebuilds a list from what writeList wrote, using the given loader for its
        // elements.
        this.audienceIds = in.readArrayList(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.profileInfo, flags);
        dest.writeValue(this.validated);
        // Written last, after the flag, to match the read order in the Parcel constructor.
        dest.writeList(this.audienceIds);
    }

    public ProfileInfoResponse getProfileInfo() {
        return internalGetCustomObj(profileInfo, ProfileInfoResponse.class);
    }

    public boolean isValidated() {
        return internalGetBoolean(validated);
    }

    /** The ids of the account's audiences (asked for with AUDIENCE_IDS); null when the answer has none. */
    public List<Long> getAudienceIds() {
        // The copy is new on each call, so a caller that changes the returned list leaves this
        // response unchanged.
        return audienceIds == null ? null : new ArrayList<>(audienceIds);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProfileResponse)) return false;
        if (!super.equals(o)) return false;
        ProfileResponse that = (ProfileResponse) o;
        return java.util.Objects.equals(profileInfo, that.profileInfo)
                && java.util.Objects.equals(validated, that.validated)
                && java.util.Objects.equals(audienceIds, that.audienceIds);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (profileInfo != null ? profileInfo.hashCode() : 0);
        result = 31 * result + (validated != null ? validated.hashCode() : 0);
        // A null list adds 0; otherwise the list's hash depends on its ids and their order.
        result = 31 * result + (audienceIds != null ? audienceIds.hashCode() : 0);
        return result;
    }
}
