/*
 * Holds a list of GameResponse items on the AltazoResponse base. The list is parceled after the
 * base data with writeTypedList and rebuilt through GameResponse.CREATOR. Each GameResponse in
 * turn nests its own PackListResponse parcel.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

public class GameListResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 9070227840068619296L;

    public static final Parcelable.Creator<GameListResponse> CREATOR = new Parcelable.Creator<GameListResponse>() {
        public GameListResponse createFromParcel(Parcel source) { return new GameListResponse(source); }
        public GameListResponse[] newArray(int size) { return new GameListResponse[size]; }
    };

    protected List<GameResponse> items;

    public GameListResponse() {
    }

    public GameListResponse(GameListResponse copy) {
        super(copy);
        // The new object keeps a reference to the same List as copy, not a separate one.
        this.items = copy.items;
    }

    protected GameListResponse(Parcel in) {
        super(in);
        // Each element is rebuilt by GameResponse.CREATOR, and a list written as null comes back
        // as null.
        this.items = in.createTypedArrayList(GameResponse.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.items);
    }

    public List<GameResponse> getItems() {
        return internalGetList(items);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GameListResponse)) return false;
        if (!super.equals(o)) return false;
        GameListResponse that = (GameListResponse) o;
        return java.util.Objects.equals(items, that.items);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null list contributes 0, while an empty list contributes the empty-list hash of 1.
        result = 31 * result + (items != null ? items.hashCode() : 0);
        return result;
    }
}
