package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Adds a nullable account id to the base response and threads it through copying, parcelling,
 * equality and hashing. The getter places the stored value in a fresh AtomicReference and hands
 * that to the inherited internalGetId helper.
 */
public class LikeResponse extends AltazoResponse implements Serializable, Parcelable {

    /**
     * Changing this value makes Java deserialization reject objects serialized under the old
     * value.
     */
    private static final long serialVersionUID = 3318543631277612936L;

    public static final Parcelable.Creator<LikeResponse> CREATOR = new Parcelable.Creator<LikeResponse>() {
        public LikeResponse createFromParcel(Parcel source) { return new LikeResponse(source); }
        public LikeResponse[] newArray(int size) { return new LikeResponse[size]; }
    };

    /** The account that gave the like. */
    protected Long accountId;

    public LikeResponse() {
    }

    public LikeResponse(LikeResponse copy) {
        super(copy);
        this.accountId = copy.accountId;
    }

    protected LikeResponse(Parcel in) {
        super(in);
        // Must stay the read-side twin of writeToParcel: base state first, then accountId through
        // readValue, which restores null.
        accountId = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(accountId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LikeResponse)) return false;
        if (!super.equals(o)) return false;
        LikeResponse that = (LikeResponse) o;
        // Two null ids count as equal; a null id and a set id do not.
        return accountId != null ? accountId.equals(that.accountId) : that.accountId == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds the id into the base hash as 31 * base + id hash, with null adding 0, so equal
        // objects hash alike.
        result = 31 * result + (accountId != null ? accountId.hashCode() : 0);
        return result;
    }

    public Long getAccountId() {
        return internalGetId(new AtomicReference<Long>(accountId));
    }
}
