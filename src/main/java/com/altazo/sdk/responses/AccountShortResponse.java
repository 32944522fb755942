/*
 * Carries one account's id, contact email, display text, location text and profile image string on
 * top of AltazoResponse state, and can be copied, parcelled, serialized and compared.
 * writeToParcel and the Parcel constructor must stay in lockstep: base state first, then
 * accountId, contactEmail, display, locationDisplay, profileImage; moving or adding a field on one
 * side alone shifts every later read. The getters do not return the fields raw but route each
 * through an inherited internalGet helper.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class AccountShortResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 7588161135676123541L;

    public static final Parcelable.Creator<AccountShortResponse> CREATOR = new Parcelable.Creator<AccountShortResponse>() {
        public AccountShortResponse createFromParcel(Parcel source) { return new AccountShortResponse(source); }
        public AccountShortResponse[] newArray(int size) { return new AccountShortResponse[size]; }
    };

    /**
     * Boxed so a missing id stays null through copying and parcelling.
     */
    protected Long accountId;
    protected String contactEmail;
    protected String display;
    protected String locationDisplay;
    protected String profileImage;

    public AccountShortResponse() {
    }

    /**
     * Field-by-field copy; all five values are immutable Long and String objects, so the copy and
     * the original cannot change each other through them.
     */
    public AccountShortResponse(AccountShortResponse copy) {
        super(copy);
        this.accountId = copy.accountId;
        this.contactEmail = copy.contactEmail;
        this.display = copy.display;
        this.locationDisplay = copy.locationDisplay;
        this.profileImage = copy.profileImage;
    }

    protected AccountShortResponse(Parcel in) {
        super(in);
        // readValue pairs with writeValue, which writes a type tag before the value, so a null id
        // survives the round trip.
        this.accountId = (Long) in.readValue(Long.class.getClassLoader());
        this.contactEmail = in.readString();
        this.display = in.readString();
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
        dest.writeValue(this.accountId);
        dest.writeString(this.contactEmail);
        dest.writeString(this.display);
        dest.writeString(this.locationDisplay);
        dest.writeString(this.profileImage);
    }

    public Long getAccountId() {
        return internalGetId(accountId);
    }

    public String getContactEmail() {
        return internalGetString(contactEmail);
    }

    public String getDisplay() {
        return internalGetString(display);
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
        if (!(o instanceof AccountShortResponse)) return false;
        if (!super.equals(o)) return false;
        AccountShortResponse that = (AccountShortResponse) o;
        return java.util.Objects.equals(accountId, that.accountId)
                && java.util.Objects.equals(contactEmail, that.contactEmail)
                && java.util.Objects.equals(display, that.display)
                && java.util.Objects.equals(locationDisplay, that.locationDisplay)
                && java.util.Objects.equals(profileImage, that.profileImage);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Uses the same fields in the same order as equals, each folded in with 31 and with null
        // adding 0, in wrapping int arithmetic; with a base hash of 1 and only accountId 7 set,
        // the result is (31*1+7)*31^4 = 38*923521 = 35093798.
        result = 31 * result + (accountId != null ? accountId.hashCode() : 0);
        result = 31 * result + (contactEmail != null ? contactEmail.hashCode() : 0);
        result = 31 * result + (display != null ? display.hashCode() : 0);
        result = 31 * result + (locationDisplay != null ? locationDisplay.hashCode() : 0);
        result = 31 * result + (profileImage != null ? profileImage.hashCode() : 0);
        return result;
    }
}
