/*
 * Builds the Facebook-backed calls: a graph call tied to an event, a token fetch and a login. All
 * three post to fixed /facebook paths through createCall. Each declares deviceId and accountId to
 * identify the caller, plus optional location data given either as a Location or as latitude and
 * longitude. The login picks its response class at call time from the caller's returnProfile entry
 * while using one shared parameter set.
 */
package com.altazo.sdk.api.common;

import android.location.Location;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.FieldDetails;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.api.AltazoBaseObject;
import com.altazo.sdk.enums.EVENTS;
import com.altazo.sdk.enums.PermissionableType;
import com.altazo.sdk.enums.ProfileFilters;
import com.altazo.sdk.interfaces.IParamRequester;
import com.altazo.sdk.responses.AccountLoginResponse;
import com.altazo.sdk.responses.ProfileResponse;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.sdk.responses.TokenResponse;

import java.util.Collections;
import java.util.Map;

public class FacebookApi extends AltazoApi {

    public FacebookApi(Altazo altazo) {
        super(altazo);
        TAG = FacebookApi.class.getSimpleName();
    }

    public AltazoApiCall<AltazoResponse> graphInterface(Map<String, Object> params, Object... subscribers) {
        return createCall(this,
                params, AltazoBaseObject.J(""),
                "/facebook/graph",
                RequestType.POST,
                AltazoResponse.class,
                builder -> {
                    // Each of the two ids is marked isRequired and names the other through
                    // orRequired; the same pair recurs in getToken and in both LikeApi calls.
                    builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
                    builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
                    // event must be an EVENTS constant and is the only other required key; the
                    // permissionable and asset keys are optional.
                    builder.buildParam("event", EVENTS.class).isRequired();
                    builder.buildParam("permissionableType", PermissionableType.class);
                    builder.buildParam("permissionableId", Long.class);
                    builder.buildParam("assetId", Long.class);
                    // appKey names gameType as its alternativeKey, so the same value can be
                    // supplied under either key.
                    builder.buildParam("appKey", String.class).alternativeKey("gameType");
                    builder.buildParam("location", Location.class);
                    builder.buildParam("latitude", Double.class);
                    builder.buildParam("longitude", Double.class);
                    return builder;
                }, subscribers);
    }

    public AltazoApiCall<TokenResponse> getToken(Map<String, Object> params, Object... subscribers) {
        return createCall(this,
                params, FieldDetails.J(""),
                "/facebook/getfbtoken",
                RequestType.POST,
                TokenResponse.class,
                builder -> {
                    builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
                    builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
                    builder.buildParam("location", Location.class);
                    builder.buildParam("latitude", Double.class);
                    builder.buildParam("longitude", Double.class);
                    return builder;
                }, subscribers);
    }

    /**
     * The wildcard return type lets either branch's call be returned, so callers get
     * ProfileResponse or AccountLoginResponse only as an AltazoResponse subtype and must check
     * which one arrived.
     */
    public AltazoApiCall<? extends AltazoResponse> loginWithFacebook(Map<String, Object> params, Object... subscribers) {
        // The requester is built once and passed to both branches, so the declared keys and
        // defaults are identical whichever response class is chosen.
        IParamRequester requester = builder -> {
            builder.buildParam("deviceId", String.class);
            builder.buildParam("token", String.class);
            builder.buildParam("app", String.class);
            builder.buildParam("appKey", String.class).alternativeKey("gameType");
            builder.buildParam("ageRestriction", Integer.class).defaultValue(0);
            builder.buildParam("returnProfile", Boolean.class).defaultValue(false);
            // responseFilters is a list of ProfileFilters; when omitted it becomes a one-element
            // list holding PROFILE.
            builder.buildParam("responseFilters", ProfileFilters.class).isList()
                    .defaultValue(Collections.singletonList(ProfileFilters.PROFILE));
            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);
            return builder;
        };
        // the response type depends on whether a profile was requested
        if (params.containsKey("returnProfile") && (boolean) params.get("returnProfile")) {
            // Apart from the response class, the two branches differ only in the J(...) value
            // passed as createCall's third argument.
            return createCall(this,
                    params, AltazoBaseObject.J(""),
                    "/facebook/login",
                    RequestType.POST,
                    ProfileResponse.class,
                    requester, subscribers);
        } else {
            return createCall(this,
                    params, FieldDetails.J(""),
                    "/facebook/login",
                    RequestType.POST,
                    AccountLoginResponse.class,
                    requester, subscribers);
        }
    }
}
