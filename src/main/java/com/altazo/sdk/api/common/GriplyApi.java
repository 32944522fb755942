/*
 * Builds one POST call to /griply/create that requires a url and an accountId, takes optional app,
 * association and type keys, and returns the generic AltazoResponse.
 */
package com.altazo.sdk.api.common;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.exceptions.AltazoException;
import com.altazo.sdk.responses.AltazoResponse;

import java.util.Map;

public class GriplyApi extends AltazoApi {

    public GriplyApi(Altazo altazo) {
        super(altazo);
        TAG = GriplyApi.class.getSimpleName();
    }

    public AltazoApiCall<AltazoResponse> createGriply(Map<String, Object> params, Object... subscribers) {
        return createCall(this,
                params, AltazoException.J(""),
                "/griply/create",
                RequestType.POST,
                AltazoResponse.class,
                builder -> {
                    builder.buildParam("url", String.class).isRequired();
                    builder.buildParam("accountId", Long.class).isRequired();
                    builder.buildParam("appKey", String.class);
                    builder.buildParam("associatedId", Long.class);
                    builder.buildParam("associatedType", String.class);
                    // This key starts with a capital letter, unlike every other key in this class,
                    // so callers must put it in params as Type exactly.
                    builder.buildParam("Type", String.class);
                    return builder;
                }, subscribers);
    }
}
