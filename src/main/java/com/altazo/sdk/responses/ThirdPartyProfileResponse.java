/*
 * Extends ProfileResponse with one nested ThirdPartyCredentialResponse and carries it through
 * Parcel transport, Java serialization, copying and equality. The ProfileResponse state is
 * parceled first and the credential after it, and the reading constructor follows the same order.
 * equals and hashCode combine the inherited result with the credential.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ThirdPartyProfileResponse extends ProfileResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 2128693087166003845L;

    public static final Parcelable.Creator<ThirdPartyProfileResponse> CREATOR = new Parcelable.Creator<ThirdPartyProfileResponse>() {
        public ThirdPartyProfileResponse createFromParcel(Parcel source) { return new ThirdPartyProfileResponse(source); }
        public ThirdPartyProfileResponse[] newArray(int size) { return new ThirdPartyProfileResponse[size]; }
    };

    /**
     * The credential is written as a Parcelable, so its class name is recorded with it and its own
     * writeToParcel defines its bytes.
     */
    protected ThirdPartyCredentialResponse thirdPartyCredential;

    public ThirdPartyProfileResponse() {
    }

    public ThirdPartyProfileResponse(ThirdPartyProfileResponse copy) {
        super(copy);
        // This is a shallow copy. The new profile refers to the same credential object as the
        // source.
        this.thirdPartyCredential = copy.thirdPartyCredential;
    }

    protected ThirdPartyProfileResponse(Parcel in) {
        super(in);
        // The credential's class loader is passed so the parcel can create the recorded class. A
        // null credential that was written reads back as null.
        this.thirdPartyCredential = in.readParcelable(ThirdPartyCredentialResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.thirdPartyCredential, flags);
    }

    public ThirdPartyCredentialResponse getThirdPartyCredential() {
        return internalGetCustomObj(thirdPartyCredential, ThirdPartyCredentialResponse.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ThirdPartyProfileResponse)) return false;
        if (!super.equals(o)) return false;
        ThirdPartyProfileResponse that = (ThirdPartyProfileResponse) o;
        return java.util.Objects.equals(thirdPartyCredential, that.thirdPartyCredential);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // For example, an inherited hash of 2 and a null credential give 31*2+0 = 62.
        result = 31 * result + (thirdPartyCredential != null ? thirdPartyCredential.hashCode() : 0);
        return result;
    }
}
