/*
 * A response type that adds no state to AltazoResponse. Parceling, copying, equality and hashing
 * all pass to the parent, and CREATOR lets Android rebuild the type from a Parcel.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class PermissionResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 1615624826132791453L;

    /**
     * The field name CREATOR is required by Android's unparceling.
     */
    public static final Parcelable.Creator<PermissionResponse> CREATOR = new Parcelable.Creator<PermissionResponse>() {
        public PermissionResponse createFromParcel(Parcel source) { return new PermissionResponse(source); }
        public PermissionResponse[] newArray(int size) { return new PermissionResponse[size]; }
    };

    public PermissionResponse() {
    }

    public PermissionResponse(PermissionResponse copy) {
        super(copy);
    }

    protected PermissionResponse(Parcel in) {
        // Only the parent's data is read, in step with writeToParcel below.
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
        // Rejects other types even when their parent fields would compare equal.
        if (!(o instanceof PermissionResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
