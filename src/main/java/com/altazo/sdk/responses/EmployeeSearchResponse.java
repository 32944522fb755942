/*
 * Holds one page of employee search results: the EmployeeResponse items together with the count,
 * total count, start and limit of the page and whether more results follow. It is filled by Gson
 * from the fields, copied with the copy constructor, or moved as a Parcel whose constructor reads
 * the superclass data and then the fields in the order writeToParcel writes them. Getters pass
 * each raw field to inherited helpers, while equals and hashCode compare the raw fields.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.sdk.comparators.CompatibilityComparator;
import com.altazo.sdk.data.AltazoEndpoints;

import java.util.ArrayList;
import java.util.List;

/**
 * Employee Search Response
 *
 */
public class EmployeeSearchResponse extends AltazoResponse {
    /**
     * Fixed UID for Java serialization; changing it breaks reading instances serialized under the
     * old value.
     */
    private static final long serialVersionUID = -7813481267035748570L;

    /**
     * Parcelable entry point; createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<EmployeeSearchResponse> CREATOR = new Parcelable.Creator<EmployeeSearchResponse>() {
        public EmployeeSearchResponse createFromParcel(Parcel source) { return new EmployeeSearchResponse(source); }
        public EmployeeSearchResponse[] newArray(int size) { return new EmployeeSearchResponse[size]; }
    };

    protected Integer count;

    /**
     * Gson reads and writes countTotal, limit and start only when configured for version 3.03 or
     * higher; count, hasMoreResults and items are always included.
     */
    @Since(3.03)
    protected Long countTotal;

    protected Boolean hasMoreResults;
    /**
     * Starts as an empty list, but the Parcel constructor, the copy constructor and setItems all
     * replace it, so it can still become null.
     */
    protected List<EmployeeResponse> items = new ArrayList<>();
    @Since(3.03)
    protected Long limit;
    @Since(3.03)
    protected Long start;

    public EmployeeSearchResponse() {

    }

    /**
     * Read order must match writeToParcel: superclass data, then count, countTotal,
     * hasMoreResults, items, limit, start.
     */
    protected EmployeeSearchResponse(final Parcel in) {
        super(in);
        this.count = (Integer) in.readValue(Integer.class.getClassLoader());
        this.countTotal = (Long) in.readValue(Long.class.getClassLoader());
        this.hasMoreResults = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Each element is rebuilt through EmployeeResponse.CREATOR; a list written as null comes
        // back as null.
        this.items = in.createTypedArrayList(EmployeeResponse.CREATOR);
        this.limit = (Long) in.readValue(Long.class.getClassLoader());
        this.start = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Shallow copy: items is the same list object as in the source, so adding or removing an item
     * through either instance changes both.
     */
    public EmployeeSearchResponse(final EmployeeSearchResponse other) {
        super(other);
        this.count = other.count;
        this.countTotal = other.countTotal;
        this.hasMoreResults = other.hasMoreResults;
        this.items = other.items;
        this.limit = other.limit;
        this.start = other.start;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The superclass goes first, matching the super(in) call at the start of the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeValue(this.count);
        dest.writeValue(this.countTotal);
        dest.writeValue(this.hasMoreResults);
        // writeTypedList calls writeToParcel on each EmployeeResponse, so every item's fields
        // travel in its own order.
        dest.writeTypedList(this.items);
        dest.writeValue(this.limit);
        dest.writeValue(this.start);
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(final Object other) {

        if(this == other) {
            return true;
        }
        // Only the exact same class can be equal, so subclass instances are never equal to this
        // one.
        if(other == null || getClass() != other.getClass()) {
            return false;
        }
        if(!super.equals(other)) {
            return false;
        }

        final EmployeeSearchResponse that = (EmployeeSearchResponse) other;

        // Null-safe check: the fields are unequal if exactly one is null or if equals on the
        // non-null one fails.
        if(this.count != null ? !this.count.equals(that.count) : that.count != null) {
            return false;
        }
        if(this.countTotal != null ? !this.countTotal.equals(that.countTotal) : that.countTotal != null) {
            return false;
        }
        if(this.hasMoreResults != null ? !this.hasMoreResults.equals(that.hasMoreResults) : that.hasMoreResults != null) {
            return false;
        }
        if(this.items != null ? !this.items.equals(that.items) : that.items != null) {
            return false;
        }
        if(this.limit != null ? !this.limit.equals(that.limit) : that.limit != null) {
            return false;
        }
        // The final field decides the result directly, true only when both start values are null
        // or equal.
        return this.start != null ? this.start.equals(that.start) : that.start == null;

    }

    @Override
    public String toString() {
        // Fields in declaration order, separated by text from decodeString helpers, then the
        // superclass text at the end.
        final StringBuilder sb = new StringBuilder();
        sb.insert(0, CompatibilityComparator.decodeString(""));
        sb.append(this.count);
        sb.append(AltazoEndpoints.decodeString(""));
        sb.append(this.countTotal);
        sb.append(CompatibilityComparator.decodeString(""));
        sb.append(this.hasMoreResults);
        sb.append(AltazoEndpoints.decodeString(""));
        sb.append(this.items);
        sb.append(CompatibilityComparator.decodeString(""));
        sb.append(this.limit);
        sb.append(AltazoEndpoints.decodeString(""));
        sb.append(this.start);
        sb.append(CompatibilityComparator.decodeString(""));
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Combines the superclass hash and the six fields as 31 * result + fieldHash, with 0 for
        // null fields; if every field is null the result is super.hashCode() times 31^6, with int
        // overflow wrapping.
        int result = super.hashCode();
        result = 31 * result + (this.count != null ? this.count.hashCode() : 0);
        result = 31 * result + (this.countTotal != null ? this.countTotal.hashCode() : 0);
        result = 31 * result + (this.hasMoreResults != null ? this.hasMoreResults.hashCode() : 0);
        result = 31 * result + (this.items != null ? this.items.hashCode() : 0);
        result = 31 * result + (this.limit != null ? this.limit.hashCode() : 0);
        result = 31 * result + (this.start != null ? this.start.hashCode() : 0);
        return result;
    }

    /**
     * @return the count
     */
    public Integer getCount() {
        // Passed straight to the inherited count helper, with no AtomicReference wrapper unlike
        // EmployeeResponse.
        return internalGetCount(this.count);
    }

    /**
     * @param count the count to set
     */
    public void setCount(final Integer count) {
        this.count = count;
    }

    /**
     * @return the countTotal
     */
    public Long getCountTotal() {
        // countTotal, limit and start all go through the same helper as count, here with Long
        // values.
        return internalGetCount(this.countTotal);
    }

    /**
     * @param countTotal the countTotal to set
     */
    public void setCountTotal(final Long countTotal) {
        this.countTotal = countTotal;
    }

    /**
     * @return the items
     */
    public List<EmployeeResponse> getItems() {
        // The inherited list helper gets the field itself, so whatever it returns may be the
        // stored list rather than a copy.
        return internalGetList(this.items);
    }

    /**
     * @param items the items to set
     */
    public void setItems(final List<EmployeeResponse> items) {
        // Stores the reference as given; a null argument replaces the default empty list with
        // null.
        this.items = items;
    }

    /**
     * @return the limit
     */
    public Long getLimit() {
        return internalGetCount(this.limit);
    }

    /**
     * @param limit the limit to set
     */
    public void setLimit(final Long limit) {
        this.limit = limit;
    }

    /**
     * @return the start
     */
    public Long getStart() {
        return internalGetCount(this.start);
    }

    /**
     * @param start the start to set
     */
    public void setStart(final Long start) {
        this.start = start;
    }

    /**
     * @return the hasMoreResults
     */
    public Boolean hasMoreResults() {
        // Named without the get prefix; Gson works on the field, not on this method.
        return internalGetBoolean(this.hasMoreResults);
    }

    /**
     * @param hasMoreResults the hasMoreResults to set
     */
    public void setHasMoreResults(final Boolean hasMoreResults) {
        this.hasMoreResults = hasMoreResults;
    }

}
