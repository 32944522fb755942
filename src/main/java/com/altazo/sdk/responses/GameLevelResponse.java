/*
 * Describes one game level as a gameData string plus an AssetShortResponse image, on top of
 * AltazoResponse. GameLevelListResponse uses it as its element type through CREATOR. The level is
 * parceled as the base data, then gameData, then image, and it is read back in the same order.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class GameLevelResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 8686609877306858852L;

    /**
     * GameLevelListResponse passes this CREATOR to createTypedArrayList to rebuild each level in a
     * list.
     */
    public static final Parcelable.Creator<GameLevelResponse> CREATOR = new Parcelable.Creator<GameLevelResponse>() {
        public GameLevelResponse createFromParcel(Parcel source) { return new GameLevelResponse(source); }
        public GameLevelResponse[] newArray(int size) { return new GameLevelResponse[size]; }
    };

    protected String gameData;
    protected AssetShortResponse image;

    public GameLevelResponse() {
    }

    public GameLevelResponse(GameLevelResponse copy) {
        super(copy);
        this.gameData = copy.gameData;
        // The image reference is shared with copy rather than duplicated.
        this.image = copy.image;
    }

    protected GameLevelResponse(Parcel in) {
        super(in);
        this.gameData = in.readString();
        // readParcelable needs AssetShortResponse's class loader to find its CREATOR, and a null
        // image written by writeParcelable reads back as null.
        this.image = in.readParcelable(AssetShortResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.gameData);
        dest.writeParcelable(this.image, flags);
    }

    public String getGameData() {
        return internalGetString(gameData);
    }

    public AssetShortResponse getImage() {
        return internalGetCustomObj(image, AssetShortResponse.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GameLevelResponse)) return false;
        if (!super.equals(o)) return false;
        GameLevelResponse that = (GameLevelResponse) o;
        return java.util.Objects.equals(gameData, that.gameData)
                && java.util.Objects.equals(image, that.image);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (gameData != null ? gameData.hashCode() : 0);
        // Example: with base hash h, gameData null and image null, the result is 961*h.
        result = 31 * result + (image != null ? image.hashCode() : 0);
        return result;
    }
}
