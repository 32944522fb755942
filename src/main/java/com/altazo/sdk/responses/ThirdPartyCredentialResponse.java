/*
 * Holds one third-party credential record (ids, tokens, expiry and audit timestamps, an error code
 * and message, and a nested network summary) on top of the state of AltazoSimpleResponse.
 * Instances are flattened to an Android Parcel by writeToParcel and rebuilt by the Parcel
 * constructor through CREATOR. Both handle superclass state first and then this class's fields in
 * one fixed order, which the two methods must keep in step. equals and hashCode compare the raw
 * fields plus the superclass result, while each getter returns its field through a typed
 * internalGet helper of the base class.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.sdk.api.FieldDetails;
import com.altazo.sdk.data.AltazoKeys;

public class ThirdPartyCredentialResponse extends AltazoSimpleResponse implements Parcelable {

    private static final long serialVersionUID = -2628035947692175030L;
    /**
     * Boxed so that an absent value stays null rather than 0. The same holds for every Long and
     * Boolean field here, and equals, hashCode and the parcel code all keep null as a distinct
     * value.
     */
    protected Long created;

    protected String errorCode;
    protected String errorMessage;

    protected String metaData;

    /**
     * Written with writeParcelable and read with readParcelable, so the nested class must itself
     * be Parcelable and expose its own CREATOR.
     */
    protected ThirdPartyNetworkShortResponse network;
    protected Long secretExpires;
    protected String sessionId;
    protected Long thirdPartyCredentialId;
    protected String thirdPartyId;
    protected String thirdPartyName;
    protected String thirdPartyRefreshToken;
    protected String thirdPartyToken;
    protected Long tokenExpires;
    protected Long updated;
    protected Boolean validated;

    /**
     * Leaves every field of this class null until a setter assigns it.
     */
    public ThirdPartyCredentialResponse() {
        super();
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. The superclass reads its own
     * state first, which leaves the cursor at this class's first value. Each read below must match
     * the write order exactly, because a Parcel carries no field names and a swapped pair of
     * strings would land silently in the wrong fields.
     */
    protected ThirdPartyCredentialResponse(Parcel in) {
        super(in);

        // readValue returns the boxed value, or null if null was written with writeValue, so a
        // missing timestamp survives the round trip as null. The cast assumes a Long was written
        // at this position.
        created = (Long) in.readValue(Long.class.getClassLoader());

        errorCode = in.readString();
        errorMessage = in.readString();

        metaData = in.readString();
        // Uses the nested class's own class loader so its CREATOR can be found.
        network = in.readParcelable(ThirdPartyNetworkShortResponse.class.getClassLoader());

        secretExpires = (Long) in.readValue(Long.class.getClassLoader());

        sessionId = in.readString();
        thirdPartyCredentialId = (Long) in.readValue(Long.class.getClassLoader());

        thirdPartyId = in.readString();
        thirdPartyName = in.readString();

        // The token is read before the refresh token, which mirrors the write order rather than
        // the field declaration order. Keep these two in step with writeToParcel.
        thirdPartyToken = in.readString();
        thirdPartyRefreshToken = in.readString();

        tokenExpires = (Long) in.readValue(Long.class.getClassLoader());
        updated = (Long) in.readValue(Long.class.getClassLoader());

        validated = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Android rebuilds this type through this public static field named CREATOR. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<ThirdPartyCredentialResponse> CREATOR = new Creator<ThirdPartyCredentialResponse>() {
        @Override
        public ThirdPartyCredentialResponse createFromParcel(Parcel in) {
            return new ThirdPartyCredentialResponse(in);
        }

        @Override
        public ThirdPartyCredentialResponse[] newArray(int size) {
            return new ThirdPartyCredentialResponse[size];
        }
    };

    /**
     * 0 means the flattened form carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes superclass state first, then each field in exactly the order the Parcel constructor
     * reads them. Long and Boolean values use writeValue, which stores a type tag and keeps null,
     * and strings use writeString, which also keeps null. A new field must be added at the same
     * position here and in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeValue(created);

        dest.writeString(errorCode);
        dest.writeString(errorMessage);

        dest.writeString(metaData);
        // flags is passed on so the nested object is written in the same context.
        dest.writeParcelable(network, flags);

        dest.writeValue(secretExpires);

        dest.writeString(sessionId);

        dest.writeValue(thirdPartyCredentialId);
        dest.writeString(thirdPartyId);
        dest.writeString(thirdPartyName);
        dest.writeString(thirdPartyToken);
        dest.writeString(thirdPartyRefreshToken);

        dest.writeValue(tokenExpires);
        dest.writeValue(updated);
        dest.writeValue(validated);
    }

    /**
     * Two responses are equal only when they have the same runtime class, the superclass considers
     * them equal, and every field here matches, with two nulls counting as equal. Because getClass
     * is compared rather than using instanceof, a subclass instance never equals a plain instance.
     */
    @Override
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        final ThirdPartyCredentialResponse that = (ThirdPartyCredentialResponse) o;

        // Each check uses the same null-safe pattern. If this side is null, the fields match only
        // when the other side is null too; otherwise the comparison uses the value's own equals.
        if (created != null ? !created.equals(that.created) : that.created != null) {
            return false;
        }

        if (errorCode != null ? !errorCode.equals(that.errorCode) : that.errorCode != null) {
            return false;
        }
        if (errorMessage != null ? !errorMessage.equals(that.errorMessage) : that.errorMessage != null) {
            return false;
        }

        if (metaData != null ? !metaData.equals(that.metaData) : that.metaData != null) {
            return false;
        }
        // Compared through the nested object's own equals, so how deep this comparison goes
        // depends on that class.
        if (network != null ? !network.equals(that.network) : that.network != null) {
            return false;
        }

        if (secretExpires != null ? !secretExpires.equals(that.secretExpires) : that.secretExpires != null) {
            return false;
        }

        if (sessionId != null ? !sessionId.equals(that.sessionId) : that.sessionId != null) {
            return false;
        }

        if (thirdPartyCredentialId != null ? !thirdPartyCredentialId.equals(that.thirdPartyCredentialId) : that.thirdPartyCredentialId != null) {
            return false;
        }
        if (thirdPartyId != null ? !thirdPartyId.equals(that.thirdPartyId) : that.thirdPartyId != null) {
            return false;
        }
        if (thirdPartyName != null ? !thirdPartyName.equals(that.thirdPartyName) : that.thirdPartyName != null) {
            return false;
        }

        if (thirdPartyToken != null ? !thirdPartyToken.equals(that.thirdPartyToken) : that.thirdPartyToken != null) {
            return false;
        }
        if (thirdPartyRefreshToken != null ? !thirdPartyRefreshToken.equals(that.thirdPartyRefreshToken) : that.thirdPartyRefreshToken != null) {
            return false;
        }

        if (tokenExpires != null ? !tokenExpires.equals(that.tokenExpires) : that.tokenExpires != null) {
            return false;
        }
        if (updated != null ? !updated.equals(that.updated) : that.updated != null) {
            return false;
        }

        // The last field returns its comparison directly instead of adding another if.
        return validated != null ? validated.equals(that.validated) : that.validated == null;
    }

    /**
     * Builds a debug string from the raw fields, not the getters. Each field follows a label from
     * a J call, alternating between FieldDetails and AltazoKeys, and the superclass string is
     * appended last. String fields are followed by a quote character; numbers and objects are not.
     */
    @Override
    public String toString() {
        return FieldDetails.J("") +
                created +
                AltazoKeys.J("") + errorCode + '\'' +
                FieldDetails.J("") + errorMessage + '\'' +
                AltazoKeys.J("") + metaData + '\'' +
                FieldDetails.J("") + network +
                AltazoKeys.J("") + secretExpires +
                FieldDetails.J("") + sessionId + '\'' +
                AltazoKeys.J("") + thirdPartyCredentialId +
                FieldDetails.J("") + thirdPartyId + '\'' +
                AltazoKeys.J("") + thirdPartyName + '\'' +
                FieldDetails.J("") + thirdPartyToken + '\'' +
                AltazoKeys.J("") + thirdPartyRefreshToken + '\'' +
                FieldDetails.J("") + tokenExpires +
                AltazoKeys.J("") + updated +
                FieldDetails.J("") + validated +
                AltazoKeys.J("") + super.toString();
    }

    /**
     * Combines the same fields that equals compares, in a fixed order, so equal objects hash
     * equally. Each step multiplies the running value by 31 and adds the field's hash, with null
     * counting as 0. For example, if super.hashCode() is 1 and created is null, the first step
     * gives 31. Overflow wraps around as Java int arithmetic does.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (created != null ? created.hashCode() : 0);

        result = 31 * result + (errorCode != null ? errorCode.hashCode() : 0);
        result = 31 * result + (errorMessage != null ? errorMessage.hashCode() : 0);

        result = 31 * result + (metaData != null ? metaData.hashCode() : 0);

        result = 31 * result + (network != null ? network.hashCode() : 0);
        result = 31 * result + (secretExpires != null ? secretExpires.hashCode() : 0);

        result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
        result = 31 * result + (thirdPartyCredentialId != null ? thirdPartyCredentialId.hashCode() : 0);

        result = 31 * result + (thirdPartyId != null ? thirdPartyId.hashCode() : 0);
        result = 31 * result + (thirdPartyName != null ? thirdPartyName.hashCode() : 0);

        result = 31 * result + (thirdPartyToken != null ? thirdPartyToken.hashCode() : 0);
        result = 31 * result + (thirdPartyRefreshToken != null ? thirdPartyRefreshToken.hashCode() : 0);

        result = 31 * result + (tokenExpires != null ? tokenExpires.hashCode() : 0);
        result = 31 * result + (updated != null ? updated.hashCode() : 0);

        result = 31 * result + (validated != null ? validated.hashCode() : 0);
        return result;
    }

    /**
     * Copies references, so the copy shares the same network object with the source. The String
     * and boxed values are immutable, so sharing them has no visible effect.
     */
    public ThirdPartyCredentialResponse(ThirdPartyCredentialResponse other) {
        super(other);
        created = other.created;
        errorCode = other.errorCode;
        errorMessage = other.errorMessage;
        metaData = other.metaData;
        network = other.network;
        secretExpires = other.secretExpires;
        sessionId = other.sessionId;
        thirdPartyCredentialId = other.thirdPartyCredentialId;
        thirdPartyId = other.thirdPartyId;
        thirdPartyName = other.thirdPartyName;
        thirdPartyToken = other.thirdPartyToken;
        thirdPartyRefreshToken = other.thirdPartyRefreshToken;
        tokenExpires = other.tokenExpires;
        updated = other.updated;
        validated = other.validated;
    }

    /**
     * Returns the field through the base helper rather than raw. equals, hashCode and toString
     * read the raw field, not this result, and the same split holds for every getter below.
     */
    public Long getCreated() {
        return internalGetTimestamp(created);
    }

    /**
     * Stores the value as given, null included, with no checks. Every setter in this class behaves
     * the same way.
     */
    public void setCreated(final Long created) {
        this.created = created;
    }

    public String getErrorCode() {
        return internalGetString(errorCode);
    }

    public void setErrorCode(final String errorCode) {
        this.errorCode = errorCode;
    }


    public String getErrorMessage() {
        return internalGetString(errorMessage);
    }

    public void setErrorMessage(final String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getMetaData() {
        return internalGetString(metaData);
    }

    public void setMetaData(final String metaData) {
        this.metaData = metaData;
    }


    public ThirdPartyNetworkShortResponse getNetwork() {
        // Unlike the scalar getters, this one also passes the nested object's class to the base
        // helper.
        return internalGetCustomObj(network, ThirdPartyNetworkShortResponse.class);
    }

    public void setNetwork(final ThirdPartyNetworkShortResponse network) {
        this.network = network;
    }

    public Long getSecretExpires() {
        return internalGetTimestamp(secretExpires);
    }

    public void setSecretExpires(final Long secretExpires) {
        this.secretExpires = secretExpires;
    }

    public String getSessionId() {
        return internalGetString(sessionId);
    }

    public void setSessionId(final String sessionId) {
        this.sessionId = sessionId;
    }

    public Long getThirdPartyCredentialId() {
        // Uses internalGetId, a different helper from the timestamp getters, even though both
        // kinds of field are Long.
        return internalGetId(thirdPartyCredentialId);
    }

    public void setThirdPartyCredentialId(final Long thirdPartyCredentialId) {
        this.thirdPartyCredentialId = thirdPartyCredentialId;
    }

    public String getThirdPartyId() {
        return internalGetString(thirdPartyId);
    }

    public void setThirdPartyId(final String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public String getThirdPartyName() {
        return internalGetString(thirdPartyName);
    }

    public void setThirdPartyName(final String thirdPartyName) {
        this.thirdPartyName = thirdPartyName;
    }

    public String getThirdPartyRefreshToken() {
        return internalGetString(thirdPartyRefreshToken);
    }

    public void setThirdPartyRefreshToken(final String thirdPartyRefreshToken) {
        this.thirdPartyRefreshToken = thirdPartyRefreshToken;
    }

    public String getThirdPartyToken() {
        return internalGetString(thirdPartyToken);
    }

    public void setThirdPartyToken(final String thirdPartyToken) {
        this.thirdPartyToken = thirdPartyToken;
    }

    public Long getTokenExpires() {
        return internalGetTimestamp(tokenExpires);
    }

    public void setTokenExpires(final Long tokenExpires) {
        this.tokenExpires = tokenExpires;
    }

    public Long getUpdated() {
        return internalGetTimestamp(updated);
    }

    public void setUpdated(final Long updated) {
        this.updated = updated;
    }

    public Boolean getValidated() {
        // Goes through internalGetBoolean, while the setter below stores whatever is passed, null
        // included.
        return internalGetBoolean(validated);
    }

    public void setValidated(final Boolean validated) {
        this.validated = validated;
    }
}
