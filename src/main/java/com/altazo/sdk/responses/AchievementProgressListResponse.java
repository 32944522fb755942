/*
 * A response type with no fields of its own on top of AltazoResponse: copy, parcel, equality and
 * hash all defer to the parent, so its parcel is exactly the parent's layout. CREATOR is how
 * Android rebuilds one from a Parcel, by calling the protected constructor, and newArray supplies
 * typed arrays of the given size.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class AchievementProgressListResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 8037484636122579764L;

    public static final Parcelable.Creator<AchievementProgressListResponse> CREATOR = new Parcelable.Creator<AchievementProgressListResponse>() {
        public AchievementProgressListResponse createFromParcel(Parcel source) { return new AchievementProgressListResponse(source); }
        public AchievementProgressListResponse[] newArray(int size) { return new AchievementProgressListResponse[size]; }
    };

    public AchievementProgressListResponse() {
    }

    public AchievementProgressListResponse(AchievementProgressListResponse copy) {
        super(copy);
    }

    protected AchievementProgressListResponse(Parcel in) {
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
        if (!(o instanceof AchievementProgressListResponse)) return false;
        // Only another AchievementProgressListResponse can be equal, and then only if
        // AltazoResponse.equals agrees.
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
