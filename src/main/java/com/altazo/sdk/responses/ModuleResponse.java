/*
 * Holds a module's name on top of the shared response state, and carries it through Android
 * parcels as well as Java serialization. The parcel constructor and writeToParcel handle the
 * superclass part first and the name second. The equals and hashCode methods both fold in the
 * superclass result before they look at the name.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.PFLogListener;
import com.altazo.playfield.session.StopWatch;

import java.io.Serializable;

/**
 * A {@link Parcelable} Module response specifying name
 */
public class ModuleResponse extends AltazoResponse implements Serializable, Parcelable{

    private static final long serialVersionUID = 8952967053348108240L;

    protected String name;

    /**
     * Defualt constructor
     */
    public ModuleResponse()
   {

   }

    /**
     * Copy
     *
     * @param toClone ModuleResponse object to copy
     */
    public ModuleResponse( final ModuleResponse toClone )
    {
        super( toClone );

        this.name = toClone.name;

    }


    /**
     * <p>Prebaked parcelable constructor</p>
     *
     * @param in Inflation input
     */
    protected ModuleResponse(Parcel in)
    {
        // Reads must follow writeToParcel's order: superclass fields first, then the name.
        // Swapping them would misread every value after that point.
        super( in );
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
    }

    /**
     * Android finds this public static field by name so it can rebuild ModuleResponse objects from
     * a parcel.
     */
    public static final Creator<ModuleResponse> CREATOR = new Creator<ModuleResponse>() {
        @Override
        public ModuleResponse createFromParcel(Parcel in) {
            return new ModuleResponse(in);
        }

        @Override
        public ModuleResponse[] newArray(int size) {
            return new ModuleResponse[size];
        }
    };

    @Override
    public boolean equals( Object o )
    {

        if ( this == o ) return true;
        if ( !( o instanceof ModuleResponse ) ) return false;
        // The instanceof check lets a subclass instance compare equal when its superclass state
        // and name match.
        if ( !super.equals( o ) ) return false;

        ModuleResponse that = ( ModuleResponse ) o;

        return !( name != null ? !name.equals( that.name ) : that.name != null );

    }

    @Override
    public String toString()
    {
        return StopWatch.decodeText("")+name+'\''+ PFLogListener.decodeText("")+super.toString();
    }

    @Override
    public int hashCode()
    {
        // Example: a superclass hash of 2 with a null name gives 2 * 31 + 0 = 62.
        int result = super.hashCode() * 31;
        result += name != null ? name.hashCode() : 0;
        return result;
    }


    /**
     * Get the human readable name of this module
     *
     * @return the module name
     */
    public String getName() {
        // Goes through the superclass helper internalGetString instead of returning the field
        // directly.
        return internalGetString( name );
    }

    /**
     * Set the name for this module
     *
     * @param name name to set
     */
    public void setName( String name ) {
        this.name = name;
    }
}
