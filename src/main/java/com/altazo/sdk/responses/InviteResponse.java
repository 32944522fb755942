package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class InviteResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 4098011399803827357L;

    public static final Parcelable.Creator<InviteResponse> CREATOR = new Parcelable.Creator<InviteResponse>() {
        public InviteResponse createFromParcel(Parcel source) { return new InviteResponse(source); }
        public InviteResponse[] newArray(int size) { return new InviteResponse[size]; }
    };

    public InviteResponse() {
    }

    public InviteResponse(InviteResponse copy) {
        super(copy);
    }

    protected InviteResponse(Parcel in) {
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
        if (!(o instanceof InviteResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
