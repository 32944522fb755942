/*
 * Names one audience by id and name, added to the common response fields. Its Parcel constructor
 * and writeToParcel must agree on order. This type's CREATOR is what AudienceListResponse uses to
 * rebuild each list element.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class AudienceResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 3545765619656477180L;

    public static final Parcelable.Creator<AudienceResponse> CREATOR = new Parcelable.Creator<AudienceResponse>() {
        public AudienceResponse createFromParcel(Parcel source) { return new AudienceResponse(source); }
        public AudienceResponse[] newArray(int size) { return new AudienceResponse[size]; }
    };

    protected Long id;
    protected String name;

    public AudienceResponse() {
    }

    public AudienceResponse(AudienceResponse copy) {
        super(copy);
        this.id = copy.id;
        this.name = copy.name;
    }

    protected AudienceResponse(Parcel in) {
        super(in);
        // After the parent fields, the order is id then name, matching writeToParcel.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.id);
        dest.writeString(this.name);
    }

    public Long getId() {
        // Uses internalGetLong, unlike the id getters of the other responses here, which call
        // internalGetId.
        return internalGetLong(id);
    }

    public String getName() {
        return internalGetString(name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AudienceResponse)) return false;
        if (!super.equals(o)) return false;
        AudienceResponse that = (AudienceResponse) o;
        // Two audiences are equal only when the parent fields, id and name all match, with a null
        // matching only another null.
        return java.util.Objects.equals(id, that.id) && java.util.Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A Long hashes as (int)(value ^ (value >>> 32)), so an id of 5 adds 5.
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
