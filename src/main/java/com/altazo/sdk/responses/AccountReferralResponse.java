/*
 * Extends a short profile with two nested pages of referral data, one for ancestors and one for
 * children, plus a total invite count. Each page is an AccountReferralDataResponse written with
 * writeParcelable, so parcelling this object also parcels both pages and every element in their
 * lists. The Parcel constructor must read ancestors, children and the count in the order
 * writeToParcel writes them, after the superclass part.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.portabledata.PortableDataWriter;
import com.altazo.sdk.api.FieldDetails;

public class AccountReferralResponse extends ProfileShortResponse
            implements Parcelable {

    private static final long serialVersionUID = -1934879311787556563L;

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AccountReferralResponse> CREATOR = new Parcelable.Creator<AccountReferralResponse>() {
        @Override
        public AccountReferralResponse createFromParcel(Parcel source) {
            return new AccountReferralResponse(source);
        }

        @Override
        public AccountReferralResponse[] newArray(int size) {
            return new AccountReferralResponse[size];
        }
    };

    public AccountReferralResponse() {
    }

    /**
     * Shares the two page objects with the source, so changing a page's list or counts through one
     * instance shows in the other.
     */
    public AccountReferralResponse(AccountReferralResponse parentClassObj) {
        super(parentClassObj);

        this.ancestors = parentClassObj.ancestors;
        this.children = parentClassObj.children;
        this.totalInviteCount = parentClassObj.totalInviteCount;

    }

    protected AccountReferralResponse(Parcel source) {
        super(source);

        // readParcelable reads the class name that writeParcelable recorded, resolves it with the
        // given class loader and then uses that class's CREATOR; it returns null when a null page
        // was written.
        this.ancestors = source.readParcelable(AccountReferralDataResponse.class.getClassLoader());
        this.children = source.readParcelable(AccountReferralDataResponse.class.getClassLoader());
        this.totalInviteCount = (Integer) source.readValue(Integer.class.getClassLoader());

    }

    //***************************************************************
    // Data members
    //***************************************************************
    protected AccountReferralDataResponse ancestors;
    protected AccountReferralDataResponse children;
    protected Integer totalInviteCount;

    //***************************************************************
    // Methods
    //***************************************************************

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // writeParcelable records the class name before the page contents and accepts null; flags
        // are passed on unchanged to the nested page.
        dest.writeParcelable(this.ancestors, flags);
        dest.writeParcelable(this.children, flags);
        dest.writeValue(this.totalInviteCount);

    }

    @Override
    public String toString() {
        // Each nested page contributes its own toString text, which in turn includes its element
        // list, so the output grows with the number of referral entries.
        return PortableDataWriter.J("")
                + ancestors
                + FieldDetails.J("")
                + children
                + PortableDataWriter.J("")
                + totalInviteCount
                + FieldDetails.J("")
                + super.toString();
    }

    // returns true if obj is of the same class, with all the same values
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        // Superclass fields are compared before the pages and the count.
        if (!super.equals(obj)) return false;

        AccountReferralResponse that = (AccountReferralResponse) obj;

        // Page equality uses AccountReferralDataResponse.equals, which compares lists and counts,
        // so two responses are equal only if every nested element also matches.
        if (ancestors != null ? !ancestors.equals(that.ancestors) : that.ancestors != null)
            return false;
        if (children != null ? !children.equals(that.children) : that.children != null)
            return false;
        if (totalInviteCount != null ? !totalInviteCount.equals(that.totalInviteCount) : that.totalInviteCount != null)
            return false;

        return true;
    }

    // returns a hash code for this object, based on the values
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (ancestors != null ? ancestors.hashCode() : 0);
        result = 31 * result + (children != null ? children.hashCode() : 0);
        result = 31 * result + (totalInviteCount != null ? totalInviteCount.hashCode() : 0);

        return result;
    }

    public AccountReferralDataResponse getAncestors() {
        // Passes the page class token to internalGetCustomObj along with the stored page, which
        // may be null.
        return internalGetCustomObj(ancestors, AccountReferralDataResponse.class);
    }

    public void setAncestors(AccountReferralDataResponse ancestors) {
        this.ancestors = ancestors;
    }


    public AccountReferralDataResponse getChildren() {
        return internalGetCustomObj(children, AccountReferralDataResponse.class);
    }

    public void setChildren(AccountReferralDataResponse children) {
        this.children = children;
    }


    public Integer getTotalInviteCount() {
        return internalGetCount(totalInviteCount);
    }

    public void setTotalInviteCount(Integer totalInviteCount) {
        this.totalInviteCount = totalInviteCount;
    }


}
