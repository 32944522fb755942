/*
 * Holds a list of Trip objects together with a count, start, limit, total count and more-results
 * flag, on top of AltazoResponse. Instances can be copied, written to and rebuilt from an Android
 * Parcel, compared by value and printed. The Parcel constructor must read the fields in the order
 * writeToParcel writes them: count, countTotal, hasMoreResults, items, limit, start. That order
 * differs from the declaration order. Getters route each field through a helper of AltazoResponse.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.sdk.comparators.DistanceComparator;
import com.altazo.sdk.data.Trip;
import com.altazo.sdk.helpers.AltazoTaskObjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TripSearchResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = -3637757080369934246L;

    public static final Parcelable.Creator<TripSearchResponse> CREATOR = new Parcelable.Creator<TripSearchResponse>() {
        public TripSearchResponse createFromParcel(Parcel source) { return new TripSearchResponse(source); }
        public TripSearchResponse[] newArray(int size) { return new TripSearchResponse[size]; }
    };

    protected Integer count;
    protected List<Trip> items;
    @Since(3.03)
    protected Long limit;
    @Since(3.03)
    protected Long start;
    @Since(3.03)
    protected Long countTotal;

    protected Boolean hasMoreResults;

    /**
     * Only items gets a starting value. A fresh object has an empty mutable list and null in every
     * other field.
     */
    public TripSearchResponse() {
        this.items = new ArrayList<Trip>();
    }

    protected TripSearchResponse(Parcel in)  {
        super(in);
        this.count = (Integer)in.readValue(Integer.class.getClassLoader());
        this.countTotal = (Long)in.readValue(Long.class.getClassLoader());
        this.hasMoreResults = (Boolean)in.readValue(Boolean.class.getClassLoader());
        // createTypedArrayList rebuilds each element through Trip.CREATOR and yields null when
        // writeTypedList was given a null list, so a null items field survives the round trip.
        this.items = in.createTypedArrayList(Trip.CREATOR);
        this.limit = (Long)in.readValue(Long.class.getClassLoader());
        this.start = (Long)in.readValue(Long.class.getClassLoader());
    }

    /**
     * The items list itself is shared, not copied, so adding to or removing from one object's list
     * shows in the other. The remaining fields are immutable wrappers.
     */
    public TripSearchResponse(TripSearchResponse other) {
        super(other);
        this.count = other.count;
        this.countTotal = other.countTotal;
        this.hasMoreResults = other.hasMoreResults;
        this.items = other.items;
        this.limit = other.limit;
        this.start = other.start;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * This order is the contract the Parcel constructor reads back. A new field must be written
     * and read at the same position in both methods.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.count);
        dest.writeValue(this.countTotal);
        dest.writeValue(this.hasMoreResults);
        dest.writeTypedList(this.items);
        dest.writeValue(this.limit);
        dest.writeValue(this.start);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        TripSearchResponse that = (TripSearchResponse) o;

        if (count != null ? !count.equals(that.count) : that.count != null) {
            return false;
        }
        if (countTotal != null ? !countTotal.equals(that.countTotal) : that.countTotal != null) {
            return false;
        }
        if (hasMoreResults != null ? !hasMoreResults.equals(that.hasMoreResults) : that.hasMoreResults != null) {
            return false;
        }
        // List.equals compares elements pairwise in order, so the same Trips in a different order
        // make two responses unequal.
        if (items != null ? !items.equals(that.items) : that.items != null) {
            return false;
        }
        if (limit != null ? !limit.equals(that.limit) : that.limit != null) {
            return false;
        }
        return start != null ? start.equals(that.start) : that.start == null;

    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(DistanceComparator.J(""));
        stringBuilder.append(this.count);
        stringBuilder.append(AltazoTaskObjects.J(""));
        stringBuilder.append(this.countTotal);
        stringBuilder.append(DistanceComparator.J(""));
        stringBuilder.append(this.hasMoreResults);
        stringBuilder.append(AltazoTaskObjects.J(""));
        stringBuilder.append(this.items);
        stringBuilder.append(DistanceComparator.J(""));
        stringBuilder.append(this.limit);
        stringBuilder.append(AltazoTaskObjects.J(""));
        stringBuilder.append(this.start);
        stringBuilder.append(DistanceComparator.J(""));
        stringBuilder.append(super.toString());
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (count != null ? count.hashCode() : 0);
        result = 31 * result + (countTotal != null ? countTotal.hashCode() : 0);
        result = 31 * result + (hasMoreResults != null ? hasMoreResults.hashCode() : 0);
        result = 31 * result + (items != null ? items.hashCode() : 0);
        result = 31 * result + (limit != null ? limit.hashCode() : 0);
        result = 31 * result + (start != null ? start.hashCode() : 0);
        return result;
    }

    /**
     * count, countTotal, limit and start all go through internalGetCount, which is called here
     * with both Integer and Long values. The setters store their arguments without checks.
     */
    public Integer getCount() {
        return super.internalGetCount(this.count);
    }

    public void setCount(Integer count) {
        this.count = count;

    }

    public Long getCountTotal() {
        return super.internalGetCount(this.countTotal);
    }

    public void setCountTotal(Long countTotal) {
        this.countTotal = countTotal;
    }

    public List<Trip> getItems() {
        return super.internalGetList(this.items);
    }

    /**
     * The caller's list object is kept, not copied, so any later change the caller makes to it
     * shows in this response.
     */
    public void setItems(List<Trip> items) {
        this.items = items;

    }

    public Long getLimit() {
        return super.internalGetCount(this.limit);
    }

    public void setLimit(Long limit) {
        this.limit = limit;

    }

    public Long getStart() {
        return super.internalGetCount(this.start);
    }

    public void setStart(Long start) {
        this.start = start;

    }

    /**
     * Unlike the other accessors, this one has no get prefix; the value still passes through
     * internalGetBoolean.
     */
    public Boolean hasMoreResults() {
        return super.internalGetBoolean(this.hasMoreResults);
    }

    public void setHasMoreResults(Boolean hasMoreResults) {
        this.hasMoreResults = hasMoreResults;
    }
}
