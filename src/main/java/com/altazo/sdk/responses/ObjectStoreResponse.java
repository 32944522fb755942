/*
 * Gives ObjectStoreResponseBase a concrete type without adding fields, so parcelling, copying,
 * equality and hashing all run in that superclass.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ObjectStoreResponse extends ObjectStoreResponseBase implements Serializable, Parcelable {

    private static final long serialVersionUID = 8661107063059515504L;

    /**
     * Android resolves this public static field by name to recreate instances; newArray only sizes
     * an empty array.
     */
    public static final Parcelable.Creator<ObjectStoreResponse> CREATOR = new Parcelable.Creator<ObjectStoreResponse>() {
        public ObjectStoreResponse createFromParcel(Parcel source) { return new ObjectStoreResponse(source); }
        public ObjectStoreResponse[] newArray(int size) { return new ObjectStoreResponse[size]; }
    };

    public ObjectStoreResponse() {
    }

    public ObjectStoreResponse(ObjectStoreResponse copy) {
        super(copy);
    }

    protected ObjectStoreResponse(Parcel in) {
        // Reads exactly what ObjectStoreResponseBase writes, nothing more.
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // New fields belong after this call, read back at the same point in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ObjectStoreResponse)) return false;
        // Equal when the other object is an ObjectStoreResponse or subclass and the superclass
        // comparison passes.
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Returns the superclass hash unchanged.
        int result = super.hashCode();
        return result;
    }
}
