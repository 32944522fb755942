/*
 * A list response type for ticket offers that adds no state to its AltazoResponse base. It offers
 * Parcel transport, Java serialization, a copy constructor and equality under its own type. Every
 * one of those methods forwards to the base, so two instances differ only through base fields.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class TicketOfferListResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 7622784654197544765L;

    /**
     * Android uses CREATOR to rebuild instances from a parcel and to size typed arrays of this
     * class. Here it defers to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<TicketOfferListResponse> CREATOR = new Parcelable.Creator<TicketOfferListResponse>() {
        public TicketOfferListResponse createFromParcel(Parcel source) { return new TicketOfferListResponse(source); }
        public TicketOfferListResponse[] newArray(int size) { return new TicketOfferListResponse[size]; }
    };

    public TicketOfferListResponse() {
    }

    public TicketOfferListResponse(TicketOfferListResponse copy) {
        super(copy);
    }

    protected TicketOfferListResponse(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TicketOfferListResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
