package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

/**
 * Wraps a list of MissionResponse objects, held in a field named item, inside the AltazoResponse
 * envelope. Base state is parceled first, then the list as a typed list, and the Parcel
 * constructor reads both back in that order. The getter passes the list through a base-class
 * helper.
 */
public class WrappedMissionListResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 8908316192088303041L;

    public static final Parcelable.Creator<WrappedMissionListResponse> CREATOR = new Parcelable.Creator<WrappedMissionListResponse>() {
        public WrappedMissionListResponse createFromParcel(Parcel source) { return new WrappedMissionListResponse(source); }
        public WrappedMissionListResponse[] newArray(int size) { return new WrappedMissionListResponse[size]; }
    };

    /**
     * The list may be null, and writeTypedList/createTypedArrayList carry that null across a
     * parcel.
     */
    protected List<MissionResponse> item;

    public WrappedMissionListResponse() {
    }

    public WrappedMissionListResponse(WrappedMissionListResponse copy) {
        super(copy);
        // This is a shallow copy, so both wrappers share one list object and its elements.
        this.item = copy.item;
    }

    protected WrappedMissionListResponse(Parcel in) {
        super(in);
        // MissionResponse.CREATOR rebuilds each element. This read must follow super(in) to match
        // the write order.
        this.item = in.createTypedArrayList(MissionResponse.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.item);
    }

    public List<MissionResponse> getItem() {
        // The list is returned through internalGetList rather than as the raw field.
        return internalGetList(item);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WrappedMissionListResponse)) return false;
        if (!super.equals(o)) return false;
        WrappedMissionListResponse that = (WrappedMissionListResponse) o;
        // List equality compares elements in order, so the same missions in a different order are
        // not equal.
        return java.util.Objects.equals(item, that.item);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The list hash depends on every element and its position. A null list adds 0, giving 31
        // times the base hash, for example 31*2 = 62.
        result = 31 * result + (item != null ? item.hashCode() : 0);
        return result;
    }
}
