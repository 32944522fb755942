/*
 * Holds the basic retailer record: id, name, active flag, coordinates, contact, logo, two pictures
 * and two social links. Getters route each field through an AltazoSimpleResponse helper chosen by
 * the field's type, and setters store the given value unchanged. RetailerResponse extends this
 * class, so the order in which writeToParcel and the Parcel constructor handle these eleven fields
 * is also the start of every RetailerResponse parcel. equals and hashCode begin with the parent's
 * result, and toString appends the parent's text last.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.support.unsigned.UNumber;
import com.altazo.utils.ThreadPooler;

import java.io.Serializable;

public class RetailerShortResponse extends AltazoSimpleResponse implements Serializable, Parcelable {
    private static final long serialVersionUID = 1096305981102217041L;

    /**
     * Rebuilds only this short type. RetailerResponse declares its own CREATOR, so a parcel read
     * through this one never yields the full record.
     */
    public static final Creator<RetailerShortResponse> CREATOR = new Creator<RetailerShortResponse>() {

        @Override
        public RetailerShortResponse createFromParcel(Parcel in) {
            return new RetailerShortResponse(in);
        }

        @Override
        public RetailerShortResponse[] newArray(int size) {
            return new RetailerShortResponse[size];
        }
    };

    @Since(value = 3.03)
    protected Boolean active;

    protected ContactInfoResponse contact;

    @Since(value = 3.03)
    protected String facebookUrl;

    /**
     * Boxed Double, so null stays distinct from 0.0 through parcel round trips
     * (readValue/writeValue) and in equals.
     */
    @Since(value = 3.03)
    protected Double latitude;

    protected AssetShortResponse logo;

    @Since(value = 3.03)
    protected Double longitude;

    protected String name;

    protected AssetShortResponse picture1;

    protected AssetShortResponse picture2;

    /**
     * Read back through internalGetId, unlike the number fields, which use internalGetDouble.
     */
    protected Long retailerId;

    @Since(value = 3.03)
    protected String twitterUrl;

    public ContactInfoResponse getContact() {
        return internalGetCustomObj(this.contact, ContactInfoResponse.class);
    }

    public String getFacebookUrl() {
        return internalGetString(this.facebookUrl);
    }

    public Double getLatitude() {
        return internalGetDouble(this.latitude);
    }

    public AssetShortResponse getLogo() {
        return internalGetCustomObj(this.logo, AssetShortResponse.class);
    }

    public Double getLongitude() {
        return internalGetDouble(this.longitude);
    }

    public String getName() {
        return internalGetString(this.name);
    }

    public AssetShortResponse getPicture1() {
        return internalGetCustomObj(this.picture1, AssetShortResponse.class);
    }

    public AssetShortResponse getPicture2() {
        return internalGetCustomObj(this.picture2, AssetShortResponse.class);
    }

    public Long getRetailerId() {
        return internalGetId(this.retailerId);
    }

    public String getTwitterUrl() {
        return internalGetString(this.twitterUrl);
    }

    public RetailerShortResponse() {
        super();
    }

    /**
     * Shallow copy: logo, pictures and contact are the same instances held by source.
     */
    public RetailerShortResponse(RetailerShortResponse source) {
        super(source);

        this.logo = source.logo;
        this.picture1 = source.picture1;
        this.picture2 = source.picture2;
        this.active = source.active;
        this.contact = source.contact;
        this.latitude = source.latitude;
        this.longitude = source.longitude;
        this.retailerId = source.retailerId;
        this.facebookUrl = source.facebookUrl;
        this.name = source.name;
        this.twitterUrl = source.twitterUrl;

    }

    /**
     * Must mirror writeToParcel field for field: logo, picture1, picture2, active, contact,
     * latitude, longitude, retailerId, facebookUrl, name, twitterUrl. This order differs from the
     * declaration order, so keep both methods in step when adding a field. readString returns null
     * for a string written as null.
     */
    protected RetailerShortResponse(Parcel in) {
        super(in);

        this.logo = in.readParcelable(AssetShortResponse.class.getClassLoader());
        this.picture1 = in.readParcelable(AssetShortResponse.class.getClassLoader());
        this.picture2 = in.readParcelable(AssetShortResponse.class.getClassLoader());
        this.active = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.contact = in.readParcelable(ContactInfoResponse.class.getClassLoader());
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.retailerId = (Long) in.readValue(Long.class.getClassLoader());
        this.facebookUrl = in.readString();
        this.name = in.readString();
        this.twitterUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Nested objects are written with flags 0 rather than the flags passed into this method.
        dest.writeParcelable(this.logo, 0);
        dest.writeParcelable(this.picture1, 0);
        dest.writeParcelable(this.picture2, 0);
        dest.writeValue(this.active);
        dest.writeParcelable(this.contact, 0);
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);
        dest.writeValue(this.retailerId);
        dest.writeString(this.facebookUrl);
        dest.writeString(this.name);
        dest.writeString(this.twitterUrl);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Uses instanceof, so a subclass instance such as RetailerResponse passes this check, and
        // this method then compares it on the fields declared here only.
        if (!(o instanceof RetailerShortResponse))
            return false;
        if (!super.equals(o))
            return false;

        RetailerShortResponse that = (RetailerShortResponse) o;

        if (this.active != null ? !this.active.equals(that.active) : that.active != null) {
            return false;
        }
        if (this.contact != null ? !this.contact.equals(that.contact) : that.contact != null) {
            return false;
        }
        if (this.facebookUrl != null ? !this.facebookUrl.equals(that.facebookUrl) : that.facebookUrl != null) {
            return false;
        }
        // Double.equals compares bit patterns, so NaN equals NaN and 0.0 differs from -0.0, unlike
        // comparing with ==.
        if (this.latitude != null ? !this.latitude.equals(that.latitude) : that.latitude != null) {
            return false;
        }
        if (this.logo != null ? !this.logo.equals(that.logo) : that.logo != null) {
            return false;
        }
        if (this.longitude != null ? !this.longitude.equals(that.longitude) : that.longitude != null) {
            return false;
        }
        if (this.name != null ? !this.name.equals(that.name) : that.name != null) {
            return false;
        }
        if (this.picture1 != null ? !this.picture1.equals(that.picture1) : that.picture1 != null) {
            return false;
        }
        if (this.picture2 != null ? !this.picture2.equals(that.picture2) : that.picture2 != null) {
            return false;
        }
        if (this.retailerId != null ? !this.retailerId.equals(that.retailerId) : that.retailerId != null) {
            return false;
        }
        // The last field's comparison is returned directly: it is true when both twitterUrl values
        // are equal or both are null.
        return this.twitterUrl != null ? this.twitterUrl.equals(that.twitterUrl) : that.twitterUrl == null;

    }

    @Override
    public String toString() {
        // Appends, for each field, the string returned by a J call followed by its value. A quote
        // character follows each of the three string fields, and the parent's toString comes last.
        StringBuilder sb = new StringBuilder();
        sb.append(ThreadPooler.J("")).append(logo);
        sb.append(UNumber.J("")).append(picture1);
        sb.append(ThreadPooler.J("")).append(picture2);
        sb.append(UNumber.J("")).append(active);
        sb.append(ThreadPooler.J("")).append(contact);
        sb.append(UNumber.J("")).append(latitude);
        sb.append(ThreadPooler.J("")).append(longitude);
        sb.append(UNumber.J("")).append(retailerId);
        sb.append(ThreadPooler.J("")).append(facebookUrl).append('\'');
        sb.append(UNumber.J("")).append(name).append('\'');
        sb.append(ThreadPooler.J("")).append(twitterUrl).append('\'');
        sb.append(UNumber.J("")).append(super.toString());
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Folds in the same eleven fields that equals compares, in the same order, so equal
        // objects hash equally. Each step is 31 times the running result plus the field hash, with
        // 0 for null. Example: parent hash 0 and active TRUE (hash 1231) give 1231, then 38161
        // after a null contact.
        int result = super.hashCode();
        result = 31 * result + (active != null ? active.hashCode() : 0);
        result = 31 * result + (contact != null ? contact.hashCode() : 0);
        result = 31 * result + (facebookUrl != null ? facebookUrl.hashCode() : 0);
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (logo != null ? logo.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (picture1 != null ? picture1.hashCode() : 0);
        result = 31 * result + (picture2 != null ? picture2.hashCode() : 0);
        result = 31 * result + (retailerId != null ? retailerId.hashCode() : 0);
        result = 31 * result + (twitterUrl != null ? twitterUrl.hashCode() : 0);
        return result;
    }

    public void setContact(ContactInfoResponse contact) {
        this.contact = contact;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLogo(AssetShortResponse logo) {
        this.logo = logo;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture1(AssetShortResponse picture1) {
        this.picture1 = picture1;
    }

    public void setPicture2(AssetShortResponse picture2) {
        this.picture2 = picture2;
    }

    public void setRetailerId(Long retailerId) {
        this.retailerId = retailerId;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    /**
     * Reads the flag through internalGetBoolean; the boolean-style name replaces a getActive
     * getter.
     */
    public Boolean isActive() {
        return internalGetBoolean(this.active);
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

}
