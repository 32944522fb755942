/*
 * Holds a list of PackResponse items on top of the base response. The Parcel constructor reads the
 * list with PackResponse.CREATOR right after the parent's data, in the same order writeToParcel
 * writes it. equals and hashCode add the list to the parent's comparison, and the copy constructor
 * shares the same list object.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

public class PackListResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 7533998566491923683L;

    public static final Parcelable.Creator<PackListResponse> CREATOR = new Parcelable.Creator<PackListResponse>() {
        public PackListResponse createFromParcel(Parcel source) { return new PackListResponse(source); }
        public PackListResponse[] newArray(int size) { return new PackListResponse[size]; }
    };

    /**
     * May be null when no list was set; getItems routes it through internalGetList rather than
     * handing the field out raw.
     */
    protected List<PackResponse> items;

    public PackListResponse() {
    }

    public PackListResponse(PackListResponse copy) {
        super(copy);
        // The copy shares the original's list object, so a change to that list shows in both
        // responses.
        this.items = copy.items;
    }

    protected PackListResponse(Parcel in) {
        super(in);
        // writeTypedList writes a marker for a null list, and createTypedArrayList turns it back
        // into null, so a null list survives a round trip.
        this.items = in.createTypedArrayList(PackResponse.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must come after the parent's data, matching the read order in the Parcel constructor.
        dest.writeTypedList(this.items);
    }

    public List<PackResponse> getItems() {
        return internalGetList(items);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PackListResponse)) return false;
        if (!super.equals(o)) return false;
        PackListResponse that = (PackListResponse) o;
        return java.util.Objects.equals(items, that.items);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null list adds 0, so two responses with null lists and equal parent state hash the
        // same.
        result = 31 * result + (items != null ? items.hashCode() : 0);
        return result;
    }
}
