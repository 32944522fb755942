package com.altazo.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class AppVersion extends AltazoDataObject implements Serializable, Parcelable {

    private static final long serialVersionUID = 8423946056580728400L;

    public static final Parcelable.Creator<AppVersion> CREATOR = new Parcelable.Creator<AppVersion>() {
        public AppVersion createFromParcel(Parcel source) { return new AppVersion(source); }
        public AppVersion[] newArray(int size) { return new AppVersion[size]; }
    };

    public AppVersion() {
    }

    public AppVersion(AppVersion copy) {
        super(copy);
    }

    protected AppVersion(Parcel in) {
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
        if (!(o instanceof AppVersion)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
