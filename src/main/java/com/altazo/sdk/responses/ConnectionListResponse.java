/*
 * Carries one batch of ConnectionResponse items plus a Boolean that reports whether more results
 * exist, layered on AltazoResponse. The list is parceled as a typed list read back through
 * ConnectionResponse.CREATOR, so each element's own writeToParcel and Parcel constructor decide
 * its layout inside this parcel. Parcel order is base data, then the list, then the flag.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

public class ConnectionListResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 8274501981410337465L;

    public static final Parcelable.Creator<ConnectionListResponse> CREATOR = new Parcelable.Creator<ConnectionListResponse>() {
        public ConnectionListResponse createFromParcel(Parcel source) { return new ConnectionListResponse(source); }
        public ConnectionListResponse[] newArray(int size) { return new ConnectionListResponse[size]; }
    };

    /**
     * This may be null. writeTypedList writes a -1 length for a null list, and
     * createTypedArrayList then returns null.
     */
    protected List<ConnectionResponse> connections;
    protected Boolean hasMoreResults;

    public ConnectionListResponse() {
    }

    public ConnectionListResponse(ConnectionListResponse copy) {
        super(copy);
        // The copy shares the same List instance, so a change to one object's list is visible
        // through the other.
        this.connections = copy.connections;
        this.hasMoreResults = copy.hasMoreResults;
    }

    protected ConnectionListResponse(Parcel in) {
        super(in);
        this.connections = in.createTypedArrayList(ConnectionResponse.CREATOR);
        this.hasMoreResults = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.connections);
        dest.writeValue(this.hasMoreResults);
    }

    public List<ConnectionResponse> getConnections() {
        return internalGetList(connections);
    }

    /**
     * This returns the boxed Boolean, unlike ConnectionResponse.isFriendRequestPending, which
     * returns a primitive boolean.
     */
    public Boolean hasMoreResults() {
        return internalGetBoolean(hasMoreResults);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConnectionListResponse)) return false;
        if (!super.equals(o)) return false;
        ConnectionListResponse that = (ConnectionListResponse) o;
        return java.util.Objects.equals(connections, that.connections)
                && java.util.Objects.equals(hasMoreResults, that.hasMoreResults);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (connections != null ? connections.hashCode() : 0);
        // Example: a TRUE flag adds Boolean.hashCode 1231 in this last step, FALSE adds 1237, and
        // null adds 0.
        result = 31 * result + (hasMoreResults != null ? hasMoreResults.hashCode() : 0);
        return result;
    }
}
