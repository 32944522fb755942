/*
 * Exposes a single path-computation endpoint: computePath passes the caller's map to the inherited
 * createCall with "/pathing/compute", POST and WrappedPathingResponse as the expected reply.
 */
package com.altazo.sdk.api.location;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.comparators.CompatibilityComparator;
import com.altazo.sdk.enums.MeasurementSystem;
import com.altazo.sdk.responses.WrappedPathingResponse;

import java.util.Map;

public class PathingApi extends AltazoApi
{

    public PathingApi(Altazo altazo)
    {
        super(altazo);
        TAG = PathingApi.class.getSimpleName();
    }

    public AltazoApiCall<WrappedPathingResponse> computePath(Map<String, Object> params, Object... context)
    {
        return createCall(this, params, CompatibilityComparator.decodeString(""), "/pathing/compute", RequestType.POST, WrappedPathingResponse.class, (paramBuilder) ->
        {
            // data is the only key flagged isRequired. units takes a MeasurementSystem enum, and
            // the two Boolean switches are optional.
            paramBuilder.buildParam("data", String.class).isRequired();
            paramBuilder.buildParam("units", MeasurementSystem.class);
            paramBuilder.buildParam("reducePath", Boolean.class);
            paramBuilder.buildParam("directions", Boolean.class);

            return paramBuilder;
        }, context);
    }
}
