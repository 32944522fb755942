/*
 * Carries one page of user location search results: the result list, a returned count, a total
 * count and a more-results flag, over the fields inherited from AltazoResponse. The Parcel
 * constructor and writeToParcel must keep the same sequence: superclass data first, then list,
 * count, hasMoreResults and countTotal. equals and hashCode use the raw fields. Each getter
 * instead wraps its field in a new AtomicReference and hands that to an inherited helper, so
 * nothing the helper stores in the holder reaches the field.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.sdk.comparators.DistanceComparator;
import com.altazo.support.unsigned.Unsigned;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Results returned from a user location search.
 */
public class UserLocationSearchResponse extends AltazoResponse
        implements Serializable, Parcelable {

    private static final long serialVersionUID = 4759881343467301480L;

    /**
     * Boxed and null until set; setCount takes an int, so the setter can never put null back.
     */
    protected Integer count;
    /**
     * Under Gson versioning, countTotal is skipped when the Gson instance is configured with a
     * version below 3.16.
     */
    @Since(3.16)
    protected Long countTotal;
    protected Boolean hasMoreResults;
    /**
     * Starts as an empty list, but the Parcel constructor, the copy constructor and the setter all
     * replace it. The setter accepts null, which equals and hashCode handle.
     */
    protected List<UserLocationListResponse> UserLocations = new ArrayList<UserLocationListResponse>();

    /*
        ---------------------------------------------------
        CONSTRUCTORS
        ---------------------------------------------------
    */

    /**
     * Empty constructor
     */
    public UserLocationSearchResponse() {
        super();
    }

    protected UserLocationSearchResponse(Parcel in) {
        super(in);
        // createTypedArrayList reads back what writeTypedList wrote, building each element with
        // its CREATOR; it must stay first after the superclass data.
        UserLocations = in.createTypedArrayList(UserLocationListResponse.CREATOR);
        count = (Integer) in.readValue(Integer.class.getClassLoader());
        hasMoreResults = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // countTotal is read last although it is declared second, because writeToParcel writes it
        // last.
        countTotal = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Creates UserLocationSearchResponse based on another UserLocationSearchResponse
     * @param qr UserLocationSearchResponse to copy
     */
    public UserLocationSearchResponse(UserLocationSearchResponse qr) {
        super(qr);
        // The list reference is shared, not copied: adding to or removing from either object's
        // list changes the other's too.
        this.UserLocations = qr.UserLocations;
        this.count = qr.count;
        this.countTotal = qr.countTotal;
        this.hasMoreResults = qr.hasMoreResults;

    }

    /*
        ---------------------------------------------------
        PARCELABLE, EQUALS, HASHCODE, TOSTRING
        ---------------------------------------------------
    */

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList writes each element with its own writeToParcel, so every element class
        // must keep its own read and write order in step.
        dest.writeTypedList(UserLocations);
        dest.writeValue(count);
        dest.writeValue(hasMoreResults);
        dest.writeValue(countTotal);
    }

    /**
     * Same exact-class rule as above: a subclass instance never equals this one. The list
     * comparison uses List.equals, so both lists must hold equal elements in the same order.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && this.getClass() == o.getClass()) {
            if (!super.equals(o)) {
                return false;
            } else {
                UserLocationSearchResponse that = (UserLocationSearchResponse) o;
                if (null != this.UserLocations) {
                    if (!this.UserLocations.equals(that.UserLocations)) {
                        return false;
                    }
                } else if (null != that.UserLocations) {
                    return false;
                }
                if (null != this.count) {
                    if (!this.count.equals(that.count)) {
                        return false;
                    }
                } else if (null != that.count) {
                    return false;
                }
                if (null != this.countTotal) {
                    if (!this.countTotal.equals(that.countTotal)) {
                        return false;
                    }
                } else if (null != that.countTotal) {
                    return false;
                }
                if (null != this.hasMoreResults) {
                    if (!this.hasMoreResults.equals(that.hasMoreResults)) {
                        return false;
                    }
                } else if (null != that.hasMoreResults) {
                    return false;
                }
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Lists the fields in the order results, count, countTotal, hasMoreResults, each after a
     * helper-supplied piece, then appends the superclass text.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(Unsigned.decodeString(""));
        sb.append(UserLocations);
        sb.append(DistanceComparator.decodeString(""));
        sb.append(count);
        sb.append(Unsigned.decodeString(""));
        sb.append(countTotal);
        sb.append(DistanceComparator.decodeString(""));
        sb.append(hasMoreResults);
        sb.append(Unsigned.decodeString(""));
        sb.append(super.toString());
        return sb.toString();
    }

    public int hashCode() {
        // Folds fields in the same order equals checks, and List.hashCode depends on element order
        // just as the list comparison does. Example: super hash 0, empty list (hash 1), count 2,
        // null total and TRUE (1231) give 1, 33, 1023, then 31*1023+1231 = 32944.
        int result = super.hashCode();
        result = 31 * result + (null != this.UserLocations ? this.UserLocations.hashCode() : 0);
        result = 31 * result + (null != this.count ? this.count.hashCode() : 0);
        result = 31 * result + (null != this.countTotal ? this.countTotal.hashCode() : 0);
        result = 31 * result + (null != this.hasMoreResults ? this.hasMoreResults.hashCode() : 0);
        return result;
    }

    /*
        ---------------------------------------------------
        GETTERS AND SETTERS
        ---------------------------------------------------
    */

    /**
     * Gets count of results returned
     * @return Integer
     */

    public Integer getCount() { return internalGetCountInt(new AtomicReference<Integer>(this.count)); }

    /**
     * Sets count of results returned
     * @param count Integer
     */
    public void setCount(int count) { this.count = count; }
    

    /**
     * Gets total count returned in search
     * @return Long
     */
    public Long getCountTotal() { return internalGetCountLong(new AtomicReference<Long>(this.countTotal)); }

    /**
     * Sets total count returned in search
     * @param countTotal Long
     */
    public void setCountTotal(Long countTotal) { this.countTotal = countTotal; }

    /**
     * Gets List of user locations returned from search
     * @return List
     */
    @SuppressWarnings("unchecked")
    public List<UserLocationListResponse> getUserLocations() {
        // The raw AtomicReference is why the unchecked warning is suppressed; the helper's result
        // is returned, and the field itself stays as set.
        return this.internalGetList(new AtomicReference(UserLocations));
    }

    /**
     * Sets a List of UserLocationListResponse objects to return from search
     * @param UserLocations List of UserLocationListResponse objects
     */
    public void setUserLocations(List<UserLocationListResponse> UserLocations) {
        // Stores the caller's list itself, so later changes the caller makes to it show through
        // this response; null is accepted.
        this.UserLocations = UserLocations;
    }

    /**
     * Checks if there are more results returned
     * @return Boolean
     */
    public Boolean hasMoreResults() { return internalGetBoolean(new AtomicReference<Boolean>(this.hasMoreResults)); }

    /**
     * Sets if there are more results
     * @param hasMore Boolean
     */
    public void setHasMoreResults(boolean hasMore) { this.hasMoreResults = hasMore; }

    /**
     * Parcelable entry point: createFromParcel rebuilds through the protected Parcel constructor,
     * and newArray returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<UserLocationSearchResponse> CREATOR = new Parcelable.Creator<UserLocationSearchResponse>() {
        public UserLocationSearchResponse createFromParcel(Parcel in) {
            return new UserLocationSearchResponse(in);
        }

        public UserLocationSearchResponse[] newArray(int size) {
            return new UserLocationSearchResponse[size];
        }
    };
}
