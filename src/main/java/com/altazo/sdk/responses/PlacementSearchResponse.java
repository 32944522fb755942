/*
 * Carries one page of placement search results: a list of PlacementResponse items, the paging
 * values count, countTotal, start and limit, and a more-results flag. writeToParcel writes the
 * parent first and then the fields in a fixed order, which the Parcel constructor reads back in
 * the same order; each item is written and rebuilt by PlacementResponse's own parcel code. The
 * copy constructor shares the item list with its source rather than duplicating it. Getters pass
 * the stored values through inherited helpers, and all four paging values go through
 * internalGetCount.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.sdk.data.AltazoKeys;
import com.altazo.support.unsigned.Unsigned;

import java.util.ArrayList;
import java.util.List;

public class PlacementSearchResponse extends AltazoResponse {

    /** Serial version UID */
    private static final long serialVersionUID = 4279145593256832070L;

    protected Integer count;
    @Since(3.03)
    protected Long countTotal;
    /**
     * Starts as an empty ArrayList, but setItems, the Parcel constructor and the copy constructor
     * can replace it, including with null.
     */
    protected List<PlacementResponse> items = new ArrayList<>();
    @Since(3.03)
    protected Long limit;
    @Since(3.03)
    protected Long start;

    protected Boolean hasMoreResults;

    public PlacementSearchResponse() {}

    /**
     *
     * @param in the parcel
     */
    protected PlacementSearchResponse(Parcel in) {
        // Read order must match writeToParcel exactly: parent, count, countTotal, hasMoreResults,
        // items, limit, start.
        super(in);
        count = (Integer) in.readValue(Integer.class.getClassLoader());
        countTotal = (Long) in.readValue(Long.class.getClassLoader());
        hasMoreResults = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Rebuilds each element with PlacementResponse.CREATOR; a list that was written as null
        // comes back as null.
        items = in.createTypedArrayList(PlacementResponse.CREATOR);
        limit = (Long) in.readValue(Long.class.getClassLoader());
        start = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     *
     * @param resp the response
     */
    public PlacementSearchResponse(PlacementSearchResponse resp) {
        super(resp);

        count = resp.count;
        countTotal = resp.countTotal;
        hasMoreResults = resp.hasMoreResults;
        // Copies the list reference, not its elements, so adding to or removing from items in the
        // copy also changes the source.
        items = resp.items;
        limit = resp.limit;
        start = resp.start;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeValue(count);
        out.writeValue(countTotal);
        out.writeValue(hasMoreResults);
        // writeTypedList calls each element's writeToParcel, so every PlacementResponse's own
        // field order is nested in this stream between hasMoreResults and limit.
        out.writeTypedList(items);
        out.writeValue(limit);
        out.writeValue(start);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass, so only objects of exactly the same class can be equal, unlike the
        // instanceof test in PlacementResponse.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        PlacementSearchResponse that = (PlacementSearchResponse) o;

        if (count != null ? !count.equals(that.count) : that.count != null) return false;
        if (countTotal != null ? !countTotal.equals(that.countTotal) : that.countTotal != null)
            return false;
        if (hasMoreResults != null ? !hasMoreResults.equals(that.hasMoreResults) : that.hasMoreResults != null)
            return false;
        // List equality compares elements in order with PlacementResponse.equals, so two pages
        // holding the same items in a different order are not equal.
        if (items != null ? !items.equals(that.items) : that.items != null) return false;
        if (limit != null ? !limit.equals(that.limit) : that.limit != null) return false;
        return start != null ? start.equals(that.start) : that.start == null;

    }

    @Override
    public String toString() {
        // Each field value follows text returned by decodeString, alternating between two helper
        // classes, and the parent's toString is appended last.
        StringBuilder sb = new StringBuilder("");
        sb.append(Unsigned.decodeString("")).append(count);
        sb.append(AltazoKeys.decodeString("")).append(countTotal);
        sb.append(Unsigned.decodeString("")).append(hasMoreResults);
        sb.append(AltazoKeys.decodeString("")).append(items);
        sb.append(Unsigned.decodeString("")).append(limit);
        sb.append(AltazoKeys.decodeString("")).append(start);
        sb.append(Unsigned.decodeString("")).append(super.toString());
        return sb.toString();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (count != null ? count.hashCode() : 0);
        result = 31 * result + (countTotal != null ? countTotal.hashCode() : 0);
        result = 31 * result + (hasMoreResults != null ? hasMoreResults.hashCode() : 0);
        // The list's hash combines its elements' hashCode values in order, which keeps it
        // consistent with the ordered list comparison in equals.
        result = 31 * result + (items != null ? items.hashCode() : 0);
        result = 31 * result + (limit != null ? limit.hashCode() : 0);
        result = 31 * result + (start != null ? start.hashCode() : 0);
        return result;
    }

    /**
     *
     * @return the count
     */
    public Integer getCount() {

        // count is an Integer while the other three are Long, so internalGetCount must accept
        // both, through overloads or generics in the parent.
        return internalGetCount(count);
    }

    /**
     *
     * @param count the count
     */
    public void setCount(Integer count) {

        this.count = count;
    }

    /**
     *
     * @return the count total
     */
    public Long getCountTotal() {

        return internalGetCount(countTotal);
    }

    /**
     *
     * @param countTotal the count total
     */
    public void setCountTotal(Long countTotal) {

        this.countTotal = countTotal;
    }

    /**
     *
     * @return the items
     */
    public List<PlacementResponse> getItems() {

        // Returns the list through internalGetList rather than the raw field; the inherited helper
        // decides what a null list yields.
        return internalGetList(items);
    }

    /**
     *
     * @param items the items
     */
    public void setItems(List<PlacementResponse> items) {

        this.items = items;
    }

    /**
     *
     * @return the limit
     */
    public Long getLimit() {

        return internalGetCount(limit);
    }

    /**
     *
     * @param limit the limit
     */
    public void setLimit(Long limit) {

        this.limit = limit;
    }

    /**
     *
     * @return the start
     */
    public Long getStart() {

        return internalGetCount(start);
    }

    /**
     *
     * @param start the start
     */
    public void setStart(Long start) {

        this.start = start;
    }

    /**
     *
     * @return whether there are more results
     */
    public Boolean hasMoreResults() {

        // Returns a boxed Boolean, so callers should not unbox the result without considering what
        // internalGetBoolean gives for an unset flag.
        return internalGetBoolean(hasMoreResults);
    }

    /**
     *
     * @param hasMoreResults whether there are more results
     */
    public void setHasMoreResults(Boolean hasMoreResults) {

        this.hasMoreResults = hasMoreResults;
    }

    /** Parcelable Creator */
    public static final Parcelable.Creator<PlacementSearchResponse> CREATOR = new Parcelable.Creator<PlacementSearchResponse>() {

        @Override
        public PlacementSearchResponse createFromParcel(Parcel in) {
            return new PlacementSearchResponse(in);
        }

        @Override
        public PlacementSearchResponse[] newArray(int size) {
            return new PlacementSearchResponse[size];
        }
    };
}
