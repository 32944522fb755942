/*
 * Converts a ChatMessage to Parcel data and back. Its own fields are written inline. The data,
 * flags and user fields go to the static write and read methods of their matching wrappers,
 * together with the same IdentityCollection. Because of this, an object shared by several parts of
 * one message is written once and read back as one instance. The field order in write and read
 * must stay identical, because the reader relies on position alone.
 */
package com.belredex.allysian.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChatMessage$$Parcelable
    implements Parcelable, ParcelWrapper<ChatMessage>
{

    /**
     * The framework uses this as its entry point. A new IdentityCollection for each parcel keeps
     * keys local to that parcel.
     */
    public static final ChatMessage$$Parcelable.Creator<ChatMessage$$Parcelable> CREATOR = new Creator<ChatMessage$$Parcelable>() {


        @Override
        public ChatMessage$$Parcelable createFromParcel(Parcel parcel) {
            return new ChatMessage$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ChatMessage$$Parcelable[] newArray(int i) {
            return new ChatMessage$$Parcelable[i] ;
        }

    }
    ;
    private ChatMessage chatMessage$$0;

    public ChatMessage$$Parcelable( ChatMessage chatMessage$$2 ) {
        chatMessage$$0 = chatMessage$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write( chatMessage$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(ChatMessage chatMessage$$2, Parcel parcel, int flags, IdentityCollection identitycollection) {
        // A message already written in this collection is stored only as its earlier key.
        int identity = identitycollection.getKey(chatMessage$$2);
        if( identity != -1 ) {
            parcel.writeInt(identity);
        } else {
            // The new key comes first, then the fields. The three booleans are written as the ints
            // 1 or 0.
            parcel.writeInt(identitycollection.put(chatMessage$$2));
            parcel.writeInt(((chatMessage$$2.read) ? 1 : 0));
            parcel.writeInt(((chatMessage$$2.isError) ? 1 : 0));
            // The nested wrapper writes its own key and fields here and shares the collection.
            // read must call the same wrapper at the same point.
            ChatMessage$Data$$Parcelable.write(chatMessage$$2.data, parcel, flags, identitycollection);
            parcel.writeString(chatMessage$$2.sender);
            parcel.writeInt(((chatMessage$$2.edited) ? 1 : 0));
            Flags$$Parcelable.write(chatMessage$$2.flags, parcel, flags, identitycollection);
            parcel.writeString(chatMessage$$2.id);
            parcel.writeInt(chatMessage$$2.type);
            parcel.writeString(chatMessage$$2.message);
            // published_at is a double and timeSendMess is a long. writeDouble and writeLong here
            // must match readDouble and readLong in read, or every later field shifts.
            parcel.writeDouble(chatMessage$$2.published_at);
            com.belredex.allysian.data.entities.UserEntity$$Parcelable.write(chatMessage$$2.user, parcel, flags, identitycollection);
            parcel.writeLong(chatMessage$$2.timeSendMess);
        }
    }

    @Override
    public ChatMessage getParcel() {
        return chatMessage$$0;
    }

    public static ChatMessage read(Parcel parcel, IdentityCollection identitycollection) {
        boolean chatMessage$$4;
        int response = parcel.readInt();
        // A known key means this message was already rebuilt from this parcel. That instance is
        // returned and no field data is read.
        if( identitycollection.containsKey(response) ) {
            if( identitycollection.isReserved(response) ) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            ChatMessage chatMessage$$1 = (ChatMessage)identitycollection.get(response);
            return chatMessage$$1;
        }
        // The empty message is registered first so that nested reads pointing back to it can
        // resolve. If a key is met again while it is still only reserved, the reader has hit a
        // loop it cannot finish and throws.
        int chatMessage$$3 = identitycollection.reserve();
        ChatMessage chatMessage = new ChatMessage();
        identitycollection.put(chatMessage$$3, chatMessage);
        boolean chatMessage$$6;
        // Any int other than 1 reads as false.
        if( parcel.readInt() == 1 ) {
            chatMessage$$6 = true;
        } else {
            chatMessage$$6 = false;
        }
        chatMessage.read = chatMessage$$6;
        if( parcel.readInt() == 1 ) {
            chatMessage$$4 = true;
        } else {
            chatMessage$$4 = false;
        }
        chatMessage.isError = chatMessage$$4;
        // Reads the nested data object. This may return an instance that was already rebuilt
        // earlier from this parcel.
        chatMessage.data = ChatMessage$Data$$Parcelable.read(parcel, identitycollection);
        chatMessage.sender = parcel.readString();
        boolean chatMessage$$8;
        if( parcel.readInt() == 1 ) {
            chatMessage$$8 = true;
        } else {
            chatMessage$$8 = false;
        }
        chatMessage.edited = chatMessage$$8;
        chatMessage.flags = Flags$$Parcelable.read(parcel, identitycollection);
        chatMessage.id = parcel.readString();
        chatMessage.type = parcel.readInt();
        chatMessage.message = parcel.readString();
        chatMessage.published_at = parcel.readDouble();
        chatMessage.user = com.belredex.allysian.data.entities.UserEntity$$Parcelable.read(parcel, identitycollection);
        chatMessage.timeSendMess = parcel.readLong();
        identitycollection.put(response, chatMessage);
        return chatMessage;
    }

}
