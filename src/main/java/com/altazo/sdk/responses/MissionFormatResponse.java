/*
 * Describes one mission format record (active flag, id, description, format text, format type,
 * name and suffix) on top of AltazoSimpleResponse, with Parcel transfer, Java serialization, value
 * equality and a copy constructor. The Parcel constructor reads the superclass part and then the
 * seven fields in the exact order writeToParcel writes them. Adding a field therefore means
 * changing both of those methods, plus equals, hashCode, toString and the copy constructor.
 * Getters pass fields through inherited internalGet helpers, and the id goes through
 * internalGetId.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.sdk.api.ApiManager;
import com.altazo.support.unsigned.Unsigned;

import java.io.Serializable;

public class MissionFormatResponse extends AltazoSimpleResponse implements Serializable, Parcelable {

    private static final long serialVersionUID = 2845638859143712770L;

    /**
     * Android finds this public static CREATOR field to rebuild instances from a Parcel, and
     * newArray builds the typed arrays it needs.
     */
    public static final Parcelable.Creator<MissionFormatResponse> CREATOR = new Parcelable.Creator<MissionFormatResponse>() {
        @Override
        public MissionFormatResponse createFromParcel(Parcel in) {
            return new MissionFormatResponse(in);
        }

        @Override
        public MissionFormatResponse[] newArray(int size) {
            return new MissionFormatResponse[size];
        }
    };

    /**
     * Leaves every field of this class null.
     */
    public MissionFormatResponse() {
    }

    /**
     * Copies the fields one by one after super(missionFormat). Every field is a Boolean, Long or
     * String, so copy and source share only immutable values.
     */
    public MissionFormatResponse(MissionFormatResponse missionFormat) {
        super(missionFormat);
        this.active = missionFormat.active;
        this.missionFormatId = missionFormat.missionFormatId;
        this.description = missionFormat.description;
        this.format = missionFormat.format;
        this.formatType = missionFormat.formatType;
        this.name = missionFormat.name;
        this.suffix = missionFormat.suffix;
    }

    protected Boolean active;
    protected Long missionFormatId;
    protected String description;
    protected String format;
    protected String formatType;
    protected String name;
    protected String suffix;

    /**
     * Order is active, missionFormatId, then the five strings, which must match writeToParcel line
     * for line.
     */
    protected MissionFormatResponse(Parcel in) {
        super(in);
        active = (Boolean) in.readValue(Boolean.class.getClassLoader());
        missionFormatId = (Long) in.readValue(Long.class.getClassLoader());
        description = in.readString();
        format = in.readString();
        formatType = in.readString();
        name = in.readString();
        suffix = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Boolean and Long go through writeValue, which keeps null; the strings use writeString,
        // which also writes null.
        dest.writeValue(active);
        dest.writeValue(missionFormatId);
        dest.writeString(description);
        dest.writeString(format);
        dest.writeString(formatType);
        dest.writeString(name);
        dest.writeString(suffix);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An instanceof check, not a getClass comparison, so a subclass instance passes this step.
        if (!(obj instanceof MissionFormatResponse)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }

        // The fields are checked in alphabetical order here, unlike declaration order; only the
        // field set matters, and it must match hashCode.
        final MissionFormatResponse other = (MissionFormatResponse) obj;
        if (active != null ? !active.equals(other.active) : other.active != null) {
            return false;
        }
        if (description != null ? !description.equals(other.description) : other.description != null) {
            return false;
        }
        if (format != null ? !format.equals(other.format) : other.format != null) {
            return false;
        }
        if (formatType != null ? !formatType.equals(other.formatType) : other.formatType != null) {
            return false;
        }
        if (missionFormatId != null ? !missionFormatId.equals(other.missionFormatId) : other.missionFormatId != null) {
            return false;
        }
        if (name != null ? !name.equals(other.name) : other.name != null) {
            return false;
        }
        if (suffix != null ? !suffix.equals(other.suffix) : other.suffix != null) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Writes a leading label, then each field with a separator from a decodeString helper,
        // adding a single quote after each string field, and the superclass text last.
        sb.append(ApiManager.decodeString(""));
        sb.append(active).append(Unsigned.decodeString(""));
        sb.append(missionFormatId).append(ApiManager.decodeString(""));
        sb.append(description).append('\'').append(Unsigned.decodeString(""));
        sb.append(format).append('\'').append(ApiManager.decodeString(""));
        sb.append(formatType).append('\'').append(Unsigned.decodeString(""));
        sb.append(name).append('\'').append(ApiManager.decodeString(""));
        sb.append(suffix).append('\'').append(Unsigned.decodeString(""));
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Example: with super.hashCode() at 0 and only name set to "a", the steps stay 0 until
        // name gives 97, and the null suffix then gives 3007.
        int result = super.hashCode();
        result = 31 * result + (active == null ? 0 : active.hashCode());
        result = 31 * result + (description == null ? 0 : description.hashCode());
        result = 31 * result + (format == null ? 0 : format.hashCode());
        result = 31 * result + (formatType == null ? 0 : formatType.hashCode());
        result = 31 * result + (missionFormatId == null ? 0 : missionFormatId.hashCode());
        result = 31 * result + (name == null ? 0 : name.hashCode());
        result = 31 * result + (suffix == null ? 0 : suffix.hashCode());
        return result;
    }

    public Boolean isActive() {
        return internalGetBoolean(active);
    }

    public void setActive(final Boolean active) {
        this.active = active;
    }

    public String getDescription() {
        return internalGetString(description);
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getFormat() {
        return internalGetString(format);
    }

    public void setFormat(final String format) {
        this.format = format;
    }

    public String getFormatType() {
        return internalGetString(formatType);
    }

    public void setFormatType(final String formatType) {
        this.formatType = formatType;
    }

    public Long getMissionFormatId() {
        // The id uses internalGetId instead of internalGetCount, so it follows whatever rule the
        // superclass applies to ids.
        return internalGetId(missionFormatId);
    }

    public void setMissionFormatId(final Long missionFormatId) {
        this.missionFormatId = missionFormatId;
    }

    public String getName() {
        return internalGetString(name);
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getSuffix() {
        return internalGetString(suffix);
    }

    public void setSuffix(final String suffix) {
        this.suffix = suffix;
    }
}
