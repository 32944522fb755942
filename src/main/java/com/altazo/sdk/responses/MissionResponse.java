/*
 * Wraps a nested GameListResponse in a response and moves it through copies, Parcels, equality and
 * hashing. The getter hands the field and its class to the inherited internalGetCustomObj helper.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class MissionResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 8962818752318809834L;

    public static final Parcelable.Creator<MissionResponse> CREATOR = new Parcelable.Creator<MissionResponse>() {
        public MissionResponse createFromParcel(Parcel source) { return new MissionResponse(source); }
        public MissionResponse[] newArray(int size) { return new MissionResponse[size]; }
    };

    /**
     * The copy constructor shares this object instead of duplicating it, so a change to it shows
     * in both copies.
     */
    protected GameListResponse games;

    public MissionResponse() {
    }

    public MissionResponse(MissionResponse copy) {
        super(copy);
        this.games = copy.games;
    }

    protected MissionResponse(Parcel in) {
        super(in);
        // readParcelable with GameListResponse's class loader rebuilds the nested object that
        // writeParcelable stored, including null.
        this.games = in.readParcelable(GameListResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Passes the same flags to the nested write.
        dest.writeParcelable(this.games, flags);
    }

    public GameListResponse getGames() {
        return internalGetCustomObj(games, GameListResponse.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MissionResponse)) return false;
        if (!super.equals(o)) return false;
        MissionResponse that = (MissionResponse) o;
        return java.util.Objects.equals(games, that.games);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Delegates to GameListResponse.hashCode; a null games value adds 0.
        result = 31 * result + (games != null ? games.hashCode() : 0);
        return result;
    }
}
