/*
 * Holds one GameLevelListResponse on top of the base response. writeToParcel puts it after the
 * parent's data with writeParcelable, and the Parcel constructor reads it back in that order.
 * equals and hashCode fold it into the parent's result, and the copy constructor shares the same
 * levels object.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class PackResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 1904944534728763297L;

    public static final Parcelable.Creator<PackResponse> CREATOR = new Parcelable.Creator<PackResponse>() {
        public PackResponse createFromParcel(Parcel source) { return new PackResponse(source); }
        public PackResponse[] newArray(int size) { return new PackResponse[size]; }
    };

    /**
     * May be null; getLevels passes it through internalGetCustomObj with the class so the helper
     * knows the type it deals with.
     */
    protected GameLevelListResponse levels;

    public PackResponse() {
    }

    public PackResponse(PackResponse copy) {
        super(copy);
        // Shares the levels object rather than copying it, so both responses see the same
        // instance.
        this.levels = copy.levels;
    }

    protected PackResponse(Parcel in) {
        super(in);
        // readParcelable needs a class loader that can find GameLevelListResponse; the one that
        // loaded that class is passed.
        this.levels = in.readParcelable(GameLevelListResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the object's class name with its data, which is why the read
        // side needs a class loader.
        dest.writeParcelable(this.levels, flags);
    }

    public GameLevelListResponse getLevels() {
        return internalGetCustomObj(levels, GameLevelListResponse.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PackResponse)) return false;
        if (!super.equals(o)) return false;
        PackResponse that = (PackResponse) o;
        return java.util.Objects.equals(levels, that.levels);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The usual 31-multiplier fold; a null levels field adds 0.
        result = 31 * result + (levels != null ? levels.hashCode() : 0);
        return result;
    }
}
