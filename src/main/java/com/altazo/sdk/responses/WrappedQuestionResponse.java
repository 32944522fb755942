/*
 * Carries one QuestionResponse together with the inherited AltazoResponse state across Parcel and
 * Java serialization. The parent's fields are read and written before item, so the Parcel
 * constructor and writeToParcel must stay in step. equals and hashCode extend the parent's checks
 * with item.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class WrappedQuestionResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 3455940627604282420L;

    /**
     * Android requires this static field named CREATOR; it rebuilds through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<WrappedQuestionResponse> CREATOR = new Parcelable.Creator<WrappedQuestionResponse>() {
        public WrappedQuestionResponse createFromParcel(Parcel source) { return new WrappedQuestionResponse(source); }
        public WrappedQuestionResponse[] newArray(int size) { return new WrappedQuestionResponse[size]; }
    };

    /**
     * May be null; a null item is written and compared without error.
     */
    protected QuestionResponse item;

    public WrappedQuestionResponse() {
    }

    public WrappedQuestionResponse(WrappedQuestionResponse copy) {
        super(copy);
        // Shares the source's QuestionResponse instance rather than cloning it.
        this.item = copy.item;
    }

    protected WrappedQuestionResponse(Parcel in) {
        super(in);
        // Must come after super(in), mirroring writeToParcel, which writes the parent before item.
        this.item = in.readParcelable(QuestionResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.item, flags);
    }

    public QuestionResponse getItem() {
        // Goes through the inherited helper with the expected class instead of handing back the
        // field directly.
        return internalGetCustomObj(item, QuestionResponse.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WrappedQuestionResponse)) return false;
        if (!super.equals(o)) return false;
        WrappedQuestionResponse that = (WrappedQuestionResponse) o;
        return java.util.Objects.equals(item, that.item);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Example: parent hash 4, item hash 9 yields 31*4+9 = 133.
        result = 31 * result + (item != null ? item.hashCode() : 0);
        return result;
    }
}
