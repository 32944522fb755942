/*
 * Wraps a list of MessageResponse items with a count and a more-results flag on top of
 * GameDataListType, and moves it through Parcels, Java serialization and value equality. Parcel
 * writing and reading follow one order: the superclass part, then hasMoreResults, count and items.
 * The copy constructor shares the source's items list instead of copying its elements, and the
 * getters pass fields through inherited internalGet helpers.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.PFLogListener;
import com.altazo.sdk.data.GameDataListType;
import com.altazo.sdk.data.AltazoEndpoints;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageListResponse extends GameDataListType implements Serializable, Parcelable {

    public MessageListResponse() {
    }

    /**
     * Java serialization checks this value when reading, so changing it breaks loading of
     * instances serialized before.
     */
    private static final long serialVersionUID = 2353913403301682845L;

    public static final Parcelable.Creator<MessageListResponse> CREATOR = new Parcelable.Creator<MessageListResponse>() {
        @Override
        public MessageListResponse createFromParcel(Parcel in) {
            return new MessageListResponse(in);
        }

        @Override
        public MessageListResponse[] newArray(int size) {
            return new MessageListResponse[size];
        }
    };

    protected Integer count;
    protected Boolean hasMoreResults;
    /**
     * Starts as an empty list, though setItems, the Parcel constructor or the copy constructor can
     * put null here.
     */
    protected List<MessageResponse> items = new ArrayList<MessageResponse>();

    /**
     * These reads must stay in the same order as the writes in writeToParcel, or values land in
     * the wrong fields.
     */
    protected MessageListResponse(Parcel in) {
        super(in);
        hasMoreResults = (Boolean) in.readValue(Boolean.class.getClassLoader());
        count = (Integer) in.readValue(Integer.class.getClassLoader());
        items = in.createTypedArrayList(MessageResponse.CREATOR);
    }

    /**
     * items is assigned by reference, so adding to or removing from the copy's list also changes
     * the source's list.
     */
    public MessageListResponse(MessageListResponse messages) {
        super(messages);
        this.hasMoreResults = messages.hasMoreResults;
        this.count = messages.count;
        this.items = messages.items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(hasMoreResults);
        dest.writeValue(count);
        // Each message is written with its own writeToParcel and read back through
        // MessageResponse.CREATOR in the Parcel constructor.
        dest.writeTypedList(items);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageListResponse)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }

        // The fields are compared in a different order than they are parcelled, but the set of
        // fields must stay the same as in hashCode so that equal objects hash alike.
        final MessageListResponse other = (MessageListResponse) obj;
        if (count != null ? !count.equals(other.count) : other.count != null) {
            return false;
        }
        if (hasMoreResults != null ? !hasMoreResults.equals(other.hasMoreResults) : other.hasMoreResults != null) {
            return false;
        }
        if (items != null ? !items.equals(other.items) : other.items != null) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Builds a leading label, then hasMoreResults, count and items, each followed by a decoded
        // separator, and finally the superclass text.
        StringBuilder sb = new StringBuilder();
        sb.append(AltazoEndpoints.decodeString(""));
        sb.append(hasMoreResults).append(PFLogListener.decodeString(""));
        sb.append(count).append(AltazoEndpoints.decodeString(""));
        sb.append(items).append(PFLogListener.decodeString(""));
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (count == null ? 0 : count.hashCode());
        result = 31 * result + (hasMoreResults == null ? 0 : hasMoreResults.hashCode());
        result = 31 * result + (items == null ? 0 : items.hashCode());
        return result;
    }

    public Integer getCount() {
        return internalGetCount(count);
    }

    public void setCount(final Integer count) {
        this.count = count;
    }

    public List<MessageResponse> getItems() {
        // The raw list, which may be null, is passed to the inherited internalGetList instead of
        // being returned directly.
        return internalGetList(items);
    }

    public void setItems(List<MessageResponse> items) {
        this.items = items;
    }

    public Boolean hasMoreResults() {
        return internalGetBoolean(hasMoreResults);
    }

    public void setHasMoreResults(Boolean hasMoreResults) {
        this.hasMoreResults = hasMoreResults;
    }
}
