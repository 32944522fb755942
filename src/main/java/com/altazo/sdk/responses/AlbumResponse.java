/*
 * Describes one album on top of AltazoResponse state: id and type, audiences and categories as
 * lists, a cover asset, creation and update times, a description, a latitude/longitude pair with
 * location text, flag and visibility state, metadata, the owner as both an id and a nested
 * account, tags, a title and a user count. The copy constructor, Parcel constructor,
 * writeToParcel, equals and hashCode all walk the same twenty fields in the same order.
 * setMetaData is the only setter in this file, so an album's metadata can change after it is
 * built.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import com.altazo.sdk.enums.Visibility;
import java.io.Serializable;
import java.util.List;

public class AlbumResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 8357198589094280353L;

    public static final Parcelable.Creator<AlbumResponse> CREATOR = new Parcelable.Creator<AlbumResponse>() {
        public AlbumResponse createFromParcel(Parcel source) { return new AlbumResponse(source); }
        public AlbumResponse[] newArray(int size) { return new AlbumResponse[size]; }
    };

    protected Long albumId;
    protected String albumType;
    /**
     * Either list may be null; writeTypedList records a null list as -1, and createTypedArrayList
     * turns that back into null rather than an empty list.
     */
    protected List<AudienceResponse> audiences;
    protected List<CategoryResponse> categories;
    protected AssetResponse coverAsset;
    protected Long dateCreated;
    protected Long dateUpdated;
    protected String description;
    /**
     * Boxed so a missing coordinate stays null instead of reading as 0.0.
     */
    protected Double latitude;
    protected String locationDescription;
    protected Double longitude;
    /**
     * Boxed Booleans keep three states, null, true and false, through copying and parcelling.
     */
    protected Boolean metFlagThreshold;
    protected String metaData;
    protected AccountShortResponse owner;
    protected Boolean ownerFlaggedOrHidden;
    protected Long ownerId;
    protected String tags;
    protected String title;
    protected Long userCount;
    protected Visibility visibility;

    public AlbumResponse() {
    }

    /**
     * Shallow copy: the two lists, coverAsset and owner are shared by reference, so a change made
     * to one of those lists or objects is seen through both albums.
     */
    public AlbumResponse(AlbumResponse copy) {
        super(copy);
        this.albumId = copy.albumId;
        this.albumType = copy.albumType;
        this.audiences = copy.audiences;
        this.categories = copy.categories;
        this.coverAsset = copy.coverAsset;
        this.dateCreated = copy.dateCreated;
        this.dateUpdated = copy.dateUpdated;
        this.description = copy.description;
        this.latitude = copy.latitude;
        this.locationDescription = copy.locationDescription;
        this.longitude = copy.longitude;
        this.metFlagThreshold = copy.metFlagThreshold;
        this.metaData = copy.metaData;
        this.owner = copy.owner;
        this.ownerFlaggedOrHidden = copy.ownerFlaggedOrHidden;
        this.ownerId = copy.ownerId;
        this.tags = copy.tags;
        this.title = copy.title;
        this.userCount = copy.userCount;
        this.visibility = copy.visibility;
    }

    protected AlbumResponse(Parcel in) {
        super(in);
        // Reads the fields after the base state, in exactly the order writeToParcel writes them;
        // moving one read without the matching write misaligns every later field.
        this.albumId = (Long) in.readValue(Long.class.getClassLoader());
        this.albumType = in.readString();
        // Each list is rebuilt through its element type's CREATOR and comes back as a new
        // ArrayList, or as null.
        this.audiences = in.createTypedArrayList(AudienceResponse.CREATOR);
        this.categories = in.createTypedArrayList(CategoryResponse.CREATOR);
        // coverAsset and owner are nested Parcelables, each located through its own class's
        // loader; a null written by writeParcelable reads back as null.
        this.coverAsset = in.readParcelable(AssetResponse.class.getClassLoader());
        this.dateCreated = (Long) in.readValue(Long.class.getClassLoader());
        this.dateUpdated = (Long) in.readValue(Long.class.getClassLoader());
        this.description = in.readString();
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.locationDescription = in.readString();
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.metFlagThreshold = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.metaData = in.readString();
        this.owner = in.readParcelable(AccountShortResponse.class.getClassLoader());
        this.ownerFlaggedOrHidden = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.ownerId = (Long) in.readValue(Long.class.getClassLoader());
        this.tags = in.readString();
        this.title = in.readString();
        this.userCount = (Long) in.readValue(Long.class.getClassLoader());
        // Visibility goes as its ordinal, with -1 for null: PRIVATE is 0, PUBLIC 1 and NULL 2. A
        // PUBLIC album writes 1 and reads back Visibility.values()[1], while a null field writes
        // -1 and reads back as null, not as Visibility.NULL.
        int tmpVisibility = in.readInt();
        this.visibility = tmpVisibility == -1 ? null : Visibility.values()[tmpVisibility];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.albumId);
        dest.writeString(this.albumType);
        // writeTypedList writes a count and then each element's own writeToParcel output, in list
        // order.
        dest.writeTypedList(this.audiences);
        dest.writeTypedList(this.categories);
        dest.writeParcelable(this.coverAsset, flags);
        dest.writeValue(this.dateCreated);
        dest.writeValue(this.dateUpdated);
        dest.writeString(this.description);
        dest.writeValue(this.latitude);
        dest.writeString(this.locationDescription);
        dest.writeValue(this.longitude);
        dest.writeValue(this.metFlagThreshold);
        dest.writeString(this.metaData);
        dest.writeParcelable(this.owner, flags);
        dest.writeValue(this.ownerFlaggedOrHidden);
        dest.writeValue(this.ownerId);
        dest.writeString(this.tags);
        dest.writeString(this.title);
        dest.writeValue(this.userCount);
        dest.writeInt(this.visibility == null ? -1 : this.visibility.ordinal());
    }

    public Long getAlbumId() {
        return internalGetId(albumId);
    }

    public String getAlbumType() {
        return internalGetString(albumType);
    }

    /**
     * Goes through internalGetList; whether the caller receives the field itself is decided there.
     */
    public List<AudienceResponse> getAudiences() {
        return internalGetList(audiences);
    }

    public List<CategoryResponse> getCategories() {
        return internalGetList(categories);
    }

    public AssetResponse getCoverAsset() {
        return internalGetCustomObj(coverAsset, AssetResponse.class);
    }

    /**
     * Creation and update times go through internalGetLong, not the id or count helpers used for
     * albumId and userCount.
     */
    public Long getDateCreated() {
        return internalGetLong(dateCreated);
    }

    public Long getDateUpdated() {
        return internalGetLong(dateUpdated);
    }

    public String getDescription() {
        return internalGetString(description);
    }

    public Double getLatitude() {
        return internalGetDouble(latitude);
    }

    public String getLocationDescription() {
        return internalGetString(locationDescription);
    }

    public Double getLongitude() {
        return internalGetDouble(longitude);
    }

    /**
     * Returns the boxed Boolean that internalGetBoolean gives, so unboxing it directly depends on
     * that helper's answer for an unset flag.
     */
    public Boolean hasMetFlagThreshold() {
        return internalGetBoolean(metFlagThreshold);
    }

    public String getMetaData() {
        return internalGetString(metaData);
    }

    /**
     * metaData takes part in equals and hashCode, so changing it on an album used as a HashMap key
     * or HashSet element leaves the album filed under its old hash.
     */
    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    public AccountShortResponse getOwner() {
        return internalGetCustomObj(owner, AccountShortResponse.class);
    }

    public Boolean hasOwnerFlaggedOrHidden() {
        return internalGetBoolean(ownerFlaggedOrHidden);
    }

    /**
     * ownerId and owner are separate fields, each parcelled and compared on its own.
     */
    public Long getOwnerId() {
        return internalGetId(ownerId);
    }

    public String getTags() {
        return internalGetString(tags);
    }

    public String getTitle() {
        return internalGetString(title);
    }

    public Long getUserCount() {
        return internalGetCount(userCount);
    }

    public Visibility getVisibility() {
        // Passes Visibility.NULL, the constant parcelled as 2, to internalGetEnum along with the
        // field.
        return internalGetEnum(visibility, Visibility.NULL);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AlbumResponse)) return false;
        if (!super.equals(o)) return false;
        AlbumResponse that = (AlbumResponse) o;
        // Lists compare element by element, in order, through their elements' equals; latitude and
        // longitude compare through Double.equals, where NaN equals NaN but 0.0 and -0.0 differ.
        return java.util.Objects.equals(albumId, that.albumId)
                && java.util.Objects.equals(albumType, that.albumType)
                && java.util.Objects.equals(audiences, that.audiences)
                && java.util.Objects.equals(categories, that.categories)
                && java.util.Objects.equals(coverAsset, that.coverAsset)
                && java.util.Objects.equals(dateCreated, that.dateCreated)
                && java.util.Objects.equals(dateUpdated, that.dateUpdated)
                && java.util.Objects.equals(description, that.description)
                && java.util.Objects.equals(latitude, that.latitude)
                && java.util.Objects.equals(locationDescription, that.locationDescription)
                && java.util.Objects.equals(longitude, that.longitude)
                && java.util.Objects.equals(metFlagThreshold, that.metFlagThreshold)
                && java.util.Objects.equals(metaData, that.metaData)
                && java.util.Objects.equals(owner, that.owner)
                && java.util.Objects.equals(ownerFlaggedOrHidden, that.ownerFlaggedOrHidden)
                && java.util.Objects.equals(ownerId, that.ownerId)
                && java.util.Objects.equals(tags, that.tags)
                && java.util.Objects.equals(title, that.title)
                && java.util.Objects.equals(userCount, that.userCount)
                && java.util.Objects.equals(visibility, that.visibility);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Uses the same fields in the same order as equals, folded with 31 and with 0 for null; a
        // set visibility adds its enum identity hash, so the result differs between process runs
        // and should not be stored.
        result = 31 * result + (albumId != null ? albumId.hashCode() : 0);
        result = 31 * result + (albumType != null ? albumType.hashCode() : 0);
        result = 31 * result + (audiences != null ? audiences.hashCode() : 0);
        result = 31 * result + (categories != null ? categories.hashCode() : 0);
        result = 31 * result + (coverAsset != null ? coverAsset.hashCode() : 0);
        result = 31 * result + (dateCreated != null ? dateCreated.hashCode() : 0);
        result = 31 * result + (dateUpdated != null ? dateUpdated.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (locationDescription != null ? locationDescription.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        result = 31 * result + (metFlagThreshold != null ? metFlagThreshold.hashCode() : 0);
        result = 31 * result + (metaData != null ? metaData.hashCode() : 0);
        result = 31 * result + (owner != null ? owner.hashCode() : 0);
        result = 31 * result + (ownerFlaggedOrHidden != null ? ownerFlaggedOrHidden.hashCode() : 0);
        result = 31 * result + (ownerId != null ? ownerId.hashCode() : 0);
        result = 31 * result + (tags != null ? tags.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (userCount != null ? userCount.hashCode() : 0);
        result = 31 * result + (visibility != null ? visibility.hashCode() : 0);
        return result;
    }
}
