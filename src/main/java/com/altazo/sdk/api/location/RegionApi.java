/*
 * Builds calls for region lookup. getRegion fetches one region by id and searchRegions runs a text
 * query, and each passes its map, path, POST and response class to the inherited createCall.
 */
package com.altazo.sdk.api.location;

import com.altazo.playfield.networkcore.PFMessageOutputStream;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.data.AltazoKeys;
import com.altazo.sdk.responses.WrappedRegionListResponse;
import com.altazo.sdk.responses.WrappedRegionResponse;

import java.util.Map;

public class RegionApi extends AltazoApi
{
    public RegionApi(Altazo altazo)
    {
        super(altazo);
        // As in the other API classes, TAG can only be set after the mandatory super call.
        TAG = RegionApi.class.getSimpleName();
    }

    public AltazoApiCall<WrappedRegionResponse> getRegion(Map<String, Object> params, Object... context)
    {
        return createCall(this, params, PFMessageOutputStream.decodeString(""), "/region/get", RequestType.POST, WrappedRegionResponse.class, (paramBuilder) ->
        {
            // A single required Long regionId identifies the region, and the reply type is
            // WrappedRegionResponse.
            paramBuilder.buildParam("regionId", Long.class).isRequired();

            return paramBuilder;
        }, context);
    }

    public AltazoApiCall<WrappedRegionListResponse> searchRegions(Map<String, Object> params, Object... context)
    {
        return createCall(this, params, AltazoKeys.decodeString(""), "/region/search", RequestType.POST, WrappedRegionListResponse.class, (paramBuilder) ->
        {
            // query is flagged isRequired, while start and limit are optional Integer paging keys,
            // so paging keys alone do not satisfy the declarations.
            paramBuilder.buildParam("query", String.class).isRequired();
            paramBuilder.buildParam("start", Integer.class);
            paramBuilder.buildParam("limit", Integer.class);

            return paramBuilder;
        }, context);
    }
}
