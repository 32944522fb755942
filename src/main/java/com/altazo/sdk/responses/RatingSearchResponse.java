package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.sdk.helpers.AltazoTaskObjects;
import com.altazo.sdk.helpers.StringHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Response pojo contains rating search results
 */
public class RatingSearchResponse extends AltazoResponse
{
    private static final long serialVersionUID = 2226709845905876575L;

    protected Integer count;
    protected List<RatingResponse> items = new ArrayList<RatingResponse>();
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
    public RatingSearchResponse()
    {
        super();
    }

    /**
     * Copy Constructor
     * 
     * @param locationSearchResponse {@link RatingSearchResponse}
     */
    public RatingSearchResponse(RatingSearchResponse locationSearchResponse)
    {
        super(locationSearchResponse); // do not forget to populate values in super class
        this.count = locationSearchResponse.count;
        this.items = locationSearchResponse.items;
        this.countTotal = locationSearchResponse.countTotal;
        this.hasMoreResults = locationSearchResponse.hasMoreResults;
        this.limit = locationSearchResponse.limit;
        this.start = locationSearchResponse.start;
    }

    public static final Parcelable.Creator<RatingSearchResponse> CREATOR = new Parcelable.Creator<RatingSearchResponse>()
    {
        @Override
        public RatingSearchResponse createFromParcel(Parcel in)
        {
            return new RatingSearchResponse(in);
        }

        @Override
        public RatingSearchResponse[] newArray(int size)
        {
            return new RatingSearchResponse[size];
        }
    };

    /**
     * Parcel constructor
     * 
     * @param in {@link Parcel}
     */
    protected RatingSearchResponse(Parcel in)
    {
        super(in); // do not forget to populate values in super class - created from super(Parcel in)
        
        this.count = (Integer) in.readValue(Integer.class.getClassLoader());
        this.items = in.createTypedArrayList(RatingResponse.CREATOR);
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
        RatingSearchResponse that = (RatingSearchResponse) obj;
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
               .append(AltazoTaskObjects.decodeString("")).append(this.count)
               .append(StringHelper.decodeString("")).append(this.items)
               .append(AltazoTaskObjects.decodeString("")).append(this.countTotal)
               .append(StringHelper.decodeString("")).append(this.hasMoreResults)
               .append(AltazoTaskObjects.decodeString("")).append(this.limit)
               .append(StringHelper.decodeString("")).append(this.start)
               .append(AltazoTaskObjects.decodeString("")).append(super.toString())
               .toString();
    }

    /**
     * Overwrite the logic for generating the hashCode for the
     * {@link RatingSearchResponse}, consistent with the equality check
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
     * @return {@link List<RatingResponse>}
     */
    public List<RatingResponse> getItems()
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
    public void setItems(List<RatingResponse> items)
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
