package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class NoteFullResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 5051566369917157692L;

    public static final Parcelable.Creator<NoteFullResponse> CREATOR = new Parcelable.Creator<NoteFullResponse>() {
        public NoteFullResponse createFromParcel(Parcel source) { return new NoteFullResponse(source); }
        public NoteFullResponse[] newArray(int size) { return new NoteFullResponse[size]; }
    };

    public NoteFullResponse() {
    }

    public NoteFullResponse(NoteFullResponse copy) {
        super(copy);
    }

    protected NoteFullResponse(Parcel in) {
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
        if (!(o instanceof NoteFullResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
