package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.playfield.networkcore.PFLog;
import com.altazo.sdk.api.FieldDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Response pojo contains rating index search results
 */
public class RatingIndexSearchResponse extends AltazoResponse
{
    private static final long serialVersionUID = -7616133100760628753L;

    protected Integer count;
    protected List<RatingIndexResponse> items = new ArrayList<RatingIndexResponse>();
    @Since(3.03)
    protected Long countTotal;
    protected Boolean hasMoreResults;
    @Since(3.03)
    protected Long limit;
    @Since(3.03)
    protected Long start;

    /**
     * Main Base Constructor
     */
    public RatingIndexSearchResponse()
    {
        super();
    }

    /**
     * Copy Constructor
     * 
     * @param locationSearchIndexResponse {@link RatingIndexSearchResponse}
     */
    public RatingIndexSearchResponse(RatingIndexSearchResponse locationSearchIndexResponse)
    {
        super(locationSearchIndexResponse); // do not forget to populate values
                                            // in super class
        this.count = locationSearchIndexResponse.count;
        this.items = locationSearchIndexResponse.items;
        this.countTotal = locationSearchIndexResponse.countTotal;
        this.hasMoreResults = locationSearchIndexResponse.hasMoreResults;
        this.limit = locationSearchIndexResponse.limit;
        this.start = locationSearchIndexResponse.start;
    }

    public static final Parcelable.Creator<RatingIndexSearchResponse> CREATOR = new Parcelable.Creator<RatingIndexSearchResponse>()
    {
        @Override
        public RatingIndexSearchResponse createFromParcel(Parcel in)
        {
            return new RatingIndexSearchResponse(in);
        }

        @Override
        public RatingIndexSearchResponse[] newArray(int size)
        {
            return new RatingIndexSearchResponse[size];
        }
    };

    /**
     * Parcel constructor
     * 
     * @param in {@link Parcel}
     */
    protected RatingIndexSearchResponse(Parcel in)
    {
        super(in); // do not forget to populate values in super class - created
                   // from super(Parcel in)

        this.count = (Integer) in.readValue(Integer.class.getClassLoader());
        this.items = in.createTypedArrayList(RatingIndexResponse.CREATOR);
        this.countTotal = (Long) in.readValue(Long.class.getClassLoader());
        this.hasMoreResults = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.limit = (Long) in.readValue(Long.class.getClassLoader());
        this.start = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Write the attributes to the {@link Parcel}
     * 
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel out, int arg1)
    {

        super.writeToParcel(out, arg1);
        out.writeValue(count);
        out.writeTypedList(items);
        out.writeValue(countTotal);
        out.writeValue(hasMoreResults);
        out.writeValue(limit);
        out.writeValue(start);
    }

    /**
     * Equal when the other object is of the same class and has the same
     * attribute values.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null || getClass() != obj.getClass())
        {
            return false;
        }
        if (!super.equals(obj)) return false;
        RatingIndexSearchResponse that = (RatingIndexSearchResponse) obj;
        return (this.count != null ? this.count.equals(that.count) : that.count == null) &&
               (this.items != null ? this.items.equals(that.items) : that.items == null) &&
               (this.countTotal != null ? this.countTotal.equals(that.countTotal) : that.countTotal == null) &&
               (this.hasMoreResults != null ? this.hasMoreResults.equals(that.hasMoreResults) : that.hasMoreResults == null) &&
               (this.limit != null ? this.limit.equals(that.limit) : that.limit == null) &&
               (this.start != null ? this.start.equals(that.start) : that.start == null);
    }

    /**
     * String representation of all the attributes and values.
     */
    @Override
    public String toString()
    {
        return new StringBuilder()
               .append(FieldDetails.decodeString("")).append(this.count)
               .append(PFLog.decodeString("")).append(this.items)
               .append(FieldDetails.decodeString("")).append(this.countTotal)
               .append(PFLog.decodeString("")).append(this.hasMoreResults)
               .append(FieldDetails.decodeString("")).append(this.limit)
               .append(PFLog.decodeString("")).append(this.start)
               .append(FieldDetails.decodeString("")).append(super.toString())
               .toString();
    }

    /**
     * Overwrite the logic for generating the hashCode for the
     * {@link RatingIndexSearchResponse}, consistent with the equality check
     */
    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        result = 31 * result + (this.count != null ? this.count.hashCode() : 0);
        result = 31 * result + (this.items != null ? this.items.hashCode() : 0);
        result = 31 * result + (this.countTotal != null ? this.countTotal.hashCode() : 0);
        result = 31 * result + (this.hasMoreResults != null ? this.hasMoreResults.hashCode() : 0);
        result = 31 * result + (this.limit != null ? this.limit.hashCode() : 0);
        result = 31 * result + (this.start != null ? this.start.hashCode() : 0);
        return result;
    }

    /**
     * Return the count attribute
     * 
     * @return {@link Integer}
     */
    public Integer getCount()
    {
        return internalGetCount(count);
    }

    /**
     * Return the items attribute
     * 
     * @return {@link List<RatingIndexResponse>}
     */
    public List<RatingIndexResponse> getItems()
    {
        return internalGetList(items);
    }

    /**
     * Return the countTotal attribute
     * 
     * @return {@link Long}
     */
    public Long getCountTotal()
    {
        return internalGetCount(countTotal);
    }

    /**
     * Return the hasMoreResults attribute
     * 
     * @return {@link Boolean}
     */
    public Boolean hasMoreResults()
    {
        return internalGetBoolean(hasMoreResults);
    }

    /**
     * Return the limit attribute
     * 
     * @return {@link Long}
     */
    public Long getLimit()
    {
        return internalGetCount(limit);
    }

    /**
     * Return the start attribute
     * 
     * @return {@link Long}
     */
    public Long getStart()
    {
        return internalGetCount(start);
    }

    /**
     * Set the count attribute
     * 
     * @param - the count attribute value to set
     */
    public void setCount(Integer count)
    {
        this.count = count;
    }

    /**
     * Set the countTotal attribute
     * 
     * @param - the countTotal attribute value to set
     */
    public void setCountTotal(Long countTotal)
    {
        this.countTotal = countTotal;
    }

    /**
     * Set the items attribute
     * 
     * @param - the items attribute value to set
     */
    public void setItems(List<RatingIndexResponse> items)
    {
        this.items = items;
    }

    /**
     * Set the limit attribute
     * 
     * @param - the limit attribute value to set
     */
    public void setLimit(Long limit)
    {
        this.limit = limit;
    }

    /**
     * Set the hasMoreResults attribute
     * 
     * @param - the hasMoreResults attribute value to set
     */
    public void setHasMoreResults(Boolean hasMoreResults)
    {
        this.hasMoreResults = hasMoreResults;
    }

    /**
     * Set the start attribute
     * 
     * @param - the start attribute value to set
     */
    public void setStart(Long start)
    {
        this.start = start;
    }
}
