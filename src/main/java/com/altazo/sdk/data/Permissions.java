/*
 * Holds four nullable access flags, add, delete, read and write, copied field by field and
 * parceled in that order. The can* getters report an unset flag as false, but equals and hashCode
 * compare the raw Boolean values, so an unset flag and an explicit false report the same access
 * yet make unequal objects.
 */
package com.altazo.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class Permissions extends AltazoDataObject implements Serializable, Parcelable {

    private static final long serialVersionUID = 6558973894578097001L;

    public static final Parcelable.Creator<Permissions> CREATOR = new Parcelable.Creator<Permissions>() {
        public Permissions createFromParcel(Parcel source) { return new Permissions(source); }
        public Permissions[] newArray(int size) { return new Permissions[size]; }
    };

    /**
     * Null means unset; the getters below read it as false.
     */
    protected Boolean add;
    protected Boolean delete;
    protected Boolean read;
    protected Boolean write;

    public Permissions() {
    }

    public Permissions(Permissions copy) {
        super(copy);
        this.add = copy.add;
        this.delete = copy.delete;
        this.read = copy.read;
        this.write = copy.write;
    }

    protected Permissions(Parcel in) {
        super(in);
        // Reads add, delete, read, write in the order writeToParcel writes them; readValue keeps
        // null distinct from false, and reordering one side alone swaps flags.
        this.add = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.delete = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.read = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.write = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base writes nothing, so the flags start the parcel's payload.
        super.writeToParcel(dest, flags);
        dest.writeValue(this.add);
        dest.writeValue(this.delete);
        dest.writeValue(this.read);
        dest.writeValue(this.write);
    }

    public Boolean canAdd() {
        // Example: add is null on a default-built object, so canAdd returns false.
        return internalGetBoolean(add);
    }

    public Boolean canDelete() {
        return internalGetBoolean(delete);
    }

    public Boolean canRead() {
        return internalGetBoolean(read);
    }

    public Boolean canWrite() {
        return internalGetBoolean(write);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Permissions)) return false;
        if (!super.equals(o)) return false;
        Permissions that = (Permissions) o;
        return java.util.Objects.equals(add, that.add)
                && java.util.Objects.equals(delete, that.delete)
                && java.util.Objects.equals(read, that.read)
                && java.util.Objects.equals(write, that.write);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Example: add TRUE, others null, base 0: 31*0+1231 = 1231, then three steps of times 31
        // plus 0 give 36672721.
        result = 31 * result + (add != null ? add.hashCode() : 0);
        result = 31 * result + (delete != null ? delete.hashCode() : 0);
        result = 31 * result + (read != null ? read.hashCode() : 0);
        result = 31 * result + (write != null ? write.hashCode() : 0);
        return result;
    }
}
