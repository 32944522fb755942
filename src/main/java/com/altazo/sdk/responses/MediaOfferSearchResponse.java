/*
 * Holds a set of media offer search results (the offer items, a count, a total count, start and
 * limit values, and favorited and more-results flags) and carries it through Android Parcels, Java
 * serialization and Gson. The Parcel constructor reads the superclass part and then these seven
 * fields in the exact order writeToParcel writes them, so the two methods must change together.
 * equals and hashCode cover the same seven fields on top of the superclass result. Getters pass
 * each raw field through inherited internalGet helpers instead of returning it directly.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.playfield.networkcore.PFLog;
import com.altazo.playfield.networkcore.PFMessageInputStream;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MediaOfferSearchResponse extends AltazoResponse implements Serializable, Parcelable {

    /**
     * Java serialization checks this value when reading, so changing it makes earlier serialized
     * instances fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 6719643608443133226L;

    /**
     * Android looks up a public static field named exactly CREATOR to rebuild instances from a
     * Parcel, for example when createTypedArrayList reads a list of this type.
     */
    public static final Parcelable.Creator<MediaOfferSearchResponse> CREATOR = new Parcelable.Creator<MediaOfferSearchResponse>() {
        @Override
        public MediaOfferSearchResponse createFromParcel(Parcel in) {
            return new MediaOfferSearchResponse(in);
        }

        @Override
        public MediaOfferSearchResponse[] newArray(int size) {
            return new MediaOfferSearchResponse[size];
        }
    };

    /**
     * Leaves items as an empty ArrayList and every other field null.
     */
    public MediaOfferSearchResponse() {
    }

    protected Integer count;
    @Since(3.03)
    protected Long countTotal;
    protected Boolean favorited;
    protected Boolean hasMoreResults;
    /**
     * Starts empty so a new object has a list, but setItems and the Parcel constructor can still
     * replace it with null.
     */
    protected List<MediaOfferResponse> items = new ArrayList<MediaOfferResponse>();
    @Since(3.03)
    protected Long limit;
    @Since(3.03)
    protected Long start;

    /**
     * Values written with writeValue carry a type tag, so a null Boolean, Integer or Long reads
     * back as null rather than a default.
     */
    protected MediaOfferSearchResponse(Parcel in) {
        super(in);
        favorited = (Boolean) in.readValue(Boolean.class.getClassLoader());
        hasMoreResults = (Boolean) in.readValue(Boolean.class.getClassLoader());
        count = (Integer) in.readValue(Integer.class.getClassLoader());
        // Gives null when the writer passed a null list to writeTypedList, and otherwise rebuilds
        // each element with MediaOfferResponse.CREATOR.
        items = in.createTypedArrayList(MediaOfferResponse.CREATOR);
        countTotal = (Long) in.readValue(Long.class.getClassLoader());
        limit = (Long) in.readValue(Long.class.getClassLoader());
        start = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first so its data comes before these fields, matching super(in) at
        // the start of the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeValue(favorited);
        dest.writeValue(hasMoreResults);
        dest.writeValue(count);
        dest.writeTypedList(items);
        dest.writeValue(countTotal);
        dest.writeValue(limit);
        dest.writeValue(start);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaOfferSearchResponse)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        final MediaOfferSearchResponse other = (MediaOfferSearchResponse) obj;
        if (favorited != null ? !favorited.equals(other.favorited) : other.favorited != null) {
            return false;
        }
        if (hasMoreResults != null ? !hasMoreResults.equals(other.hasMoreResults) : other.hasMoreResults != null) {
            return false;
        }
        if (count != null ? !count.equals(other.count) : other.count != null) {
            return false;
        }
        // List.equals compares elements pairwise in order, so the same offers in a different order
        // make the two responses unequal.
        if (items != null ? !items.equals(other.items) : other.items != null) {
            return false;
        }
        if (countTotal != null ? !countTotal.equals(other.countTotal) : other.countTotal != null) {
            return false;
        }
        if (limit != null ? !limit.equals(other.limit) : other.limit != null) {
            return false;
        }
        if (start != null ? !start.equals(other.start) : other.start != null) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Builds a leading label, then each field followed by a separator string from a
        // decodeString helper, and ends with the superclass's own text.
        StringBuilder sb = new StringBuilder();
        sb.append(PFLog.decodeString(""));
        sb.append(favorited).append(PFMessageInputStream.decodeString(""));
        sb.append(hasMoreResults).append(PFLog.decodeString(""));
        sb.append(count).append(PFMessageInputStream.decodeString(""));
        sb.append(items).append(PFLog.decodeString(""));
        sb.append(countTotal).append(PFMessageInputStream.decodeString(""));
        sb.append(limit).append(PFLog.decodeString(""));
        sb.append(start).append(PFMessageInputStream.decodeString(""));
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (favorited == null ? 0 : favorited.hashCode());
        result = 31 * result + (hasMoreResults == null ? 0 : hasMoreResults.hashCode());
        result = 31 * result + (count == null ? 0 : count.hashCode());
        result = 31 * result + (items == null ? 0 : items.hashCode());
        result = 31 * result + (countTotal == null ? 0 : countTotal.hashCode());
        result = 31 * result + (limit == null ? 0 : limit.hashCode());
        result = 31 * result + (start == null ? 0 : start.hashCode());
        return result;
    }

    public Integer getCount() {
        // countTotal, limit and start also go through internalGetCount, so the superclass offers
        // it for both Integer and Long values.
        return internalGetCount(count);
    }

    public void setCount(final Integer count) {
        this.count = count;
    }

    public Long getCountTotal() {
        return internalGetCount(countTotal);
    }

    public void setCountTotal(final Long countTotal) {
        this.countTotal = countTotal;
    }

    public List<MediaOfferResponse> getItems() {
        return internalGetList(items);
    }

    public void setItems(List<MediaOfferResponse> items) {
        // Stores the caller's list reference itself, so later changes the caller makes to that
        // list show up here and in equals and hashCode.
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

    public Boolean hasMoreResults() {
        return internalGetBoolean(hasMoreResults);
    }

    public Boolean isFavorited() {
        return internalGetBoolean(favorited);
    }

    public void setFavorited(Boolean favorited) {
        this.favorited = favorited;
    }

    public void setHasMoreResults(Boolean hasMoreResults) {
        this.hasMoreResults = hasMoreResults;
    }
}
