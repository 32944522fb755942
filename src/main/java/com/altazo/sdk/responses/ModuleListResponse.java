package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.session.StopWatch;
import com.altazo.sdk.helpers.AltazoTaskObjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A {@link Parcelable} module list response
 */
public class ModuleListResponse extends AltazoResponse implements Serializable, Parcelable{


    private static final long serialVersionUID = -7193152193242767815L;



    protected Integer count;

    protected List<ModuleResponse> items = new ArrayList<>();

    protected Boolean hasMoreResults;

    /**
     * Defualt constructor
     */
    public ModuleListResponse()
    {

    }


    /**
     * <p>Prebaked parcelable constructor</p>
     *
     * @param in Inflation input
     */
    protected ModuleListResponse( Parcel in )
    {
        super( in );
        hasMoreResults = ( Boolean ) in.readValue( Boolean.class.getClassLoader() );
        count = ( Integer ) in.readValue( Integer.class.getClassLoader() );
        items = in.createTypedArrayList( ModuleResponse.CREATOR );
    }

    /**
     * Copy
     *
     * @param toClone ModuleListResponse object to copy
     */
    public ModuleListResponse( final ModuleListResponse toClone )
    {
        super( toClone );

        this.hasMoreResults = toClone.hasMoreResults;
        this.count = toClone.count;
        this.items = toClone.items;

    }


    /**
     * Default clone
     */
    @Override
    protected ModuleListResponse clone() throws CloneNotSupportedException {
        return new ModuleListResponse( this );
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
    }

    public static final Creator<ModuleListResponse> CREATOR = new Creator<ModuleListResponse>() {
        @Override
        public ModuleListResponse createFromParcel(Parcel in) {
            return new ModuleListResponse(in);
        }

        @Override
        public ModuleListResponse[] newArray(int size) {
            return new ModuleListResponse[size];
        }
    };

    @Override
    public boolean equals( Object o )
    {
        if ( this == o ) return true;
        if ( !( o instanceof ModuleListResponse ) ) return false;
        if ( !super.equals( o ) ) return false;

        ModuleListResponse that = ( ModuleListResponse ) o;

        if( count != null ? !count.equals( that.count ) : that.count != null ) return false;
        if( hasMoreResults != null ? !hasMoreResults.equals( that.hasMoreResults ) : that.hasMoreResults != null )
            return false;
        return !( items != null ? !items.equals( that.items ) : that.items != null );

    }

    @Override
    public String toString()
    {
        return StopWatch.decodeText("")+hasMoreResults + AltazoTaskObjects.decodeText("")+count+StopWatch.decodeText("")+items+ AltazoTaskObjects.decodeText("")+super.toString();
    }

    @Override
    public int hashCode()
    {
        int result = super.hashCode() * 31;
        result += count != null ? count.hashCode() : 0;
        result *= 31;
        result += hasMoreResults != null ? hasMoreResults.hashCode() : 0;
        result *= 31;
        result += items != null ? items.hashCode() : 0;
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
    public void setCount( Integer count ) {
        this.count = count;
    }

    /**
     * Get the deep list of nested items for this object
     *
     * @return list of nested ModuleResponse objects
     */
    public List<ModuleResponse> getItems() {
        return internalGetList(items);
    }

    /**
     * Set the the deep list of nested items for this object
     *
     * @param items list of ModuleResponse items
     */
    public void setItems( List<ModuleResponse> items ) {
        this.items = items;
    }

    /**
     * <p>Test to see if there are more results available past the current set</p>
     *
     * @return {@link Boolean#TRUE} if there are more pages to iterate, {@link Boolean#FALSE} if the request contains the last page
     */
    public Boolean hasMoreResults() {
        return internalGetBoolean( hasMoreResults );
    }

    /**
     * Set if there are more pages after a the current subset of results.
     *
     * @param hasMoreResults a {@link Boolean} value to specify if there are more results
     */
    public void setHasMoreResults( Boolean hasMoreResults ) {
        this.hasMoreResults = hasMoreResults;
    }
}
