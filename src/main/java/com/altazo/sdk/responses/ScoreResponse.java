/*
 * A score response type that holds only AltazoResponse state. It can be parceled, serialized,
 * copied and compared under its own type. Each method defers to the base without adding anything,
 * so equality and hashing cover base fields alone.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ScoreResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 7626009883249427916L;

    public static final Parcelable.Creator<ScoreResponse> CREATOR = new Parcelable.Creator<ScoreResponse>() {
        public ScoreResponse createFromParcel(Parcel source) { return new ScoreResponse(source); }
        public ScoreResponse[] newArray(int size) { return new ScoreResponse[size]; }
    };

    public ScoreResponse() {
    }

    public ScoreResponse(ScoreResponse copy) {
        super(copy);
    }

    protected ScoreResponse(Parcel in) {
        // Nothing is read after the base state, which matches writeToParcel appending nothing.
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
        if (!(o instanceof ScoreResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
