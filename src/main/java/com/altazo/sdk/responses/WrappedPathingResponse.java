/*
 * Gives AltazoResponse's state a distinct pathing result type without adding fields, so each
 * Parcel, copy, equality and hash step hands off to the parent.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedPathingResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 1156970420932363576L;

    /**
     * Android looks up this field by name; createFromParcel reads only what the parent wrote.
     */
    public static final Parcelable.Creator<WrappedPathingResponse> CREATOR = new Parcelable.Creator<WrappedPathingResponse>() {
        public WrappedPathingResponse createFromParcel(Parcel source) { return new WrappedPathingResponse(source); }
        public WrappedPathingResponse[] newArray(int size) { return new WrappedPathingResponse[size]; }
    };

    public WrappedPathingResponse() {
    }

    public WrappedPathingResponse(WrappedPathingResponse copy) {
        super(copy);
    }

    protected WrappedPathingResponse(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        // Zero tells the platform the parcelled contents carry no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The type test runs first, so the cast-free parent comparison only sees matching types.
        if (!(o instanceof WrappedPathingResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Returns the parent's hash unchanged; no own fields exist to mix in.
        int result = super.hashCode();
        return result;
    }
}
