package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedAchievementResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 4765425572910783540L;

    public static final Parcelable.Creator<WrappedAchievementResponse> CREATOR = new Parcelable.Creator<WrappedAchievementResponse>() {
        public WrappedAchievementResponse createFromParcel(Parcel source) { return new WrappedAchievementResponse(source); }
        public WrappedAchievementResponse[] newArray(int size) { return new WrappedAchievementResponse[size]; }
    };

    public WrappedAchievementResponse() {
    }

    public WrappedAchievementResponse(WrappedAchievementResponse copy) {
        super(copy);
    }

    protected WrappedAchievementResponse(Parcel in) {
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
        if (!(o instanceof WrappedAchievementResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
