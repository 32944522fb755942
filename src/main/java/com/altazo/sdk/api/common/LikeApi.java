/*
 * Builds the calls that add and remove a like on a likable object; both are POSTs that return
 * LikableResponse. Each uses the deviceId and accountId pair to identify the caller. Each also
 * requires the likable's type, given as a ClassNameApiMap constant, and its id. Only addLike
 * declares the permissionable keys, the like flag and the app keys.
 */
package com.altazo.sdk.api.common;

import android.location.Location;

import com.altazo.playfield.networkcore.PFMessageInputStream;
import com.altazo.playfield.networkcore.portabledata.PortableDataWriter;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.ClassNameApiMap;
import com.altazo.sdk.enums.PermissionableType;
import com.altazo.sdk.responses.LikableResponse;

import java.util.Map;

public class LikeApi extends AltazoApi {

    public LikeApi(Altazo altazo) {
        super(altazo);
        TAG = LikeApi.class.getSimpleName();
    }

    public AltazoApiCall<LikableResponse> addLike(Map<String, Object> params, Object... subscribers) {
        return createCall(this,
                params, PFMessageInputStream.J(""),
                "/like",
                RequestType.POST,
                LikableResponse.class,
                builder -> {
                    builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
                    builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
                    builder.buildParam("likableType", ClassNameApiMap.class).isRequired();
                    builder.buildParam("likableId", Long.class).isRequired();
                    builder.buildParam("permissionableType", PermissionableType.class);
                    builder.buildParam("permissionableId", Long.class);
                    // like falls back to true when the caller leaves it out.
                    builder.buildParam("like", Boolean.class).defaultValue(true);
                    // app and gameType are still declared but marked isDeprecated, and appKey
                    // carries no such mark. Unlike in FacebookApi, gameType here is its own key
                    // rather than an alternativeKey of appKey.
                    builder.buildParam("app", String.class).isDeprecated();
                    builder.buildParam("gameType", String.class).isDeprecated();
                    builder.buildParam("appKey", String.class);
                    builder.buildParam("location", Location.class);
                    builder.buildParam("latitude", Double.class);
                    builder.buildParam("longitude", Double.class);
                    return builder;
                }, subscribers);
    }

    /**
     * Removal is a POST to /like/delete with the same identity and likable keys as addLike, but
     * without the like flag, permissionable keys or app keys.
     */
    public AltazoApiCall<LikableResponse> removeLike(Map<String, Object> params, Object... subscribers) {
        return createCall(this,
                params, PortableDataWriter.J(""),
                "/like/delete",
                RequestType.POST,
                LikableResponse.class,
                builder -> {
                    builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
                    builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
                    builder.buildParam("likableType", ClassNameApiMap.class).isRequired();
                    builder.buildParam("likableId", Long.class).isRequired();
                    // Location can be sent either as a Location object or as separate latitude and
                    // longitude values, and none of the three is required.
                    builder.buildParam("location", Location.class);
                    builder.buildParam("latitude", Double.class);
                    builder.buildParam("longitude", Double.class);
                    return builder;
                }, subscribers);
    }
}
