package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.playfield.networkcore.support.DataReader;
import com.altazo.sdk.helpers.JsonHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Response representing a {@link NoteFullResponse} search inclusive
 * of pagination attributes for deep searches</p>
 *
 */
public class NoteSearchResponse extends AltazoResponse {


    private static final long serialVersionUID = -1753372377383724893L;


    protected Integer count;

    @Since(3.03)
    protected Long countTotal;

    protected Boolean hasMoreResults;

    protected List<NoteFullResponse> items = new ArrayList<>();

    @Since(3.03)
    protected Long limit;

    @Since(3.03)
    protected Long start;

    public NoteSearchResponse()
    {

    }

    public NoteSearchResponse( final NoteSearchResponse toClone )
    {

        super( toClone );

        this.count = toClone.count;
        this.countTotal = toClone.countTotal;
        this.hasMoreResults = toClone.hasMoreResults;
        this.items = toClone.items;
        this.limit = toClone.limit;
        this.start = toClone.start;

    }


    protected NoteSearchResponse( Parcel in )
    {
        super( in );
        count = ( Integer ) in.readValue( Integer.class.getClassLoader() );
        countTotal = ( Long ) in.readValue( Long.class.getClassLoader() );
        hasMoreResults = ( Boolean ) in.readValue( Boolean.class.getClassLoader() );
        items = in.createTypedArrayList( NoteFullResponse.CREATOR );
        limit = ( Long ) in.readValue( Long.class.getClassLoader() );
        start = ( Long ) in.readValue( Long.class.getClassLoader() );
    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        super.writeToParcel( dest, flags );
        dest.writeValue( count );
        dest.writeValue( countTotal );
        dest.writeValue( hasMoreResults );
        dest.writeTypedList( items );
        dest.writeValue( limit );
        dest.writeValue( start );
    }

    public static final Parcelable.Creator<NoteSearchResponse> CREATOR = new Parcelable.Creator<NoteSearchResponse>()
    {
        @Override
        public NoteSearchResponse createFromParcel( Parcel in )
        {
            return new NoteSearchResponse( in );
        }

        @Override
        public NoteSearchResponse[] newArray( int size )
        {
            return new NoteSearchResponse[size];
        }
    };

    @Override
    public boolean equals( Object o )
    {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;
        if ( !super.equals( o ) ) return false;

        NoteSearchResponse that = ( NoteSearchResponse ) o;

        if ( count != null ? !count.equals( that.count ) : that.count != null ) return false;
        if ( countTotal != null ? !countTotal.equals( that.countTotal ) : that.countTotal != null ) return false;
        if ( hasMoreResults != null ? !hasMoreResults.equals( that.hasMoreResults ) : that.hasMoreResults != null )
            return false;
        if ( items != null ? !items.equals( that.items ) : that.items != null ) return false;
        if ( limit != null ? !limit.equals( that.limit ) : that.limit != null ) return false;
        return !( start != null ? !start.equals( that.start ) : that.start != null );

    }

    @Override
    public String toString()
    {
        return JsonHelp.decodeText("")+count+DataReader.decodeString("")+countTotal+JsonHelp.decodeText("")+hasMoreResults+DataReader.decodeString("")+items+JsonHelp.decodeText("")+limit+DataReader.decodeString("")+start+JsonHelp.decodeText("")+super.toString();
    }


    @Override
    public int hashCode()
    {
        int result = super.hashCode() * 31;
        result += count != null ? count.hashCode() : 0;
        result *= 31;
        result += countTotal != null ? countTotal.hashCode() : 0;
        result *= 31;
        result += hasMoreResults != null ? hasMoreResults.hashCode() : 0;
        result *= 31;
        result += items != null ? items.hashCode() : 0;
        result *= 31;
        result += limit != null ? limit.hashCode() : 0;
        result *= 31;
        result += start != null ? start.hashCode() : 0;
        return result;
    }


    /**
     * Get the currently selected count
     *
     * @return the total number of results in the subset
     */
    public Integer getCount() {
        return internalGetCount( count );
    }

    /**
     * Set the total count for the selected items in the result
     * @param count the number of results in the subset
     */
    public void setCount( Integer count ) {
        this.count = count;
    }

    /**
     * Get the total number of items in the set
     *
     * @return the total item count of the entire set if known
     */
    public Long getCountTotal() {
        return internalGetCount( countTotal );
    }

    /**
     * Set the total item count
     *
     * @param countTotal the count of the total result set if known
     */
    public void setCountTotal( Long countTotal ) {
        this.countTotal = countTotal;
    }

    /**
     * Get the list of results in this page
     *
     * @return the list of results
     */
    public List<NoteFullResponse> getItems() {
        return internalGetList( items );
    }

    /**
     * Set the deep list of results
     *
     * @param items list of items to set
     */
    public void setItems( List<NoteFullResponse> items ) {
        this.items = items;
    }

    /**
     * Get the limit
     *
     * @return max page size
     */
    public Long getLimit() {
        return internalGetCount( limit );
    }

    /**
     * Set the max page size for the current request
     *
     * @param limit the size of the page to set
     */
    public void setLimit( Long limit ) {
        this.limit = limit;
    }

    /**
     * Start index for paginated responses
     *
     * @return the starting index value for the subset
     */
    public Long getStart() {
        return internalGetCount( start );
    }

    /**
     * Set the start index for the subset
     *
     * @param start start index to set
     */
    public void setStart( Long start ) {
        this.start = start;
    }


    /**
     * Test to see if there are more pages after this one
     *
     * @return {@link Boolean#TRUE} if there are more pages, {@link Boolean#FALSE} if the page represents the last page
     */
    public Boolean hasMoreResults() {
        return internalGetBoolean( hasMoreResults );
    }

    /**
     * Set the flag for more results available after the subset
     *
     * @param hasMoreResults {@link Boolean#TRUE} if there are more pages, {@link Boolean#FALSE} otherwise
     */
    public void setHasMoreResults( Boolean hasMoreResults ) {
        this.hasMoreResults = hasMoreResults;
    }
}
