/*
 * Adds no fields to AltazoResponse. Parceling, copying, equals and hashCode all pass straight to
 * the base, so the class serves only as a distinct response type.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class GameObjectSearchResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 4902137144220741355L;

    /**
     * Unparceling creates the object through the protected Parcel constructor, which reads the
     * base data and nothing else.
     */
    public static final Parcelable.Creator<GameObjectSearchResponse> CREATOR = new Parcelable.Creator<GameObjectSearchResponse>() {
        public GameObjectSearchResponse createFromParcel(Parcel source) { return new GameObjectSearchResponse(source); }
        public GameObjectSearchResponse[] newArray(int size) { return new GameObjectSearchResponse[size]; }
    };

    public GameObjectSearchResponse() {
    }

    public GameObjectSearchResponse(GameObjectSearchResponse copy) {
        super(copy);
    }

    protected GameObjectSearchResponse(Parcel in) {
        super(in);
    }

    /**
     * A return of 0 means the parcel holds no file descriptors that need special handling.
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
        // Equality rests entirely on the base class once the instanceof check confirms the type.
        if (!(o instanceof GameObjectSearchResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
