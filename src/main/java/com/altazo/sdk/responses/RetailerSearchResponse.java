/*
 * Carries one page of retailer search results: the RetailerResponse items plus count, total count,
 * start, limit and a more-results flag. Getters route values through helpers inherited from
 * AltazoResponse. For Parcel transport the parent's fields are written before these six, in the
 * same fixed order the Parcel constructor reads. equals, hashCode and toString combine the
 * parent's result with the same six fields.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.playfield.networkcore.support.bluetoothle.BluetoothLESettings;
import com.altazo.utils.ThreadPooler;

import java.util.ArrayList;
import java.util.List;

public class RetailerSearchResponse extends AltazoResponse {
    private static final long serialVersionUID = 3286144245885000236L;

    /**
     * Rebuilds instances through the protected Parcel constructor. Each item is in turn rebuilt by
     * RetailerResponse.CREATOR.
     */
    public static final Parcelable.Creator<RetailerSearchResponse> CREATOR = new Parcelable.Creator<RetailerSearchResponse>() {

        @Override
        public RetailerSearchResponse createFromParcel(Parcel source) {
            return new RetailerSearchResponse(source);
        }

        @Override
        public RetailerSearchResponse[] newArray(int size) {
            return new RetailerSearchResponse[size];
        }
    };

    protected Integer count;

    @Since(value = 3.03)
    protected Long countTotal;

    protected Boolean hasMoreResults;

    /**
     * Starts empty, so a new page has a non-null items list until it is replaced by a setter or
     * parcel read.
     */
    protected List<RetailerResponse> items = new ArrayList<RetailerResponse>();

    @Since(value = 3.03)
    protected Long limit;

    @Since(value = 3.03)
    protected Long start;

    public Integer getCount() {
        // Both the Integer and the Long count fields go through the inherited internalGetCount, so
        // callers see that helper's result rather than the raw field.
        return internalGetCount(this.count);
    }

    public Long getCountTotal() {
        return internalGetCount(this.countTotal);
    }

    public List<RetailerResponse> getItems() {
        return internalGetList(this.items);
    }

    public Long getLimit() {
        return internalGetCount(this.limit);
    }

    public Long getStart() {
        return internalGetCount(this.start);
    }

    /**
     * No explicit super call here, so the parent's no-argument constructor runs implicitly.
     */
    public RetailerSearchResponse() {
    }

    /**
     * Shallow copy: the items list is the same instance as in source, so changes through either
     * object affect both.
     */
    public RetailerSearchResponse(RetailerSearchResponse source) {
        super(source);

        this.count = source.count;
        this.items = source.items;
        this.countTotal = source.countTotal;
        this.hasMoreResults = source.hasMoreResults;
        this.limit = source.limit;
        this.start = source.start;

    }

    /**
     * Boxed fields use readValue, so a null written by writeValue reads back as null. Order must
     * match writeToParcel: count, items, countTotal, hasMoreResults, limit, start. items comes
     * second here although it is declared fourth.
     */
    protected RetailerSearchResponse(Parcel in) {
        super(in);
        this.count = (Integer) in.readValue(Integer.class.getClassLoader());
        this.items = in.createTypedArrayList(RetailerResponse.CREATOR);
        this.countTotal = (Long) in.readValue(Long.class.getClassLoader());
        this.hasMoreResults = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.limit = (Long) in.readValue(Long.class.getClassLoader());
        this.start = (Long) in.readValue(Long.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.count);
        dest.writeTypedList(this.items);
        dest.writeValue(this.countTotal);
        dest.writeValue(this.hasMoreResults);
        dest.writeValue(this.limit);
        dest.writeValue(this.start);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact classes, so an instance of any subclass is never equal to a plain
        // RetailerSearchResponse, even with identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        RetailerSearchResponse that = (RetailerSearchResponse) o;

        if (this.count != null ? !this.count.equals(that.count) : that.count != null) {
            return false;
        }
        if (this.items != null ? !this.items.equals(that.items) : that.items != null) {
            return false;
        }
        if (this.countTotal != null ? !this.countTotal.equals(that.countTotal) : that.countTotal != null) {
            return false;
        }
        if (this.hasMoreResults != null ? !this.hasMoreResults.equals(that.hasMoreResults)
                : that.hasMoreResults != null) {
            return false;
        }
        if (this.limit != null ? !this.limit.equals(that.limit) : that.limit != null) {
            return false;
        }
        // The last field's comparison is returned directly: it is true only when both start values
        // are equal or both are null.
        return this.start != null ? this.start.equals(that.start) : that.start == null;

    }

    public String toString() {
        // Appends, for each field, the string returned by a J call followed by its value, with the
        // parent's toString last.
        StringBuilder sb = new StringBuilder();
        sb.append(BluetoothLESettings.J("")).append(count);
        sb.append(ThreadPooler.J("")).append(items);
        sb.append(BluetoothLESettings.J("")).append(countTotal);
        sb.append(ThreadPooler.J("")).append(hasMoreResults);
        sb.append(BluetoothLESettings.J("")).append(limit);
        sb.append(ThreadPooler.J("")).append(start);
        sb.append(BluetoothLESettings.J("")).append(super.toString());
        return sb.toString();
    }

    public int hashCode() {
        // Folds the same six fields that equals compares into the parent hash with multiplier 31,
        // counting null as 0. Example: parent hash 0 and count 5 give 5, then 5*31+1 = 156 once an
        // empty items list is folded in.
        int result = super.hashCode();
        result = 31 * result + (count != null ? count.hashCode() : 0);
        result = 31 * result + (items != null ? items.hashCode() : 0);
        result = 31 * result + (countTotal != null ? countTotal.hashCode() : 0);
        result = 31 * result + (hasMoreResults != null ? hasMoreResults.hashCode() : 0);
        result = 31 * result + (limit != null ? limit.hashCode() : 0);
        result = 31 * result + (start != null ? start.hashCode() : 0);
        return result;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setCountTotal(Long countTotal) {
        this.countTotal = countTotal;
    }

    public void setItems(List<RetailerResponse> items) {
        this.items = items;
    }

    public void setLimit(Long limit) {
        this.limit = limit;
    }

    public void setStart(Long start) {
        this.start = start;
    }

    /**
     * Has no get prefix and reads the flag through the inherited internalGetBoolean rather than
     * returning the field.
     */
    public Boolean hasMoreResults() {
        return internalGetBoolean(this.hasMoreResults);
    }

    public void setHasMoreResults(Boolean hasMoreResults) {
        this.hasMoreResults = hasMoreResults;
    }

}
