/*
 * Converts a ChatMessage.Data, which is a list of AssetData plus a caption, to Parcel data and
 * back. The list is written as a count followed by each asset, passed through
 * AssetData$$Parcelable. A count of -1 marks a null list, so the reader can tell null apart from
 * empty. The IdentityCollection passed in is shared with every asset, so an AssetData that appears
 * twice is stored once and restored as one object.
 */
package com.belredex.allysian.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChatMessage$Data$$Parcelable
    implements Parcelable, ParcelWrapper<ChatMessage.Data>
{

    public static final ChatMessage$Data$$Parcelable.Creator<ChatMessage$Data$$Parcelable> CREATOR = new Creator<ChatMessage$Data$$Parcelable>() {


        @Override
        public ChatMessage$Data$$Parcelable createFromParcel(Parcel parcel) {
            return new ChatMessage$Data$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ChatMessage$Data$$Parcelable[] newArray(int i) {
            return new ChatMessage$Data$$Parcelable[i] ;
        }

    }
    ;
    private ChatMessage.Data data$$0;

    public ChatMessage$Data$$Parcelable( ChatMessage.Data data$$2 ) {
        data$$0 = data$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write( data$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(ChatMessage.Data data$$2, Parcel parcel, int flags, IdentityCollection identitycollection) {
        int identity = identitycollection.getKey(data$$2);
        if( identity != -1 ) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitycollection.put(data$$2));
            // A null list writes -1 and no items, while an empty list writes 0, so the two stay
            // distinct after a round trip.
            if( data$$2.assets == null ) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(data$$2.assets.size());
                // Example: the list [a, a] writes the count 2, then a with a new key and its
                // fields, then only that key for the second entry.
                for( AssetData assetdata : data$$2.assets ) {
                    AssetData$$Parcelable.write(assetdata, parcel, flags, identitycollection);
                }
            }
            parcel.writeString(data$$2.caption);
        }
    }

    @Override
    public ChatMessage.Data getParcel() {
        return data$$0;
    }

    public static ChatMessage.Data read(Parcel parcel, IdentityCollection identitycollection) {
        int response = parcel.readInt();
        if( identitycollection.containsKey(response) ) {
            if( identitycollection.isReserved(response) ) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            ChatMessage.Data data$$1 = (ChatMessage.Data)identitycollection.get(response);
            return data$$1;
        }
        // The empty Data is registered before the assets are read, so a back-reference to it can
        // resolve.
        int data$$3 = identitycollection.reserve();
        ChatMessage.Data data = new ChatMessage.Data();
        identitycollection.put(data$$3, data);
        int response$$1 = parcel.readInt();
        ArrayList<AssetData> assets;
        // Any negative count restores a null list, and 0 gives an empty list.
        if( response$$1 < 0 ) {
            assets = null;
        } else {
            // The count is used as the initial capacity, and exactly that many assets are read. A
            // repeated key puts the same AssetData instance into several slots.
            assets = new ArrayList<>(response$$1);
            for( int response$$2 = 0; response$$2 < response$$1; response$$2++ ) {
                AssetData assetdata = AssetData$$Parcelable.read(parcel, identitycollection);
                assets.add(assetdata);
            }

        }
        data.assets = assets;
        data.caption = parcel.readString();
        identitycollection.put(response, data);
        return data;
    }

}
