package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class AccountShortResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 7588161135676123541L;

    public static final Parcelable.Creator<AccountShortResponse> CREATOR = new Parcelable.Creator<AccountShortResponse>() {
        public AccountShortResponse createFromParcel(Parcel source) { return new AccountShortResponse(source); }
        public AccountShortResponse[] newArray(int size) { return new AccountShortResponse[size]; }
    };

    public AccountShortResponse() {
    }

    public AccountShortResponse(AccountShortResponse copy) {
        super(copy);
    }

    protected AccountShortResponse(Parcel in) {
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
        if (!(o instanceof AccountShortResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
