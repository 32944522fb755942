/*
 * A list response type that stores nothing beyond AltazoResponse and can be parceled, serialized,
 * copied and compared. Each of those methods calls the base member without adding fields, so
 * parcel contents, copies and equality depend only on base state.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class TicketListResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 8559921949102617532L;

    public static final Parcelable.Creator<TicketListResponse> CREATOR = new Parcelable.Creator<TicketListResponse>() {
        public TicketListResponse createFromParcel(Parcel source) { return new TicketListResponse(source); }
        public TicketListResponse[] newArray(int size) { return new TicketListResponse[size]; }
    };

    public TicketListResponse() {
    }

    public TicketListResponse(TicketListResponse copy) {
        super(copy);
    }

    protected TicketListResponse(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base writes all of the state. The Parcel constructor reads only the base, so nothing
        // may be added here unless a matching read is added there.
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TicketListResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
