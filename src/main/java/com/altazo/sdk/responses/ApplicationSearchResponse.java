/*
 * Adds no fields to AltazoResponse, so its parcel layout, equality and hash are the parent's. Each
 * override here only passes through to super. The class acts as a separate response type whose
 * CREATOR rebuilds it from a Parcel.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ApplicationSearchResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 5517380471710538274L;

    public static final Parcelable.Creator<ApplicationSearchResponse> CREATOR = new Parcelable.Creator<ApplicationSearchResponse>() {
        public ApplicationSearchResponse createFromParcel(Parcel source) { return new ApplicationSearchResponse(source); }
        public ApplicationSearchResponse[] newArray(int size) { return new ApplicationSearchResponse[size]; }
    };

    public ApplicationSearchResponse() {
    }

    public ApplicationSearchResponse(ApplicationSearchResponse copy) {
        super(copy);
    }

    protected ApplicationSearchResponse(Parcel in) {
        super(in);
    }

    /**
     * Returns 0 because no file descriptors are flattened into the parcel.
     */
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
        if (!(o instanceof ApplicationSearchResponse)) return false;
        if (!super.equals(o)) return false;
        // With no fields of its own to compare, parent equality decides the result.
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
