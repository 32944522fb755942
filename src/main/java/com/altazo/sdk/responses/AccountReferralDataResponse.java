/*
 * Carries one page of referral entries with its paging numbers (limit, start, total), built from a
 * Parcel, copied from another instance, or filled through setters. writeToParcel and the Parcel
 * constructor handle the superclass state first, then the list, total, start and limit in that
 * order. That order differs from the declaration order and must stay matched on both sides.
 * Getters route the counts through internalGetCount and the list through internalGetList instead
 * of returning the fields directly.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.sdk.BuildConfig;
import com.altazo.sdk.api.FieldDetails;

import java.util.List;

public class AccountReferralDataResponse extends AltazoResponse
            implements Parcelable {

    private static final long serialVersionUID = 5190220098411148332L;

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AccountReferralDataResponse> CREATOR = new Parcelable.Creator<AccountReferralDataResponse>() {
        @Override
        public AccountReferralDataResponse createFromParcel(Parcel source) {
            return new AccountReferralDataResponse(source);
        }

        @Override
        public AccountReferralDataResponse[] newArray(int size) {
            return new AccountReferralDataResponse[size];
        }
    };

    public AccountReferralDataResponse() {
    }

    /**
     * Assigns the same list object, so adding or removing entries through one instance changes
     * what the other sees.
     */
    public AccountReferralDataResponse(AccountReferralDataResponse parentClassObj) {
        super(parentClassObj);

        this.list = parentClassObj.list;
        this.limit = parentClassObj.limit;
        this.start = parentClassObj.start;
        this.totalNumber = parentClassObj.totalNumber;

    }

    protected AccountReferralDataResponse(Parcel source) {
        super(source);

        // createTypedArrayList builds each element with AccountReferralElementResponse.CREATOR and
        // returns null when a null list was written.
        this.list = source.createTypedArrayList(AccountReferralElementResponse.CREATOR);
        // The three counts are read with readValue, so values written as null come back as null.
        this.totalNumber = (Integer) source.readValue(Integer.class.getClassLoader());
        this.start = (Integer) source.readValue(Integer.class.getClassLoader());
        this.limit = (Integer) source.readValue(Integer.class.getClassLoader());

    }

    //***************************************************************
    // Data members
    //***************************************************************
    protected List<AccountReferralElementResponse> list;
    protected Integer limit;
    protected Integer start;
    protected Integer totalNumber;

    //***************************************************************
    // Methods
    //***************************************************************

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // writeTypedList writes the element count and then each element through its own
        // writeToParcel, without class names. This is why the reader must name the element CREATOR
        // explicitly.
        dest.writeTypedList(this.list);
        dest.writeValue(this.totalNumber);
        dest.writeValue(this.start);
        dest.writeValue(this.limit);

    }

    @Override
    public String toString() {
        // Text order is list, total, start, limit, then the superclass text; the list contributes
        // its elements' own toString output.
        return BuildConfig.J("")
                + list
                + FieldDetails.J("")
                + totalNumber
                + BuildConfig.J("")
                + start
                + FieldDetails.J("")
                + limit
                + BuildConfig.J("")
                + super.toString();
    }

    // returns true if obj is of the same class, with all the same values
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Requires the exact same runtime class, so an instance of a subclass never equals an
        // instance of this class.
        if (obj == null || getClass() != obj.getClass()) return false;
        if (!super.equals(obj)) return false;

        AccountReferralDataResponse that = (AccountReferralDataResponse) obj;

        // List.equals compares elements pairwise in order using each element's equals, so the same
        // entries in a different order are not equal.
        if (list != null ? !list.equals(that.list) : that.list != null)
            return false;
        if (limit != null ? !limit.equals(that.limit) : that.limit != null)
            return false;
        if (start != null ? !start.equals(that.start) : that.start != null)
            return false;
        if (totalNumber != null ? !totalNumber.equals(that.totalNumber) : that.totalNumber != null)
            return false;

        return true;
    }

    // returns a hash code for this object, based on the values
    @Override
    public int hashCode() {
        // The hash folds fields in a different order than equals checks them. This is still
        // consistent because every field that equals compares also feeds the hash, so equal
        // objects get equal hashes.
        int result = super.hashCode();
        result = 31 * result + (list != null ? list.hashCode() : 0);
        result = 31 * result + (totalNumber != null ? totalNumber.hashCode() : 0);
        result = 31 * result + (start != null ? start.hashCode() : 0);
        result = 31 * result + (limit != null ? limit.hashCode() : 0);

        return result;
    }

    public Integer getLimit() {
        return internalGetCount(limit);
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }


    public List<AccountReferralElementResponse> getList() {
        return internalGetList(list);
    }

    public void setList(List<AccountReferralElementResponse> list) {
        this.list = list;
    }


    public Integer getStart() {
        return internalGetCount(start);
    }

    public void setStart(Integer start) {
        this.start = start;
    }


    public Integer getTotalNumber() {
        return internalGetCount(totalNumber);
    }

    public void setTotalNumber(Integer totalNumber) {
        this.totalNumber = totalNumber;
    }


}
