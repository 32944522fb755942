/*
 * Holds the nullable Long identifier for the sdk's entities and adds it to the parent class's
 * equality, hashing, string form and Parcel support. Route and Shipment chain their constructors,
 * equals, hashCode and writeToParcel through these methods, so the id is handled right after the
 * parent's own state.
 */
package com.altazo.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.PFMessageOutputStream;

public class AltazoBaseEntity extends AltazoDataObject {

    private static final long serialVersionUID = -3359969812653605849L;

    /**
     * Null until assigned; equals treats two null ids as equal.
     */
    protected Long id;

    public AltazoBaseEntity() { super(); }
    public AltazoBaseEntity(AltazoBaseEntity ref) {
        super(ref);
        this.id = ref.id;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        AltazoBaseEntity that = (AltazoBaseEntity) o;

        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Example: if the parent hash is 1 and id is 5L, Long.hashCode gives 5 and the result is
        // 31*1+5 = 36; a null id adds 0.
        result = 31 * result + (id != null ? id.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() { return PFMessageOutputStream.decode("") + id + '}'; }

    public int describeContents() { return 0; }
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue tags the type, so a null id survives, and the Parcel constructor must read it
        // back at this same position, right after the parent's data.
        dest.writeValue(this.id);
    }
    /**
     * Android looks up this static field by name, so each subclass declares its own to unparcel
     * into its own class.
     */
    public static final Parcelable.Creator<AltazoBaseEntity> CREATOR = new Parcelable.Creator<AltazoBaseEntity>() {
        public AltazoBaseEntity createFromParcel(Parcel source) { return new AltazoBaseEntity(source); }
        public AltazoBaseEntity[] newArray(int size) { return new AltazoBaseEntity[size]; }
    };
    protected AltazoBaseEntity(Parcel in) {
        super(in);
        this.id = (Long) in.readValue(Long.class.getClassLoader());
    }
}
