/*
 * Gives AltazoResponse's state a region-list result type with no fields of its own, so parcelling,
 * copying, equality and hashing all delegate to the parent.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedRegionListResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 6932866921758826215L;

    /**
     * Android locates this by name; rebuilding reads only the parent's parcelled fields.
     */
    public static final Parcelable.Creator<WrappedRegionListResponse> CREATOR = new Parcelable.Creator<WrappedRegionListResponse>() {
        public WrappedRegionListResponse createFromParcel(Parcel source) { return new WrappedRegionListResponse(source); }
        public WrappedRegionListResponse[] newArray(int size) { return new WrappedRegionListResponse[size]; }
    };

    public WrappedRegionListResponse() {
    }

    public WrappedRegionListResponse(WrappedRegionListResponse copy) {
        super(copy);
    }

    protected WrappedRegionListResponse(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are parcelled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Returns false for other types before asking the parent to compare.
        if (!(o instanceof WrappedRegionListResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Returns the parent hash unchanged, matching equals, which adds no state either.
        int result = super.hashCode();
        return result;
    }
}
