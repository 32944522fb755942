/*
 * Adds one nullable networkUID string to the AltazoResponse base and carries it through Parcel
 * transport, Java serialization, copying and equality. The parcel holds the base state followed by
 * the string, and the Parcel constructor reads them back in that order.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ThirdPartyNetworkShortResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 776187440271128483L;

    public static final Parcelable.Creator<ThirdPartyNetworkShortResponse> CREATOR = new Parcelable.Creator<ThirdPartyNetworkShortResponse>() {
        public ThirdPartyNetworkShortResponse createFromParcel(Parcel source) { return new ThirdPartyNetworkShortResponse(source); }
        public ThirdPartyNetworkShortResponse[] newArray(int size) { return new ThirdPartyNetworkShortResponse[size]; }
    };

    /**
     * Null is allowed; writeString and readString bring a null string back as null.
     */
    protected String networkUID;

    public ThirdPartyNetworkShortResponse() {
    }

    public ThirdPartyNetworkShortResponse(ThirdPartyNetworkShortResponse copy) {
        super(copy);
        this.networkUID = copy.networkUID;
    }

    protected ThirdPartyNetworkShortResponse(Parcel in) {
        super(in);
        this.networkUID = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This write must come after the base write, because the Parcel constructor reads the base
        // first and then this string.
        dest.writeString(this.networkUID);
    }

    public String getNetworkUID() {
        return internalGetString(networkUID);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ThirdPartyNetworkShortResponse)) return false;
        if (!super.equals(o)) return false;
        ThirdPartyNetworkShortResponse that = (ThirdPartyNetworkShortResponse) o;
        return java.util.Objects.equals(networkUID, that.networkUID);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // For example, a base hash of 3 with a null networkUID gives 31*3+0 = 93. equals uses
        // Objects.equals, so two null ids count as equal.
        result = 31 * result + (networkUID != null ? networkUID.hashCode() : 0);
        return result;
    }
}
