/*
 * Carries a list of album entries with a more-results flag, an item count and a total count. After
 * the superclass data, the Parcel constructor reads these four fields in the order writeToParcel
 * writes them, which differs from their declaration order. Getters pass each field through
 * inherited internalGet helpers; setters assign directly.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.playfield.networkcore.support.MachTimer;
import com.altazo.support.unsigned.Unsigned;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class AlbumListResponse
    extends AltazoResponse
    implements Serializable, Parcelable {


    private static final long serialVersionUID = -4465519161788505030L;

    /**
     * Initialised to an empty list, so it is non-null until a setter or the Parcel constructor
     * assigns something else.
     */
    protected List<AlbumResponse> listResponse = new ArrayList<>();

    protected Boolean hasMoreResults;

    protected Integer itemCount;

    /**
     * Gson skips this field when configured with a version below 3.04.
     */
    @Since(3.04)
    protected Long countTotal;

    public AlbumListResponse() {

    }

    /**
     * Must mirror writeToParcel: hasMoreResults, itemCount, listResponse, then countTotal.
     * Swapping two reads would hand an Integer to the Boolean cast and fail.
     */
    protected AlbumListResponse(Parcel in) {
        super(in);
        hasMoreResults = (Boolean) in.readValue(Boolean.class.getClassLoader());
        itemCount = (Integer) in.readValue(Integer.class.getClassLoader());
        // Elements are rebuilt through AlbumResponse.CREATOR; a list written as null comes back
        // null.
        listResponse = in.createTypedArrayList(AlbumResponse.CREATOR);
        countTotal = (Long) in.readValue(Long.class.getClassLoader());
    }

    public AlbumListResponse(AlbumListResponse clone) {
        super(clone);
        this.hasMoreResults = clone.hasMoreResults;
        this.itemCount = clone.itemCount;
        // Shares the source's list object rather than duplicating it.
        this.listResponse = clone.listResponse;
        this.countTotal = clone.countTotal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(hasMoreResults);
        dest.writeValue(itemCount);
        dest.writeTypedList(listResponse);
        dest.writeValue(countTotal);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // instanceof lets a subclass instance pass this check.
        if (!(o instanceof AlbumListResponse))
            return false;
        if (!super.equals(o))
            return false;

        AlbumListResponse that = (AlbumListResponse) o;

        if (countTotal != null ? !countTotal.equals(that.countTotal) : that.countTotal != null)
            return false;
        if (hasMoreResults != null ? !hasMoreResults.equals(that.hasMoreResults) : that.hasMoreResults != null)
            return false;
        if (itemCount != null ? !itemCount.equals(that.itemCount) : that.itemCount != null)
            return false;
        return listResponse != null ? listResponse.equals(that.listResponse) : that.listResponse == null;
    }

    @Override
    public String toString() {
        // Interleaves decodeText fragments from two helper classes with the field values and ends
        // with the superclass text.
        return Unsigned.decodeString("") + hasMoreResults + MachTimer.decodeText("") + itemCount + Unsigned.decodeString("")
            + listResponse + MachTimer.decodeText("") + countTotal + Unsigned.decodeString("") + super.toString();
    }

    @Override
    public int hashCode() {
        // Same fields as equals, each folded with 31 and counting 0 when null. For example, with
        // super hash h, countTotal 2 and the rest null, the result is 29791(31h+2), since the
        // three null steps each multiply by 31.
        int result = super.hashCode();
        result = 31 * result + (countTotal != null ? countTotal.hashCode() : 0);
        result = 31 * result + (hasMoreResults != null ? hasMoreResults.hashCode() : 0);
        result = 31 * result + (itemCount != null ? itemCount.hashCode() : 0);
        result = 31 * result + (listResponse != null ? listResponse.hashCode() : 0);
        return result;
    }

    public Long getCountTotal() {
        return this.internalGetCountLong(new AtomicReference<Long>(this.countTotal));
    }

    public void setCountTotal(Long countTotal) {
        this.countTotal = countTotal;
    }

    public Integer getItemCount() {
        return this.internalGetCountInt(new AtomicReference<Integer>(this.itemCount));
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }

    public List<AlbumResponse> getListResponse() {
        // Wraps the list in a raw AtomicReference and returns what the inherited internalGetList
        // gives back.
        return this.internalGetList(new AtomicReference(this.listResponse));
    }

    public void setListResponse(List<AlbumResponse> listResponse) {
        this.listResponse = listResponse;
    }

    public Boolean hasMoreResults() {
        return this.internalGetBoolean(new AtomicReference<Boolean>(this.hasMoreResults));
    }

    public void setHasMoreResults(Boolean hasMoreResults) {
        this.hasMoreResults = hasMoreResults;
    }

    /**
     * Android finds this public static CREATOR to rebuild the type, and createFromParcel calls the
     * protected Parcel constructor.
     */
    public static final Creator<AlbumListResponse> CREATOR = new Creator<AlbumListResponse>() {
        @Override
        public AlbumListResponse createFromParcel(Parcel source) {
            return new AlbumListResponse(source);
        }

        @Override
        public AlbumListResponse[] newArray(int size) {
            return new AlbumListResponse[size];
        }
    };
}
