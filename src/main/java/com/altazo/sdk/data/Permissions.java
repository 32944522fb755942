package com.altazo.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class Permissions extends AltazoDataObject implements Serializable, Parcelable {

    private static final long serialVersionUID = 6558973894578097001L;

    public static final Parcelable.Creator<Permissions> CREATOR = new Parcelable.Creator<Permissions>() {
        public Permissions createFromParcel(Parcel source) { return new Permissions(source); }
        public Permissions[] newArray(int size) { return new Permissions[size]; }
    };

    public Permissions() {
    }

    public Permissions(Permissions copy) {
        super(copy);
    }

    protected Permissions(Parcel in) {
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
        if (!(o instanceof Permissions)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
