/*
 * Wraps a list of AudienceResponse entries alongside the common response fields. The list is
 * parceled as a typed list after the parent fields and rebuilt with AudienceResponse.CREATOR. The
 * getter passes it through the inherited list helper.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

public class AudienceListResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 4183920571126645309L;

    public static final Parcelable.Creator<AudienceListResponse> CREATOR = new Parcelable.Creator<AudienceListResponse>() {
        public AudienceListResponse createFromParcel(Parcel source) { return new AudienceListResponse(source); }
        public AudienceListResponse[] newArray(int size) { return new AudienceListResponse[size]; }
    };

    protected List<AudienceResponse> audiences;

    public AudienceListResponse() {
    }

    protected AudienceListResponse(Parcel in) {
        super(in);
        // createTypedArrayList returns null when writeTypedList was given a null list. Otherwise
        // it returns a new ArrayList built element by element.
        this.audiences = in.createTypedArrayList(AudienceResponse.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.audiences);
    }

    public List<AudienceResponse> getAudiences() {
        return internalGetList(audiences);
    }
}
