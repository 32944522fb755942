/*
 * Turns an ActivityItem into Parcel data and back, so it can travel in a Bundle or Intent. write()
 * and read() walk the same fields in the same order. One IdentityCollection, shared through a
 * pass, gives each object an int key: an object met again is written as its key alone, and read()
 * returns the instance already built. Nullable Longs and lists carry a leading int, where -1 means
 * null. Users go through UserEntity$$Parcelable with the same collection, and connections through
 * their own Parcelable.
 */
package com.belredex.allysian.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.sdk.enums.MediaType;
import com.altazo.sdk.responses.ConnectionResponse;
import com.belredex.allysian.data.api.models.badge.BadgeDetailEntity;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parceler wrapper of ActivityItem (what Parcels.wrap looks up), in the shape of the checked-in siblings: every field, in
 * declaration order; the nested LinkTo, ObjectID, RelatedObject and BadgeDetailEntity are written inline.
 */
public class ActivityItem$$Parcelable
    implements Parcelable, ParcelWrapper<ActivityItem>
{

    /**
     * Android calls this to rebuild the wrapper. Each createFromParcel starts a fresh
     * IdentityCollection, so keys from one parcel never resolve against another.
     */
    public static final ActivityItem$$Parcelable.Creator<ActivityItem$$Parcelable> CREATOR = new Creator<ActivityItem$$Parcelable>() {


        @Override
        public ActivityItem$$Parcelable createFromParcel(Parcel parcel) {
            return new ActivityItem$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ActivityItem$$Parcelable[] newArray(int i) {
            // Returns an array of i null slots, as Parcelable.Creator requires.
            return new ActivityItem$$Parcelable[i] ;
        }

    }
    ;
    /**
     * Message for the exception thrown when a key read from the parcel is still only reserved,
     * meaning it refers to an object whose reading has not finished.
     */
    private static final String INSTANCE_LOOP = "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.";
    /**
     * The wrapped item, held as given; getParcel() returns this same instance.
     */
    private ActivityItem activityItem$$0;

    public ActivityItem$$Parcelable( ActivityItem activityItem$$2 ) {
        activityItem$$0 = activityItem$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts its own IdentityCollection, matching the fresh one that
        // createFromParcel passes to read().
        write( activityItem$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(ActivityItem activityItem$$2, Parcel parcel, int flags, IdentityCollection identitycollection) {
        // getKey gives -1 for an object not yet written in this pass. Otherwise only its key goes
        // out, and read() resolves that key to the instance it already built.
        int identity = identitycollection.getKey(activityItem$$2);
        if( identity != -1 ) {
            parcel.writeInt(identity);
        } else {
            // The new key is written before any field, because read() reads it first to decide
            // between a back-reference and a new object.
            parcel.writeInt(identitycollection.put(activityItem$$2));
            parcel.writeString(activityItem$$2.activityId);
            parcel.writeLong(activityItem$$2.albumTypeId);
            // A list goes out as its size followed by its elements. For example, ["a","b"] writes
            // 2, "a", "b", an empty list writes 0, and null writes -1 alone.
            if( activityItem$$2.subTypes == null ) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(activityItem$$2.subTypes.size());
                for (String subType : activityItem$$2.subTypes) {
                    parcel.writeString(subType);
                }
            }
            // writeLong marks each nullable Long with -1 for null or 1 for present. read()
            // consumes that marker before the value.
            writeLong(activityItem$$2.rollingWindowStart, parcel);
            writeLong(activityItem$$2.rollingWindowEnd, parcel);
            // timestamp and albumTypeId go out as plain longs with no null marker.
            parcel.writeLong(activityItem$$2.timestamp);
            if( activityItem$$2.users == null ) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(activityItem$$2.users.size());
                for (UserEntity user : activityItem$$2.users) {
                    // Users share this pass's identity collection. A user that appears twice in
                    // the graph is written once and comes back as one instance.
                    UserEntity$$Parcelable.write(user, parcel, flags, identitycollection);
                }
            }
            parcel.writeString(activityItem$$2.user);
            if( activityItem$$2.connections == null ) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(activityItem$$2.connections.size());
                for (ConnectionResponse connection : activityItem$$2.connections) {
                    // Connections use their own Parcelable; read() loads them with this class's
                    // class loader.
                    parcel.writeParcelable(connection, flags);
                }
            }
            parcel.writeString(activityItem$$2.summary);
            parcel.writeString(activityItem$$2.summaryIconPath);
            parcel.writeString(activityItem$$2.summary_icon_name);
            parcel.writeString(activityItem$$2.locationDescription);
            parcel.writeString(activityItem$$2.highlight);
            parcel.writeString(activityItem$$2.cardSize);
            parcel.writeString(activityItem$$2.source_model);
            parcel.writeString(activityItem$$2.image_path);
            parcel.writeString(activityItem$$2.image_name);
            parcel.writeString(activityItem$$2.image_name_large);
            writeLong(activityItem$$2.coverAssetId, parcel);
            MediaType mediaType = activityItem$$2.coverAttachedMediaType;
            // The enum travels by constant name and null stays null. read() uses Enum.valueOf, so
            // the name must still exist in MediaType.
            parcel.writeString(((mediaType == null) ? null : mediaType.name()));
            parcel.writeString(activityItem$$2.attachedMediaUrl);
            parcel.writeString(activityItem$$2.video_id);
            parcel.writeString(activityItem$$2.likes);
            parcel.writeInt(activityItem$$2.userLiked);
            parcel.writeString(activityItem$$2.commentCount);
            // The boolean is written as 1 or 0; read() treats only 1 as true.
            parcel.writeInt(((activityItem$$2.bad_flagged_by_me) ? 1 : 0));
            parcel.writeInt(activityItem$$2.photo_verify);
            writeLong(activityItem$$2.tournamentAlbumId, parcel);
            // The three nested objects come last, written inline by the helpers below, each under
            // its own identity key. read() must take them in this same order.
            writeLinkTo(activityItem$$2.linkto, parcel, identitycollection);
            writeObjectID(activityItem$$2.object_id, parcel, identitycollection);
            writeRelatedObject(activityItem$$2.related_object, parcel, identitycollection);
        }
    }

    /**
     * For example, null writes just -1, while 5L writes 1 and then 5.
     */
    private static void writeLong(Long value, Parcel parcel) {
        if( value == null ) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(value);
        }
    }

    /**
     * Uses the same key-first scheme as the item.
     */
    private static void writeLinkTo(ActivityItem.LinkTo linkTo, Parcel parcel, IdentityCollection identitycollection) {
        int identity = identitycollection.getKey(linkTo);
        if( identity != -1 ) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitycollection.put(linkTo));
            parcel.writeString(linkTo.title);
            parcel.writeString(linkTo.value);
            parcel.writeString(linkTo.url);
            // Headers go out as a count followed by alternating key and value strings, for example
            // {a=1} writes 1, "a", "1".
            if( linkTo.linkto_headers == null ) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(linkTo.linkto_headers.size());
                for (Map.Entry<String, String> header : linkTo.linkto_headers.entrySet()) {
                    parcel.writeString(header.getKey());
                    parcel.writeString(header.getValue());
                }
            }
            parcel.writeString(linkTo.level_id);
            parcel.writeString(linkTo.tier_id);
            parcel.writeString(linkTo.tier_title);
            parcel.writeString(linkTo.post_id);
            parcel.writeString(linkTo.channel_id);
            parcel.writeString(linkTo.channel_title);
        }
    }

    /**
     * Writes nine strings in a fixed order that readObjectID repeats exactly.
     */
    private static void writeObjectID(ActivityItem.ObjectID objectID, Parcel parcel, IdentityCollection identitycollection) {
        int identity = identitycollection.getKey(objectID);
        if( identity != -1 ) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitycollection.put(objectID));
            parcel.writeString(objectID.type);
            parcel.writeString(objectID.label);
            parcel.writeString(objectID.channel_id);
            parcel.writeString(objectID.channel_title);
            parcel.writeString(objectID.post_id);
            parcel.writeString(objectID.level_id);
            parcel.writeString(objectID.tier_id);
            parcel.writeString(objectID.tier_title);
            parcel.writeString(objectID.url);
        }
    }

    /**
     * The badge in object_data gets its own identity key, nested inside this object's record. Its
     * five fields follow inline, so a badge shared by two related objects is written once.
     */
    private static void writeRelatedObject(ActivityItem.RelatedObject relatedObject, Parcel parcel, IdentityCollection identitycollection) {
        int identity = identitycollection.getKey(relatedObject);
        if( identity != -1 ) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitycollection.put(relatedObject));
            parcel.writeString(relatedObject.object_type);
            BadgeDetailEntity badge = relatedObject.object_data;
            int badgeIdentity = identitycollection.getKey(badge);
            if( badgeIdentity != -1 ) {
                parcel.writeInt(badgeIdentity);
            } else {
                parcel.writeInt(identitycollection.put(badge));
                parcel.writeString(badge.id);
                parcel.writeString(badge.title);
                parcel.writeString(badge.description);
                parcel.writeInt(badge.badge_type);
                // generate_activity is written as 1 or 0, matching the == 1 test on read.
                parcel.writeInt(((badge.generate_activity) ? 1 : 0));
            }
        }
    }

    @Override
    public ActivityItem getParcel() {
        return activityItem$$0;
    }

    /**
     * Mirrors write() field for field. Any change in order or count here or there misaligns every
     * later read from the parcel.
     */
    public static ActivityItem read(Parcel parcel, IdentityCollection identitycollection) {
        int response = parcel.readInt();
        // A known key is either a finished object, returned so shared references stay one
        // instance, or a reserved one, which means a loop and throws.
        if( identitycollection.containsKey(response) ) {
            if( identitycollection.isReserved(response) ) {
                throw new ParcelerRuntimeException(INSTANCE_LOOP);
            }
            return (ActivityItem) identitycollection.get(response);
        }
        // The empty item is registered under a reserved key before its fields are read. At the end
        // it is also stored under the key taken from the parcel.
        int activityItem$$3 = identitycollection.reserve();
        ActivityItem activityItem = new ActivityItem();
        identitycollection.put(activityItem$$3, activityItem);
        activityItem.activityId = parcel.readString();
        activityItem.albumTypeId = parcel.readLong();
        // A negative size gives null and 0 gives an empty list, so null and empty survive the
        // round trip as written.
        int subTypesSize = parcel.readInt();
        if( subTypesSize < 0 ) {
            activityItem.subTypes = null;
        } else {
            activityItem.subTypes = new ArrayList<>(subTypesSize);
            for (int i = 0; i < subTypesSize; i++) {
                activityItem.subTypes.add(parcel.readString());
            }
        }
        // The marker readInt runs before readLong, matching writeLong's order; a negative marker
        // leaves the field null without reading a long.
        activityItem.rollingWindowStart = parcel.readInt() < 0 ? null : parcel.readLong();
        activityItem.rollingWindowEnd = parcel.readInt() < 0 ? null : parcel.readLong();
        activityItem.timestamp = parcel.readLong();
        int usersSize = parcel.readInt();
        if( usersSize < 0 ) {
            activityItem.users = null;
        } else {
            activityItem.users = new ArrayList<>(usersSize);
            for (int i = 0; i < usersSize; i++) {
                // Users are read through UserEntity$$Parcelable with the shared collection, so
                // repeated users resolve to one instance.
                activityItem.users.add(UserEntity$$Parcelable.read(parcel, identitycollection));
            }
        }
        activityItem.user = parcel.readString();
        int connectionsSize = parcel.readInt();
        if( connectionsSize < 0 ) {
            activityItem.connections = null;
        } else {
            activityItem.connections = new ArrayList<>(connectionsSize);
            for (int i = 0; i < connectionsSize; i++) {
                // The class loader lets readParcelable find ConnectionResponse's CREATOR.
                activityItem.connections.add((ConnectionResponse) parcel.readParcelable(ActivityItem$$Parcelable.class.getClassLoader()));
            }
        }
        activityItem.summary = parcel.readString();
        activityItem.summaryIconPath = parcel.readString();
        activityItem.summary_icon_name = parcel.readString();
        activityItem.locationDescription = parcel.readString();
        activityItem.highlight = parcel.readString();
        activityItem.cardSize = parcel.readString();
        activityItem.source_model = parcel.readString();
        activityItem.image_path = parcel.readString();
        activityItem.image_name = parcel.readString();
        activityItem.image_name_large = parcel.readString();
        activityItem.coverAssetId = parcel.readInt() < 0 ? null : parcel.readLong();
        String mediaType = parcel.readString();
        // valueOf throws IllegalArgumentException for a name that MediaType does not declare.
        activityItem.coverAttachedMediaType = ((mediaType == null) ? null : Enum.valueOf(MediaType.class, mediaType));
        activityItem.attachedMediaUrl = parcel.readString();
        activityItem.video_id = parcel.readString();
        activityItem.likes = parcel.readString();
        activityItem.userLiked = parcel.readInt();
        activityItem.commentCount = parcel.readString();
        // Any value other than 1 reads as false.
        activityItem.bad_flagged_by_me = parcel.readInt() == 1;
        activityItem.photo_verify = parcel.readInt();
        activityItem.tournamentAlbumId = parcel.readInt() < 0 ? null : parcel.readLong();
        activityItem.linkto = readLinkTo(parcel, identitycollection);
        activityItem.object_id = readObjectID(parcel, identitycollection);
        activityItem.related_object = readRelatedObject(parcel, identitycollection);
        // Storing the finished item under the parcel's key lets later back-references in this pass
        // resolve to it.
        identitycollection.put(response, activityItem);
        return activityItem;
    }

    /**
     * Mirrors writeLinkTo with the same identity check and field order.
     */
    private static ActivityItem.LinkTo readLinkTo(Parcel parcel, IdentityCollection identitycollection) {
        int response = parcel.readInt();
        if( identitycollection.containsKey(response) ) {
            if( identitycollection.isReserved(response) ) {
                throw new ParcelerRuntimeException(INSTANCE_LOOP);
            }
            return (ActivityItem.LinkTo) identitycollection.get(response);
        }
        int linkTo$$3 = identitycollection.reserve();
        ActivityItem.LinkTo linkTo = new ActivityItem.LinkTo();
        identitycollection.put(linkTo$$3, linkTo);
        linkTo.title = parcel.readString();
        linkTo.value = parcel.readString();
        linkTo.url = parcel.readString();
        int headersSize = parcel.readInt();
        if( headersSize < 0 ) {
            linkTo.linkto_headers = null;
        } else {
            // Headers come back in a HashMap, so the original map type and entry order are not
            // kept.
            linkTo.linkto_headers = new HashMap<>();
            for (int i = 0; i < headersSize; i++) {
                // The key is read into a local first so the pair is consumed key then value, as
                // written.
                String key = parcel.readString();
                linkTo.linkto_headers.put(key, parcel.readString());
            }
        }
        linkTo.level_id = parcel.readString();
        linkTo.tier_id = parcel.readString();
        linkTo.tier_title = parcel.readString();
        linkTo.post_id = parcel.readString();
        linkTo.channel_id = parcel.readString();
        linkTo.channel_title = parcel.readString();
        identitycollection.put(response, linkTo);
        return linkTo;
    }

    /**
     * Reads the nine strings in writeObjectID's order.
     */
    private static ActivityItem.ObjectID readObjectID(Parcel parcel, IdentityCollection identitycollection) {
        int response = parcel.readInt();
        if( identitycollection.containsKey(response) ) {
            if( identitycollection.isReserved(response) ) {
                throw new ParcelerRuntimeException(INSTANCE_LOOP);
            }
            return (ActivityItem.ObjectID) identitycollection.get(response);
        }
        int objectID$$3 = identitycollection.reserve();
        ActivityItem.ObjectID objectID = new ActivityItem.ObjectID();
        identitycollection.put(objectID$$3, objectID);
        objectID.type = parcel.readString();
        objectID.label = parcel.readString();
        objectID.channel_id = parcel.readString();
        objectID.channel_title = parcel.readString();
        objectID.post_id = parcel.readString();
        objectID.level_id = parcel.readString();
        objectID.tier_id = parcel.readString();
        objectID.tier_title = parcel.readString();
        objectID.url = parcel.readString();
        identitycollection.put(response, objectID);
        return objectID;
    }

    /**
     * Mirrors writeRelatedObject, including the badge's nested identity key.
     */
    private static ActivityItem.RelatedObject readRelatedObject(Parcel parcel, IdentityCollection identitycollection) {
        int response = parcel.readInt();
        if( identitycollection.containsKey(response) ) {
            if( identitycollection.isReserved(response) ) {
                throw new ParcelerRuntimeException(INSTANCE_LOOP);
            }
            return (ActivityItem.RelatedObject) identitycollection.get(response);
        }
        int relatedObject$$3 = identitycollection.reserve();
        ActivityItem.RelatedObject relatedObject = new ActivityItem.RelatedObject();
        identitycollection.put(relatedObject$$3, relatedObject);
        relatedObject.object_type = parcel.readString();
        // The badge key is checked like any other: a known key reuses the existing badge, and a
        // reserved one means a loop.
        int badgeResponse = parcel.readInt();
        if( identitycollection.containsKey(badgeResponse) ) {
            if( identitycollection.isReserved(badgeResponse) ) {
                throw new ParcelerRuntimeException(INSTANCE_LOOP);
            }
            relatedObject.object_data = (BadgeDetailEntity) identitycollection.get(badgeResponse);
        } else {
            int badge$$3 = identitycollection.reserve();
            BadgeDetailEntity badge = new BadgeDetailEntity();
            identitycollection.put(badge$$3, badge);
            badge.id = parcel.readString();
            badge.title = parcel.readString();
            badge.description = parcel.readString();
            badge.badge_type = parcel.readInt();
            badge.generate_activity = parcel.readInt() == 1;
            identitycollection.put(badgeResponse, badge);
            relatedObject.object_data = badge;
        }
        // The related object is registered under the parcel's key only after its badge is fully
        // read.
        identitycollection.put(response, relatedObject);
        return relatedObject;
    }

}
