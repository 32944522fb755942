/*
 * Describes an application in brief: its id, a nested billable-entity response, a landing page URL
 * and a metadata string, layered on the common response fields. Fields are filled by
 * deserialization, the Parcel constructor or the copy constructor. They are read through getters
 * that pass each one to an inherited helper. There are no setters.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ApplicationShortResponse extends AltazoResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 7241494418433061893L;

    public static final Parcelable.Creator<ApplicationShortResponse> CREATOR = new Parcelable.Creator<ApplicationShortResponse>() {
        public ApplicationShortResponse createFromParcel(Parcel source) { return new ApplicationShortResponse(source); }
        public ApplicationShortResponse[] newArray(int size) { return new ApplicationShortResponse[size]; }
    };

    protected Long applicationId;
    protected BillableEntityResponse billable;
    protected String landingPageUrl;
    protected String metaData;

    public ApplicationShortResponse() {
    }

    public ApplicationShortResponse(ApplicationShortResponse copy) {
        super(copy);
        this.applicationId = copy.applicationId;
        // Copies the reference, so the copy and the source share one BillableEntityResponse
        // instance, and changes to it show in both.
        this.billable = copy.billable;
        this.landingPageUrl = copy.landingPageUrl;
        this.metaData = copy.metaData;
    }

    protected ApplicationShortResponse(Parcel in) {
        super(in);
        this.applicationId = (Long) in.readValue(Long.class.getClassLoader());
        // readParcelable with BillableEntityResponse's class loader rebuilds the nested object, or
        // yields null when writeParcelable wrote a null.
        this.billable = in.readParcelable(BillableEntityResponse.class.getClassLoader());
        this.landingPageUrl = in.readString();
        this.metaData = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must mirror the Parcel constructor: parent fields, then applicationId,
        // billable, landingPageUrl and metaData. Swapping two writes would shift every later read.
        super.writeToParcel(dest, flags);
        dest.writeValue(this.applicationId);
        dest.writeParcelable(this.billable, flags);
        dest.writeString(this.landingPageUrl);
        dest.writeString(this.metaData);
    }

    public Long getApplicationId() {
        return internalGetId(applicationId);
    }

    public BillableEntityResponse getBillable() {
        return internalGetCustomObj(billable, BillableEntityResponse.class);
    }

    public String getLandingPageUrl() {
        return internalGetString(landingPageUrl);
    }

    public String getMetaData() {
        return internalGetString(metaData);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ApplicationShortResponse)) return false;
        if (!super.equals(o)) return false;
        ApplicationShortResponse that = (ApplicationShortResponse) o;
        // billable is compared through its own equals via Objects.equals, which is also true when
        // both are null.
        return java.util.Objects.equals(applicationId, that.applicationId)
                && java.util.Objects.equals(billable, that.billable)
                && java.util.Objects.equals(landingPageUrl, that.landingPageUrl)
                && java.util.Objects.equals(metaData, that.metaData);
    }

    @Override
    public int hashCode() {
        // Each field folds in as result = 31*result + hash, with null counting as 0. The nested
        // billable contributes its own hashCode.
        int result = super.hashCode();
        result = 31 * result + (applicationId != null ? applicationId.hashCode() : 0);
        result = 31 * result + (billable != null ? billable.hashCode() : 0);
        result = 31 * result + (landingPageUrl != null ? landingPageUrl.hashCode() : 0);
        result = 31 * result + (metaData != null ? metaData.hashCode() : 0);
        return result;
    }
}
