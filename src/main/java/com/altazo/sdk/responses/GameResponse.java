/*
 * Represents a game whose only added field is a PackListResponse, packs, layered on
 * AltazoResponse. It is the element type GameListResponse parcels through CREATOR, and its own
 * parcel nests packs after the base data.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class GameResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 5560343962077617302L;

    /**
     * GameListResponse passes this CREATOR to createTypedArrayList to rebuild each game in a list.
     */
    public static final Parcelable.Creator<GameResponse> CREATOR = new Parcelable.Creator<GameResponse>() {
        public GameResponse createFromParcel(Parcel source) { return new GameResponse(source); }
        public GameResponse[] newArray(int size) { return new GameResponse[size]; }
    };

    protected PackListResponse packs;

    public GameResponse() {
    }

    public GameResponse(GameResponse copy) {
        super(copy);
        // The copy shares the same PackListResponse instance, so changes made through either
        // object show in both.
        this.packs = copy.packs;
    }

    protected GameResponse(Parcel in) {
        super(in);
        // The class loader lets readParcelable locate PackListResponse's CREATOR, and a null packs
        // field survives the round trip as null.
        this.packs = in.readParcelable(PackListResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.packs, flags);
    }

    public PackListResponse getPacks() {
        return internalGetCustomObj(packs, PackListResponse.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GameResponse)) return false;
        if (!super.equals(o)) return false;
        GameResponse that = (GameResponse) o;
        return java.util.Objects.equals(packs, that.packs);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (packs != null ? packs.hashCode() : 0);
        return result;
    }
}
