/*
 * Adds no fields to AltazoResponse and is a distinct Parcelable type. Its constructors, parcel
 * write, equals and hashCode all go to the base class, so both its serialized and compared state
 * are just the base state.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WordzWordSearchResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 7511384665644204483L;

    /**
     * Android reads this public static field by name to unmarshal instances. It goes through the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<WordzWordSearchResponse> CREATOR = new Parcelable.Creator<WordzWordSearchResponse>() {
        public WordzWordSearchResponse createFromParcel(Parcel source) { return new WordzWordSearchResponse(source); }
        public WordzWordSearchResponse[] newArray(int size) { return new WordzWordSearchResponse[size]; }
    };

    public WordzWordSearchResponse() {
    }

    public WordzWordSearchResponse(WordzWordSearchResponse copy) {
        super(copy);
    }

    protected WordzWordSearchResponse(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are flattened into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also admits subclasses, and equality then falls entirely to the base
        // comparison.
        if (!(o instanceof WordzWordSearchResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
