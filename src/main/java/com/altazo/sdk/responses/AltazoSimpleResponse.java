/*
 * Adds no fields of its own, so the parcel layout, equality and string form all come from
 * AltazoResponse. The class is a distinct type with its own CREATOR and copy constructor.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** A response object that also appears nested in other responses; the same JSON as AltazoResponse. */
public class AltazoSimpleResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 7207436364838170613L;

    /**
     * Its own CREATOR makes unparceling rebuild this subclass rather than a plain AltazoResponse.
     */
    public static final Parcelable.Creator<AltazoSimpleResponse> CREATOR = new Parcelable.Creator<AltazoSimpleResponse>() {
        public AltazoSimpleResponse createFromParcel(Parcel source) { return new AltazoSimpleResponse(source); }
        public AltazoSimpleResponse[] newArray(int size) { return new AltazoSimpleResponse[size]; }
    };

    public AltazoSimpleResponse() {
    }

    public AltazoSimpleResponse(AltazoSimpleResponse copy) {
        super(copy);
    }

    protected AltazoSimpleResponse(Parcel in) {
        super(in);
    }
}
