/*
 * Wraps a single ApplicationUsageResponse in the AltazoResponse envelope for passing between
 * Android components. writeToParcel puts the base state before the item, and the Parcel
 * constructor mirrors that, so adding a field means changing both methods at the same position.
 * The getter goes through a base-class helper.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedApplicationUsageResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 1933948825513821147L;

    public static final Parcelable.Creator<WrappedApplicationUsageResponse> CREATOR = new Parcelable.Creator<WrappedApplicationUsageResponse>() {
        public WrappedApplicationUsageResponse createFromParcel(Parcel source) { return new WrappedApplicationUsageResponse(source); }
        public WrappedApplicationUsageResponse[] newArray(int size) { return new WrappedApplicationUsageResponse[size]; }
    };

    /**
     * This holds the wrapped usage record and is null until set by a copy or a parcel read.
     */
    protected ApplicationUsageResponse item;

    public WrappedApplicationUsageResponse() {
    }

    public WrappedApplicationUsageResponse(WrappedApplicationUsageResponse copy) {
        super(copy);
        // This is a shallow copy, and both wrappers refer to one ApplicationUsageResponse.
        this.item = copy.item;
    }

    protected WrappedApplicationUsageResponse(Parcel in) {
        super(in);
        // The usage class's own loader is given so the nested type can be instantiated when
        // unmarshalling.
        this.item = in.readParcelable(ApplicationUsageResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The incoming flags are forwarded so the item writes itself under the same conditions as
        // this object.
        dest.writeParcelable(this.item, flags);
    }

    public ApplicationUsageResponse getItem() {
        // This returns through internalGetCustomObj with the ApplicationUsageResponse class, not
        // the raw field.
        return internalGetCustomObj(item, ApplicationUsageResponse.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WrappedApplicationUsageResponse)) return false;
        if (!super.equals(o)) return false;
        WrappedApplicationUsageResponse that = (WrappedApplicationUsageResponse) o;
        return java.util.Objects.equals(item, that.item);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // For example, a base hash of 6 and an item hash of 1 give 31*6+1 = 187.
        result = 31 * result + (item != null ? item.hashCode() : 0);
        return result;
    }
}
