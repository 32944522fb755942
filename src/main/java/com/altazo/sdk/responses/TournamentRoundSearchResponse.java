/*
 * Holds one page of tournament round search results: a list of TournamentRoundResponse items plus
 * paging values (hasMoreResults, count, countTotal, limit, start). It builds on AltazoResponse
 * and, like the item type, supports copying, equality, hashing, text output and transfer through
 * an Android Parcel. Getters route each field through base-class helpers, while equals, hashCode
 * and the parcel code read the raw fields, and the Parcel constructor must read values in the same
 * order writeToParcel writes them.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.sdk.helpers.JsonHelp;
import com.altazo.support.unsigned.UNumber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TournamentRoundSearchResponse extends AltazoResponse implements Serializable, Parcelable
{
    private static final long serialVersionUID = -2896964816977502019L;

    /**
     * Starts as an empty list, so a new object has a non-null list until setItems or the Parcel
     * constructor replaces it; equals and hashCode still cope if it is later set to null.
     */
    protected List<TournamentRoundResponse> items = new ArrayList<TournamentRoundResponse>();

    protected Boolean hasMoreResults;

    protected Integer count;

    /**
     * Gson omits this field when its configured version is below 3.03.
     */
    @Since(3.03)
    protected Long countTotal;

    @Since(3.03)
    protected Long limit;

    @Since(3.03)
    protected Long start;


    // Constructor
    public TournamentRoundSearchResponse()
    {
        super();
    }

    // Copy Constructor


    public TournamentRoundSearchResponse(TournamentRoundSearchResponse response)
    {
        // Base-class state is copied first, before the paging fields.
        super(response);

        this.hasMoreResults = response.hasMoreResults;
        this.count = response.count;
        // Source and copy hold the same list object, so an item added or removed through either
        // one shows up in both.
        this.items = response.items;       //TODO: Should be a deep copy
        this.countTotal = response.countTotal;
        this.limit = response.limit;
        this.start = response.start;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;

        // instanceof rejects null and unrelated types but accepts subclass instances.
        if (!(o instanceof TournamentRoundSearchResponse)) return false;

        if(!super.equals(o)) return false;

        TournamentRoundSearchResponse that = (TournamentRoundSearchResponse)o;

        if (this.hasMoreResults != null ? !this.hasMoreResults.equals(that.hasMoreResults) : that.hasMoreResults != null)
            return false;

        if (this.count != null ? !this.count.equals(that.count) : that.count != null) return false;
        // Ordered comparison that calls TournamentRoundResponse.equals on each pair of elements.
        if (this.items != null ? !this.items.equals(that.items) : that.items != null) return false;

        if (this.countTotal != null ? !this.countTotal.equals(that.countTotal) : that.countTotal != null) return false;
        if (this.limit != null ? !this.limit.equals(that.limit) : that.limit != null) return false;
        return this.start != null ? this.start.equals(that.start) : that.start == null;
    }

    @Override
    public String toString()
    {
        // Appends the paging values and the item list, separated by pieces from the J helpers, and
        // ends with the base-class text; each item contributes its own toString.
        return new StringBuilder()
                .insert(0, UNumber.J(""))
                .append(hasMoreResults)
                .append(JsonHelp.J("")).append(count)
                .append(UNumber.J("")).append(items)
                .append(JsonHelp.J("")).append(countTotal)
                .append(UNumber.J("")).append(limit)
                .append(JsonHelp.J("")).append(start)

                .append(UNumber.J("")).append(super.toString())
                .toString();
    }

    @Override
    public int hashCode()
    {
        // Starting from the base hash keeps this consistent with equals, which checks the base
        // class first.
        int hashCode = super.hashCode();

        hashCode = 31*hashCode + (hasMoreResults != null ? hasMoreResults.hashCode() : 0);
        hashCode = 31*hashCode + (count != null ? count.hashCode() : 0);
        // List.hashCode combines the element hashes, so changing any item changes this object's
        // hash.
        hashCode = 31*hashCode + (items != null ? items.hashCode() : 0);

        hashCode = 31*hashCode + (countTotal != null ? countTotal.hashCode() : 0);
        hashCode = 31*hashCode + (limit != null ? limit.hashCode() : 0);
        hashCode = 31*hashCode + (start != null ? start.hashCode() : 0);

        return hashCode;
    }


    public Integer getCount()
    {
        return internalGetCount( this.count );
    }


    public void setCount( Integer count )
    {
        this.count = count;
    }

    public Long getCountTotal()
    {
        // internalGetCount is called with both this Long and the Integer count, so it accepts both
        // types.
        return internalGetCount( this.countTotal );
    }


    public void setCountTotal( Long countTotal )
    {
        this.countTotal = countTotal;
    }

    public List<TournamentRoundResponse> getItems()
    {
        return internalGetList( this.items );
    }


    public void setItems( List<TournamentRoundResponse> items )
    {
        this.items = items;
    }

    public Long getLimit()
    {
        return internalGetCount( this.limit );
    }


    public void setLimit( Long limit )
    {
        this.limit = limit;
    }

    public Long getStart()
    {
        return internalGetCount( this.start );
    }


    public void setStart( Long start )
    {
        this.start = start;
    }


    /**
     * Uses no get prefix and reads the flag through internalGetBoolean.
     */
    public Boolean hasMoreResults()
    {
        return internalGetBoolean( this.hasMoreResults );
    }


    public void setHasMoreResults( Boolean hasMoreResults )
    {
        this.hasMoreResults = hasMoreResults;
    }


    // ---------------- Parcelable ----------------//

    @Override
    public int describeContents()
    {
        return 0;
    }


    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        // The base class writes first, which matches super(in) in the Parcel constructor.
        super.writeToParcel(dest,flags);

        dest.writeValue( this.hasMoreResults );
        dest.writeValue( this.count );
        // Items are written without class names, so the reader must use
        // TournamentRoundResponse.CREATOR.
        dest.writeTypedList( this.items );

        dest.writeValue( this.countTotal );
        dest.writeValue( this.limit );
        dest.writeValue( this.start );
    }


    /**
     * Android looks up this field by name to rebuild the object from a Parcel.
     */
    public static final Creator<TournamentRoundSearchResponse> CREATOR = new Creator<TournamentRoundSearchResponse>()
    {
        @Override
        public TournamentRoundSearchResponse createFromParcel(Parcel source)
        {
            return new TournamentRoundSearchResponse( source );
        }


        @Override
        public TournamentRoundSearchResponse[] newArray( int size )
        {
            return new TournamentRoundSearchResponse[size];
        }
    };


    protected TournamentRoundSearchResponse( Parcel in )
    {
        super(in);

        // Reads follow the exact write order; the casts hold because writeValue stored these boxed
        // types.
        this.hasMoreResults = (Boolean) in.readValue( Boolean.class.getClassLoader() );
        this.count = (Integer) in.readValue( Integer.class.getClassLoader() );
        // Returns null when a null list was written, and otherwise a new ArrayList, which replaces
        // the empty list the field started with.
        this.items = in.createTypedArrayList( TournamentRoundResponse.CREATOR );

        this.countTotal = (Long) in.readValue( Long.class.getClassLoader() );
        this.limit = (Long) in.readValue( Long.class.getClassLoader() );
        this.start = (Long) in.readValue( Long.class.getClassLoader() );
    }

}
