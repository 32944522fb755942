/*
 * Holds a list of GameLevelResponse items over the AltazoResponse base. The list is parceled with
 * writeTypedList and rebuilt through GameLevelResponse.CREATOR, so the element class's parcel
 * layout is nested inside this one after the base data.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

public class GameLevelListResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 5202887286999222750L;

    public static final Parcelable.Creator<GameLevelListResponse> CREATOR = new Parcelable.Creator<GameLevelListResponse>() {
        public GameLevelListResponse createFromParcel(Parcel source) { return new GameLevelListResponse(source); }
        public GameLevelListResponse[] newArray(int size) { return new GameLevelListResponse[size]; }
    };

    protected List<GameLevelResponse> items;

    public GameLevelListResponse() {
    }

    public GameLevelListResponse(GameLevelListResponse copy) {
        super(copy);
        // Shallow copy: both objects point to the same List, so editing the items of one also
        // changes the other.
        this.items = copy.items;
    }

    protected GameLevelListResponse(Parcel in) {
        super(in);
        // createTypedArrayList calls GameLevelResponse.CREATOR once per element, and it returns
        // null when a null list was written.
        this.items = in.createTypedArrayList(GameLevelResponse.CREATOR);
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

    public List<GameLevelResponse> getItems() {
        return internalGetList(items);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GameLevelListResponse)) return false;
        if (!super.equals(o)) return false;
        GameLevelListResponse that = (GameLevelListResponse) o;
        return java.util.Objects.equals(items, that.items);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The list's hashCode folds in each element's hashCode in order, so reordering the items
        // changes the result.
        result = 31 * result + (items != null ? items.hashCode() : 0);
        return result;
    }
}
