/*
 * Holds one page of album search results as plain album entries, with counts, a limit, a start
 * offset and a more-results flag. It follows the same Parcel, equals, hashCode and getter
 * structure as the full-detail search response, but without the album ids and the pagination
 * identifier. After the superclass data, the Parcel constructor reads count, countTotal,
 * hasMoreResults, items, limit and start in that order, matching writeToParcel exactly.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.playfield.networkcore.support.DataReader;
import com.altazo.sdk.api.ApiManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class AlbumSearchResponse
    extends AltazoResponse {


    private static final long serialVersionUID = -4809171958843775205L;

    protected Integer count;

    @Since(3.03)
    protected Long countTotal;

    /**
     * Non-null empty list by default, until a setter or the Parcel constructor replaces it.
     */
    protected List<AlbumResponse> items = new ArrayList<AlbumResponse>();

    @Since(3.03)
    protected Long limit;

    @Since(3.03)
    protected Long start;

    protected Boolean hasMoreResults;

    public AlbumSearchResponse() {

    }

    /**
     * Any change to the read order here must be made in writeToParcel too, or later values land in
     * the wrong fields.
     */
    protected AlbumSearchResponse(Parcel in) {
        super(in);
        count = (Integer) in.readValue(Integer.class.getClassLoader());
        countTotal = (Long) in.readValue(Long.class.getClassLoader());
        hasMoreResults = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Elements come back through AlbumResponse.CREATOR, and a list written as null is read
        // back as null.
        items = in.createTypedArrayList(AlbumResponse.CREATOR);
        limit = (Long) in.readValue(Long.class.getClassLoader());
        start = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Shallow copy: items refers to the same list object as in the source.
     */
    public AlbumSearchResponse(AlbumSearchResponse clone) {
        super(clone);
        this.count = clone.count;
        this.countTotal = clone.countTotal;
        this.hasMoreResults = clone.hasMoreResults;
        this.items = clone.items;
        this.limit = clone.limit;
        this.start = clone.start;
    }

    /**
     * Android finds this by its public static name; createFromParcel calls the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<AlbumSearchResponse> CREATOR = new Parcelable.Creator<AlbumSearchResponse>() {
        @Override
        public AlbumSearchResponse createFromParcel(Parcel source) {
            return new AlbumSearchResponse(source);
        }

        @Override
        public AlbumSearchResponse[] newArray(int size) {
            return new AlbumSearchResponse[size];
        }
    };

    @Override
    public String toString() {
        // Alternates decodeText fragments from ApiManager and DataReader with the field values,
        // then adds the superclass text.
        return ApiManager.decodeText("") + count + DataReader.decodeText("") + countTotal + ApiManager.decodeText("") + hasMoreResults + DataReader.decodeText("")
            + items + ApiManager.decodeText("") + limit + DataReader.decodeText("") + start + ApiManager.decodeText("") + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Requires an exact class match, so subclass instances never equal this class.
        if (o == null || getClass() != o.getClass())
            return false;
        if (!super.equals(o))
            return false;

        AlbumSearchResponse that = (AlbumSearchResponse) o;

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
        return start != null ? start.equals(that.start) : that.start == null;
    }

    @Override
    public int hashCode() {
        // With super hash h, count 3 and the rest null, the result is 31h+3 multiplied by 31 five
        // more times, which is 28629151(31h+3). int overflow wraps silently.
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

    public List<AlbumResponse> getItems() {
        // Passes the list to the inherited internalGetList inside a raw AtomicReference.
        return internalGetList(new AtomicReference(this.items));
    }

    public void setItems(List<AlbumResponse> items) {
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

    /**
     * 0 means no file descriptors in the parcelled data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the superclass portion first, to match the super(in) call at the top of the
        // Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeValue(count);
        dest.writeValue(countTotal);
        dest.writeValue(hasMoreResults);
        dest.writeTypedList(items);
        dest.writeValue(limit);
        dest.writeValue(start);
    }
}
