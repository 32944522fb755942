/*
 * Turns a WinBadge into an Android Parcel and back. write records the WinBadge, then its
 * BadgeEntity, then that entity's BadgeDetailEntity, each led by an int key from a shared
 * IdentityCollection. read walks the same order to rebuild them, so a field added on one side must
 * be added at the same spot on the other. writeToParcel and createFromParcel each start a fresh
 * collection, so keys only link objects within one parcel.
 */
package com.belredex.allysian.event_bus.badges;

import android.os.Parcel;
import android.os.Parcelable;

import com.belredex.allysian.data.api.models.badge.BadgeDetailEntity;
import com.belredex.allysian.data.api.models.badge.BadgeEntity;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Written by hand in the shape of the generated Parceler wrapper: the won badge travels in the
 * "won_badge" broadcast as Parcels.wrap(winBadge). Nested objects are written in place, each
 * behind its identity key (-1 for null).
 */
public class WinBadge$$Parcelable
    implements Parcelable, ParcelWrapper<WinBadge>
{

    /**
     * Android finds this static field by the name CREATOR when it rebuilds the wrapper from a
     * parcel.
     */
    public static final WinBadge$$Parcelable.Creator<WinBadge$$Parcelable> CREATOR = new Creator<WinBadge$$Parcelable>() {

        @Override
        public WinBadge$$Parcelable createFromParcel(Parcel parcel) {
            return new WinBadge$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public WinBadge$$Parcelable[] newArray(int i) {
            return new WinBadge$$Parcelable[i] ;
        }

    }
    ;
    /**
     * The wrapped badge: writeToParcel writes it and getParcel returns this same object.
     */
    private WinBadge winBadge$$0;

    public WinBadge$$Parcelable( WinBadge winBadge$$2 ) {
        winBadge$$0 = winBadge$$2;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write( winBadge$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A WinBadge already in the collection is written as its key alone, so a repeated reference
     * becomes one int, not a second copy.
     */
    public static void write(WinBadge winBadge$$1, Parcel parcel, int flags, IdentityCollection identitycollection) {
        int identity = identitycollection.getKey(winBadge$$1);
        if( identity != -1 ) {
            parcel.writeInt(identity);
        } else {
            // put stores the object and returns its new key. The key goes first so read can
            // register the rebuilt object under it before the fields that follow.
            parcel.writeInt(identitycollection.put(winBadge$$1));
            writeBadgeEntity(winBadge$$1.badge, parcel, flags, identitycollection);
            // type comes after the whole badge subtree. For a new badge with details the parcel
            // holds: WinBadge key, BadgeEntity key, detail key, id, title, description,
            // badge_type, 1 or 0, then type.
            parcel.writeString(winBadge$$1.type);
        }
    }

    private static void writeBadgeEntity(BadgeEntity badgeEntity$$0, Parcel parcel, int flags, IdentityCollection identitycollection) {
        if (badgeEntity$$0 == null) {
            parcel.writeInt(-1);
            return;
        }
        int identity = identitycollection.getKey(badgeEntity$$0);
        if( identity != -1 ) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitycollection.put(badgeEntity$$0));
            // Only the data field of a BadgeEntity is written, and only it is read back.
            writeBadgeDetailEntity(badgeEntity$$0.data, parcel, flags, identitycollection);
        }
    }

    private static void writeBadgeDetailEntity(BadgeDetailEntity badgeDetailEntity$$0, Parcel parcel, int flags, IdentityCollection identitycollection) {
        if (badgeDetailEntity$$0 == null) {
            parcel.writeInt(-1);
            return;
        }
        int identity = identitycollection.getKey(badgeDetailEntity$$0);
        if( identity != -1 ) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitycollection.put(badgeDetailEntity$$0));
            parcel.writeString(badgeDetailEntity$$0.id);
            parcel.writeString(badgeDetailEntity$$0.title);
            parcel.writeString(badgeDetailEntity$$0.description);
            parcel.writeInt(badgeDetailEntity$$0.badge_type);
            // The boolean travels as an int: 1 for true, 0 for false.
            parcel.writeInt(badgeDetailEntity$$0.generate_activity ? 1 : 0);
        }
    }

    @Override
    public WinBadge getParcel() {
        return winBadge$$0;
    }

    public static WinBadge read(Parcel parcel, IdentityCollection identitycollection) {
        int identity = parcel.readInt();
        // A known key means that object was already rebuilt from this parcel. If its slot is only
        // reserved, the object is still being built, so the loop back to it cannot be resolved and
        // reading stops with ParcelerRuntimeException.
        if( identitycollection.containsKey(identity) ) {
            if( identitycollection.isReserved(identity) ) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (WinBadge) identitycollection.get(identity);
        }
        // The empty WinBadge is registered under a reserved slot before its fields are read, so
        // nested reads see it as under construction.
        int reserved = identitycollection.reserve();
        WinBadge winBadge = new WinBadge();
        identitycollection.put(reserved, winBadge);
        // These reads must keep the order of write: the badge subtree first, then type.
        winBadge.badge = readBadgeEntity(parcel, identitycollection);
        winBadge.type = parcel.readString();
        // Registering under the key from the parcel makes later references to that key in the same
        // parcel return this instance.
        identitycollection.put(identity, winBadge);
        return winBadge;
    }

    private static BadgeEntity readBadgeEntity(Parcel parcel, IdentityCollection identitycollection) {
        int identity = parcel.readInt();
        // -1 stands for a null badge, as written by writeBadgeEntity.
        if (identity == -1) {
            return null;
        }
        if( identitycollection.containsKey(identity) ) {
            return (BadgeEntity) identitycollection.get(identity);
        }
        int reserved = identitycollection.reserve();
        BadgeEntity badgeEntity = new BadgeEntity();
        identitycollection.put(reserved, badgeEntity);
        badgeEntity.data = readBadgeDetailEntity(parcel, identitycollection);
        identitycollection.put(identity, badgeEntity);
        return badgeEntity;
    }

    private static BadgeDetailEntity readBadgeDetailEntity(Parcel parcel, IdentityCollection identitycollection) {
        int identity = parcel.readInt();
        if (identity == -1) {
            return null;
        }
        if( identitycollection.containsKey(identity) ) {
            return (BadgeDetailEntity) identitycollection.get(identity);
        }
        int reserved = identitycollection.reserve();
        BadgeDetailEntity badgeDetailEntity = new BadgeDetailEntity();
        identitycollection.put(reserved, badgeDetailEntity);
        badgeDetailEntity.id = parcel.readString();
        badgeDetailEntity.title = parcel.readString();
        badgeDetailEntity.description = parcel.readString();
        badgeDetailEntity.badge_type = parcel.readInt();
        // Any value other than 1 reads as false.
        badgeDetailEntity.generate_activity = parcel.readInt() == 1;
        identitycollection.put(identity, badgeDetailEntity);
        return badgeDetailEntity;
    }

}
