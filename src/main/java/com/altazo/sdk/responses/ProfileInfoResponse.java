/*
 * Carries an account id, an avatar asset and first and last names on top of the base response.
 * writeToParcel writes the parent's data, then these four fields in a fixed order, and the Parcel
 * constructor reads them back in that same order, so both must change together. equals compares
 * all four after the parent, and hashCode folds them into the parent's result.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ProfileInfoResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 1960100899145699909L;

    public static final Parcelable.Creator<ProfileInfoResponse> CREATOR = new Parcelable.Creator<ProfileInfoResponse>() {
        public ProfileInfoResponse createFromParcel(Parcel source) { return new ProfileInfoResponse(source); }
        public ProfileInfoResponse[] newArray(int size) { return new ProfileInfoResponse[size]; }
    };

    /**
     * A boxed Long, so it can be null; getAccountId hands it to internalGetId rather than
     * returning it raw.
     */
    protected Long accountId;
    protected AssetShortResponse profileAvatar;
    protected String firstName;
    protected String lastName;

    public ProfileInfoResponse() {
    }

    public ProfileInfoResponse(ProfileInfoResponse copy) {
        super(copy);
        // A shallow copy: the avatar object is shared with the original, while the id and names
        // are immutable values.
        this.accountId = copy.accountId;
        this.profileAvatar = copy.profileAvatar;
        this.firstName = copy.firstName;
        this.lastName = copy.lastName;
    }

    protected ProfileInfoResponse(Parcel in) {
        super(in);
        // readValue reads the type tag that writeValue stored, so a null id comes back as null and
        // the cast succeeds.
        this.accountId = (Long) in.readValue(Long.class.getClassLoader());
        // Needs a class loader that can find AssetShortResponse, because writeParcelable stored
        // the class name.
        this.profileAvatar = in.readParcelable(AssetShortResponse.class.getClassLoader());
        // The two names are read in the order writeToParcel writes them; swapping either side
        // would mix up first and last name.
        this.firstName = in.readString();
        this.lastName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.accountId);
        dest.writeParcelable(this.profileAvatar, flags);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
    }

    public Long getAccountId() {
        return internalGetId(accountId);
    }

    /** The account's picture (an empty asset when it has none). */
    public AssetShortResponse getProfileAvatar() {
        return internalGetCustomObj(profileAvatar, AssetShortResponse.class);
    }

    /** The account's first name as the platform holds it (null when it has none). */
    public String getFirstName() {
        return firstName;
    }

    /**
     * Returned as stored, with no helper, unlike the id and avatar getters.
     */
    public String getLastName() {
        return lastName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProfileInfoResponse)) return false;
        if (!super.equals(o)) return false;
        ProfileInfoResponse that = (ProfileInfoResponse) o;
        return java.util.Objects.equals(accountId, that.accountId)
                && java.util.Objects.equals(profileAvatar, that.profileAvatar)
                && java.util.Objects.equals(firstName, that.firstName)
                && java.util.Objects.equals(lastName, that.lastName);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (accountId != null ? accountId.hashCode() : 0);
        result = 31 * result + (profileAvatar != null ? profileAvatar.hashCode() : 0);
        // The two names are folded in one step; if both are null, Objects.hash gives 31 × (31 × 1
        // + 0) + 0 = 961, so that step makes 31 × result + 961.
        result = 31 * result + java.util.Objects.hash(firstName, lastName);
        return result;
    }
}
