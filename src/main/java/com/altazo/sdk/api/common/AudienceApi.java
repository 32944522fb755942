/*
 * Declares two POST calls under /audience, create and search, each passing the caller's map, a
 * path, a response class and a parameter-declaring lambda to the inherited createCall. Both accept
 * deviceId or accountId as the caller identity, plus an optional appKey.
 */
package com.altazo.sdk.api.common;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.api.ParamBuilder;
import com.altazo.sdk.helpers.StringHelper;
import com.altazo.sdk.responses.AudienceListResponse;
import com.altazo.sdk.responses.WrappedAudienceResponse;
import com.altazo.utils.ThreadPooler;
import java.util.Map;

/**
 * [createAudience] - Creates an audience<br/>
 * [searchAudiences] - Lists the app's audiences, by keyword<br/>
 */
public class AudienceApi extends AltazoApi {

    public AudienceApi(Altazo altazo) {
        super(altazo);
        TAG = AudienceApi.class.getSimpleName();
    }

    /**
     * Creating requires a name; description is optional. The result is read into
     * WrappedAudienceResponse.
     */
    public AltazoApiCall<WrappedAudienceResponse> createAudience(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, ThreadPooler.J(""), "/audience/create", RequestType.POST, WrappedAudienceResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("name", String.class).isRequired();
            builder.buildParam("description", String.class);
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }

    public AltazoApiCall<AudienceListResponse> searchAudiences(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, ThreadPooler.J(""), "/audience/search", RequestType.POST, AudienceListResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("keyword", String.class);
            // Paging is declared with defaults of start 0 and limit 20, so a map holding only a
            // keyword leaves both values to these defaults.
            builder.buildParam("start", Integer.class).defaultValue(0);
            builder.buildParam("limit", Integer.class).defaultValue(20);
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }
}
