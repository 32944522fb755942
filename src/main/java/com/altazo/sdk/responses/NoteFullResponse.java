/*
 * Extends NoteResponse with a note's attached assets, comment, location description, notableId,
 * notableType, noteId and owner. The Parcel constructor reads these in exactly the order
 * writeToParcel writes them, after NoteResponse's state, so the two must change together. Equality
 * and hashing cover attachedAssets, comment, notableId, notableType and noteId, but not
 * locationDescription or owner.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

public class NoteFullResponse extends NoteResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 5051566369917157692L;

    public static final Parcelable.Creator<NoteFullResponse> CREATOR = new Parcelable.Creator<NoteFullResponse>() {
        public NoteFullResponse createFromParcel(Parcel source) { return new NoteFullResponse(source); }
        public NoteFullResponse[] newArray(int size) { return new NoteFullResponse[size]; }
    };

    /**
     * The copy constructor assigns this same list, so a change to it shows in both copies.
     */
    protected List<AssetFullResponse> attachedAssets;
    protected String comment;
    protected String locationDescription;
    protected Long notableId;
    protected String notableType;
    protected Long noteId;

    public NoteFullResponse() {
    }

    public NoteFullResponse(NoteFullResponse copy) {
        super(copy);
        this.attachedAssets = copy.attachedAssets;
        this.comment = copy.comment;
        this.locationDescription = copy.locationDescription;
        this.notableId = copy.notableId;
        this.notableType = copy.notableType;
        this.noteId = copy.noteId;
        // owner is declared further down the class but is copied here like the other fields.
        this.owner = copy.owner;
    }

    protected NoteFullResponse(Parcel in) {
        super(in);
        // createTypedArrayList pairs with writeTypedList, rebuilding each element through
        // AssetFullResponse.CREATOR, and returns null when a null list was written.
        this.attachedAssets = in.createTypedArrayList(AssetFullResponse.CREATOR);
        this.comment = in.readString();
        this.locationDescription = in.readString();
        this.notableId = (Long) in.readValue(Long.class.getClassLoader());
        this.notableType = in.readString();
        this.noteId = (Long) in.readValue(Long.class.getClassLoader());
        // Read last, matching the last write. readValue needs AccountShortResponse's class loader
        // to resolve the type it stored.
        this.owner = (AccountShortResponse) in.readValue(AccountShortResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.attachedAssets);
        dest.writeString(this.comment);
        dest.writeString(this.locationDescription);
        dest.writeValue(this.notableId);
        dest.writeString(this.notableType);
        dest.writeValue(this.noteId);
        // writeValue stores a type tag with the owner, so readValue can restore it or null.
        dest.writeValue(this.owner);
    }

    public List<AssetFullResponse> getAttachedAssets() {
        return internalGetList(attachedAssets);
    }

    public String getComment() {
        return internalGetString(comment);
    }

    /** What a note that shares content says of it (ChatManagerV3 sends the content's title or summary). */
    public String getLocationDescription() {
        return internalGetString(locationDescription);
    }

    public Long getNotableId() {
        return internalGetId(notableId);
    }

    public String getNotableType() {
        return internalGetString(notableType);
    }

    public Long getNoteId() {
        return internalGetId(noteId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NoteFullResponse)) return false;
        if (!super.equals(o)) return false;
        NoteFullResponse that = (NoteFullResponse) o;
        // Notes with the same ids, assets and comment but a different owner or location
        // description compare equal.
        return java.util.Objects.equals(attachedAssets, that.attachedAssets)
                && java.util.Objects.equals(comment, that.comment)
                && java.util.Objects.equals(notableId, that.notableId)
                && java.util.Objects.equals(notableType, that.notableType)
                && java.util.Objects.equals(noteId, that.noteId);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Hash fields match those in equals, each folded as 31 * running + field hash, with null
        // adding 0.
        result = 31 * result + (attachedAssets != null ? attachedAssets.hashCode() : 0);
        result = 31 * result + (comment != null ? comment.hashCode() : 0);
        result = 31 * result + (notableId != null ? notableId.hashCode() : 0);
        result = 31 * result + (notableType != null ? notableType.hashCode() : 0);
        result = 31 * result + (noteId != null ? noteId.hashCode() : 0);
        return result;
    }

    /** The account that wrote the note (read from the answer's "owner"). */
    protected AccountShortResponse owner;

    public AccountShortResponse getOwner() {
        // Returns the field directly, unlike the other getters, which go through internal helpers.
        return owner;
    }
}
