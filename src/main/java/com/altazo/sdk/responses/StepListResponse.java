/*
 * A list response type that adds no fields to its AltazoResponse base. It can be sent as a Parcel,
 * serialized, copied and compared as its own type. The parcel, copy, equality and hash methods
 * each call the base version and stop there.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class StepListResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 1305692304884486044L;

    public static final Parcelable.Creator<StepListResponse> CREATOR = new Parcelable.Creator<StepListResponse>() {
        public StepListResponse createFromParcel(Parcel source) { return new StepListResponse(source); }
        public StepListResponse[] newArray(int size) { return new StepListResponse[size]; }
    };

    public StepListResponse() {
    }

    public StepListResponse(StepListResponse copy) {
        super(copy);
    }

    protected StepListResponse(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is appended after the base state, which matches the Parcel constructor reading
        // only the base.
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StepListResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
