/*
 * Turns a ChatRoomItem into Parcel data and back. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection and hand it to the static write or read. Those pass the same collection on to
 * UserEntity$$Parcelable, so a user seen twice is stored once and comes back as one shared object.
 * The read side must take values in exactly the order the write side puts them.
 */
package com.belredex.allysian.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler wrapper of a ChatRoomItem (Navigator hands rooms on with Parcels.wrap), in the shape of
 * the checked-in siblings: id, title, mode, then the users (-1 for none, else the count and each
 * user inline).
 */
public class ChatRoomItem$$Parcelable
    implements Parcelable, ParcelWrapper<ChatRoomItem>
{

    public static final ChatRoomItem$$Parcelable.Creator<ChatRoomItem$$Parcelable> CREATOR = new Creator<ChatRoomItem$$Parcelable>() {


        @Override
        public ChatRoomItem$$Parcelable createFromParcel(Parcel parcel) {
            // The room is read at once, so getParcel later just returns it.
            return new ChatRoomItem$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ChatRoomItem$$Parcelable[] newArray(int i) {
            return new ChatRoomItem$$Parcelable[i] ;
        }

    }
    ;
    private ChatRoomItem chatRoomItem$$0;

    public ChatRoomItem$$Parcelable( ChatRoomItem chatRoomItem$$2 ) {
        chatRoomItem$$0 = chatRoomItem$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write( chatRoomItem$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * The room's identity key goes first; for a room already in the collection only that key is
     * written, so the reader looks it up instead of reading fields.
     */
    public static void write(ChatRoomItem chatRoomItem$$2, Parcel parcel, int flags, IdentityCollection identitycollection) {
        int identity = identitycollection.getKey(chatRoomItem$$2);
        if( identity != -1 ) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitycollection.put(chatRoomItem$$2));
            parcel.writeString(chatRoomItem$$2.id);
            parcel.writeString(chatRoomItem$$2.title);
            parcel.writeInt(chatRoomItem$$2.mode);
            // A null list is written as -1 and an empty one as 0, so read can restore null and
            // empty separately.
            if (chatRoomItem$$2.users == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(chatRoomItem$$2.users.size());
                for (UserEntity user : chatRoomItem$$2.users) {
                    UserEntity$$Parcelable.write(user, parcel, flags, identitycollection);
                }
            }
        }
    }

    @Override
    public ChatRoomItem getParcel() {
        return chatRoomItem$$0;
    }

    public static ChatRoomItem read(Parcel parcel, IdentityCollection identitycollection) {
        int response = parcel.readInt();
        if( identitycollection.containsKey(response) ) {
            if( identitycollection.isReserved(response) ) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ChatRoomItem) identitycollection.get(response);
        }
        // The new room goes into the collection before its users are read, and again under the
        // parcel's key at the end, so later uses of that key resolve to this same instance.
        int chatRoomItem$$3 = identitycollection.reserve();
        ChatRoomItem chatRoomItem = new ChatRoomItem();
        identitycollection.put(chatRoomItem$$3, chatRoomItem);
        chatRoomItem.id = parcel.readString();
        chatRoomItem.title = parcel.readString();
        chatRoomItem.mode = parcel.readInt();
        // A negative count means the writer saw a null list: -1 gives users == null, while 2 reads
        // two users in order.
        int size = parcel.readInt();
        if (size < 0) {
            chatRoomItem.users = null;
        } else {
            chatRoomItem.users = new java.util.ArrayList<>();
            for (int i = 0; i < size; i++) {
                chatRoomItem.users.add(UserEntity$$Parcelable.read(parcel, identitycollection));
            }
        }
        identitycollection.put(response, chatRoomItem);
        return chatRoomItem;
    }

}
