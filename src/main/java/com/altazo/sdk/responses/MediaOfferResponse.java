/*
 * Gives this answer its own type over AltazoResponse without adding fields, so every parcel, copy
 * and comparison path is the superclass's.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class MediaOfferResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 2093338743919665950L;

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<MediaOfferResponse> CREATOR = new Parcelable.Creator<MediaOfferResponse>() {
        public MediaOfferResponse createFromParcel(Parcel source) { return new MediaOfferResponse(source); }
        public MediaOfferResponse[] newArray(int size) { return new MediaOfferResponse[size]; }
    };

    public MediaOfferResponse() {
    }

    public MediaOfferResponse(MediaOfferResponse copy) {
        super(copy);
    }

    protected MediaOfferResponse(Parcel in) {
        // Reads only base state, mirroring writeToParcel below.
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
        if (!(o instanceof MediaOfferResponse)) return false;
        // Equal when the other object is a MediaOfferResponse or subclass and the base fields
        // match.
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Returns the base hash unchanged, consistent with equals.
        int result = super.hashCode();
        return result;
    }
}
