/*
 * Turns an AssetData into Android Parcel data and back. write puts an identity key first and then
 * the fourteen fields in a fixed order, and read takes them back in that same order. The parcel
 * holds no field names, so a field added to one method must go in at the same position in the
 * other. Both methods share an IdentityCollection with their caller, so an instance that is
 * reached twice is written once and restored as one object. CREATOR and writeToParcel each start a
 * fresh collection for a top-level parcel.
 */
package com.belredex.allysian.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AssetData$$Parcelable
    implements Parcelable, ParcelWrapper<AssetData>
{

    /**
     * The Android framework calls this to rebuild the wrapper. Each call uses a new
     * IdentityCollection, so keys from another parcel never match.
     */
    public static final AssetData$$Parcelable.Creator<AssetData$$Parcelable> CREATOR = new Creator<AssetData$$Parcelable>() {


        @Override
        public AssetData$$Parcelable createFromParcel(Parcel parcel) {
            return new AssetData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public AssetData$$Parcelable[] newArray(int i) {
            return new AssetData$$Parcelable[i] ;
        }

    }
    ;
    private AssetData assetData$$0;

    public AssetData$$Parcelable( AssetData assetData$$2 ) {
        assetData$$0 = assetData$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write( assetData$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(AssetData assetData$$2, Parcel parcel, int flags, IdentityCollection identitycollection) {
        // getKey gives -1 for an instance not yet written in this collection. Otherwise only its
        // earlier key is written, and read resolves that key back to the same object.
        int identity = identitycollection.getKey(assetData$$2);
        if( identity != -1 ) {
            parcel.writeInt(identity);
        } else {
            // put registers the instance and returns its new key, which goes in front of the field
            // data. Booleans are written as the ints 1 or 0.
            parcel.writeInt(identitycollection.put(assetData$$2));
            parcel.writeString(assetData$$2.file_path);
            parcel.writeString(assetData$$2.file_url);
            parcel.writeString(assetData$$2.file_name_small);
            parcel.writeString(assetData$$2.file_name);
            parcel.writeString(assetData$$2.file_name_large);
            parcel.writeInt(((assetData$$2.is_loaded) ? 1 : 0));
            parcel.writeString(assetData$$2.local_path);
            parcel.writeString(assetData$$2.asset_id);
            parcel.writeInt(assetData$$2.type);
            parcel.writeString(assetData$$2.mime_type);
            parcel.writeInt(assetData$$2.width);
            parcel.writeInt(((assetData$$2.is_local) ? 1 : 0));
            parcel.writeString(assetData$$2.file_name_med);
            parcel.writeInt(assetData$$2.height);
        }
    }

    @Override
    public AssetData getParcel() {
        return assetData$$0;
    }

    public static AssetData read(Parcel parcel, IdentityCollection identitycollection) {
        boolean assetData$$4;
        int response = parcel.readInt();
        // A key already in the collection refers to an object read earlier from this parcel, so no
        // field data follows it.
        if( identitycollection.containsKey(response) ) {
            if( identitycollection.isReserved(response) ) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            AssetData assetData$$1 = (AssetData)identitycollection.get(response);
            return assetData$$1;
        }
        // The empty instance is registered before its fields are read, so a nested reference to it
        // can find it. The random asset_id set by the no-arg constructor is then replaced by the
        // asset_id read below, so equals still matches after a round trip.
        int assetData$$3 = identitycollection.reserve();
        AssetData assetData = new AssetData();
        identitycollection.put(assetData$$3, assetData);
        assetData.file_path = parcel.readString();
        assetData.file_url = parcel.readString();
        assetData.file_name_small = parcel.readString();
        assetData.file_name = parcel.readString();
        assetData.file_name_large = parcel.readString();
        // Only the value 1 reads as true, and any other int gives false.
        if( parcel.readInt() == 1 ) {
            assetData$$4 = true;
        } else {
            assetData$$4 = false;
        }
        assetData.is_loaded = assetData$$4;
        assetData.local_path = parcel.readString();
        assetData.asset_id = parcel.readString();
        assetData.type = parcel.readInt();
        assetData.mime_type = parcel.readString();
        assetData.width = parcel.readInt();
        boolean assetData$$6;
        if( parcel.readInt() == 1 ) {
            assetData$$6 = true;
        } else {
            assetData$$6 = false;
        }
        assetData.is_local = assetData$$6;
        assetData.file_name_med = parcel.readString();
        assetData.height = parcel.readInt();
        // The object is also stored under the key read from the parcel, which is the key that
        // later back-references in the same parcel carry.
        identitycollection.put(response, assetData);
        return assetData;
    }

}
