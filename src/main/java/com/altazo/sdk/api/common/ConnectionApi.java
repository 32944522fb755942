/*
 * Declares four POST calls under /connection: one that lists the caller's connections and three
 * that act on another account named by connectionAccountId. Each method passes the caller's map,
 * its path, a response class and a lambda declaring the accepted parameters to the inherited
 * createCall. The list call reads into ConnectionListResponse, while accept, reject and add-friend
 * read the base AltazoResponse. Every call takes deviceId or accountId as the caller and an
 * optional appKey.
 */
package com.altazo.sdk.api.common;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.api.ParamBuilder;
import com.altazo.sdk.enums.ConnectionApiMap;
import com.altazo.sdk.helpers.StringHelper;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.sdk.responses.ConnectionListResponse;
import com.altazo.utils.ThreadPooler;
import java.util.Map;

/**
 * [getConnections] - Gets the account's connections<br/>
 * [acceptConnection] - Accepts a friend request<br/>
 * [rejectConnection] - Refuses a friend request<br/>
 * [addFriend] - Makes an account the caller's friend<br/>
 */
public class ConnectionApi extends AltazoApi {

    public ConnectionApi(Altazo altazo) {
        super(altazo);
        TAG = ConnectionApi.class.getSimpleName();
    }

    /**
     * connectionAccountId is optional here, unlike in the other three methods. filters is a list
     * of ConnectionApiMap values, sortField takes a single such value, and descending is an
     * optional Boolean.
     */
    public AltazoApiCall<ConnectionListResponse> getConnections(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, ThreadPooler.J(""), "/connection/get", RequestType.POST, ConnectionListResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("connectionAccountId", Long.class);
            builder.buildParam("filters", ConnectionApiMap.class).isList();
            builder.buildParam("keyword", String.class);
            builder.buildParam("sortField", ConnectionApiMap.class);
            builder.buildParam("descending", Boolean.class);
            // Paging is declared with defaults of start 0 and limit 20, so a request carrying only
            // a keyword relies on both defaults.
            builder.buildParam("start", Integer.class).defaultValue(0);
            builder.buildParam("limit", Integer.class).defaultValue(20);
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }

    /**
     * Requires connectionAccountId; isFriend and customMessage are optional.
     */
    public AltazoApiCall<AltazoResponse> acceptConnection(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, StringHelper.J(""), "/connection/accept", RequestType.POST, AltazoResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("connectionAccountId", Long.class).isRequired();
            builder.buildParam("isFriend", Boolean.class);
            builder.buildParam("customMessage", String.class);
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }

    /**
     * Same declaration as acceptConnection, minus isFriend.
     */
    public AltazoApiCall<AltazoResponse> rejectConnection(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, ThreadPooler.J(""), "/connection/reject", RequestType.POST, AltazoResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("connectionAccountId", Long.class).isRequired();
            builder.buildParam("customMessage", String.class);
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }

    public AltazoApiCall<AltazoResponse> addFriend(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, StringHelper.J(""), "/connection/friend/add", RequestType.POST, AltazoResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("connectionAccountId", Long.class).isRequired();
            // autoAccept is the only Boolean in this file declared with a default, false, so
            // omitting it from the map is declared to mean false.
            builder.buildParam("autoAccept", Boolean.class).defaultValue(false);
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }
}
