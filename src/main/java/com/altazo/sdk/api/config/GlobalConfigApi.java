/*
 * Builds two POST calls for global configuration: getGlobalConfig fetches one entry by id, and
 * searchGlobalConfig runs a sortable, paged search. Both pass the caller's data map and callback
 * pairs to the inherited createCall, along with a path, a response class and a lambda that
 * declares each accepted parameter on the builder.
 */
package com.altazo.sdk.api.config;

import com.altazo.playfield.networkcore.PFMessageInputStream;
import com.altazo.sdk.BuildConfig;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.GlobalConfigApiMap;
import com.altazo.sdk.responses.GlobalConfigSearchResponse;
import com.altazo.sdk.responses.WrappedGlobalConfigResponse;

import java.util.Map;

public class GlobalConfigApi extends AltazoApi {

    public GlobalConfigApi(Altazo altazo) {
        super(altazo);
        this.TAG = GlobalConfigApi.class.getSimpleName();
    }

    public AltazoApiCall<WrappedGlobalConfigResponse> getGlobalConfig(Map<String, Object> data, Object... optionalCbPairs) {
        return createCall(this, data, BuildConfig.J(""), "/config/get",
                RequestType.POST,
                WrappedGlobalConfigResponse.class, (builder) -> {
                    // globalConfigId is the only parameter declared, and it is marked isRequired.
                    builder.buildParam("globalConfigId", Long.class).isRequired();
                    return builder;
                }, optionalCbPairs);
    }

    public AltazoApiCall<GlobalConfigSearchResponse> searchGlobalConfig(Map<String, Object> data, Object... optionalCbPairs) {
        return createCall(this, data, PFMessageInputStream.J(""), "/config/search",
                RequestType.POST,
                GlobalConfigSearchResponse.class, (builder) -> {
                    // names is declared with isList, so it carries String values as a list, while
                    // keyword is a single String.
                    builder.buildParam("names", String.class).isList();
                    builder.buildParam("keyword", String.class);
                    // With nothing supplied, the declared defaults give sortField NAME, descending
                    // false, start 0 and limit 20; activeOnly has no default.
                    builder.buildParam("sortField", GlobalConfigApiMap.class).defaultValue(GlobalConfigApiMap.NAME);
                    builder.buildParam("descending", Boolean.class).defaultValue(false);
                    builder.buildParam("start", Integer.class).defaultValue(0);
                    builder.buildParam("limit", Integer.class).defaultValue(20);
                    builder.buildParam("activeOnly", Boolean.class);
                    return builder;
                }, optionalCbPairs);
    }
}
