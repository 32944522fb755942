package com.altazo.sdk.enums;

import android.os.Parcel;
import android.os.Parcelable;

/** Which objects a search covers; Parcelable because screens pass lists of filters in an Intent. */
public enum Ownership implements Parcelable {
    ALL,
    FAVORITED,
    FEATURED,
    FOLLOWER,
    FOLLOWING,
    MINE,
    OR_CATEGORIES,
    PUBLIC,
    SHARED;

    public static final Parcelable.Creator<Ownership> CREATOR = new Parcelable.Creator<Ownership>() {
        public Ownership createFromParcel(Parcel source) { return values()[source.readInt()]; }
        public Ownership[] newArray(int size) { return new Ownership[size]; }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }
}
