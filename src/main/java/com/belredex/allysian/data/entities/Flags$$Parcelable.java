/*
 * Turns a chat message's Flags into Parcel data and back. Flags has no fields, so write puts only
 * an identity key and read takes only one. Read makes a new Flags the first time it sees a key and
 * returns the stored instance after that. The key must still be written so the parcel stays in
 * step with other wrappers that share the same IdentityCollection.
 */
package com.belredex.allysian.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler wrapper of a chat message's Flags, in the shape of the checked-in siblings.
 */
public class Flags$$Parcelable
    implements Parcelable, ParcelWrapper<Flags>
{

    public static final Flags$$Parcelable.Creator<Flags$$Parcelable> CREATOR = new Creator<Flags$$Parcelable>() {


        @Override
        public Flags$$Parcelable createFromParcel(Parcel parcel) {
            return new Flags$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Flags$$Parcelable[] newArray(int i) {
            return new Flags$$Parcelable[i] ;
        }

    }
    ;
    private Flags flagsObject$$0;

    public Flags$$Parcelable( Flags flagsObject$$2 ) {
        flagsObject$$0 = flagsObject$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write( flagsObject$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A Flags already in the collection is written as its existing key; a new one is added and
     * written under the key put returns.
     */
    public static void write(Flags flagsObject$$2, Parcel parcel, int flags, IdentityCollection identitycollection) {
        int identity = identitycollection.getKey(flagsObject$$2);
        if( identity != -1 ) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitycollection.put(flagsObject$$2));
        }
    }

    @Override
    public Flags getParcel() {
        return flagsObject$$0;
    }

    public static Flags read(Parcel parcel, IdentityCollection identitycollection) {
        int response = parcel.readInt();
        if( identitycollection.containsKey(response) ) {
            if( identitycollection.isReserved(response) ) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Flags) identitycollection.get(response);
        }
        // Nothing follows the key in the parcel, so the new object is stored under the reserved
        // key and the read key and returned with no more reads.
        int flagsObject$$3 = identitycollection.reserve();
        Flags flagsObject = new Flags();
        identitycollection.put(flagsObject$$3, flagsObject);
        identitycollection.put(response, flagsObject);
        return flagsObject;
    }

}
