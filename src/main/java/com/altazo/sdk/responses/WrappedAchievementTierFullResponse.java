package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedAchievementTierFullResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 3716877265458500042L;

    public static final Parcelable.Creator<WrappedAchievementTierFullResponse> CREATOR = new Parcelable.Creator<WrappedAchievementTierFullResponse>() {
        public WrappedAchievementTierFullResponse createFromParcel(Parcel source) { return new WrappedAchievementTierFullResponse(source); }
        public WrappedAchievementTierFullResponse[] newArray(int size) { return new WrappedAchievementTierFullResponse[size]; }
    };

    public WrappedAchievementTierFullResponse() {
    }

    public WrappedAchievementTierFullResponse(WrappedAchievementTierFullResponse copy) {
        super(copy);
    }

    protected WrappedAchievementTierFullResponse(Parcel in) {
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
        if (!(o instanceof WrappedAchievementTierFullResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
