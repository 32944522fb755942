/*
 * A response type that holds only its AltazoResponse base state and can be moved as a Parcel or a
 * Java-serialized object. The parcel, copy, equality and hash methods each hand their work to the
 * base class without adding any fields.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class RuleResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 9187743540571521052L;

    public static final Parcelable.Creator<RuleResponse> CREATOR = new Parcelable.Creator<RuleResponse>() {
        public RuleResponse createFromParcel(Parcel source) { return new RuleResponse(source); }
        public RuleResponse[] newArray(int size) { return new RuleResponse[size]; }
    };

    public RuleResponse() {
    }

    public RuleResponse(RuleResponse copy) {
        super(copy);
    }

    /**
     * This constructor must read exactly what writeToParcel wrote. Both defer to the base with
     * nothing extra, so they stay in line.
     */
    protected RuleResponse(Parcel in) {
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
        if (!(o instanceof RuleResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
