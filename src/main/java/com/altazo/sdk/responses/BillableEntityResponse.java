package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class BillableEntityResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 8968463978822777037L;

    public static final Parcelable.Creator<BillableEntityResponse> CREATOR = new Parcelable.Creator<BillableEntityResponse>() {
        public BillableEntityResponse createFromParcel(Parcel source) { return new BillableEntityResponse(source); }
        public BillableEntityResponse[] newArray(int size) { return new BillableEntityResponse[size]; }
    };

    public BillableEntityResponse() {
    }

    public BillableEntityResponse(BillableEntityResponse copy) {
        super(copy);
    }

    protected BillableEntityResponse(Parcel in) {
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
        if (!(o instanceof BillableEntityResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
