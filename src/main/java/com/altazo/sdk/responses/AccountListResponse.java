/*
 * A response type with no fields of its own on top of AltazoResponse, so copying, parcelling,
 * equality and hashing all hand off to the parent, and its parcel layout is exactly the parent's.
 * CREATOR is how Android rebuilds an instance from a Parcel, through the protected constructor,
 * and newArray supplies a typed array of the requested size.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class AccountListResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 6222719140435119476L;

    public static final Parcelable.Creator<AccountListResponse> CREATOR = new Parcelable.Creator<AccountListResponse>() {
        public AccountListResponse createFromParcel(Parcel source) { return new AccountListResponse(source); }
        public AccountListResponse[] newArray(int size) { return new AccountListResponse[size]; }
    };

    public AccountListResponse() {
    }

    public AccountListResponse(AccountListResponse copy) {
        super(copy);
    }

    protected AccountListResponse(Parcel in) {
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
        if (!(o instanceof AccountListResponse)) return false;
        // Apart from the type check, equality is entirely AltazoResponse.equals, since this class
        // adds no state.
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
