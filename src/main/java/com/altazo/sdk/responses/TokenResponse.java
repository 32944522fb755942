/*
 * A token response type with no fields of its own beyond AltazoResponse. It can move as a Parcel
 * or a serialized object and be copied or compared. The parcel, copy, equality and hash methods
 * each call the base version and add nothing.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class TokenResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 3321010681866569527L;

    public static final Parcelable.Creator<TokenResponse> CREATOR = new Parcelable.Creator<TokenResponse>() {
        public TokenResponse createFromParcel(Parcel source) { return new TokenResponse(source); }
        public TokenResponse[] newArray(int size) { return new TokenResponse[size]; }
    };

    public TokenResponse() {
    }

    public TokenResponse(TokenResponse copy) {
        super(copy);
    }

    protected TokenResponse(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only base state is written, which matches the Parcel constructor reading only the base.
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TokenResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
