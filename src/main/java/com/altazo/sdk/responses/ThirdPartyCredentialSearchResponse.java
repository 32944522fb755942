/*
 * Holds one page of third-party credential search results: the item list plus counts, the paging
 * start and limit, and a more-results flag, on top of AltazoResponse state. It round-trips through
 * an Android Parcel using writeToParcel, the Parcel constructor and CREATOR. These must handle
 * superclass state first and then these fields in the same order. The class also implements Java
 * Serializable. Getters return fields through base-class internalGet helpers, while equals,
 * hashCode and toString use the raw fields.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.playfield.networkcore.support.MachTimer;
import com.altazo.sdk.loader.ResponseWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ThirdPartyCredentialSearchResponse extends AltazoResponse implements Serializable, Parcelable {

    /**
     * Fixed Java serialization version id. A serialized form written under a different value is
     * rejected on reading.
     */
    private static final long serialVersionUID = -3637757080369934246L;

    public static final Parcelable.Creator<ThirdPartyCredentialSearchResponse> CREATOR = new Parcelable.Creator<ThirdPartyCredentialSearchResponse>() {
        public ThirdPartyCredentialSearchResponse createFromParcel(Parcel source) { return new ThirdPartyCredentialSearchResponse(source); }
        public ThirdPartyCredentialSearchResponse[] newArray(int size) { return new ThirdPartyCredentialSearchResponse[size]; }
    };

    protected Integer count;
    @Since(3.03) protected Long countTotal;

    protected Boolean hasMoreResults;

    /**
     * Starts as an empty list, so a default-constructed instance has non-null items. The Parcel
     * constructor and setItems can still replace it with null.
     */
    protected List<ThirdPartyCredentialResponse> items = new ArrayList<>();

    @Since(3.03) protected Long limit;
    @Since(3.03) protected Long start;

    public ThirdPartyCredentialSearchResponse() {
        super();
    }

    protected ThirdPartyCredentialSearchResponse(Parcel in) {
        super(in);
        // Reads in the order writeToParcel writes; the superclass has already consumed its part.
        count = (Integer) in.readValue(Integer.class.getClassLoader());

        countTotal = (Long) in.readValue(Long.class.getClassLoader());

        hasMoreResults = (Boolean) in.readValue(Boolean.class.getClassLoader());

        // createTypedArrayList rebuilds each element through ThirdPartyCredentialResponse.CREATOR.
        // It returns null if a null list was written, which replaces the initial empty list.
        items = in.createTypedArrayList(ThirdPartyCredentialResponse.CREATOR);

        limit = (Long) in.readValue(Long.class.getClassLoader());
        start = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Shares the items list with the source rather than copying it, so adding or removing items
     * through one instance shows through the other.
     */
    public ThirdPartyCredentialSearchResponse(ThirdPartyCredentialSearchResponse other) {
        super(other);
        count = other.count;
        countTotal = other.countTotal;
        hasMoreResults = other.hasMoreResults;
        items = other.items;
        limit = other.limit;
        start = other.start;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(count);

        dest.writeValue(countTotal);

        dest.writeValue(hasMoreResults);

        // writeTypedList writes the size and then each element through its own writeToParcel, or
        // -1 for a null list.
        dest.writeTypedList(items);

        dest.writeValue(limit);
        dest.writeValue(start);
    }

    /**
     * Equal only with the same runtime class, an equal superclass and matching fields, where two
     * nulls match. items is compared with List.equals, so both element order and element equality
     * matter.
     */
    @Override
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public boolean equals(final Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        final ThirdPartyCredentialSearchResponse that = (ThirdPartyCredentialSearchResponse) o;

        if (count != null ? !count.equals(that.count) : that.count != null) {
            return false;
        }

        if (countTotal != null ? !countTotal.equals(that.countTotal) : that.countTotal != null) {
            return false;
        }

        if (hasMoreResults != null ? !hasMoreResults.equals(that.hasMoreResults) : that.hasMoreResults != null) {
            return false;
        }

        if (items != null ? !items.equals(that.items) : that.items != null) {
            return false;
        }

        if (limit != null ? !limit.equals(that.limit) : that.limit != null) {
            return false;
        }

        return start != null ? start.equals(that.start) : that.start == null;
    }

    /**
     * Debug string in which each raw field follows a label from a J call, alternating between
     * ResponseWrapper and MachTimer, with the superclass string last. items prints through each
     * element's toString.
     */
    @Override
    public String toString() {
        return ResponseWrapper.J("") +
                count +
                MachTimer.J("") + countTotal +
                ResponseWrapper.J("") + hasMoreResults +
                MachTimer.J("") + items +
                ResponseWrapper.J("") + limit +
                MachTimer.J("") + start +
                ResponseWrapper.J("") + super.toString();
    }

    /**
     * Uses the same 31-based mixing as the credential response, over the same fields equals
     * compares, with null counting as 0, so equal results hash alike.
     */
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

    public Integer getCount() {
        return internalGetCount(count);
    }

    public void setCount(final Integer count) {
        this.count = count;
    }

    public Long getCountTotal() {
        // internalGetCount is called with both the Integer count and this Long value.
        return internalGetCount(countTotal);
    }

    public void setCountTotal(final Long countTotal) {
        this.countTotal = countTotal;
    }

    public List<ThirdPartyCredentialResponse> getItems() {
        return internalGetList(items);
    }

    public void setItems(final List<ThirdPartyCredentialResponse> items) {
        this.items = items;
    }

    public Long getLimit() {
        return internalGetCount(limit);
    }

    public void setLimit(final Long limit) {
        this.limit = limit;
    }

    public Long getStart() {
        return internalGetCount(start);
    }

    public void setStart(final Long start) {
        this.start = start;
    }

    /**
     * Named without the get prefix, unlike the other getters. It returns the flag through
     * internalGetBoolean.
     */
    public Boolean hasMoreResults() {
        return internalGetBoolean(hasMoreResults);
    }

    public void setHasMoreResults(Boolean hasMoreResults) {
        this.hasMoreResults = hasMoreResults;
    }
}
