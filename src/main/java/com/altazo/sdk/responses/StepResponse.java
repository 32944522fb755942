/*
 * A step response type made only of AltazoResponse state that can be parceled, serialized, copied
 * and compared. Each of these operations is passed to the base class, so the parcel layout and the
 * equality rules are inherited unchanged.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class StepResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 6896616038312321503L;

    public static final Parcelable.Creator<StepResponse> CREATOR = new Parcelable.Creator<StepResponse>() {
        public StepResponse createFromParcel(Parcel source) { return new StepResponse(source); }
        public StepResponse[] newArray(int size) { return new StepResponse[size]; }
    };

    public StepResponse() {
    }

    public StepResponse(StepResponse copy) {
        super(copy);
    }

    protected StepResponse(Parcel in) {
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
        // A subtype instance also passes this check, and the decision then rests entirely on the
        // base comparison.
        if (!(o instanceof StepResponse)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
