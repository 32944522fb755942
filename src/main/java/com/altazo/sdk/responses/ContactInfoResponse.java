/*
 * Adds no fields to AltazoResponse, so parceling, copying, equals and hashCode all defer to the
 * base, and only base state round-trips through Parcel or Java serialization.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ContactInfoResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 2804424809115525388L;

    public static final Parcelable.Creator<ContactInfoResponse> CREATOR = new Parcelable.Creator<ContactInfoResponse>() {
        public ContactInfoResponse createFromParcel(Parcel source) { return new ContactInfoResponse(source); }
        public ContactInfoResponse[] newArray(int size) { return new ContactInfoResponse[size]; }
    };

    public ContactInfoResponse() {
    }

    public ContactInfoResponse(ContactInfoResponse copy) {
        super(copy);
    }

    protected ContactInfoResponse(Parcel in) {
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
        // The instanceof check still rejects other AltazoResponse subclasses, such as
        // CountResponse, even when their base state is identical.
        if (!(o instanceof ContactInfoResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
