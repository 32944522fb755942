/*
 * Turns a UserEntity into Parcel data and back. The room wrapper calls it directly for each
 * member, so all members share one IdentityCollection. write puts an identity key and, for a user
 * not yet written, every field; read does the same in reverse and returns the stored instance for
 * a known key. Strings are written as strings, the id as a long and each boolean as an int 1 or 0.
 * A field added to UserEntity needs a matching write and read at the same position in both lists,
 * or every later value lands in the wrong field.
 */
package com.belredex.allysian.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler wrapper of UserEntity (what Parcels.wrap looks up), in the shape of the checked-in siblings: every field, in declaration order.
 */
public class UserEntity$$Parcelable
    implements Parcelable, ParcelWrapper<UserEntity>
{

    public static final UserEntity$$Parcelable.Creator<UserEntity$$Parcelable> CREATOR = new Creator<UserEntity$$Parcelable>() {


        @Override
        public UserEntity$$Parcelable createFromParcel(Parcel parcel) {
            // Each parcel opened through CREATOR gets its own IdentityCollection, so users are
            // shared only within one write or read.
            return new UserEntity$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserEntity$$Parcelable[] newArray(int i) {
            return new UserEntity$$Parcelable[i] ;
        }

    }
    ;
    private UserEntity userEntity$$0;

    public UserEntity$$Parcelable( UserEntity userEntity$$2 ) {
        userEntity$$0 = userEntity$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write( userEntity$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(UserEntity userEntity$$2, Parcel parcel, int flags, IdentityCollection identitycollection) {
        int identity = identitycollection.getKey(userEntity$$2);
        if( identity != -1 ) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitycollection.put(userEntity$$2));
            parcel.writeString(userEntity$$2.user_id);
            // connection_id is a nullable Long, so a marker int comes first: -1 for null, or 1
            // followed by the long.
            if( userEntity$$2.connection_id == null ) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(userEntity$$2.connection_id);
            }
            parcel.writeString(userEntity$$2.first_name);
            parcel.writeString(userEntity$$2.last_name);
            parcel.writeString(userEntity$$2.image_path);
            parcel.writeString(userEntity$$2.image_name);
            parcel.writeString(userEntity$$2.image_name_small);
            parcel.writeString(userEntity$$2.country);
            parcel.writeString(userEntity$$2.state);
            parcel.writeString(userEntity$$2.city);
            parcel.writeString(userEntity$$2.gender);
            parcel.writeString(userEntity$$2.generation);
            parcel.writeString(userEntity$$2.phone);
            parcel.writeString(userEntity$$2.location);
            parcel.writeString(userEntity$$2.shares);
            parcel.writeString(userEntity$$2.sign_ups);
            parcel.writeString(userEntity$$2.ripples);
            // id is a primitive long, so unlike connection_id it needs no null marker.
            parcel.writeLong(userEntity$$2.id);
            // Booleans are stored as ints; read treats only an exact 1 as true.
            parcel.writeInt(((userEntity$$2.is_album_owner) ? 1 : 0));
            parcel.writeInt(((userEntity$$2.is_permission_admin) ? 1 : 0));
            parcel.writeInt(((userEntity$$2.admin_world) ? 1 : 0));
            parcel.writeInt(((userEntity$$2.admin_planet) ? 1 : 0));
            parcel.writeInt(((userEntity$$2.isHolderUser) ? 1 : 0));
            parcel.writeString(userEntity$$2.planet_id);
            parcel.writeString(userEntity$$2.world_id);
        }
    }

    @Override
    public UserEntity getParcel() {
        return userEntity$$0;
    }

    public static UserEntity read(Parcel parcel, IdentityCollection identitycollection) {
        int response = parcel.readInt();
        // A key already in the collection means this user was written earlier in the parcel, and
        // no field data follows it.
        if( identitycollection.containsKey(response) ) {
            if( identitycollection.isReserved(response) ) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (UserEntity) identitycollection.get(response);
        }
        int userEntity$$3 = identitycollection.reserve();
        UserEntity userEntity = new UserEntity();
        identitycollection.put(userEntity$$3, userEntity);
        userEntity.user_id = parcel.readString();
        // The marker is read before the long. A negative marker means null and no long follows: -1
        // gives null, while 1 then 42 gives 42.
        userEntity.connection_id = parcel.readInt() < 0 ? null : parcel.readLong();
        userEntity.first_name = parcel.readString();
        userEntity.last_name = parcel.readString();
        userEntity.image_path = parcel.readString();
        userEntity.image_name = parcel.readString();
        userEntity.image_name_small = parcel.readString();
        userEntity.country = parcel.readString();
        userEntity.state = parcel.readString();
        userEntity.city = parcel.readString();
        userEntity.gender = parcel.readString();
        userEntity.generation = parcel.readString();
        userEntity.phone = parcel.readString();
        userEntity.location = parcel.readString();
        userEntity.shares = parcel.readString();
        userEntity.sign_ups = parcel.readString();
        userEntity.ripples = parcel.readString();
        userEntity.id = parcel.readLong();
        userEntity.is_album_owner = parcel.readInt() == 1;
        userEntity.is_permission_admin = parcel.readInt() == 1;
        userEntity.admin_world = parcel.readInt() == 1;
        userEntity.admin_planet = parcel.readInt() == 1;
        userEntity.isHolderUser = parcel.readInt() == 1;
        userEntity.planet_id = parcel.readString();
        userEntity.world_id = parcel.readString();
        // Storing the user under the parcel's key means a later repeat of that key in the same
        // parcel returns this instance instead of reading fields.
        identitycollection.put(response, userEntity);
        return userEntity;
    }

}
