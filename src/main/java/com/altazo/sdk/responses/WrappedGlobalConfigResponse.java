/*
 * Adds no fields to AltazoResponse and is a separate Parcelable type. Copying, parcel reading and
 * writing, equals and hashCode all go to the base class, so its serialized form and identity are
 * exactly the base state.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedGlobalConfigResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 5622623190561270065L;

    /**
     * Android reads this public static CREATOR field to rebuild instances, through the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<WrappedGlobalConfigResponse> CREATOR = new Parcelable.Creator<WrappedGlobalConfigResponse>() {
        public WrappedGlobalConfigResponse createFromParcel(Parcel source) { return new WrappedGlobalConfigResponse(source); }
        public WrappedGlobalConfigResponse[] newArray(int size) { return new WrappedGlobalConfigResponse[size]; }
    };

    public WrappedGlobalConfigResponse() {
    }

    public WrappedGlobalConfigResponse(WrappedGlobalConfigResponse copy) {
        super(copy);
    }

    protected WrappedGlobalConfigResponse(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        // Zero signals that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing beyond the base state is written, matching the Parcel constructor, which reads
        // only base state.
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WrappedGlobalConfigResponse)) return false;
        // Equality depends only on the base comparison once the type check passes.
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
