/*
 * Describes one report column: a major-axis flag, a Java type name, a label and a type string.
 * ReportResponse nests a list of these in its own parcel through CREATOR, so the order that
 * writeToParcel writes and the parcel constructor reads is part of that outer format. Getters go
 * through internalGetString or internalGetBoolean, and setters store values as given.
 */
package com.altazo.sdk.responses;

import com.altazo.sdk.api.FieldDetails;
import com.altazo.sdk.api.AltazoApiCall;

public class ReportTypeResponse
    extends AltazoSimpleResponse
    implements android.os.Parcelable, java.io.Serializable
{

    private static final long serialVersionUID = -2896834673225895843L;
    public static final android.os.Parcelable.Creator<com.altazo.sdk.responses.ReportTypeResponse> CREATOR = new android.os.Parcelable.Creator<com.altazo.sdk.responses.ReportTypeResponse>() {


        public com.altazo.sdk.responses.ReportTypeResponse createFromParcel(android.os.Parcel in) {
            return new com.altazo.sdk.responses.ReportTypeResponse(in);
        }

        public com.altazo.sdk.responses.ReportTypeResponse[] newArray(int size) {
            return new com.altazo.sdk.responses.ReportTypeResponse[size] ;
        }

    }
    ;
    /**
     * The field and the isMajorAxis() method share a name, and its setter is named setMajorAxis.
     */
    protected Boolean isMajorAxis;
    protected String javaType;
    protected String label;
    protected String type;

    public ReportTypeResponse(com.altazo.sdk.responses.ReportTypeResponse reportTypeResponse) {
        super(reportTypeResponse);
        this.isMajorAxis = reportTypeResponse.isMajorAxis;
        this.javaType = reportTypeResponse.javaType;
        this.label = reportTypeResponse.label;
        this.type = reportTypeResponse.type;
    }

    public ReportTypeResponse() {
    }

    /**
     * Reads the superclass part, then the flag through readValue, which returns null if null was
     * written, then the three strings in write order.
     */
    protected ReportTypeResponse(android.os.Parcel in) {
        super(in);
        this.isMajorAxis = ((Boolean) in.readValue(Boolean.class.getClassLoader()));
        this.javaType = ((String) in.readString());
        this.label = ((String) in.readString());
        this.type = ((String) in.readString());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order written here (superclass, flag, javaType, label, type) must match the parcel
     * constructor exactly.
     */
    public void writeToParcel(android.os.Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(isMajorAxis);
        dest.writeString(javaType);
        dest.writeString(label);
        dest.writeString(type);
    }

    /**
     * Requires the exact runtime class, then super.equals, then null-safe comparison of all four
     * fields, with two nulls counting as equal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass()!= o.getClass())) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        com.altazo.sdk.responses.ReportTypeResponse that = ((com.altazo.sdk.responses.ReportTypeResponse) o);
        if (this.isMajorAxis == null) {
            if (that.isMajorAxis!= null) {
                return false;
            }
        } else {
            if (!this.isMajorAxis.equals(that.isMajorAxis)) {
                return false;
            }
        }
        if (this.javaType == null) {
            if (that.javaType!= null) {
                return false;
            }
        } else {
            if (!this.javaType.equals(that.javaType)) {
                return false;
            }
        }
        if (this.label == null) {
            if (that.label!= null) {
                return false;
            }
        } else {
            if (!this.label.equals(that.label)) {
                return false;
            }
        }
        if (this.type == null) {
            if (that.type!= null) {
                return false;
            }
        } else {
            if (!this.type.equals(that.type)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Interleaves field values with strings from FieldDetails.J and AltazoApiCall.J, closing the
     * String values with an apostrophe, and appends the superclass string last.
     */
    public String toString() {
        return new StringBuilder().insert(0, FieldDetails.J("")).append(isMajorAxis).append(AltazoApiCall.J("")).append(javaType).append('\'').append(FieldDetails.J("")).append(label).append('\'').append(AltazoApiCall.J("")).append(type).append('\'').append(FieldDetails.J("")).append(super.toString()).toString();
    }

    public String getJavaType() {
        return internalGetString(javaType);
    }

    public void setJavaType(String javaType) {
        this.javaType = javaType;
    }

    public String getLabel() {
        return internalGetString(label);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return internalGetString(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Starts at 0, so the superclass does not feed the hash; each field is folded with 31 * result
     * + fieldHash, null counting as 0. With only isMajorAxis set to true (Boolean hash 1231), the
     * result is 1231 * 31^3 = 36,672,721; with only type set to "a", it is 97.
     */
    public int hashCode() {
        int result = 0;
        result = ((31 * result)+((this.isMajorAxis == null)? 0 :this.isMajorAxis.hashCode()));
        result = ((31 * result)+((this.javaType == null)? 0 :this.javaType.hashCode()));
        result = ((31 * result)+((this.label == null)? 0 :this.label.hashCode()));
        result = ((31 * result)+((this.type == null)? 0 :this.type.hashCode()));
        return result;
    }

    /**
     * Returns a boxed Boolean built by internalGetBoolean; the matching setter is setMajorAxis.
     */
    public Boolean isMajorAxis() {
        return internalGetBoolean(isMajorAxis);
    }

    public void setMajorAxis(Boolean isMajorAxis) {
        this.isMajorAxis = isMajorAxis;
    }

}
