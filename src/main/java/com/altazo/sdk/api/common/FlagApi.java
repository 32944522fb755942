/*
 * Declares a single POST call, /flag/create, that names the reported object by a ClassNameApiMap
 * type and its id and reads the answer into the base AltazoResponse.
 */
package com.altazo.sdk.api.common;

import android.location.Location;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.api.ParamBuilder;
import com.altazo.sdk.enums.ClassNameApiMap;
import com.altazo.sdk.helpers.StringHelper;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.utils.ThreadPooler;
import java.util.Map;

/**
 * [createFlag] - Flags (reports) an object<br/>
 */
public class FlagApi extends AltazoApi {

    /**
     * Sets TAG to "FlagApi" once the base constructor has returned.
     */
    public FlagApi(Altazo altazo) {
        super(altazo);
        TAG = FlagApi.class.getSimpleName();
    }

    /**
     * flagableType and flagableId are both required; flagDescription is optional free text, and
     * position may be given as a Location or as latitude and longitude.
     */
    public AltazoApiCall<AltazoResponse> createFlag(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, ThreadPooler.J(""), "/flag/create", RequestType.POST, AltazoResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("flagableType", ClassNameApiMap.class).isRequired();
            builder.buildParam("flagableId", Long.class).isRequired();
            builder.buildParam("flagDescription", String.class);
            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }
}
