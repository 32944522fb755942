/*
 * Keeps a list of ScoreResponse items on top of the AltazoResponse base. It carries the list
 * through Parcel transport, Java serialization, copying and equality. The base state is written
 * and read first and the list after it, so the two parcel methods must keep that order.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

public class ScoreListResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 317388331817994263L;

    public static final Parcelable.Creator<ScoreListResponse> CREATOR = new Parcelable.Creator<ScoreListResponse>() {
        public ScoreListResponse createFromParcel(Parcel source) { return new ScoreListResponse(source); }
        public ScoreListResponse[] newArray(int size) { return new ScoreListResponse[size]; }
    };

    /**
     * The list may be null. A parcel round trip keeps null, because writeTypedList writes a null
     * marker that createTypedArrayList turns back into null.
     */
    protected List<ScoreResponse> items;

    public ScoreListResponse() {
    }

    public ScoreListResponse(ScoreListResponse copy) {
        super(copy);
        // This is a shallow copy. Both objects share one list instance, so a change made through
        // one shows through the other.
        this.items = copy.items;
    }

    protected ScoreListResponse(Parcel in) {
        super(in);
        this.items = in.createTypedArrayList(ScoreResponse.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.items);
    }

    public List<ScoreResponse> getItems() {
        return internalGetList(items);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ScoreListResponse)) return false;
        if (!super.equals(o)) return false;
        ScoreListResponse that = (ScoreListResponse) o;
        return java.util.Objects.equals(items, that.items);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (items != null ? items.hashCode() : 0);
        return result;
    }
}
