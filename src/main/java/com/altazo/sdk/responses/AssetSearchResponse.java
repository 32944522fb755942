/*
 * Holds one page of asset search results on top of the state AltazoResponse keeps: a list of
 * AssetResponse items, a page count, a total count, limit, start and a more-results flag. An
 * instance can be built empty, copied from another one, or rebuilt from a Parcel. writeToParcel
 * and the Parcel constructor both handle the superclass part first and then the six fields in one
 * fixed order. equals and hashCode cover the same six fields plus the superclass result. Getters
 * pass each field through an inherited internalGet helper instead of returning it directly.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.playfield.networkcore.PFLogListener;
import com.altazo.sdk.api.FieldDetails;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AssetSearchResponse extends AltazoResponse implements Serializable, Parcelable {
    /**
     * Android rebuilds instances from a Parcel through CREATOR, so it must be a public static
     * field with this exact name; newArray only allocates an array of the requested size whose
     * slots are all null.
     */
    public static final Creator<AssetSearchResponse> CREATOR = new Creator<AssetSearchResponse>() {
        public AssetSearchResponse createFromParcel(Parcel parcel) {
            return new AssetSearchResponse(parcel);
        }

        public AssetSearchResponse[] newArray(int size) {
            return new AssetSearchResponse[size];
        }
    };
    private static final long serialVersionUID = 4351205715951104756L;
    protected Integer count;
    @Since(value = 3.03)
    protected Long countTotal;

    protected Boolean hasMoreResults;
    /**
     * Starts as an empty list, so a page built with the no-argument constructor has no items
     * rather than a null list; the Parcel and copy constructors replace it.
     */
    protected List<AssetResponse> items = new ArrayList<>();
    @Since(value = 3.03)
    protected Long limit;

    @Since(value = 3.03)
    protected Long start;

    public AssetSearchResponse() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: superclass part, count, items, countTotal,
     * hasMoreResults, limit, start. Swapping any two reads would shift every later value into the
     * wrong field.
     */
    protected AssetSearchResponse(Parcel parcel) {
        super(parcel);
        this.count = (Integer) parcel.readValue(Integer.class.getClassLoader());
        // createTypedArrayList rebuilds each element through AssetResponse.CREATOR, pairing with
        // writeTypedList on the write side.
        this.items = parcel.createTypedArrayList(AssetResponse.CREATOR);
        this.countTotal = (Long) parcel.readValue(Long.class.getClassLoader());
        this.hasMoreResults = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        this.limit = (Long) parcel.readValue(Long.class.getClassLoader());
        this.start = (Long) parcel.readValue(Long.class.getClassLoader());
    }

    /**
     * Shallow copy: the items list reference is shared, so adding to or removing from the list of
     * one instance also changes the other.
     */
    public AssetSearchResponse(AssetSearchResponse assetSearchResponse) {
        super(assetSearchResponse);
        this.count = assetSearchResponse.count;
        this.items = assetSearchResponse.items;
        this.countTotal = assetSearchResponse.countTotal;
        this.hasMoreResults = assetSearchResponse.hasMoreResults;
        this.limit = assetSearchResponse.limit;
        this.start = assetSearchResponse.start;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The superclass part goes first because the Parcel constructor calls super(parcel) before
        // it reads these fields; writeValue keeps null boxed fields null when they are read back.
        super.writeToParcel(dest, flags);
        dest.writeValue(this.count);
        dest.writeTypedList(this.items);
        dest.writeValue(this.countTotal);
        dest.writeValue(this.hasMoreResults);
        dest.writeValue(this.limit);
        dest.writeValue(this.start);
    }

    public boolean equals(Object o) {
        boolean z = true;
        if (this == o) {
            return true;
        }
        // The getClass comparison means an instance of a subclass never equals an
        // AssetSearchResponse, even when all fields match; the superclass check runs before any
        // field here.
        if (o == null || getClass() != o.getClass() || !super.equals(o)) {
            return false;
        }
        AssetSearchResponse that = (AssetSearchResponse) o;
        if (this.count != null) {
            if (!this.count.equals(that.count)) {
                return false;
            }
        } else if (that.count != null) {
            return false;
        }
        if (this.items != null) {
            if (!this.items.equals(that.items)) {
                return false;
            }
        } else if (that.items != null) {
            return false;
        }
        if (this.countTotal != null) {
            if (!this.countTotal.equals(that.countTotal)) {
                return false;
            }
        } else if (that.countTotal != null) {
            return false;
        }
        if (this.hasMoreResults != null) {
            if (!this.hasMoreResults.equals(that.hasMoreResults)) {
                return false;
            }
        } else if (that.hasMoreResults != null) {
            return false;
        }
        if (this.limit != null) {
            if (!this.limit.equals(that.limit)) {
                return false;
            }
        } else if (that.limit != null) {
            return false;
        }
        // The last field sets the result instead of returning early; when both start values are
        // null, z keeps its initial true.
        if (this.start != null) {
            z = this.start.equals(that.start);
        } else if (that.start != null) {
            z = false;
        }
        return z;
    }

    /**
     * Prints count, items, countTotal, hasMoreResults, limit and start in that order, then the
     * superclass string.
     */
    public String toString() {
        return new StringBuilder().append(PFLogListener.J("")).append(this.count)
                .append(FieldDetails.J("")).append(this.items).append(PFLogListener.J(""))
                .append(this.countTotal).append(FieldDetails.J("")).append(this.hasMoreResults)
                .append(PFLogListener.J("")).append(this.limit).append(FieldDetails.J(""))
                .append(this.start).append(PFLogListener.J("")).append(super.toString()).toString();
    }

    public int hashCode() {
        int i = 0;
        // Each field folds in as result * 31 + fieldHash, and a null field adds 0. For example,
        // with super.hashCode() equal to 1 and count 5, this step gives (1 * 31 + 5) * 31 = 1116
        // before the items hash is added.
        int result = ((super.hashCode() * 31) + (this.count != null ? this.count.hashCode() : 0)) * 31;
        if (this.items != null) {
            i = this.items.hashCode();
        }
        return ((((((((result + i) * 31) + (this.countTotal != null ? this.countTotal.hashCode() : 0)) * 31) + (this.hasMoreResults != null ? this.hasMoreResults.hashCode() : 0)) * 31) + (this.limit != null ? this.limit.hashCode() : 0)) * 31) + (this.start != null ? this.start.hashCode() : 0);
    }

    public Integer getCount() {
        return internalGetCount(this.count);
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Long getCountTotal() {
        return internalGetCount(this.countTotal);
    }

    public void setCountTotal(Long countTotal) {
        this.countTotal = countTotal;
    }

    public List<AssetResponse> getItems() {
        return internalGetList(this.items);
    }

    public void setItems(List<AssetResponse> items) {
        this.items = items;
    }

    public Long getLimit() {
        return internalGetCount(this.limit);
    }

    public void setLimit(Long limit) {
        this.limit = limit;
    }

    public Long getStart() {
        return internalGetCount(this.start);
    }

    public void setStart(Long start) {
        this.start = start;
    }

    public Boolean hasMoreResults() {
        return internalGetBoolean(this.hasMoreResults);
    }

    public void setHasMoreResults(Boolean hasMoreResults) {
        this.hasMoreResults = hasMoreResults;
    }
}
