package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.sdk.data.AltazoDataObject;

import java.io.Serializable;

/**
 * The common answer of the platform server. Every response object carries, besides its own fields:
 * <pre>
 *   "valid":             true | false    (isValid(); a missing value reads false)
 *   "responseMessage":   "text"          (getMessage(); the server's message, or a result such as a short URL)
 *   "responseErrorCode": "1005"          (getErrorCode(); see enums.ErrorCode#getCode())
 * </pre>
 * The JSON names are not "message" / "errorCode" because subclasses (MessageResponse, ThirdPartyCredentialResponse)
 * hold fields of those names, and Gson refuses a class that declares one JSON name twice.
 */
public class AltazoResponse extends AltazoDataObject implements Serializable, Parcelable {

    private static final long serialVersionUID = -5617012907423154361L;

    public static final Parcelable.Creator<AltazoResponse> CREATOR = new Parcelable.Creator<AltazoResponse>() {
        public AltazoResponse createFromParcel(Parcel source) { return new AltazoResponse(source); }
        public AltazoResponse[] newArray(int size) { return new AltazoResponse[size]; }
    };

    protected Boolean valid;
    protected String responseMessage;
    protected String responseErrorCode;

    public AltazoResponse() {
    }

    public AltazoResponse(AltazoResponse copy) {
        super(copy);
        this.valid = copy.valid;
        this.responseMessage = copy.responseMessage;
        this.responseErrorCode = copy.responseErrorCode;
    }

    protected AltazoResponse(Parcel in) {
        super(in);
        this.valid = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.responseMessage = in.readString();
        this.responseErrorCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.valid);
        dest.writeString(this.responseMessage);
        dest.writeString(this.responseErrorCode);
    }

    public boolean isValid() {
        return internalGetBoolean(valid);
    }

    public void setValid(Boolean valid) {
        this.valid = valid;
    }

    public String getMessage() {
        return internalGetString(responseMessage);
    }

    public void setMessage(String message) {
        this.responseMessage = message;
    }

    public String getErrorCode() {
        return internalGetString(responseErrorCode);
    }

    public void setErrorCode(String errorCode) {
        this.responseErrorCode = errorCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AltazoResponse)) return false;
        if (!super.equals(o)) return false;
        AltazoResponse that = (AltazoResponse) o;
        return java.util.Objects.equals(valid, that.valid)
                && java.util.Objects.equals(responseMessage, that.responseMessage)
                && java.util.Objects.equals(responseErrorCode, that.responseErrorCode);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (valid != null ? valid.hashCode() : 0);
        result = 31 * result + (responseMessage != null ? responseMessage.hashCode() : 0);
        result = 31 * result + (responseErrorCode != null ? responseErrorCode.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return super.toString() + "{valid=" + valid + ", message=" + responseMessage + ", errorCode=" + responseErrorCode + '}';
    }
}
