package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class AchievementTierFullResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 9084586958210587190L;

    public static final Parcelable.Creator<AchievementTierFullResponse> CREATOR = new Parcelable.Creator<AchievementTierFullResponse>() {
        public AchievementTierFullResponse createFromParcel(Parcel source) { return new AchievementTierFullResponse(source); }
        public AchievementTierFullResponse[] newArray(int size) { return new AchievementTierFullResponse[size]; }
    };

    public AchievementTierFullResponse() {
    }

    public AchievementTierFullResponse(AchievementTierFullResponse copy) {
        super(copy);
    }

    protected AchievementTierFullResponse(Parcel in) {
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
        if (!(o instanceof AchievementTierFullResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
