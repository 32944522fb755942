/*
 * Carries no fields: the copy and Parcel constructors and writeToParcel only defer to
 * AltazoDataObject, which stores nothing, so a parcel of it has no payload.
 */
package com.altazo.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class DateTimeRange extends AltazoDataObject implements Serializable, Parcelable {

    private static final long serialVersionUID = 9121444138152809573L;

    public static final Parcelable.Creator<DateTimeRange> CREATOR = new Parcelable.Creator<DateTimeRange>() {
        public DateTimeRange createFromParcel(Parcel source) { return new DateTimeRange(source); }
        public DateTimeRange[] newArray(int size) { return new DateTimeRange[size]; }
    };

    public DateTimeRange() {
    }

    public DateTimeRange(DateTimeRange copy) {
        super(copy);
    }

    protected DateTimeRange(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A field added here must be written after super and read in the same order in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DateTimeRange)) return false;
        if (!super.equals(o)) return false;
        // Reached for any other DateTimeRange, since the base equals accepts every
        // AltazoDataObject; all instances compare equal.
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
