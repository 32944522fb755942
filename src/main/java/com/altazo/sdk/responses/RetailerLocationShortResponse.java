/*
 * A short-form location response type that stores nothing beyond its AltazoResponse base. It can
 * still be parceled, serialized, copied and compared as its own type. The Parcel constructor,
 * writeToParcel, the copy constructor, equals and hashCode all forward to the base, so the class
 * adds only its own type.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class RetailerLocationShortResponse extends AltazoResponse implements Serializable, Parcelable {

    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable after recompiling.
     * Changing it makes data serialized earlier fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 2079929759524756709L;

    public static final Parcelable.Creator<RetailerLocationShortResponse> CREATOR = new Parcelable.Creator<RetailerLocationShortResponse>() {
        public RetailerLocationShortResponse createFromParcel(Parcel source) { return new RetailerLocationShortResponse(source); }
        public RetailerLocationShortResponse[] newArray(int size) { return new RetailerLocationShortResponse[size]; }
    };

    public RetailerLocationShortResponse() {
    }

    public RetailerLocationShortResponse(RetailerLocationShortResponse copy) {
        super(copy);
    }

    protected RetailerLocationShortResponse(Parcel in) {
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
        if (!(o instanceof RetailerLocationShortResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
