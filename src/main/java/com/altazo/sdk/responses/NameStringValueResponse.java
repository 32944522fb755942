/*
 * Pairs a name with a string value on top of the simple response base, and carries both through
 * Android parcels and Java serialization. The parcel constructor reads back exactly what
 * writeToParcel writes, in the same order. The equals, hashCode and toString methods each build on
 * the superclass result before adding the two strings.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.sdk.comparators.DistanceComparator;
import com.altazo.utils.ThreadPooler;

import java.io.Serializable;

/**
 * A {@link Parcelable} response containing named string value
 */
public class NameStringValueResponse extends AltazoSimpleResponse implements Serializable, Parcelable{


    private static final long serialVersionUID = -8732656301589230419L;


    protected String name;

    protected String valueString;

    /**
     * Defualt constructor
     */
    public NameStringValueResponse()
    {

    }



    /**
     * Copies both string references. Strings are immutable, so a later setter call on either
     * object never shows up in the other.
     */
    public NameStringValueResponse( final NameStringValueResponse toClone )
    {
      super(toClone);

        this.name = toClone.name;
        this.valueString = toClone.valueString;

    }


    protected NameStringValueResponse( Parcel in )
    {
        // Order matters here: superclass data, then name, then valueString, exactly as
        // writeToParcel wrote them.
        super( in );
        name = in.readString();
        valueString = in.readString();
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
        dest.writeString( name );
        dest.writeString( valueString );
    }

    /**
     * Android finds this public static field by name to rebuild instances from a parcel, and
     * newArray sizes typed arrays for it.
     */
    public static final Creator<NameStringValueResponse> CREATOR = new Creator<NameStringValueResponse>()
    {
        @Override
        public NameStringValueResponse createFromParcel( Parcel in )
        {
            return new NameStringValueResponse( in );
        }

        @Override
        public NameStringValueResponse[] newArray( int size )
        {
            return new NameStringValueResponse[size];
        }
    };

    @Override
    public boolean equals( Object o )
    {
        if ( this == o ) return true;
        // Using instanceof rather than a class check lets subclass instances compare equal when
        // their fields match.
        if ( !( o instanceof NameStringValueResponse ) ) return false;
        if ( !super.equals( o ) ) return false;

        NameStringValueResponse that = ( NameStringValueResponse ) o;

        if ( name != null ? !name.equals( that.name ) : that.name != null ) return false;
        return !( valueString != null ? !valueString.equals( that.valueString ) : that.valueString != null );

    }

    @Override
    public String toString()
    {
        return ThreadPooler.decodeString("")+name+'\''+ DistanceComparator.decodeString("")+valueString+'\''+ThreadPooler.decodeString("")+super.toString();
    }


    public String getName() {
        // Both getters pass the raw field through the superclass helper internalGetString.
        return internalGetString( name );
    }

    public void setName( String name ) {
        this.name = name;
    }


    public String getValueString() {
        return internalGetString( valueString );
    }

    public void setValueString( String valueString ) {
        this.valueString = valueString;
    }


    @Override
    public int hashCode()
    {
        // Example: a superclass hash of 1 with both strings null gives 1 * 31 = 31, then 31 * 31 =
        // 961.
        int result = super.hashCode() * 31;
        result += name != null ? name.hashCode() : 0;
        result *= 31;
        result += valueString != null ? valueString.hashCode() : 0;
        return result;
    }
}
