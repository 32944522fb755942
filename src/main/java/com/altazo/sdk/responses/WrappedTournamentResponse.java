/*
 * Adds one TournamentResponse to AltazoResponse's state and carries both through Parcel and Java
 * serialization. Parent fields are read and written before item, so the Parcel constructor and
 * writeToParcel have to keep the same order on both sides. equals and hashCode add item to the
 * parent's comparison and hash.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedTournamentResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 8306397851997074881L;

    /**
     * Android requires this name; each instance is rebuilt through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<WrappedTournamentResponse> CREATOR = new Parcelable.Creator<WrappedTournamentResponse>() {
        public WrappedTournamentResponse createFromParcel(Parcel source) { return new WrappedTournamentResponse(source); }
        public WrappedTournamentResponse[] newArray(int size) { return new WrappedTournamentResponse[size]; }
    };

    /**
     * May be null; a null item is written, compared and hashed without error.
     */
    protected TournamentResponse item;

    public WrappedTournamentResponse() {
    }

    public WrappedTournamentResponse(WrappedTournamentResponse copy) {
        super(copy);
        // Copies the reference, so both wrappers share one TournamentResponse.
        this.item = copy.item;
    }

    protected WrappedTournamentResponse(Parcel in) {
        super(in);
        // TournamentResponse's class loader lets the Parcel resolve that type's CREATOR; this read
        // follows super(in) to match the write order.
        this.item = in.readParcelable(TournamentResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.item, flags);
    }

    public TournamentResponse getItem() {
        // Passes the field and TournamentResponse.class to the inherited helper rather than
        // returning item directly.
        return internalGetCustomObj(item, TournamentResponse.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WrappedTournamentResponse)) return false;
        if (!super.equals(o)) return false;
        WrappedTournamentResponse that = (WrappedTournamentResponse) o;
        return java.util.Objects.equals(item, that.item);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Example: parent hash 7 and item hash 0 give 31*7+0 = 217, the same value a null item
        // would give.
        result = 31 * result + (item != null ? item.hashCode() : 0);
        return result;
    }
}
