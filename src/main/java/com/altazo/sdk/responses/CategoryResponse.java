/*
 * Holds a category id and name on top of the AltazoResponse base, with setters for both. It is
 * parceled as the base data, then categoryId, then name, and the Parcel constructor must read them
 * back in that same order.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class CategoryResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 4357433924629341705L;

    public static final Parcelable.Creator<CategoryResponse> CREATOR = new Parcelable.Creator<CategoryResponse>() {
        public CategoryResponse createFromParcel(Parcel source) { return new CategoryResponse(source); }
        public CategoryResponse[] newArray(int size) { return new CategoryResponse[size]; }
    };

    protected Long categoryId;
    protected String name;

    public CategoryResponse() {
    }

    public CategoryResponse(CategoryResponse copy) {
        super(copy);
        this.categoryId = copy.categoryId;
        this.name = copy.name;
    }

    protected CategoryResponse(Parcel in) {
        super(in);
        // Using writeValue and readValue instead of writeLong and readLong lets a null categoryId
        // survive the trip, because writeValue records a type tag with the value.
        this.categoryId = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.categoryId);
        dest.writeString(this.name);
    }

    public Long getCategoryId() {
        // The getter passes the stored value through the inherited internalGetId, while
        // setCategoryId stores the argument directly.
        return internalGetId(categoryId);
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CategoryResponse)) return false;
        if (!super.equals(o)) return false;
        CategoryResponse that = (CategoryResponse) o;
        // Both fields are compared null-safely, so two objects whose ids are both null still match
        // when their names and base data match.
        return java.util.Objects.equals(categoryId, that.categoryId)
                && java.util.Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Example: with base hash h, categoryId 5L and name null, the result is 31*h+5 after this
        // line and 961*h+155 after the next.
        result = 31 * result + (categoryId != null ? categoryId.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
