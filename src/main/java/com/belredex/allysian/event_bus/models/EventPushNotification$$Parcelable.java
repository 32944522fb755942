/*
 * Turns an EventPushNotification into an Android Parcel and back. write emits the notification's
 * key from an IdentityCollection and then its fields in a fixed order, and read consumes them in
 * that same order. The nested UserEntity is handed to UserEntity$$Parcelable with the same
 * collection, so its keys share one numbering with the notification's. writeToParcel and
 * createFromParcel each start their own collection.
 */
package com.belredex.allysian.event_bus.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.belredex.allysian.data.entities.UserEntity$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Written by hand in the shape of the generated Parceler wrapper: the in-app push travels in the
 * "com.belredex.allysian.new.message" broadcast as Parcels.wrap(eventPushNotification). The user
 * is written behind a presence flag (0 for null).
 */
public class EventPushNotification$$Parcelable
    implements Parcelable, ParcelWrapper<EventPushNotification>
{

    /**
     * Android looks up this static field by the name CREATOR to rebuild the wrapper from a parcel.
     */
    public static final EventPushNotification$$Parcelable.Creator<EventPushNotification$$Parcelable> CREATOR = new Creator<EventPushNotification$$Parcelable>() {

        @Override
        public EventPushNotification$$Parcelable createFromParcel(Parcel parcel) {
            return new EventPushNotification$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public EventPushNotification$$Parcelable[] newArray(int i) {
            return new EventPushNotification$$Parcelable[i] ;
        }

    }
    ;
    /**
     * The wrapped notification: writeToParcel writes it and getParcel returns this same object.
     */
    private EventPushNotification eventPushNotification$$0;

    public EventPushNotification$$Parcelable( EventPushNotification eventPushNotification$$2 ) {
        eventPushNotification$$0 = eventPushNotification$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write( eventPushNotification$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(EventPushNotification eventPushNotification$$1, Parcel parcel, int flags, IdentityCollection identitycollection) {
        // -1 from getKey means the object is not yet written. Otherwise only its key is written,
        // and read returns the object already rebuilt under it.
        int identity = identitycollection.getKey(eventPushNotification$$1);
        if( identity != -1 ) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitycollection.put(eventPushNotification$$1));
            parcel.writeString(eventPushNotification$$1.room_id);
            parcel.writeString(eventPushNotification$$1.user_id);
            // Layout for a notification with a user: key, room_id, user_id, 1, the user's block,
            // type, message, icon, resId. With no user, the 1 becomes 0 and the block is absent.
            parcel.writeInt(eventPushNotification$$1.user == null ? 0 : 1);
            if (eventPushNotification$$1.user != null) {
                // Passing this collection lets the user's write record its own key next to the
                // notification's.
                UserEntity$$Parcelable.write(eventPushNotification$$1.user, parcel, flags, identitycollection);
            }
            parcel.writeInt(eventPushNotification$$1.type);
            parcel.writeString(eventPushNotification$$1.message);
            parcel.writeInt(eventPushNotification$$1.icon);
            parcel.writeString(eventPushNotification$$1.resId);
        }
    }

    @Override
    public EventPushNotification getParcel() {
        return eventPushNotification$$0;
    }

    public static EventPushNotification read(Parcel parcel, IdentityCollection identitycollection) {
        int identity = parcel.readInt();
        if( identitycollection.containsKey(identity) ) {
            // A key whose slot is still reserved points to a notification that is being built and
            // cannot be returned, so reading fails.
            if( identitycollection.isReserved(identity) ) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (EventPushNotification) identitycollection.get(identity);
        }
        // The empty object is reserved in the collection before any field is read, so nested reads
        // can tell it is under construction.
        int reserved = identitycollection.reserve();
        EventPushNotification eventPushNotification = new EventPushNotification();
        identitycollection.put(reserved, eventPushNotification);
        eventPushNotification.room_id = parcel.readString();
        eventPushNotification.user_id = parcel.readString();
        // The flag is read first: 0 gives null and reads nothing more for the user. Any other
        // value passes the next values to UserEntity$$Parcelable.read.
        eventPushNotification.user = parcel.readInt() == 0 ? null : UserEntity$$Parcelable.read(parcel, identitycollection);
        eventPushNotification.type = parcel.readInt();
        eventPushNotification.message = parcel.readString();
        eventPushNotification.icon = parcel.readInt();
        eventPushNotification.resId = parcel.readString();
        // Registering under the parcel's key lets later references to it in this parcel return
        // this instance.
        identitycollection.put(identity, eventPushNotification);
        return eventPushNotification;
    }

}
