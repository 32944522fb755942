/*
 * Holds one page of album search results with full album details, plus paging data: counts, a
 * limit and start offset, a more-results flag, the first and last album ids and a pagination
 * identifier. Instances cross Android components as a Parcel. The Parcel constructor must read the
 * fields in exactly the order writeToParcel writes them, each after the superclass portion.
 * Getters route every field through inherited internalGet helpers, while setters store values
 * directly. equals and hashCode cover the same nine fields on top of the superclass result, which
 * keeps them consistent.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.playfield.networkcore.support.TimedObjectHolder;
import com.altazo.sdk.api.ParamBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class AlbumFullSearchResponse
    extends AltazoResponse
    implements Parcelable {


    private static final long serialVersionUID = -4809171958843775205L;

    protected Integer count;

    @Since(3.03)
    protected Long countTotal;

    /**
     * Starts as an empty list, so items is non-null until setItems or the Parcel constructor
     * replaces it.
     */
    protected List<AlbumFullResponse> items = new ArrayList<AlbumFullResponse>();

    @Since(3.03)
    protected Long limit;

    @Since(3.03)
    protected Long start;

    protected Boolean hasMoreResults;
    protected Long firstAlbumId;
    protected Long lastAlbumId;
    protected String paginationIdentifier;

    public AlbumFullSearchResponse() {

    }

    /**
     * Reads the superclass data first, then count, countTotal, hasMoreResults, items, limit,
     * start, the two album ids and the identifier. This is not the declaration order. Moving one
     * read without changing writeToParcel the same way shifts every later value into the wrong
     * field, which causes a failed cast or swapped ids.
     */
    protected AlbumFullSearchResponse(Parcel in) {
        super(in);
        count = (Integer) in.readValue(Integer.class.getClassLoader());
        countTotal = (Long) in.readValue(Long.class.getClassLoader());
        hasMoreResults = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Rebuilds each element through AlbumFullResponse.CREATOR, and gives null when a null list
        // was written.
        items = in.createTypedArrayList(AlbumFullResponse.CREATOR);
        limit = (Long) in.readValue(Long.class.getClassLoader());
        start = (Long) in.readValue(Long.class.getClassLoader());
        firstAlbumId = (Long) in.readValue(Long.class.getClassLoader());
        lastAlbumId = (Long) in.readValue(Long.class.getClassLoader());
        paginationIdentifier = in.readString();

    }

    /**
     * Copies references only, so the clone and the source share one items list; a change to that
     * list shows in both.
     */
    public AlbumFullSearchResponse(AlbumFullSearchResponse clone) {
        super(clone);
        this.count = clone.count;
        this.countTotal = clone.countTotal;
        this.hasMoreResults = clone.hasMoreResults;
        this.items = clone.items;
        this.limit = clone.limit;
        this.start = clone.start;
        this.firstAlbumId = clone.firstAlbumId;
        this.lastAlbumId = clone.lastAlbumId;
        this.paginationIdentifier = clone.paginationIdentifier;
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances, and createFromParcel hands
     * off to the protected Parcel constructor.
     */
    public static final Creator<AlbumFullSearchResponse> CREATOR = new Creator<AlbumFullSearchResponse>() {
        @Override
        public AlbumFullSearchResponse createFromParcel(Parcel source) {
            return new AlbumFullSearchResponse(source);
        }

        @Override
        public AlbumFullSearchResponse[] newArray(int size) {
            return new AlbumFullSearchResponse[size];
        }
    };

    @Override
    public String toString() {
        // Alternates fragments returned by decodeText calls with each field value, then appends
        // the superclass text.
        return TimedObjectHolder.decodeText("") + count + ParamBuilder.decodeText("") + countTotal + TimedObjectHolder.decodeText("")
            + hasMoreResults + ParamBuilder.decodeText("") + items + TimedObjectHolder.decodeText("") + limit + ParamBuilder.decodeText("") + start
            + TimedObjectHolder.decodeText("") + firstAlbumId + ParamBuilder.decodeText("") + lastAlbumId + TimedObjectHolder.decodeText("") + paginationIdentifier + '\'' + ParamBuilder.decodeText("")
            + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Requires an exact class match, so a subclass instance never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass())
            return false;
        if (!super.equals(o))
            return false;

        AlbumFullSearchResponse that = (AlbumFullSearchResponse) o;

        if (count != null ? !count.equals(that.count) : that.count != null)
            return false;
        if (countTotal != null ? !countTotal.equals(that.countTotal) : that.countTotal != null)
            return false;
        if (hasMoreResults != null ? !hasMoreResults.equals(that.hasMoreResults) : that.hasMoreResults != null)
            return false;
        if (items != null ? !items.equals(that.items) : that.items != null)
            return false;
        if (limit != null ? !limit.equals(that.limit) : that.limit != null)
            return false;
        if (start != null ? !start.equals(that.start) : that.start != null)
            return false;
        if (firstAlbumId != null ? !firstAlbumId.equals(that.firstAlbumId) : that.firstAlbumId != null)
            return false;
        if (lastAlbumId != null ? !lastAlbumId.equals(that.lastAlbumId) : that.lastAlbumId != null)
            return false;
        return paginationIdentifier != null ? paginationIdentifier.equals(that.paginationIdentifier) : that.paginationIdentifier == null;
    }

    @Override
    public int hashCode() {
        // Folds each field into the superclass hash with multiplier 31, and a null field adds 0.
        // For example, with super hash h, count 5 and countTotal null, the first two steps give
        // 31h+5 and then 961h+155.
        int result = super.hashCode();
        result = 31 * result + (count != null ? count.hashCode() : 0);
        result = 31 * result + (countTotal != null ? countTotal.hashCode() : 0);
        result = 31 * result + (hasMoreResults != null ? hasMoreResults.hashCode() : 0);
        result = 31 * result + (items != null ? items.hashCode() : 0);
        result = 31 * result + (limit != null ? limit.hashCode() : 0);
        result = 31 * result + (start != null ? start.hashCode() : 0);
        result = 31 * result + (firstAlbumId != null ? firstAlbumId.hashCode() : 0);
        result = 31 * result + (lastAlbumId != null ? lastAlbumId.hashCode() : 0);
        result = 31 * result + (paginationIdentifier != null ? paginationIdentifier.hashCode() : 0);
        return result;
    }

    public Integer getCount() {
        // Wraps the field in a new AtomicReference and returns whatever the inherited
        // internalGetCountInt yields. The other getters follow the same pattern with their own
        // helpers.
        return this.internalGetCountInt(new AtomicReference<Integer>(this.count));
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Long getCountTotal() {
        return this.internalGetCountLong(new AtomicReference<Long>(this.countTotal));
    }

    public void setCountTotal(Long countTotal) {
        this.countTotal = countTotal;
    }

    public List<AlbumFullResponse> getItems() {
        return internalGetList(new AtomicReference(this.items));
    }

    public void setItems(List<AlbumFullResponse> items) {
        this.items = items;
    }

    public Long getLimit() {
        return this.internalGetCountLong(new AtomicReference<Long>(this.limit));
    }

    public void setLimit(Long limit) {
        this.limit = limit;
    }

    public Long getStart() {
        return this.internalGetCountLong(new AtomicReference<Long>(this.start));
    }

    public void setStart(Long start) {
        this.start = start;
    }

    public Boolean hasMoreResults() {
        return this.internalGetBoolean(new AtomicReference<Boolean>(this.hasMoreResults));

    }

    public void setHasMoreResults(Boolean hasMoreResults) {
        this.hasMoreResults = hasMoreResults;
    }

    public Long getFirstAlbumId() {
        return this.internalGetId(new AtomicReference<Long>(this.firstAlbumId));
    }

    public void setFirstAlbumId(Long firstAlbumId) {
        this.firstAlbumId = firstAlbumId;
    }

    public Long getLastAlbumId() {
        return this.internalGetId(new AtomicReference<Long>(this.lastAlbumId));
    }

    public void setLastAlbumId(Long lastAlbumId) {
        this.lastAlbumId = lastAlbumId;
    }

    public String getPaginationIdentifier() {
        return this.internalGetString(new AtomicReference<String>(this.paginationIdentifier));
    }

    public void setPaginationIdentifier(String paginationIdentifier) {
        this.paginationIdentifier = paginationIdentifier;
    }

    /**
     * 0 means the parcelled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each boxed value with its type so nulls survive the round trip;
        // writeString writes the identifier, null included.
        super.writeToParcel(dest, flags);
        dest.writeValue(count);
        dest.writeValue(countTotal);
        dest.writeValue(hasMoreResults);
        dest.writeTypedList(items);
        dest.writeValue(limit);
        dest.writeValue(start);
        dest.writeValue(firstAlbumId);
        dest.writeValue(lastAlbumId);
        dest.writeString(paginationIdentifier);
    }
}
