/*
 * Gives AltazoResponse a separate type that adds no fields. Its Parcelable, copy, equals and
 * hashCode members pass everything to the base class.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class DirectionRouteResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 4955472179608788040L;

    public static final Parcelable.Creator<DirectionRouteResponse> CREATOR = new Parcelable.Creator<DirectionRouteResponse>() {
        public DirectionRouteResponse createFromParcel(Parcel source) { return new DirectionRouteResponse(source); }
        public DirectionRouteResponse[] newArray(int size) { return new DirectionRouteResponse[size]; }
    };

    public DirectionRouteResponse() {
    }

    public DirectionRouteResponse(DirectionRouteResponse copy) {
        super(copy);
    }

    protected DirectionRouteResponse(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only base data is written here. Any field added later must be written after
     * super.writeToParcel and read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DirectionRouteResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The hash equals the base hash, which matches equals comparing only base state.
        int result = super.hashCode();
        return result;
    }
}
