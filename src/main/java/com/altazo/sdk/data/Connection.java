/*
 * A data object with no fields of its own: its copy and Parcel constructors and writeToParcel only
 * call AltazoDataObject, which adds nothing, so every Connection carries the same empty state.
 */
package com.altazo.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class Connection extends AltazoDataObject implements Serializable, Parcelable {

    private static final long serialVersionUID = 6220834289559648753L;

    public static final Parcelable.Creator<Connection> CREATOR = new Parcelable.Creator<Connection>() {
        public Connection createFromParcel(Parcel source) { return new Connection(source); }
        public Connection[] newArray(int size) { return new Connection[size]; }
    };

    public Connection() {
    }

    public Connection(Connection copy) {
        super(copy);
    }

    protected Connection(Parcel in) {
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
        if (!(o instanceof Connection)) return false;
        if (!super.equals(o)) return false;
        // The base equals passes for any AltazoDataObject, so any two Connection instances are
        // equal here.
        return true;
    }

    @Override
    public int hashCode() {
        // Always 0, from the base, which keeps equal Connections hashing alike.
        int result = super.hashCode();
        return result;
    }
}
