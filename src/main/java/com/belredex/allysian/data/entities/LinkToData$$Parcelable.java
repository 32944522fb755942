/*
 * Converts a LinkToData, which holds three strings, to Parcel data and back. write reads the
 * values through the getters, and read assigns the public fields directly, both in the order
 * title, value, url. With the shared IdentityCollection, a LinkToData already written to this
 * parcel appears as only its key, and read returns that earlier instance.
 */
package com.belredex.allysian.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LinkToData$$Parcelable
    implements Parcelable, ParcelWrapper<LinkToData>
{

    /**
     * Each top-level unparcel starts with a new IdentityCollection.
     */
    public static final LinkToData$$Parcelable.Creator<LinkToData$$Parcelable> CREATOR = new Creator<LinkToData$$Parcelable>() {


        @Override
        public LinkToData$$Parcelable createFromParcel(Parcel parcel) {
            return new LinkToData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public LinkToData$$Parcelable[] newArray(int i) {
            return new LinkToData$$Parcelable[i] ;
        }

    }
    ;
    private LinkToData linkToData$$0;

    public LinkToData$$Parcelable( LinkToData linkToData$$2 ) {
        linkToData$$0 = linkToData$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write( linkToData$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(LinkToData linkToData$$2, Parcel parcel, int flags, IdentityCollection identitycollection) {
        // -1 means the object has not yet been written here. Any other key is written alone as a
        // back-reference.
        int identity = identitycollection.getKey(linkToData$$2);
        if( identity != -1 ) {
            parcel.writeInt(identity);
        } else {
            // Strings may be null, and writeString and readString carry null through unchanged.
            parcel.writeInt(identitycollection.put(linkToData$$2));
            parcel.writeString(linkToData$$2.getTitle());
            parcel.writeString(linkToData$$2.getValue());
            parcel.writeString(linkToData$$2.getUrl());
        }
    }

    @Override
    public LinkToData getParcel() {
        return linkToData$$0;
    }

    public static LinkToData read(Parcel parcel, IdentityCollection identitycollection) {
        int response = parcel.readInt();
        // If a reserved key is seen again, the object is still being built, so read throws instead
        // of returning a half-filled instance.
        if( identitycollection.containsKey(response) ) {
            if( identitycollection.isReserved(response) ) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            LinkToData linkToData$$1 = (LinkToData)identitycollection.get(response);
            return linkToData$$1;
        }
        int linkToData$$3 = identitycollection.reserve();
        LinkToData linktodata = new LinkToData();
        identitycollection.put(linkToData$$3, linktodata);
        linktodata.title = parcel.readString();
        linktodata.value = parcel.readString();
        linktodata.url = parcel.readString();
        // Stores the finished object under the parcel's key for later back-references.
        identitycollection.put(response, linktodata);
        return linktodata;
    }

}
