/*
 * Holds one tournament round (mission, game, pack, a single level plus a list of levels, start and
 * end values and two counts) as a mutable value object that can be compared, hashed, printed and
 * passed through an Android Parcel. Getters route each field through helper methods of the base
 * class, while equals, hashCode, toString and writeToParcel read the raw fields. In every method
 * the base class is handled first and the fields follow in one fixed order, and the Parcel
 * constructor must read them in exactly the order writeToParcel writes them.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.playfield.networkcore.support.bluetoothle.BluetoothLESettings;
import com.altazo.sdk.data.AltazoDataObject;
import com.altazo.sdk.loader.ResponseWrapper;

import java.util.List;

public class TournamentRoundResponse extends AltazoDataObject  implements Parcelable
{
    /**
     * Fixed serialization version id; changing it stops objects serialized under the old value
     * from being read back.
     */
    private static final long serialVersionUID = 2822586153138803360L;

    protected Long missionId;

    protected String missionTitle;

    @Since(3.15)
    protected String joinCode;

    @Since(3.15)
    protected Long startDate;

    @Since(3.15)
    protected Long endDate;

    protected Long gameId;

    protected Long packId;

    protected String packTitle;

    protected GameLevelResponse level;

    /**
     * Kept apart from the single level field; both are compared, hashed and parceled on their own.
     */
    @Since(3.15)
    protected List<GameLevelResponse> gameLevels;

    protected Integer acceptedCount;

    protected Integer minimumToPlay;

    // Constructor
    public TournamentRoundResponse(){

    }

    // Copy Constructor
    public TournamentRoundResponse(TournamentRoundResponse response)
    {
        // The base class copies its own state first, so the copy can pass super.equals against the
        // source.
        super(response);

        // These assignments copy references, so level and gameLevels end up as objects shared
        // between the copy and the source.
        this.missionId = response.missionId;
        this.missionTitle = response.missionTitle;
        this.joinCode = response.joinCode;
        this.startDate = response.startDate;
        this.endDate = response.endDate;
        this.gameId = response.gameId;
        this.packId = response.packId;
        this.packTitle = response.packTitle;
        this.level = response.level;

        this.gameLevels = response.gameLevels;
        this.acceptedCount = response.acceptedCount;
        this.minimumToPlay = response.minimumToPlay;
    }

    // equals()
    @Override
    public boolean equals(Object aThat)
    {
        if ( this == aThat )
        {
            return true;
        }

        // Comparing getClass() means a subclass instance is never equal to a plain
        // TournamentRoundResponse, even with identical fields; null also returns false here.
        if ((aThat == null) || (this.getClass() != aThat.getClass()))
        {
            return false;
        }

        // Base-class state must match before any field of this class is looked at.
        if(!super.equals(aThat))
        {
            return false;
        }

        TournamentRoundResponse that = (TournamentRoundResponse)aThat;
        // Each check is null-safe: two nulls count as equal, and one null against a value counts
        // as unequal.
        if (this.missionId != null ? !this.missionId.equals(that.missionId) : that.missionId != null) return false;
        if (this.missionTitle != null ? !this.missionTitle.equals(that.missionTitle) : that.missionTitle != null) return false;
        if (this.joinCode != null ? !this.joinCode.equals(that.joinCode) : that.joinCode != null) return false;
        if (this.startDate != null ? !this.startDate.equals(that.startDate) : that.startDate != null) return false;
        if (this.endDate != null ? !this.endDate.equals(that.endDate) : that.endDate != null) return false;
        if (this.gameId != null ? !this.gameId.equals(that.gameId) : that.gameId != null) return false;
        if (this.packId != null ? !this.packId.equals(that.packId) : that.packId != null) return false;
        if (this.packTitle != null ? !this.packTitle.equals(that.packTitle) : that.packTitle != null) return false;
        if (this.level != null ? !this.level.equals(that.level) : that.level != null) return false;

        // List.equals compares elements pairwise in order, so the same levels in a different order
        // make the objects unequal.
        if (this.gameLevels != null ? !this.gameLevels.equals(that.gameLevels) : that.gameLevels != null) return false;
        if (this.acceptedCount != null ? !this.acceptedCount.equals(that.acceptedCount) : that.acceptedCount != null) return false;
        return this.minimumToPlay != null ? this.minimumToPlay.equals(that.minimumToPlay) : that.minimumToPlay == null;
    }

    // hashCode()
    @Override
    public int hashCode()
    {
        // Starting from the base hash keeps hashCode consistent with equals, which also checks the
        // base class.
        int hashCode = super.hashCode();

        // Example: with a base hash of 7 and missionId 5, this gives 31*7+5 = 222; a null field
        // adds 0 but is still multiplied in, so field order changes the result.
        hashCode = 31*hashCode + (missionId != null ? missionId.hashCode() : 0);
        hashCode = 31*hashCode + (missionTitle != null ? missionTitle.hashCode() : 0);
        hashCode = 31*hashCode + (joinCode != null ? joinCode.hashCode() : 0);
        hashCode = 31*hashCode + (startDate != null ? startDate.hashCode() : 0);
        hashCode = 31*hashCode + (endDate != null ? endDate.hashCode() : 0);
        hashCode = 31*hashCode + (gameId != null ? gameId.hashCode() : 0);
        hashCode = 31*hashCode + (packId != null ? packId.hashCode() : 0);
        hashCode = 31*hashCode + (packTitle != null ? packTitle.hashCode() : 0);
        hashCode = 31*hashCode + (level != null ? level.hashCode() : 0);

        hashCode = 31*hashCode + (gameLevels != null ? gameLevels.hashCode() : 0);
        hashCode = 31*hashCode + (acceptedCount != null ? acceptedCount.hashCode() : 0);
        hashCode = 31*hashCode + (minimumToPlay != null ? minimumToPlay.hashCode() : 0);

        return hashCode;
    }

    // toString()
    @Override
    public String toString()
    {
        // Appends every field in declaration order, separated by the pieces the J helpers return,
        // with a quote character after each string field, and ends with the base-class text;
        // insert at index 0 on an empty builder behaves like an append.
        return new StringBuilder()
                .insert(0, ResponseWrapper.J(""))
                .append(missionId).append(BluetoothLESettings.J(""))
                .append(missionTitle).append('\'')
                .append(ResponseWrapper.J("")).append(joinCode).append('\'')
                .append(BluetoothLESettings.J("")).append(startDate)
                .append(ResponseWrapper.J("")).append(endDate)
                .append(BluetoothLESettings.J("")).append(gameId)
                .append(ResponseWrapper.J("")).append(packId)
                .append(BluetoothLESettings.J("")).append(packTitle).append('\'')
                .append(ResponseWrapper.J("")).append(level)

                .append(BluetoothLESettings.J("")).append(gameLevels)
                .append(ResponseWrapper.J("")).append(acceptedCount)
                .append(BluetoothLESettings.J("")).append(minimumToPlay)

                .append(ResponseWrapper.J("")).append(super.toString())
                .toString();
    }


    public Long getMissionId()
    {
        // The value passes through internalGetId rather than being returned directly, so callers
        // can get something other than the raw field that equals and the parcel code use.
        return internalGetId( this.missionId );
    }


    public void setMissionId( Long missionId )
    {
        this.missionId = missionId;
    }

    public String getMissionTitle() {
        return internalGetString(missionTitle);
    }

    public void setMissionTitle(String missionTitle) {
        this.missionTitle = missionTitle;
    }

    public String getJoinCode() {
        return internalGetString(joinCode);
    }

    public void setJoinCode(String joinCode) {
        this.joinCode = joinCode;
    }

    public Long getStartDate() {
        return internalGetTimestamp(startDate);
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public Long getEndDate() {
        return internalGetTimestamp(endDate);
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public Long getGameId() {
        return internalGetId(gameId);
    }

    public void setGameId(Long gameId) {
        this.gameId = gameId;
    }

    public Long getPackId() {
        return internalGetId(packId);
    }

    public void setPackId(Long packId) {
        this.packId = packId;
    }

    public String getPackTitle() {
        return internalGetString(packTitle);
    }

    public void setPackTitle(String packTitle) {
        this.packTitle = packTitle;
    }

    public GameLevelResponse getLevel() {
        // The helper is given the GameLevelResponse class token along with the field.
        return internalGetCustomObj(level, GameLevelResponse.class);
    }

    public void setLevel(GameLevelResponse level) {
        this.level = level;
    }

    public List<GameLevelResponse> getGameLevels() {
        return internalGetList(gameLevels);
    }

    public void setGameLevels(List<GameLevelResponse> gameLevels) {
        this.gameLevels = gameLevels;
    }

    public Integer getAcceptedCount() {
        return internalGetInteger(acceptedCount);
    }

    public void setAcceptedCount(Integer acceptedCount) {
        this.acceptedCount = acceptedCount;
    }

    public Integer getMinimumToPlay() {
        // This Integer goes through internalGetCount, while acceptedCount goes through
        // internalGetInteger, so the two counts are read by different helpers.
        return internalGetCount(minimumToPlay);
    }

    public void setMinimumToPlay(Integer minimumToPlay) {
        this.minimumToPlay = minimumToPlay;
    }

    //----------------- Parcelable ----------------//

    @Override
    public int describeContents()
    {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The base class writes first; the Parcel constructor calls super(in) first, so both sides
        // stay aligned.
        super.writeToParcel(dest,flags);

        // writeValue writes a type tag before the value, so a null boxed number is carried across
        // and read back as null; writeString also carries null.
        dest.writeValue(missionId);
        dest.writeString(missionTitle);
        dest.writeString(joinCode);
        dest.writeValue(startDate);
        dest.writeValue(endDate);
        dest.writeValue(gameId);
        dest.writeValue(packId);
        dest.writeString(packTitle);
        // writeParcelable records the class name, which is why the reader passes a class loader to
        // readParcelable.
        dest.writeParcelable(level, flags);
        // writeTypedList writes a count and then each item without class names; a null list is
        // written as -1, and createTypedArrayList reads that back as null.
        dest.writeTypedList(gameLevels);
        dest.writeValue(acceptedCount);
        dest.writeValue(minimumToPlay);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances from a
     * Parcel.
     */
    public static final Creator<TournamentRoundResponse> CREATOR = new Creator<TournamentRoundResponse>()
    {
        @Override
        public TournamentRoundResponse createFromParcel(Parcel source)
        {
            return new TournamentRoundResponse( source );
        }

        @Override
        public TournamentRoundResponse[] newArray(int size)
        {
            // Returns an array of nulls for Android to fill.
            return new TournamentRoundResponse[size];
        }
    };

    protected TournamentRoundResponse(Parcel in)
    {
        super(in);

        // The casts work only because the values sit in the same positions writeToParcel used; if
        // the two orders drift apart, a cast fails or a value ends up in the wrong field.
        this.missionId = (Long) in.readValue(Long.class.getClassLoader());
        this.missionTitle = in.readString();
        this.joinCode = in.readString();
        this.startDate = (Long) in.readValue(Long.class.getClassLoader());
        this.endDate = (Long) in.readValue(Long.class.getClassLoader());
        this.gameId = (Long) in.readValue(Long.class.getClassLoader());
        this.packId = (Long) in.readValue(Long.class.getClassLoader());
        this.packTitle = in.readString();
        this.level = in.readParcelable( GameLevelResponse.class.getClassLoader() );
        // Must use GameLevelResponse.CREATOR, because writeTypedList stored no class names.
        this.gameLevels = in.createTypedArrayList(GameLevelResponse.CREATOR);
        this.acceptedCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.minimumToPlay = (Integer) in.readValue(Integer.class.getClassLoader());
    }

}
