/*
 * Holds one page of connection-group search results: the page's items together with the paging
 * values count, countTotal, limit, start and the hasMoreResults flag. Getters pass each field
 * through the inherited internalGet helpers, while setters store values as given. Like the group
 * classes, it supports copying, value equality, hashing and Android parceling. Each item is
 * parcelled through ConnectionGroupResponse.CREATOR, so nested subgroups travel with the page.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.sdk.data.AltazoKeys;
import com.altazo.support.unsigned.UNumber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConnectionGroupSearchResponse extends AltazoResponse implements Serializable, Parcelable
{
    private static final long serialVersionUID = 4351205715951104756L;

    protected Integer count;
    protected List<ConnectionGroupResponse> items;

    @Since(3.03)
    protected Long countTotal;
    protected Boolean hasMoreResults;
    @Since(3.03)
    protected Long limit;
    @Since(3.03)
    protected Long start;

    /***************************************
     * GETTERS/SETTERS
     ***************************************/

    public Integer getCount()
    {
        return internalGetCount(count);
    }

    public void setCount(Integer count)
    {
        this.count = count;
    }

    public Long getCountTotal()
    {
        // Uses the Long overload of internalGetCount, while getCount passes an Integer.
        return internalGetCount(countTotal);
    }

    public void setCountTotal(Long countTotal)
    {
        this.countTotal = countTotal;
    }

    public List<ConnectionGroupResponse> getItems()
    {
        return internalGetList(items);
    }

    public void setItems(List<ConnectionGroupResponse> arrayList)
    {
        // Stores the caller's list reference directly, so later changes the caller makes to that
        // list show up in this response.
        this.items = arrayList;
    }

    public Long getLimit()
    {
        return internalGetCount(limit);
    }

    public void setLimit(Long limit)
    {
        this.limit = limit;
    }

    public Long getStart()
    {
        return internalGetCount(start);
    }

    public void setStart(Long start)
    {
        this.start = start;
    }

    public Boolean hasMoreResults()
    {
        // Calls the one-argument internalGetBoolean, whereas getActive in ConnectionGroupResponse
        // passes Boolean.FALSE as an explicit fallback.
        return internalGetBoolean(hasMoreResults);
    }

    public void setHasMoreResults(Boolean hasMoreResults)
    {
        this.hasMoreResults = hasMoreResults;
    }

    /***************************************
     * BUILT IN METHODS
     ***************************************/

    public ConnectionGroupSearchResponse()
    {
        // items starts empty, so a fresh page differs in equality from one whose items were set to
        // null.
        items = new ArrayList<ConnectionGroupResponse>();
    }

    public ConnectionGroupSearchResponse(ConnectionGroupSearchResponse another)
    {
        super(another);

        this.count = another.count;
        // The copy shares the items list with the source instead of duplicating it.
        this.items = another.items;
        this.countTotal = another.countTotal;
        this.hasMoreResults = another.hasMoreResults;
        this.limit = another.limit;
        this.start = another.start;
    }

    public int describeContents()
    {
        return 0;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        // Fields are appended in declaration-like order, each after a fragment from a J call, and
        // the superclass text is appended last.
        sb.insert(0, AltazoKeys.J("")).append(count);
        sb.append(UNumber.J("")).append(items);
        sb.append(AltazoKeys.J("")).append(countTotal);
        sb.append(UNumber.J("")).append(hasMoreResults);
        sb.append(AltazoKeys.J("")).append(limit);
        sb.append(UNumber.J("")).append(start);
        sb.append(AltazoKeys.J(""));
        sb.append(super.toString());

        return sb.toString();
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // Requires exactly the same class, so a subclass of this response is never equal to a
        // plain instance.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ConnectionGroupSearchResponse that = (ConnectionGroupSearchResponse) o;

        if (count != null ? !count.equals(that.count) : that.count != null) return false;
        if (items != null ? !items.equals(that.items) : that.items != null) return false;
        if (countTotal != null ? !countTotal.equals(that.countTotal) : that.countTotal != null) return false;
        if (hasMoreResults != null ? !hasMoreResults.equals(that.hasMoreResults) : that.hasMoreResults != null)
            return false;
        if (limit != null ? !limit.equals(that.limit) : that.limit != null) return false;
        // The last null-safe comparison is returned directly: equal when both starts are null or
        // equal.
        return start != null ? start.equals(that.start) : that.start == null;

    }

    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        // Combines the same six fields that equals compares, so equal pages always produce equal
        // hashes.
        result = 31 * result + (count != null ? count.hashCode() : 0);
        result = 31 * result + (items != null ? items.hashCode() : 0);
        result = 31 * result + (countTotal != null ? countTotal.hashCode() : 0);
        result = 31 * result + (hasMoreResults != null ? hasMoreResults.hashCode() : 0);
        result = 31 * result + (limit != null ? limit.hashCode() : 0);
        result = 31 * result + (start != null ? start.hashCode() : 0);
        return result;
    }

    /***************************************
     * PARCELABLE CONSTRUCTOR
     ***************************************/

    public static final Creator<ConnectionGroupSearchResponse> CREATOR = new Creator<ConnectionGroupSearchResponse>()
    {
        @Override
        public ConnectionGroupSearchResponse createFromParcel(Parcel in)
        {
            return new ConnectionGroupSearchResponse(in);
        }

        @Override
        public ConnectionGroupSearchResponse[] newArray(int size)
        {
            return new ConnectionGroupSearchResponse[size];
        }
    };

    protected ConnectionGroupSearchResponse(Parcel in)
    {
        super(in);

        count = (Integer)in.readValue(Integer.class.getClassLoader());
        // Each item is rebuilt through ConnectionGroupResponse.CREATOR. The reads below must keep
        // the order used by writeToParcel.
        items = in.createTypedArrayList(ConnectionGroupResponse.CREATOR);
        countTotal = (Long)in.readValue(Long.class.getClassLoader());
        hasMoreResults = (Boolean)in.readValue(Boolean.class.getClassLoader());
        limit = (Long)in.readValue(Long.class.getClassLoader());
        start = (Long)in.readValue(Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // The superclass part goes first, to match super(in) in the parcel constructor.
        super.writeToParcel(parcel, i);

        parcel.writeValue(count);
        parcel.writeTypedList(items);
        parcel.writeValue(countTotal);
        parcel.writeValue(hasMoreResults);
        parcel.writeValue(limit);
        parcel.writeValue(start);
    }
}
