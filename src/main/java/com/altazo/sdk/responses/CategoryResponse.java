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

    public CategoryResponse() {
    }

    public CategoryResponse(CategoryResponse copy) {
        super(copy);
    }

    protected CategoryResponse(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CategoryResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
