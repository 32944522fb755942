/*
 * Models a connection group in full, adding active state, a connection count, member connections,
 * a description, permissions, metadata, an owner id and nested subgroups to the fields inherited
 * from ConnectionGroupShortResponse. Getters pass each field through the inherited internalGet
 * helpers, while setters store the value exactly as given. Instances can be copied, compared,
 * hashed and sent between Android components as a Parcel. The parcel constructor first reads the
 * superclass part, then this class's fields in exactly the order writeToParcel writes them.
 * Subgroups are instances of this same class, so a group tree nests recursively through parceling,
 * equality and hashing.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.playfield.networkcore.portabledata.PortableDataWriter;
import com.altazo.sdk.data.GroupPermissions;
import com.altazo.sdk.loader.ResponseWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConnectionGroupResponse extends ConnectionGroupShortResponse implements Serializable, Parcelable
{
    private static final long serialVersionUID = -3230009726425366773L;

    @Since(3.14)
    protected Boolean active;
    @Since(3.14)
    protected Integer connectionCount;
    /**
     * Starts as an empty list in the no-argument constructor, but may become null through the
     * setter or when read from a Parcel.
     */
    protected List<ConnectionResponse> connections;
    protected String description;
    protected GroupPermissions groupPermissions;
    protected String metaData;
    protected Long ownerId;

    /**
     * Holds instances of this same class, so equals, hashCode and parceling all recurse into each
     * subgroup.
     */
    @Since(3.1)
    protected List<ConnectionGroupResponse> subGroups;

    /***************************************
     * GETTERS/SETTERS
     ***************************************/

    public Boolean getActive()
    {
        // Passes Boolean.FALSE as the fallback argument, unlike hasMoreResults in the search
        // response, which calls internalGetBoolean with no fallback.
        return internalGetBoolean(active, Boolean.FALSE);
    }

    public void setActive(Boolean active)
    {
        this.active = active;
    }

    public Integer getConnectionCount()
    {
        return internalGetCount(connectionCount);
    }

    public void setConnectionCount(Integer connectionCount)
    {
        this.connectionCount = connectionCount;
    }

    public List<ConnectionResponse> getConnections()
    {
        return internalGetList(connections);
    }

    public void setConnections(List<ConnectionResponse> connections)
    {
        this.connections = connections;
    }

    public String getDescription()
    {
        return internalGetString(description);
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public GroupPermissions getGroupPermissions()
    {
        return internalGetCustomObj(groupPermissions, GroupPermissions.class);
    }

    public void setGroupPermissions(GroupPermissions groupPermissions)
    {
        this.groupPermissions = groupPermissions;
    }

    public String getMetaData()
    {
        return internalGetString(metaData);
    }

    public void setMetaData(String metaData)
    {
        this.metaData = metaData;
    }

    public Long getOwnerId()
    {
        return internalGetId(ownerId);
    }

    public void setOwnerId(Long ownerId)
    {
        this.ownerId = ownerId;
    }

    public List<ConnectionGroupResponse> getSubGroups()
    {
        return internalGetList(subGroups);
    }

    public void setSubGroups(List<ConnectionGroupResponse> subGroups)
    {
        this.subGroups = subGroups;
    }

    /***************************************
     * BUILT IN METHODS
     ***************************************/

    public ConnectionGroupResponse()
    {
        // Both lists start empty, not null. Equality treats an empty list and a null list as
        // different, so a fresh instance does not equal one whose lists were set to null.
        connections = new ArrayList<ConnectionResponse>();
        subGroups = new ArrayList<ConnectionGroupResponse>();
    }

    public ConnectionGroupResponse(ConnectionGroupResponse another)
    {
        super(another);

        // Copies field references only. The copy shares the connections and subGroups lists with
        // the source, so adding an item through one object is visible through the other.
        this.active = another.active;
        this.connectionCount = another.connectionCount;
        this.connections = another.connections;
        this.description = another.description;
        this.groupPermissions = another.groupPermissions;
        this.metaData = another.metaData;
        this.ownerId = another.ownerId;
        this.subGroups = another.subGroups;
    }

    public int describeContents()
    {
        return 0;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        // Each field value is appended after a fragment returned by a J call on a helper class.
        // The superclass text is appended last.
        sb.insert(0, PortableDataWriter.J("")).append(active);
        sb.append(ResponseWrapper.J("")).append(connectionCount);
        sb.append(PortableDataWriter.J("")).append(connections);
        sb.append(ResponseWrapper.J("")).append(description).append('\'');
        sb.append(PortableDataWriter.J("")).append(groupPermissions);
        sb.append(ResponseWrapper.J("")).append(metaData);
        sb.append('\'').append(PortableDataWriter.J("")).append(ownerId);
        sb.append(ResponseWrapper.J("")).append(subGroups);
        sb.append(PortableDataWriter.J(""));
        sb.append(super.toString());

        return sb.toString();
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // The getClass comparison means only objects of exactly this class can be equal. A
        // subclass instance always fails here.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ConnectionGroupResponse that = (ConnectionGroupResponse) o;

        // Each check treats two nulls as equal and a null paired with a value as unequal.
        if (active != null ? !active.equals(that.active) : that.active != null) return false;
        if (connectionCount != null ? !connectionCount.equals(that.connectionCount) : that.connectionCount != null)
            return false;
        if (connections != null ? !connections.equals(that.connections) : that.connections != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null) return false;
        if (groupPermissions != null ? !groupPermissions.equals(that.groupPermissions) : that.groupPermissions != null)
            return false;
        if (metaData != null ? !metaData.equals(that.metaData) : that.metaData != null) return false;
        if (ownerId != null ? !ownerId.equals(that.ownerId) : that.ownerId != null) return false;
        if (subGroups != null ? !subGroups.equals(that.subGroups) : that.subGroups != null) return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        // Follows the same field order as equals. For example, with a superclass hash h and active
        // set to TRUE, this step gives 31*h + 1231, because Boolean.TRUE hashes to 1231.
        result = 31 * result + (active != null ? active.hashCode() : 0);
        result = 31 * result + (connectionCount != null ? connectionCount.hashCode() : 0);
        result = 31 * result + (connections != null ? connections.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (groupPermissions != null ? groupPermissions.hashCode() : 0);
        result = 31 * result + (metaData != null ? metaData.hashCode() : 0);
        result = 31 * result + (ownerId != null ? ownerId.hashCode() : 0);
        result = 31 * result + (subGroups != null ? subGroups.hashCode() : 0);
        return result;
    }

    /***************************************
     * PARCELABLE CONSTRUCTOR
     ***************************************/

    public static final Creator<ConnectionGroupResponse> CREATOR = new Creator<ConnectionGroupResponse>()
    {
        @Override
        public ConnectionGroupResponse createFromParcel(Parcel in)
        {
            // Android uses this CREATOR to rebuild parcelled instances, and the subGroups read
            // below also uses it for each nested group.
            return new ConnectionGroupResponse(in);
        }

        @Override
        public ConnectionGroupResponse[] newArray(int size)
        {
            return new ConnectionGroupResponse[size];
        }
    };

    protected ConnectionGroupResponse(Parcel in)
    {
        super(in);

        // Each read must mirror writeToParcel in both order and method. Swapping two reads would
        // assign the bytes of one field to another.
        active = (Boolean)in.readValue(Boolean.class.getClassLoader());
        connectionCount = (Integer)in.readValue(Integer.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given a null list, so a null
        // list survives the round trip as null.
        connections = in.createTypedArrayList(ConnectionResponse.CREATOR);
        description = in.readString();
        groupPermissions = (GroupPermissions)in.readParcelable(GroupPermissions.class.getClassLoader());
        metaData = in.readString();
        ownerId = (Long)in.readValue(Long.class.getClassLoader());
        // Rebuilds each nested group through this class's own CREATOR, recursing as deep as the
        // written tree goes.
        subGroups = in.createTypedArrayList(ConnectionGroupResponse.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // The superclass fields are written first, matching the super(in) call that starts the
        // parcel constructor.
        super.writeToParcel(parcel, i);

        parcel.writeValue(active);
        parcel.writeValue(connectionCount);
        parcel.writeTypedList(connections);
        parcel.writeString(description);
        parcel.writeParcelable(groupPermissions, i);
        parcel.writeString(metaData);
        parcel.writeValue(ownerId);
        parcel.writeTypedList(subGroups);
    }
}
