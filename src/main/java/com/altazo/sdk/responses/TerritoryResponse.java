/*
 * A territory response type with no fields of its own, built on AltazoResponse, that can travel as
 * a Parcel or through Java serialization. The copy, parcel, equality and hash methods each forward
 * to the base, so nothing beyond base state takes part in any of them.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class TerritoryResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 6810485944545187651L;

    public static final Parcelable.Creator<TerritoryResponse> CREATOR = new Parcelable.Creator<TerritoryResponse>() {
        public TerritoryResponse createFromParcel(Parcel source) { return new TerritoryResponse(source); }
        public TerritoryResponse[] newArray(int size) { return new TerritoryResponse[size]; }
    };

    public TerritoryResponse() {
    }

    public TerritoryResponse(TerritoryResponse copy) {
        super(copy);
    }

    protected TerritoryResponse(Parcel in) {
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
        if (!(o instanceof TerritoryResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is left as the base hash because equals compares nothing beyond the base. Equal
        // objects therefore still give equal hashes.
        int result = super.hashCode();
        return result;
    }
}
