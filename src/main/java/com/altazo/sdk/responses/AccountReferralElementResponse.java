/*
 * Extends a short account record with referral-tree data: ancestor and children counts, the level
 * from the main account, and a position (latitude, longitude) with the time it was last updated.
 * AccountReferralDataResponse uses it as the element type it parcels with writeTypedList and
 * createTypedArrayList. Its Parcel constructor and writeToParcel must therefore mirror each other
 * exactly, superclass part first. Getters pass fields through inherited helpers chosen per kind:
 * counts, a plain integer, doubles with an explicit -1.0 argument, and a timestamp.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.sdk.api.ApiManager;
import com.altazo.sdk.data.AltazoTypeToken;

public class AccountReferralElementResponse extends AccountShortResponse
            implements Parcelable {

    private static final long serialVersionUID = 8181335293101595723L;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * AccountReferralDataResponse names this field when reading its typed list, so that reader
     * depends on it existing under this name.
     */
    public static final Parcelable.Creator<AccountReferralElementResponse> CREATOR = new Parcelable.Creator<AccountReferralElementResponse>() {
        @Override
        public AccountReferralElementResponse createFromParcel(Parcel source) {
            return new AccountReferralElementResponse(source);
        }

        @Override
        public AccountReferralElementResponse[] newArray(int size) {
            return new AccountReferralElementResponse[size];
        }
    };

    public AccountReferralElementResponse() {
    }

    /**
     * Copies the boxed values after the superclass copy; these wrappers are immutable, so the two
     * instances stay independent for these fields.
     */
    public AccountReferralElementResponse(AccountReferralElementResponse parentClassObj) {
        super(parentClassObj);

        this.ancestorTotalNumber = parentClassObj.ancestorTotalNumber;
        this.childrenTotalNumber = parentClassObj.childrenTotalNumber;
        this.latitude = parentClassObj.latitude;
        this.levelFromMain = parentClassObj.levelFromMain;
        this.longitude = parentClassObj.longitude;
        this.locationLastUpdated = parentClassObj.locationLastUpdated;

    }

    /**
     * Reads six nullable values in the order writeToParcel emits them. readValue returns the boxed
     * type that was written, so if the order drifted, a Double read where an Integer is expected
     * would throw ClassCastException at the cast.
     */
    protected AccountReferralElementResponse(Parcel source) {
        super(source);

        this.ancestorTotalNumber = (Integer) source.readValue(Integer.class.getClassLoader());
        this.childrenTotalNumber = (Integer) source.readValue(Integer.class.getClassLoader());
        this.latitude = (Double) source.readValue(Double.class.getClassLoader());
        this.levelFromMain = (Integer) source.readValue(Integer.class.getClassLoader());
        this.longitude = (Double) source.readValue(Double.class.getClassLoader());
        this.locationLastUpdated = (Long) source.readValue(Long.class.getClassLoader());

    }

    //***************************************************************
    // Data members
    //***************************************************************
    protected Integer ancestorTotalNumber;
    protected Integer childrenTotalNumber;
    protected Double latitude;
    protected Integer levelFromMain;
    protected Double longitude;
    protected Long locationLastUpdated; // timestamp

    //***************************************************************
    // Methods
    //***************************************************************

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data first, then the six values in declaration order; writeValue tags each
        // with its type so nulls survive the round trip.
        super.writeToParcel(dest, flags);

        dest.writeValue(this.ancestorTotalNumber);
        dest.writeValue(this.childrenTotalNumber);
        dest.writeValue(this.latitude);
        dest.writeValue(this.levelFromMain);
        dest.writeValue(this.longitude);
        dest.writeValue(this.locationLastUpdated);

    }

    @Override
    public String toString() {
        // Joins values with text from J in an order that differs from the Parcel order:
        // locationLastUpdated comes before longitude here.
        return ApiManager.J("")
                + ancestorTotalNumber
                + AltazoTypeToken.J("")
                + childrenTotalNumber
                + ApiManager.J("")
                + latitude
                + AltazoTypeToken.J("")
                + levelFromMain
                + ApiManager.J("")
                + locationLastUpdated
                + AltazoTypeToken.J("")
                + longitude
                + ApiManager.J("")
                + super.toString();
    }

    // returns true if obj is of the same class, with all the same values
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Exact class match, as in the data response, so a subclass instance is never equal to one
        // of this class.
        if (obj == null || getClass() != obj.getClass()) return false;
        if (!super.equals(obj)) return false;

        AccountReferralElementResponse that = (AccountReferralElementResponse) obj;

        if (ancestorTotalNumber != null ? !ancestorTotalNumber.equals(that.ancestorTotalNumber) : that.ancestorTotalNumber != null)
            return false;
        if (childrenTotalNumber != null ? !childrenTotalNumber.equals(that.childrenTotalNumber) : that.childrenTotalNumber != null)
            return false;
        // Double.equals compares bit patterns, so 0.0 and -0.0 are unequal while two NaN values
        // count as equal.
        if (latitude != null ? !latitude.equals(that.latitude) : that.latitude != null)
            return false;
        if (levelFromMain != null ? !levelFromMain.equals(that.levelFromMain) : that.levelFromMain != null)
            return false;
        if (locationLastUpdated != null ? !locationLastUpdated.equals(that.locationLastUpdated) : that.locationLastUpdated != null)
            return false;
        if (longitude != null ? !longitude.equals(that.longitude) : that.longitude != null)
            return false;

        return true;
    }

    // returns a hash code for this object, based on the values
    @Override
    public int hashCode() {
        // Null fields add 0, and Double.valueOf(0.0).hashCode() is also 0. With a superclass hash
        // of 0 and only latitude set to 0.0, the result is 0, the same as with every field null.
        // Such collisions are allowed because equals still tells the objects apart.
        int result = super.hashCode();
        result = 31 * result + (ancestorTotalNumber != null ? ancestorTotalNumber.hashCode() : 0);
        result = 31 * result + (childrenTotalNumber != null ? childrenTotalNumber.hashCode() : 0);
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (levelFromMain != null ? levelFromMain.hashCode() : 0);
        result = 31 * result + (locationLastUpdated != null ? locationLastUpdated.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);

        return result;
    }

    public Integer getAncestorTotalNumber() {
        // Both totals go through internalGetCount, while levelFromMain below uses
        // internalGetInteger, so the two kinds follow different inherited helpers.
        return internalGetCount(ancestorTotalNumber);
    }

    public void setAncestorTotalNumber(Integer ancestorTotalNumber) {
        this.ancestorTotalNumber = ancestorTotalNumber;
    }


    public Integer getChildrenTotalNumber() {
        return internalGetCount(childrenTotalNumber);
    }

    public void setChildrenTotalNumber(Integer childrenTotalNumber) {
        this.childrenTotalNumber = childrenTotalNumber;
    }


    public Double getLatitude() {
        // Does not return the field directly: internalGetDouble receives the stored value, which
        // may be null, together with -1.0. The same pairing is used for longitude.
        return internalGetDouble(latitude, Double.valueOf(-1.0));
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }


    public Integer getLevelFromMain() {
        return internalGetInteger(levelFromMain);
    }

    public void setLevelFromMain(Integer levelFromMain) {
        this.levelFromMain = levelFromMain;
    }


    public Long getLocationLastUpdated() {
        // Goes through the inherited timestamp helper rather than a count or integer helper.
        return internalGetTimestamp(locationLastUpdated);
    }

    public void setLocationLastUpdated(Long locationLastUpdated) {
        this.locationLastUpdated = locationLastUpdated;
    }


    public Double getLongitude() {
        return internalGetDouble(longitude, Double.valueOf(-1.0));
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }


}
