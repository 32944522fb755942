/*
 * Carries one page of application configuration search results on top of AltazoResponse's fields:
 * the list of ApplicationConfigResponse items plus count, total count, a has-more flag, limit and
 * start. Parcel writing and reading handle the superclass first and then these six fields in a
 * fixed order, and the item list is delegated to ApplicationConfigResponse's CREATOR. equals,
 * hashCode and toString cover the same six fields after the superclass. Three fields are marked
 * for Gson versioning, and each getter routes its value through an AltazoResponse helper chosen by
 * kind.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.playfield.networkcore.PFMessageOutputStream;
import com.altazo.sdk.data.AltazoKeys;

import java.util.ArrayList;
import java.util.List;

public class ApplicationConfigSearchResponse extends AltazoResponse {

    private static final long serialVersionUID = 9193511117085518751L;

    //region - constructors

    protected ApplicationConfigSearchResponse( Parcel in ) {
        super(in);
        // The order must mirror writeToParcel: count, items, countTotal, hasMoreResults, limit,
        // start. createTypedArrayList rebuilds each element through
        // ApplicationConfigResponse.CREATOR and returns null if a null list was written.
        count = (Integer) in.readValue(Integer.class.getClassLoader());
        items = in.createTypedArrayList(ApplicationConfigResponse.CREATOR);
        countTotal = (Long) in.readValue(Long.class.getClassLoader());
        hasMoreResults = (Boolean) in.readValue(Boolean.class.getClassLoader());
        limit = (Long) in.readValue(Long.class.getClassLoader());
        start = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<ApplicationConfigSearchResponse> CREATOR = new Parcelable.Creator<ApplicationConfigSearchResponse>() {
        @Override
        public ApplicationConfigSearchResponse createFromParcel( Parcel in ) {
            return new ApplicationConfigSearchResponse(in);
        }

        @Override
        public ApplicationConfigSearchResponse[] newArray( int size ) {
            return new ApplicationConfigSearchResponse[size];
        }
    };

    /**
     * Starts with an empty list so a newly built response holds items rather than null. The Parcel
     * and copy constructors do not do this, so they can leave items null.
     */
    public ApplicationConfigSearchResponse() {
        super();
        items = new ArrayList<>();
    }

    //endregion

    //region - fields
    protected Integer count;
    protected List<ApplicationConfigResponse> items;
    /**
     * A Gson instance set to a version below 3.03 skips countTotal, limit and start when reading
     * or writing JSON, while a Gson with no version set handles them like any other field.
     */
    @Since( 3.03 )
    protected Long countTotal;

    protected Boolean hasMoreResults;
    @Since( 3.03 )
    protected Long limit;

    @Since( 3.03 )
    protected Long start;
    //endregion

    //region - copy constructor

    public ApplicationConfigSearchResponse( ApplicationConfigSearchResponse obj ) {
        super(obj);
        this.count = obj.count;
        // The list itself is shared, not copied, so adding or removing items through either object
        // is visible through the other.
        this.items = obj.items;
        this.countTotal = obj.countTotal;
        this.hasMoreResults = obj.hasMoreResults;
        this.limit = obj.limit;
        this.start = obj.start;
    }

    //endregion

    //region - Object methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        super.writeToParcel(dest, flags);
        dest.writeValue(count);
        // writeTypedList writes the size and then each item through that item's own writeToParcel,
        // or a null marker when items is null.
        dest.writeTypedList(items);
        dest.writeValue(countTotal);
        dest.writeValue(hasMoreResults);
        dest.writeValue(limit);
        dest.writeValue(start);
    }

    @Override
    public boolean equals( final Object obj ) {
        if( this == obj ) {
            return true;
        }
        if( obj == null || getClass() != obj.getClass() ) {
            return false;
        }
        if( !super.equals(obj) ) {
            return false;
        }

        final ApplicationConfigSearchResponse that = (ApplicationConfigSearchResponse) obj;

        if( count != null ? !count.equals( that.count ) : that.count != null ) {
            return false;
        }
        // List equality compares elements in order using ApplicationConfigResponse.equals, so two
        // pages holding the same items in a different order are not equal.
        if( items != null ? !items.equals( that.items ) : that.items != null ) {
            return false;
        }
        if( countTotal != null ? !countTotal.equals( that.countTotal ) : that.countTotal != null ) {
            return false;
        }
        if( hasMoreResults != null ? !hasMoreResults.equals( that.hasMoreResults ) : that.hasMoreResults != null ) {
            return false;
        }
        if( limit != null ? !limit.equals( that.limit ) : that.limit != null ) {
            return false;
        }
        // The last field comparison returns its own result instead of falling through to a final
        // true.
        return start != null ? start.equals( that.start ) : that.start == null;

    }

    @Override
    public String toString() {
        // Each field follows the result of a J call on an empty string, alternating between two
        // helper classes. The items list prints through List.toString, which calls each item's
        // toString, and the superclass's text is appended last.
        return AltazoKeys.J( "" ) + count +
            PFMessageOutputStream.J( "" ) + items +
            AltazoKeys.J( "" ) + countTotal +
            PFMessageOutputStream.J( "" ) + hasMoreResults +
            AltazoKeys.J( "" ) + limit +
            PFMessageOutputStream.J( "" ) + start +
            AltazoKeys.J( "" ) + super.toString();
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, with null counted as 0. For example, with a superclass
        // hash of 0, count 5 and everything else null, the steps give 0*31+5 = 5, and five more
        // multiplications by 31 give 5*31^5 = 143145755.
        int result = super.hashCode();
        result = 31 * result + (count != null ? count.hashCode() : 0);
        result = 31 * result + (items != null ? items.hashCode() : 0);
        result = 31 * result + (countTotal != null ? countTotal.hashCode() : 0);
        result = 31 * result + (hasMoreResults != null ? hasMoreResults.hashCode() : 0);
        result = 31 * result + (limit != null ? limit.hashCode() : 0);
        result = 31 * result + (start != null ? start.hashCode() : 0);
        return result;
    }

    //endregion

    //region - Getter/Setter methods

    public Integer getCount() {
        // count is an Integer while countTotal, limit and start are Long, yet all four getters
        // call internalGetCount.
        return internalGetCount(count);
    }

    public void setCount( Integer count ) {
        this.count = count;
    }

    public Long getCountTotal() {
        return internalGetCount(countTotal);
    }

    public void setCountTotal( Long countTotal ) {
        this.countTotal = countTotal;
    }

    public List<ApplicationConfigResponse> getItems() {
        // Returns items through internalGetList instead of handing out the field directly.
        return internalGetList(items);
    }

    public void setItems( List<ApplicationConfigResponse> items ) {
        this.items = items;
    }

    public Long getLimit() {
        return internalGetCount(limit);
    }

    public void setLimit( Long limit ) {
        this.limit = limit;
    }

    public Long getStart() {
        return internalGetCount(start);
    }

    public void setStart( Long start ) {
        this.start = start;
    }

    /**
     * The name has no get or is prefix, and the raw Boolean passes through internalGetBoolean
     * before it is returned.
     */
    public Boolean hasMoreResults() {
        return internalGetBoolean(hasMoreResults);
    }

    public void setHasMoreResults( Boolean hasMoreResults ) {
        this.hasMoreResults = hasMoreResults;
    }
    //endregion
}
