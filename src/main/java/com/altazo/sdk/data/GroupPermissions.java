/*
 * Holds no state of its own; constructors, writeToParcel, equals and hashCode pass to
 * AltazoDataObject, which holds none either, so all GroupPermissions objects look alike.
 */
package com.altazo.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class GroupPermissions extends AltazoDataObject implements Serializable, Parcelable {

    private static final long serialVersionUID = 5123829406876140861L;

    public static final Parcelable.Creator<GroupPermissions> CREATOR = new Parcelable.Creator<GroupPermissions>() {
        public GroupPermissions createFromParcel(Parcel source) { return new GroupPermissions(source); }
        public GroupPermissions[] newArray(int size) { return new GroupPermissions[size]; }
    };

    public GroupPermissions() {
    }

    public GroupPermissions(GroupPermissions copy) {
        super(copy);
    }

    protected GroupPermissions(Parcel in) {
        // Reads nothing beyond the base, which reads nothing, matching the empty writeToParcel
        // below.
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
        if (!(o instanceof GroupPermissions)) return false;
        if (!super.equals(o)) return false;
        // Any two GroupPermissions are equal, as neither this class nor the base compares a field.
        return true;
    }

    @Override
    public int hashCode() {
        // Returns the base's constant 0 unchanged.
        int result = super.hashCode();
        return result;
    }
}
