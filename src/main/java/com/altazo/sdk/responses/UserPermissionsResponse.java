package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.playfield.networkcore.portabledata.PFPortableData;
import com.altazo.sdk.api.ApiManager;

import java.io.Serializable;

/**
 * Permissions of a user.
 */
public class UserPermissionsResponse extends AltazoResponse
        implements Serializable, Parcelable {
    private static final long serialVersionUID = 1867872762952664957L;

    protected Boolean admin;
    protected Boolean blocked;

    protected ConnectionResponse connection;

    protected ConnectionGroupResponse connectionGroup;

    protected Boolean exclude;

    @Since(1.2)
    protected Boolean friendGroup;

    protected Boolean pending;
    @Since(3.13)
    protected Long permissionableId;
    @Since(3.13)
    protected String permissionableType;
    protected PermissionResponse permissions;

    /**
     * Empty constructor.
     */
    public UserPermissionsResponse() {
    }

    protected UserPermissionsResponse(Parcel in) {
        super(in);
        blocked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        connection = in.readParcelable(ConnectionResponse.class.getClassLoader());
        connectionGroup = in.readParcelable(ConnectionGroupResponse.class.getClassLoader());
        exclude = (Boolean) in.readValue(Boolean.class.getClassLoader());
        friendGroup = (Boolean) in.readValue(Boolean.class.getClassLoader());
        pending = (Boolean) in.readValue(Boolean.class.getClassLoader());
        permissionableId = (Long) in.readValue(Long.class.getClassLoader());
        permissionableType = in.readString();
        permissions = in.readParcelable(PermissionResponse.class.getClassLoader());
        admin = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public UserPermissionsResponse(UserPermissionsResponse perms) {
        super(perms);
        this.blocked = perms.blocked;
        this.connection = perms.connection;
        this.connectionGroup = perms.connectionGroup;
        this.exclude = perms.exclude;
        this.friendGroup = perms.friendGroup;
        this.pending = perms.pending;
        this.permissionableId = perms.permissionableId;
        this.permissionableType = perms.permissionableType;
        this.permissions = perms.permissions;
        this.admin = perms.admin;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(blocked);
        dest.writeParcelable(connection, flags);
        dest.writeParcelable(connectionGroup, flags);
        dest.writeValue(exclude);
        dest.writeValue(friendGroup);
        dest.writeValue(pending);
        dest.writeValue(permissionableId);
        dest.writeString(permissionableType);
        dest.writeParcelable(permissions, flags);
        dest.writeValue(admin);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            if (!super.equals(o)) {
                return false;
            }
            UserPermissionsResponse that = (UserPermissionsResponse) o;
            if (this.blocked != null ? !this.blocked.equals(that.blocked) : that.blocked != null) {
                return false;
            }
            if (this.connection != null ? !this.connection.equals(that.connection) : that.connection != null) {
                return false;
            }
            if (this.connectionGroup != null ? !this.connectionGroup.equals(that.connectionGroup) : that.connectionGroup != null) {
                return false;
            }
            if (this.exclude != null ? !this.exclude.equals(that.exclude) : that.exclude != null) {
                return false;
            }
            if (this.friendGroup != null ? !this.friendGroup.equals(that.friendGroup) : that.friendGroup != null) {
                return false;
            }
            if (this.pending != null ? !this.pending.equals(that.pending) : that.pending != null) {
                return false;
            }
            if (this.permissionableId != null ? !this.permissionableId.equals(that.permissionableId) : that.permissionableId != null) {
                return false;
            }
            if (this.permissionableType != null ? !this.permissionableType.equals(that.permissionableType) : that.permissionableType != null) {
                return false;
            }
            if (this.permissions != null ? !this.permissions.equals(that.permissions) : that.permissions != null) {
                return false;
            }
            return this.admin != null ? this.admin.equals(that.admin) : that.admin == null;
        }
        return false;
    }

    @Override
    public String toString() {
        return "" +
                PFPortableData.decodeString("") +
                blocked +
                ApiManager.decodeString("") +
                connection +
                PFPortableData.decodeString("") +
                connectionGroup +
                ApiManager.decodeString("") +
                exclude +
                PFPortableData.decodeString("") +
                friendGroup +
                ApiManager.decodeString("") +
                pending +
                PFPortableData.decodeString("") +
                permissionableId +
                ApiManager.decodeString("") +
                permissionableType +
                '\'' +
                PFPortableData.decodeString("") +
                permissions +
                ApiManager.decodeString("") +
                admin +
                PFPortableData.decodeString("") +
                super.toString();
    }

    public int hashCode() {
        int result = super.hashCode();
        result = (31 * result) + (this.blocked != null ? this.blocked.hashCode() : 0);

        result = (31 * result) + (this.connection != null ? this.connection.hashCode() : 0);

        result = (31 * result) + (this.connectionGroup != null ? this.connectionGroup.hashCode() : 0);

        result = (31 * result) + (this.exclude != null ? this.exclude.hashCode() : 0);

        result = (31 * result) + (this.friendGroup != null ? this.friendGroup.hashCode() : 0);

        result = (31 * result) + (this.pending != null ? this.pending.hashCode() : 0);

        result = (31 * result) + (this.permissionableId != null ? this.permissionableId.hashCode() : 0);

        result = (31 * result) + (this.permissionableType != null ? this.permissionableType.hashCode() : 0);

        result = (31 * result) + (this.permissions != null ? this.permissions.hashCode() : 0);

        result = (31 * result) + (this.admin != null ? this.admin.hashCode() : 0);

        return result;
    }

    /**
     * Gets the value of the connection property.
     *
     * @return possible object is {@link ConnectionResponse }
     */
    public com.altazo.sdk.responses.ConnectionResponse getConnection() {
        return this.internalGetCustomObj(this.connection, com.altazo.sdk.responses.ConnectionResponse.class);
    }

    /**
     * Sets the value of the connection property.
     *
     * @param connection possible object is {@link ConnectionResponse }
     */
    public void setConnection(com.altazo.sdk.responses.ConnectionResponse connection) {
        this.connection = connection;
    }

    /**
     * Gets the value of the connectionGroup property.
     *
     * @return possible object is {@link ConnectionGroupResponse }
     */
    public com.altazo.sdk.responses.ConnectionGroupResponse getConnectionGroup() {
        return this.internalGetCustomObj(this.connectionGroup, com.altazo.sdk.responses.ConnectionGroupResponse.class);
    }

    /**
     * Sets the value of the connectionGroup property.
     *
     * @param connectionGroup possible object is {@link ConnectionGroupResponse }
     */
    public void setConnectionGroup(com.altazo.sdk.responses.ConnectionGroupResponse connectionGroup) {
        this.connectionGroup = connectionGroup;
    }

    /**
     * Gets the value of the permissionableId property.
     *
     * @return possible object is {@link Long }
     */
    public Long getPermissionableId() {
        return this.internalGetId(this.permissionableId);
    }

    /**
     * Sets the value of the permissionableId property.
     *
     * @param permissionableId possible object is {@link Long }
     */
    public void setPermissionableId(Long permissionableId) {
        this.permissionableId = permissionableId;
    }

    /**
     * Gets the value of the permissionableType property.
     *
     * @return possible object is {@link String }
     */
    public String getPermissionableType() {
        return this.internalGetString(this.permissionableType);
    }

    /**
     * Sets the value of the permissionableType property.
     *
     * @param permissionableType possible object is {@link String }
     */
    public void setPermissionableType(String permissionableType) {
        this.permissionableType = permissionableType;
    }

    /**
     * Gets the value of the permissions property.
     *
     * @return possible object is {@link PermissionResponse }
     */
    public PermissionResponse getPermissions() {
        return this.internalGetCustomObj(this.permissions, PermissionResponse.class);
    }

    /**
     * Sets the value of the permissions property.
     *
     * @param permissions possible object is {@link PermissionResponse }
     */
    public void setPermissions(PermissionResponse permissions) {
        this.permissions = permissions;
    }

    /**
     * Gets the value of the admin property.
     *
     * @return possible object is {@link Boolean }
     */
    public Boolean isAdmin() {
        return this.internalGetBoolean(this.admin);
    }

    /**
     * Sets the value of the admin property.
     *
     * @param admin possible object is {@link Boolean }
     */
    public void setAdmin(Boolean admin) {
        this.admin = admin;
    }

    /**
     * Gets the value of the blocked property.
     *
     * @return possible object is {@link Boolean }
     */
    public Boolean isBlocked() {
        return this.internalGetBoolean(this.blocked);
    }

    /**
     * Sets the value of the blocked property.
     *
     * @param blocked possible object is {@link Boolean }
     */
    public void setBlocked(Boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * Gets the value of the exclude property.
     *
     * @return possible object is {@link Boolean }
     */
    public Boolean isExclude() {
        return this.internalGetBoolean(this.exclude);
    }

    /**
     * Sets the value of the exclude property.
     *
     * @param exclude possible object is {@link Boolean }
     */
    public void setExclude(Boolean exclude) {
        this.exclude = exclude;
    }

    /**
     * Gets the value of the friendGroup property.
     *
     * @return possible object is {@link Boolean }
     */
    public Boolean isFriendGroup() {
        return this.internalGetBoolean(this.friendGroup);
    }

    /**
     * Sets the value of the friendGroup property.
     *
     * @param friendGroup possible object is {@link Boolean }
     */
    public void setFriendGroup(Boolean friendGroup) {
        this.friendGroup = friendGroup;
    }

    /**
     * Gets the value of the pending property.
     *
     * @return possible object is {@link Boolean }
     */
    public Boolean isPending() {
        return this.internalGetBoolean(this.pending);
    }

    /**
     * Sets the value of the pending property.
     *
     * @param pending possible object is {@link Boolean }
     */
    public void setPending(Boolean pending) {
        this.pending = pending;
    }

    public static final Parcelable.Creator<UserPermissionsResponse> CREATOR = new Parcelable.Creator<UserPermissionsResponse>() {
        @Override
        public UserPermissionsResponse createFromParcel(Parcel in) {
            return new UserPermissionsResponse(in);
        }

        @Override
        public UserPermissionsResponse[] newArray(int size) {
            return new UserPermissionsResponse[size];
        }
    };
}
