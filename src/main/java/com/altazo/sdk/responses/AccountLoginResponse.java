/*
 * A Parcelable and Serializable response that adds no fields to AccountMiniResponse: the copy
 * constructor, the Parcel constructor, writeToParcel, equals and hashCode each just defer to it.
 * CREATOR rebuilds an instance from a Parcel through the protected constructor, so the parcel
 * layout is exactly the parent's.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class AccountLoginResponse extends AccountMiniResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 3785544537118917383L;

    public static final Parcelable.Creator<AccountLoginResponse> CREATOR = new Parcelable.Creator<AccountLoginResponse>() {
        public AccountLoginResponse createFromParcel(Parcel source) { return new AccountLoginResponse(source); }
        public AccountLoginResponse[] newArray(int size) { return new AccountLoginResponse[size]; }
    };

    public AccountLoginResponse() {
    }

    public AccountLoginResponse(AccountLoginResponse copy) {
        super(copy);
    }

    protected AccountLoginResponse(Parcel in) {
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
        if (!(o instanceof AccountLoginResponse)) return false;
        // Equal to another AccountLoginResponse whenever AccountMiniResponse.equals agrees;
        // nothing else is compared.
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
