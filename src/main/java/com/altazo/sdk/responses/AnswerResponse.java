package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class AnswerResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 1370411939591304305L;

    public static final Parcelable.Creator<AnswerResponse> CREATOR = new Parcelable.Creator<AnswerResponse>() {
        public AnswerResponse createFromParcel(Parcel source) { return new AnswerResponse(source); }
        public AnswerResponse[] newArray(int size) { return new AnswerResponse[size]; }
    };

    public AnswerResponse() {
    }

    public AnswerResponse(AnswerResponse copy) {
        super(copy);
    }

    protected AnswerResponse(Parcel in) {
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
        if (!(o instanceof AnswerResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
