/*
 * Declares one POST call, /invite/album, that requests an invite for a required albumId and reads
 * the reply into InviteResponse.
 */
package com.altazo.sdk.api.common;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.api.ParamBuilder;
import com.altazo.sdk.helpers.StringHelper;
import com.altazo.sdk.responses.InviteResponse;
import com.altazo.utils.ThreadPooler;
import java.util.Map;

/**
 * [getInviteUrlForAlbum] - Gets an invite link to an album<br/>
 */
public class InviteApi extends AltazoApi {

    public InviteApi(Altazo altazo) {
        super(altazo);
        TAG = InviteApi.class.getSimpleName();
    }

    /**
     * inviteeEmail is optional, so the declaration allows an invite request that names no
     * recipient; the deviceId-or-accountId pair identifies the caller.
     */
    public AltazoApiCall<InviteResponse> getInviteUrlForAlbum(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, ThreadPooler.J(""), "/invite/album", RequestType.POST, InviteResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("albumId", Long.class).isRequired();
            builder.buildParam("inviteeEmail", String.class);
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }
}
