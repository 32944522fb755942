/*
 * Wraps a single AudienceResponse inside the AltazoResponse envelope. The base state is parceled
 * before the item and read back in that same order. The item is exposed through a base-class
 * getter helper.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedAudienceResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 58506909L;

    public static final Parcelable.Creator<WrappedAudienceResponse> CREATOR = new Parcelable.Creator<WrappedAudienceResponse>() {
        public WrappedAudienceResponse createFromParcel(Parcel source) { return new WrappedAudienceResponse(source); }
        public WrappedAudienceResponse[] newArray(int size) { return new WrappedAudienceResponse[size]; }
    };

    /**
     * This is the wrapped audience, which may be null.
     */
    protected AudienceResponse item;

    public WrappedAudienceResponse() {
    }

    public WrappedAudienceResponse(WrappedAudienceResponse copy) {
        super(copy);
        // Only the reference is copied, so the AudienceResponse is shared.
        this.item = copy.item;
    }

    protected WrappedAudienceResponse(Parcel in) {
        super(in);
        // This must come after super(in) to match the write order. It uses AudienceResponse's
        // class loader for the nested Parcelable.
        this.item = in.readParcelable(AudienceResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This writes the item after the base state, and the reading constructor expects it in
        // this position.
        dest.writeParcelable(this.item, flags);
    }

    public AudienceResponse getItem() {
        // The value comes from internalGetCustomObj given the AudienceResponse class, not straight
        // from the field.
        return internalGetCustomObj(item, AudienceResponse.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WrappedAudienceResponse)) return false;
        if (!super.equals(o)) return false;
        WrappedAudienceResponse that = (WrappedAudienceResponse) o;
        // Two wrappers with equal base state and both items null compare equal.
        return java.util.Objects.equals(item, that.item);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // For example, a base hash of 1 and an item hash of 2 give 31*1+2 = 33.
        result = 31 * result + (item != null ? item.hashCode() : 0);
        return result;
    }
}
