package com.altazo.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class AnalyticShortResponse extends AltazoDataObject implements Serializable, Parcelable {

    private static final long serialVersionUID = 8352411398835655485L;

    public static final Parcelable.Creator<AnalyticShortResponse> CREATOR = new Parcelable.Creator<AnalyticShortResponse>() {
        public AnalyticShortResponse createFromParcel(Parcel source) { return new AnalyticShortResponse(source); }
        public AnalyticShortResponse[] newArray(int size) { return new AnalyticShortResponse[size]; }
    };

    public AnalyticShortResponse() {
    }

    public AnalyticShortResponse(AnalyticShortResponse copy) {
        super(copy);
    }

    protected AnalyticShortResponse(Parcel in) {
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
        if (!(o instanceof AnalyticShortResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
