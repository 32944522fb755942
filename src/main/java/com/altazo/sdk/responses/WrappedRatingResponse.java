/*
 * Adds a single RatingResponse to AltazoResponse's state and serializes both through Parcel or
 * Java serialization. The Parcel constructor reads parent fields then item, matching
 * writeToParcel, which writes them in that order. equals and hashCode add item to the parent's
 * comparison and hash.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedRatingResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 1241050849594674657L;

    /**
     * The field name CREATOR is required by Android; instances are rebuilt through the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<WrappedRatingResponse> CREATOR = new Parcelable.Creator<WrappedRatingResponse>() {
        public WrappedRatingResponse createFromParcel(Parcel source) { return new WrappedRatingResponse(source); }
        public WrappedRatingResponse[] newArray(int size) { return new WrappedRatingResponse[size]; }
    };

    /**
     * Can be null; writeParcelable, Objects.equals and hashCode each handle that case.
     */
    protected RatingResponse item;

    public WrappedRatingResponse() {
    }

    public WrappedRatingResponse(WrappedRatingResponse copy) {
        super(copy);
        // Copies the reference only, so both objects share one RatingResponse.
        this.item = copy.item;
    }

    protected WrappedRatingResponse(Parcel in) {
        super(in);
        // Reads item after the parent fields, the same order writeToParcel uses.
        this.item = in.readParcelable(RatingResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.item, flags);
    }

    public RatingResponse getItem() {
        // Uses the inherited helper, given the field and RatingResponse.class, rather than
        // returning item directly.
        return internalGetCustomObj(item, RatingResponse.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WrappedRatingResponse)) return false;
        if (!super.equals(o)) return false;
        WrappedRatingResponse that = (WrappedRatingResponse) o;
        return java.util.Objects.equals(item, that.item);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Example: 31*10 + 1 = 311 for parent hash 10 and item hash 1.
        result = 31 * result + (item != null ? item.hashCode() : 0);
        return result;
    }
}
