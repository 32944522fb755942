/*
 * Declares a note response type with no fields of its own; all of its state, parcelling and
 * comparison come from AltazoResponse.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class NoteResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 5122864941182811950L;

    public static final Parcelable.Creator<NoteResponse> CREATOR = new Parcelable.Creator<NoteResponse>() {
        public NoteResponse createFromParcel(Parcel source) { return new NoteResponse(source); }
        public NoteResponse[] newArray(int size) { return new NoteResponse[size]; }
    };

    public NoteResponse() {
    }

    public NoteResponse(NoteResponse copy) {
        // Copies base state only; NoteFullResponse's copy constructor builds on this.
        super(copy);
    }

    protected NoteResponse(Parcel in) {
        // NoteFullResponse's Parcel constructor calls this first, so the base layout must stay
        // stable for it.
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
        if (!(o instanceof NoteResponse)) return false;
        // The base comparison settles equality once the type check passes.
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Base hash unchanged, consistent with equals.
        int result = super.hashCode();
        return result;
    }
}
