package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ApplicationShortResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 7241494418433061893L;

    public static final Parcelable.Creator<ApplicationShortResponse> CREATOR = new Parcelable.Creator<ApplicationShortResponse>() {
        public ApplicationShortResponse createFromParcel(Parcel source) { return new ApplicationShortResponse(source); }
        public ApplicationShortResponse[] newArray(int size) { return new ApplicationShortResponse[size]; }
    };

    public ApplicationShortResponse() {
    }

    public ApplicationShortResponse(ApplicationShortResponse copy) {
        super(copy);
    }

    protected ApplicationShortResponse(Parcel in) {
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
        if (!(o instanceof ApplicationShortResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
