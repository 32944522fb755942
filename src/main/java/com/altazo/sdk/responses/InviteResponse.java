/*
 * Holds a url string on top of AltazoResponse, with both a getter and a setter. The url is
 * parceled after the base data and is part of equals and hashCode.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class InviteResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 4098011399803827357L;

    public static final Parcelable.Creator<InviteResponse> CREATOR = new Parcelable.Creator<InviteResponse>() {
        public InviteResponse createFromParcel(Parcel source) { return new InviteResponse(source); }
        public InviteResponse[] newArray(int size) { return new InviteResponse[size]; }
    };

    protected String url;

    public InviteResponse() {
    }

    public InviteResponse(InviteResponse copy) {
        super(copy);
        this.url = copy.url;
    }

    protected InviteResponse(Parcel in) {
        super(in);
        // readString returns null when writeString was given null, so an unset url stays unset
        // after unparceling.
        this.url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.url);
    }

    public String getUrl() {
        return internalGetString(url);
    }

    /**
     * This stores the value as given, while getUrl passes it through the inherited
     * internalGetString on the way out.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InviteResponse)) return false;
        if (!super.equals(o)) return false;
        InviteResponse that = (InviteResponse) o;
        return java.util.Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Example: with base hash h and url null, the result is 31*h, so only the base data
        // separates such objects.
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }
}
