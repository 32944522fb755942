/*
 * Adds no fields to AltazoResponse and exists as its own Parcelable type. Every constructor and
 * override hands its work to the base class, so copying, parceling and comparing cover only base
 * state.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedListingFullResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 2617499071290208558L;

    /**
     * This public static CREATOR field is what Android looks up to unmarshal the type.
     */
    public static final Parcelable.Creator<WrappedListingFullResponse> CREATOR = new Parcelable.Creator<WrappedListingFullResponse>() {
        public WrappedListingFullResponse createFromParcel(Parcel source) { return new WrappedListingFullResponse(source); }
        public WrappedListingFullResponse[] newArray(int size) { return new WrappedListingFullResponse[size]; }
    };

    public WrappedListingFullResponse() {
    }

    public WrappedListingFullResponse(WrappedListingFullResponse copy) {
        super(copy);
    }

    protected WrappedListingFullResponse(Parcel in) {
        // This reads only base state, mirroring writeToParcel, which writes nothing more.
        super(in);
    }

    @Override
    public int describeContents() {
        // Returning 0 means no file descriptors are present in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WrappedListingFullResponse)) return false;
        // instanceof admits subclasses, and the base comparison alone settles equality.
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
