/*
 * A response type with no fields beyond the valid flag, message and error code of AltazoResponse.
 * Parceling, equality and hashing all delegate to the parent unchanged, so two instances are equal
 * when the parent's equals says so. The class's own CREATOR lets a Parcel round trip come back as
 * this type.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ApplicationShortSearchResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 1430780624367297L;

    public static final Parcelable.Creator<ApplicationShortSearchResponse> CREATOR = new Parcelable.Creator<ApplicationShortSearchResponse>() {
        public ApplicationShortSearchResponse createFromParcel(Parcel source) { return new ApplicationShortSearchResponse(source); }
        public ApplicationShortSearchResponse[] newArray(int size) { return new ApplicationShortSearchResponse[size]; }
    };

    public ApplicationShortSearchResponse() {
    }

    public ApplicationShortSearchResponse(ApplicationShortSearchResponse copy) {
        super(copy);
    }

    protected ApplicationShortSearchResponse(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing extra, so its parcel holds the same data as an AltazoResponse's.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ApplicationShortSearchResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
