/*
 * Carries a single message result, made of a numeric code, an ids string, message text and an
 * update value, on top of AltazoSimpleResponse. It supports Parcel transfer, Java serialization,
 * Gson field versioning, value equality and copying. writeToParcel and the Parcel constructor both
 * handle the superclass part first and then these four fields in the same order. Getters pass each
 * field through inherited internalGet helpers.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.playfield.networkcore.portabledata.PortableDataWriter;
import com.altazo.sdk.loader.ResponseWrapper;

import java.io.Serializable;

public class MessageResponse extends AltazoSimpleResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = -1138699837533010055L;

    public static final Parcelable.Creator<MessageResponse> CREATOR = new Parcelable.Creator<MessageResponse>() {
        @Override
        public MessageResponse createFromParcel(Parcel in) {
            return new MessageResponse(in);
        }

        @Override
        public MessageResponse[] newArray(int size) {
            return new MessageResponse[size];
        }
    };

    public MessageResponse() {
    }

    /**
     * All four fields are Integer or String, which are immutable, so sharing them with the source
     * lets neither object change the other through these fields.
     */
    public MessageResponse(MessageResponse message) {
        super(message);
        this.code = message.code;
        this.ids = message.ids;
        this.message = message.message;
        this.updateValue = message.updateValue;
    }

    protected Integer code;
    protected String ids;
    protected String message;
    /**
     * Gson leaves updateValue null when it is built with setVersion below 1.8.
     */
    @Since(1.8)
    protected String updateValue;

    /**
     * readString returns null where writeString wrote null, and readValue does the same for the
     * code.
     */
    protected MessageResponse(Parcel in) {
        super(in);
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        ids = in.readString();
        message = in.readString();
        updateValue = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue is used instead of writeInt so that a null code can be written and read back.
        dest.writeValue(code);
        dest.writeString(ids);
        dest.writeString(message);
        dest.writeString(updateValue);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageResponse)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }

        final MessageResponse other = (MessageResponse) obj;
        if (code != null ? !code.equals(other.code) : other.code != null) {
            return false;
        }
        if (ids != null ? !ids.equals(other.ids) : other.ids != null) {
            return false;
        }
        if (message != null ? !message.equals(other.message) : other.message != null) {
            return false;
        }
        if (updateValue != null ? !updateValue.equals(other.updateValue) : other.updateValue != null) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each string field is followed by a single quote and then a decoded separator, and the
        // superclass text ends the string.
        sb.append(ResponseWrapper.decodeString(""));
        sb.append(code).append(PortableDataWriter.decodeString(""));
        sb.append(ids).append('\'').append(ResponseWrapper.decodeString(""));
        sb.append(message).append('\'').append(PortableDataWriter.decodeString(""));
        sb.append(updateValue).append('\'').append(ResponseWrapper.decodeString(""));
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Example: with super.hashCode() at 0, code 5 and the rest null, the steps give 5, 155,
        // 4805 and then 148955.
        int result = super.hashCode();
        result = 31 * result + (code == null ? 0 : code.hashCode());
        result = 31 * result + (ids == null ? 0 : ids.hashCode());
        result = 31 * result + (message == null ? 0 : message.hashCode());
        result = 31 * result + (updateValue == null ? 0 : updateValue.hashCode());
        return result;
    }

    public Integer getCode() {
        // The code goes through internalGetInteger, while the three string fields use
        // internalGetString.
        return internalGetInteger(code);
    }

    public void setCode(final Integer code) {
        this.code = code;
    }

    public String getIds() {
        return internalGetString(ids);
    }

    public void setIds(final String ids) {
        this.ids = ids;
    }

    public String getMessage() {
        return internalGetString(message);
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public String getUpdateValue() {
        return internalGetString(updateValue);
    }

    public void setUpdateValue(final String updateValue) {
        this.updateValue = updateValue;
    }
}
