/*
 * A response type that adds no fields to AltazoResponse. Every method passes to the parent, so its
 * Parcel form, copies, equality and hash are the parent's, with CREATOR rebuilding instances
 * through the protected constructor.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class PromoCodeResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 9134943619484863049L;

    /**
     * Must stay public, static and named CREATOR for Android to unparcel this type.
     */
    public static final Parcelable.Creator<PromoCodeResponse> CREATOR = new Parcelable.Creator<PromoCodeResponse>() {
        public PromoCodeResponse createFromParcel(Parcel source) { return new PromoCodeResponse(source); }
        public PromoCodeResponse[] newArray(int size) { return new PromoCodeResponse[size]; }
    };

    public PromoCodeResponse() {
    }

    public PromoCodeResponse(PromoCodeResponse copy) {
        super(copy);
    }

    protected PromoCodeResponse(Parcel in) {
        // Only the parent's data is read, in step with writeToParcel.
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
        // The type test prevents equality with other response types whose parent fields match.
        if (!(o instanceof PromoCodeResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
