/*
 * Subclasses AltazoResponse without adding state, so the Parcel, copy and equality code all
 * forward to the base class.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class FilterResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 7848914813138645172L;

    public static final Parcelable.Creator<FilterResponse> CREATOR = new Parcelable.Creator<FilterResponse>() {
        public FilterResponse createFromParcel(Parcel source) { return new FilterResponse(source); }
        public FilterResponse[] newArray(int size) { return new FilterResponse[size]; }
    };

    public FilterResponse() {
    }

    public FilterResponse(FilterResponse copy) {
        super(copy);
    }

    /**
     * This reads exactly what super.writeToParcel produced, since writeToParcel appends nothing
     * after it.
     */
    protected FilterResponse(Parcel in) {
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
        // This type check keeps a FilterResponse from equaling any other AltazoResponse subclass
        // with the same base data.
        if (!(o instanceof FilterResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
