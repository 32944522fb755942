/*
 * Declares a response type with no fields of its own, so parcelling, copying, equality and hashing
 * all defer to AltazoResponse.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ListCountResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 8014508994656775038L;

    public static final Parcelable.Creator<ListCountResponse> CREATOR = new Parcelable.Creator<ListCountResponse>() {
        public ListCountResponse createFromParcel(Parcel source) { return new ListCountResponse(source); }
        public ListCountResponse[] newArray(int size) { return new ListCountResponse[size]; }
    };

    public ListCountResponse() {
    }

    /**
     * Copies only what AltazoResponse holds, since this class adds nothing.
     */
    public ListCountResponse(ListCountResponse copy) {
        super(copy);
    }

    protected ListCountResponse(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only base state; a field added here must be written after super and read at the same
     * point in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ListCountResponse)) return false;
        // Equal when the other object is a ListCountResponse or subclass and the base comparison
        // passes.
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
