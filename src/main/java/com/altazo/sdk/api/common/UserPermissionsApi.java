/*
 * Declares three POST calls under /permissions, each acting on one object named by a
 * PermissionableType and its id: granting access to connections, removing connections, and
 * searching for accounts that hold access. Each hands the caller's map, a path, a response class
 * and a parameter-declaring lambda to the inherited createCall. All three require
 * permissionableType and permissionableId, alongside the deviceId-or-accountId caller pair and an
 * optional appKey. Add and remove read the base AltazoResponse; search reads into
 * UserPermissionsSearchResponse.
 */
package com.altazo.sdk.api.common;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.api.ParamBuilder;
import com.altazo.sdk.enums.PermissionableType;
import com.altazo.sdk.helpers.StringHelper;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.sdk.responses.UserPermissionsSearchResponse;
import com.altazo.utils.ThreadPooler;
import java.util.Map;

/**
 * [addConnectionsToPermissionable] - Gives connections permissions on an object<br/>
 * [removeConnectionsFromPermissionable] - Takes connections off an object<br/>
 * [searchPermissions] - Searches the accounts with permissions on an object<br/>
 */
public class UserPermissionsApi extends AltazoApi {

    public UserPermissionsApi(Altazo altazo) {
        super(altazo);
        TAG = UserPermissionsApi.class.getSimpleName();
    }

    /**
     * The five Booleans read, write, delete, add and admin are each optional. Recipients can be
     * named as a list of connection account ids, a list of connection group ids, or both, and
     * neither list is marked required.
     */
    public AltazoApiCall<AltazoResponse> addConnectionsToPermissionable(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, ThreadPooler.J(""), "/permissions/add", RequestType.POST, AltazoResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("permissionableType", PermissionableType.class).isRequired();
            builder.buildParam("permissionableId", Long.class).isRequired();
            builder.buildParam("read", Boolean.class);
            builder.buildParam("write", Boolean.class);
            builder.buildParam("delete", Boolean.class);
            builder.buildParam("add", Boolean.class);
            builder.buildParam("admin", Boolean.class);
            builder.buildParam("connectionGroupIds", Long.class).isList();
            builder.buildParam("connectionAccountIds", Long.class).isList();
            // pending is a further optional Boolean sent along with the grant.
            builder.buildParam("pending", Boolean.class);
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }

    /**
     * Removal takes recipients only as a list of account ids, not group ids; removeFromGroups is
     * an optional Boolean declared beside it.
     */
    public AltazoApiCall<AltazoResponse> removeConnectionsFromPermissionable(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, StringHelper.J(""), "/permissions/remove", RequestType.POST, AltazoResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("permissionableType", PermissionableType.class).isRequired();
            builder.buildParam("permissionableId", Long.class).isRequired();
            builder.buildParam("removeFromGroups", Boolean.class);
            builder.buildParam("connectionAccountIds", Long.class).isList();
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }

    /**
     * connectionAccountId and keyword are optional filters; includeAdmins and pendingOnly are
     * optional Booleans.
     */
    public AltazoApiCall<UserPermissionsSearchResponse> searchPermissions(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, ThreadPooler.J(""), "/permissions/search", RequestType.POST, UserPermissionsSearchResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("connectionAccountId", Long.class);
            builder.buildParam("permissionableType", PermissionableType.class).isRequired();
            builder.buildParam("permissionableId", Long.class).isRequired();
            builder.buildParam("keyword", String.class);
            // Paging is declared with defaults of start 0 and limit 20, so a map without these
            // keys falls back to those values.
            builder.buildParam("start", Integer.class).defaultValue(0);
            builder.buildParam("limit", Integer.class).defaultValue(20);
            builder.buildParam("includeAdmins", Boolean.class);
            builder.buildParam("pendingOnly", Boolean.class);
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }
}
