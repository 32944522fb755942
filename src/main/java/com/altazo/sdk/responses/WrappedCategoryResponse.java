/*
 * Wraps one CategoryResponse in the AltazoResponse envelope. Parceling writes base state then
 * item, and the Parcel constructor reads them in the same order, which must be kept in step. The
 * getter returns the item through a base-class helper.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedCategoryResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 113929684L;

    public static final Parcelable.Creator<WrappedCategoryResponse> CREATOR = new Parcelable.Creator<WrappedCategoryResponse>() {
        public WrappedCategoryResponse createFromParcel(Parcel source) { return new WrappedCategoryResponse(source); }
        public WrappedCategoryResponse[] newArray(int size) { return new WrappedCategoryResponse[size]; }
    };

    /**
     * This is the wrapped category, left null by the no-argument constructor.
     */
    protected CategoryResponse item;

    public WrappedCategoryResponse() {
    }

    public WrappedCategoryResponse(WrappedCategoryResponse copy) {
        super(copy);
        // This is a shallow copy that shares the CategoryResponse reference with the source.
        this.item = copy.item;
    }

    protected WrappedCategoryResponse(Parcel in) {
        super(in);
        // The nested Parcelable is resolved with the category class's loader, and a parceled null
        // reads back as null.
        this.item = in.readParcelable(CategoryResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This writes the item second, after the base state, which is the position the constructor
        // reads it from.
        dest.writeParcelable(this.item, flags);
    }

    public CategoryResponse getItem() {
        // This goes through internalGetCustomObj with the CategoryResponse class token.
        return internalGetCustomObj(item, CategoryResponse.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WrappedCategoryResponse)) return false;
        if (!super.equals(o)) return false;
        WrappedCategoryResponse that = (WrappedCategoryResponse) o;
        // Items are compared with Objects.equals, so null on both sides counts as a match.
        return java.util.Objects.equals(item, that.item);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // For example, a base hash of 10 and an item hash of 5 give 31*10+5 = 315.
        result = 31 * result + (item != null ? item.hashCode() : 0);
        return result;
    }
}
