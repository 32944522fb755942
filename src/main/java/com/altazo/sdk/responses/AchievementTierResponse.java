package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class AchievementTierResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 5922486336505050140L;

    public static final Parcelable.Creator<AchievementTierResponse> CREATOR = new Parcelable.Creator<AchievementTierResponse>() {
        public AchievementTierResponse createFromParcel(Parcel source) { return new AchievementTierResponse(source); }
        public AchievementTierResponse[] newArray(int size) { return new AchievementTierResponse[size]; }
    };

    public AchievementTierResponse() {
    }

    public AchievementTierResponse(AchievementTierResponse copy) {
        super(copy);
    }

    protected AchievementTierResponse(Parcel in) {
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
        if (!(o instanceof AchievementTierResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
