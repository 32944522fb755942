/*
 * Adds no fields to AccountShortResponse, so its copy, parcel, equality and hash are the parent's:
 * the parcel carries the base state, then accountId and the four account strings. CREATOR rebuilds
 * an instance through the protected Parcel constructor.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class AccountResponse extends AccountShortResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 5794325303666853349L;

    public static final Parcelable.Creator<AccountResponse> CREATOR = new Parcelable.Creator<AccountResponse>() {
        public AccountResponse createFromParcel(Parcel source) { return new AccountResponse(source); }
        public AccountResponse[] newArray(int size) { return new AccountResponse[size]; }
    };

    public AccountResponse() {
    }

    public AccountResponse(AccountResponse copy) {
        super(copy);
    }

    protected AccountResponse(Parcel in) {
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
        if (!(o instanceof AccountResponse)) return false;
        // Only another AccountResponse can be equal to this one; the fields themselves are
        // compared by AccountShortResponse.equals.
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
