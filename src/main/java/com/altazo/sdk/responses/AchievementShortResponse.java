package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class AchievementShortResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 398578811643950275L;

    public static final Parcelable.Creator<AchievementShortResponse> CREATOR = new Parcelable.Creator<AchievementShortResponse>() {
        public AchievementShortResponse createFromParcel(Parcel source) { return new AchievementShortResponse(source); }
        public AchievementShortResponse[] newArray(int size) { return new AchievementShortResponse[size]; }
    };

    public AchievementShortResponse() {
    }

    public AchievementShortResponse(AchievementShortResponse copy) {
        super(copy);
    }

    protected AchievementShortResponse(Parcel in) {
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
        if (!(o instanceof AchievementShortResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
