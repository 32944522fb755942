package com.altazo.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** Base of the lists kept in an application's game data (messages, rules); the subclasses hold count and items. */
public class GameDataListType extends AltazoDataObject implements Serializable, Parcelable {

    private static final long serialVersionUID = -2931675402125317409L;

    public static final Parcelable.Creator<GameDataListType> CREATOR = new Parcelable.Creator<GameDataListType>() {
        public GameDataListType createFromParcel(Parcel source) { return new GameDataListType(source); }
        public GameDataListType[] newArray(int size) { return new GameDataListType[size]; }
    };

    public GameDataListType() {
    }

    public GameDataListType(GameDataListType copy) {
        super(copy);
    }

    protected GameDataListType(Parcel in) {
        super(in);
    }
}
