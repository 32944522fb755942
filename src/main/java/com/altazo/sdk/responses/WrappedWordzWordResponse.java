/*
 * A response type with no fields of its own. Construction, copying, parceling, equality and
 * hashing all pass to AltazoResponse, and CREATOR rebuilds instances from a Parcel through the
 * protected Parcel constructor.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedWordzWordResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 8762399467596432785L;

    public static final Parcelable.Creator<WrappedWordzWordResponse> CREATOR = new Parcelable.Creator<WrappedWordzWordResponse>() {
        public WrappedWordzWordResponse createFromParcel(Parcel source) { return new WrappedWordzWordResponse(source); }
        public WrappedWordzWordResponse[] newArray(int size) { return new WrappedWordzWordResponse[size]; }
    };

    public WrappedWordzWordResponse() {
    }

    public WrappedWordzWordResponse(WrappedWordzWordResponse copy) {
        super(copy);
    }

    protected WrappedWordzWordResponse(Parcel in) {
        // Reads exactly what the superclass's writeToParcel wrote, because writeToParcel here
        // writes nothing extra, so the two stay in step.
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
        // Uses instanceof rather than getClass(), so a subclass instance compares equal when the
        // superclass fields match.
        if (!(o instanceof WrappedWordzWordResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
