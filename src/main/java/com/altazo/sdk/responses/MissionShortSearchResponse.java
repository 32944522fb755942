package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.playfield.networkcore.support.TimedObjectHolder;
import com.altazo.sdk.api.ApiManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Special search response for holding results from searching
 * for {@link MissionShortResponse}s</p>
 *
 */
public class MissionShortSearchResponse extends AltazoResponse implements Serializable, Parcelable {


    private static final long serialVersionUID = -3531469557800109538L;


    protected Integer count;

    protected List<MissionShortResponse> items = new ArrayList<>();

    protected Boolean hasMoreResults;

    @Since(3.03)
    protected Long countTotal;

    @Since(3.03)
    protected Long limit;

    @Since(3.03)
    protected Long start;

    /**
     * Defualt constructor
     */
    public MissionShortSearchResponse()
    {

    }


    /**
     * <p>Prebaked parcelable constructor</p>
     *
     * @param in Inflation input
     */
    protected MissionShortSearchResponse(Parcel in)
    {
        super(in);
        hasMoreResults = (Boolean) in.readValue(Boolean.class.getClassLoader());
        count = (Integer) in.readValue(Integer.class.getClassLoader());
        items = in.createTypedArrayList(MissionShortResponse.CREATOR);
        countTotal = (Long) in.readValue(Long.class.getClassLoader());
        limit = (Long) in.readValue(Long.class.getClassLoader());
        start = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Copy
     *
     * @param toClone Mission response object to parrot
     */
    public MissionShortSearchResponse(final MissionShortSearchResponse toClone)
    {
        super(toClone);

        this.hasMoreResults = toClone.hasMoreResults;
        this.count = toClone.count;
        this.items = toClone.items;
        this.countTotal = toClone.countTotal;
        this.limit = toClone.limit;
        this.start = toClone.start;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(hasMoreResults);
        dest.writeValue(count);
        dest.writeTypedList(items);
        dest.writeValue(countTotal);
        dest.writeValue(limit);
        dest.writeValue(start);
    }

    public static final Creator<MissionShortSearchResponse> CREATOR = new Creator<MissionShortSearchResponse>() {
        @Override
        public MissionShortSearchResponse createFromParcel(Parcel in) {
            return new MissionShortSearchResponse(in);
        }

        @Override
        public MissionShortSearchResponse[] newArray(int size) {
            return new MissionShortSearchResponse[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MissionShortSearchResponse)) return false;
        if (!super.equals(o)) return false;

        MissionShortSearchResponse that = (MissionShortSearchResponse) o;

        if (hasMoreResults != null ? !hasMoreResults.equals(that.hasMoreResults) : that.hasMoreResults != null)
            return false;
        if (count != null ? !count.equals(that.count) : that.count != null) return false;
        if (items != null ? !items.equals(that.items) : that.items != null) return false;
        if (countTotal != null ? !countTotal.equals(that.countTotal) : that.countTotal != null)
            return false;
        if (limit != null ? !limit.equals(that.limit) : that.limit != null) return false;
        return !(start != null ? !start.equals(that.start) : that.start != null);

    }

    @Override
    public String toString() {
        return TimedObjectHolder.decodeText("")+hasMoreResults+ApiManager.decodeString("")+count+TimedObjectHolder.decodeText("")+items+ApiManager.decodeString("")+countTotal+TimedObjectHolder.decodeText("")+limit+ApiManager.decodeString("")+start+TimedObjectHolder.decodeText("")+super.toString();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode() * 31;
        result += hasMoreResults != null ? hasMoreResults.hashCode() : 0;
        result *= 31;
        result += count != null ? count.hashCode() : 0;
        result *= 31;
        result += items != null ? items.hashCode() : 0;
        result *= 31;
        result += countTotal != null ? countTotal.hashCode() : 0;
        result *= 31;
        result += limit != null ? limit.hashCode() : 0;
        result *= 31;
        result += start != null ? start.hashCode() : 0;
         return result;
    }

    /**
     * Get the number of results in the current set
     *
     * @return result count Integer value
     */
    public Integer getCount() {
        return internalGetCount(count);
    }

    /**
     * Set the number of results in the current set
     *
     * @param count result count Integer value to set
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * Get the total number of results in the entire set
     *
     * @return total result count
     */
    public Long getCountTotal() {
        return internalGetCount(countTotal);
    }

    /**
     * Set the total number of results in the entire set
     *
     * @param countTotal the total result count to set
     */
    public void setCountTotal(Long countTotal) {
        this.countTotal = countTotal;
    }

    /**
     * Get the deep list of nested items for this object
     *
     * @return list of nested MissionShortResponse objects
     */
    public List<MissionShortResponse> getItems() {
        return internalGetList(items);
    }

    /**
     * Set the the deep list of nested items for this object
     *
     * @param items list of MissionShortResponse items
     */
    public void setItems(List<MissionShortResponse> items) {
        this.items = items;
    }

    /**
     * Get the limit setting for the current set of results
     *
     * @return the max request limit page size
     */
    public Long getLimit() {
        return internalGetCount(limit);
    }

    /**
     * Set the limit page value for this request
     *
     * @param limit the size of the requested page to set
     */
    public void setLimit(Long limit) {
        this.limit = limit;
    }

    /**
     * Get the start index for this paged set of results
     *
     * @return start index value for this subset
     */
    public Long getStart() {
        return internalGetCount(start);
    }

    /**
     * Set the start index for this paged subset of values
     *
     * @param start the start index value to set
     */
    public void setStart(Long start) {
        this.start = start;
    }

    /**
     * <p>Test to see if there are more results available past the current set</p>
     *
     * @return {@link Boolean#TRUE} if there are more pages to iterate, {@link Boolean#FALSE} if the request contains the last page
     */
    public Boolean hasMoreResults() {
        return internalGetBoolean(hasMoreResults);
    }

    /**
     * Set if there are more pages after a the current subset of results.
     *
     * @param hasMoreResults a {@link Boolean} value to specify if there are more results
     */
    public void setHasMoreResults(Boolean hasMoreResults) {
        this.hasMoreResults = hasMoreResults;
    }
}
