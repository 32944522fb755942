/*
 * Holds a nullable like count on top of the AltazoResponse base state, and carries it through
 * copies, Parcels and Java serialization while keeping equals and hashCode consistent with it.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class LikableResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 193069810259902280L;

    /**
     * Android looks up this exact public static field to rebuild instances from a Parcel; newArray
     * only allocates an array of nulls.
     */
    public static final Parcelable.Creator<LikableResponse> CREATOR = new Parcelable.Creator<LikableResponse>() {
        public LikableResponse createFromParcel(Parcel source) { return new LikableResponse(source); }
        public LikableResponse[] newArray(int size) { return new LikableResponse[size]; }
    };

    protected Long likeCount;

    public LikableResponse() {
    }

    public LikableResponse(LikableResponse copy) {
        super(copy);
        this.likeCount = copy.likeCount;
    }

    protected LikableResponse(Parcel in) {
        super(in);
        // Reads back in the order writeToParcel writes: superclass state first, then likeCount.
        // readValue restores a count that was written as null as null.
        this.likeCount = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.likeCount);
    }

    public Long getLikeCount() {
        return internalGetCount(likeCount);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LikableResponse)) return false;
        if (!super.equals(o)) return false;
        LikableResponse that = (LikableResponse) o;
        return java.util.Objects.equals(likeCount, that.likeCount);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A count of 5 adds Long.hashCode(5), which is 5, giving 31 * base + 5; a null count adds
        // 0.
        result = 31 * result + (likeCount != null ? likeCount.hashCode() : 0);
        return result;
    }
}
