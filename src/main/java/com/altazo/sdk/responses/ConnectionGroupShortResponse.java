/*
 * Holds a connection group's basic identity (id, name, thumbnail URL and group type) and serves as
 * the base that ConnectionGroupResponse extends. Getters pass fields through the inherited
 * internalGet helpers, with ConnectionGroupType.NULL supplied as the fallback for the type. When
 * parcelled, the enum is written as its ordinal, with -1 standing for null, so the writer and
 * reader must share the same constant order. Equality accepts subclass instances through
 * instanceof.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.sdk.comparators.CompatibilityComparator;
import com.altazo.sdk.enums.ConnectionGroupType;
import com.altazo.sdk.helpers.StringHelper;

import java.io.Serializable;

public class ConnectionGroupShortResponse extends AltazoResponse implements Serializable, Parcelable
{
    private static final long serialVersionUID = 6527844973468089952L;

    protected Long connectionGroupId;

    protected String name;
    protected String thumbnailURL;
    protected ConnectionGroupType groupType;

    /***************************************
     * GETTERS/SETTERS
     ***************************************/

    public Long getConnectionGroupId()
    {
        return internalGetId(connectionGroupId);
    }

    /**
     * Takes a primitive long that is autoboxed into the Long field, so this setter cannot clear
     * the id back to null.
     */
    public void setConnectionGroupId(long connectionGroupId)
    {
        this.connectionGroupId = connectionGroupId;
    }

    public ConnectionGroupType getGroupType()
    {
        // Supplies ConnectionGroupType.NULL as the fallback enum for internalGetEnum.
        return internalGetEnum(groupType, ConnectionGroupType.NULL);
    }

    public void setGroupType(ConnectionGroupType groupType)
    {
        this.groupType = groupType;
    }

    public String getName()
    {
        return internalGetString(name);
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getThumbnailURL()
    {
        return internalGetString(thumbnailURL);
    }

    public void setThumbnailURL(String thumbnailURL)
    {
        this.thumbnailURL = thumbnailURL;
    }

    /***************************************
     * BUILT IN METHODS
     ***************************************/

    public ConnectionGroupShortResponse()
    {
    }

    public ConnectionGroupShortResponse(ConnectionGroupShortResponse another)
    {
        super(another);

        this.groupType = another.groupType;
        this.connectionGroupId = another.connectionGroupId;
        this.name = another.name;
        this.thumbnailURL = another.thumbnailURL;
    }

    public int describeContents()
    {
        return 0;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.insert(0, StringHelper.J("")).append(groupType);
        sb.append(CompatibilityComparator.J("")).append(connectionGroupId);
        sb.append(StringHelper.J("")).append(name).append('\'');
        sb.append(CompatibilityComparator.J("")).append(thumbnailURL).append('\'');
        sb.append(StringHelper.J(""));
        sb.append(super.toString());

        return sb.toString();
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // The instanceof check lets subclass instances pass here, whereas ConnectionGroupResponse
        // itself checks getClass.
        if (!(o instanceof ConnectionGroupShortResponse)) return false;
        if (!super.equals(o)) return false;

        ConnectionGroupShortResponse that = (ConnectionGroupShortResponse) o;

        if (connectionGroupId != null ? !connectionGroupId.equals(that.connectionGroupId) : that.connectionGroupId != null)
            return false;
        // Enum constants are compared by identity, which also covers the case where both are null.
        if (groupType != that.groupType) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return thumbnailURL != null ? thumbnailURL.equals(that.thumbnailURL) : that.thumbnailURL == null;
    }

    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        result = 31 * result + (connectionGroupId != null ? connectionGroupId.hashCode() : 0);
        // Enum hashCode is the identity hash, so this value is stable within one process but not
        // across runs.
        result = 31 * result + (groupType != null ? groupType.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (thumbnailURL != null ? thumbnailURL.hashCode() : 0);
        return result;
    }

    /***************************************
     * PARCELABLE CONSTRUCTOR
     ***************************************/

    public static final Creator<ConnectionGroupShortResponse> CREATOR = new Creator<ConnectionGroupShortResponse>()
    {
        @Override
        public ConnectionGroupShortResponse createFromParcel(Parcel in)
        {
            return new ConnectionGroupShortResponse(in);
        }

        @Override
        public ConnectionGroupShortResponse[] newArray(int size)
        {
            return new ConnectionGroupShortResponse[size];
        }
    };

    protected ConnectionGroupShortResponse(Parcel in)
    {
        super(in);

        // -1 means null. Any other value indexes values(), so for example a written ordinal of 2
        // decodes to values()[2]. Reordering the enum constants would change which type is read
        // back.
        int tmpGroupType = in.readInt();
        this.groupType = tmpGroupType == -1 ? null : ConnectionGroupType.values()[tmpGroupType];
        connectionGroupId = (Long)in.readValue(Long.class.getClassLoader());
        name = in.readString();
        thumbnailURL = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        super.writeToParcel(parcel, i);

        // Writes -1 for a null type so the reader can tell it apart from ordinal 0.
        parcel.writeInt(groupType == null ? -1 : groupType.ordinal());
        parcel.writeValue(connectionGroupId);
        parcel.writeString(name);
        parcel.writeString(thumbnailURL);
    }
}
