/*
 * Carries one nullable currentTime timestamp on top of the AltazoResponse base and moves it
 * through Parcel transport, serialization, copying and equality. Base state goes into the parcel
 * first and currentTime after it, and the reading constructor uses that same order.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ServerTimeResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 2366274704490320926L;

    public static final Parcelable.Creator<ServerTimeResponse> CREATOR = new Parcelable.Creator<ServerTimeResponse>() {
        public ServerTimeResponse createFromParcel(Parcel source) { return new ServerTimeResponse(source); }
        public ServerTimeResponse[] newArray(int size) { return new ServerTimeResponse[size]; }
    };

    protected Long currentTime;

    public ServerTimeResponse() {
    }

    public ServerTimeResponse(ServerTimeResponse copy) {
        super(copy);
        this.currentTime = copy.currentTime;
    }

    protected ServerTimeResponse(Parcel in) {
        super(in);
        // readValue and writeValue are used instead of readLong and writeLong because they record
        // a type tag, which lets a null Long come back as null.
        this.currentTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.currentTime);
    }

    public Long getCurrentTime() {
        return internalGetTimestamp(currentTime);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ServerTimeResponse)) return false;
        if (!super.equals(o)) return false;
        ServerTimeResponse that = (ServerTimeResponse) o;
        return java.util.Objects.equals(currentTime, that.currentTime);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // For example, with a base hash of 1 and currentTime 5, Long.hashCode gives 5, so the
        // result is 31*1+5 = 36. A null time adds 0.
        result = 31 * result + (currentTime != null ? currentTime.hashCode() : 0);
        return result;
    }
}
