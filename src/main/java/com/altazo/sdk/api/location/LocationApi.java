/*
 * Declares one POST call, /location/search, that searches around a position and reads the results
 * into LocationSearchResponse.
 */
package com.altazo.sdk.api.location;

import android.location.Location;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.api.ParamBuilder;
import com.altazo.sdk.helpers.StringHelper;
import com.altazo.sdk.responses.LocationSearchResponse;
import com.altazo.utils.ThreadPooler;
import java.util.Map;

/**
 * [searchLocations] - Searches places near a location<br/>
 */
public class LocationApi extends AltazoApi {

    public LocationApi(Altazo altazo) {
        super(altazo);
        TAG = LocationApi.class.getSimpleName();
    }

    /**
     * No position input is marked required: a Location, separate latitude and longitude, a keyword
     * and a zipcode are all optional. range is an optional Double and useGeocode an optional
     * Boolean.
     */
    public AltazoApiCall<LocationSearchResponse> searchLocations(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, ThreadPooler.J(""), "/location/search", RequestType.POST, LocationSearchResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);
            builder.buildParam("keyword", String.class);
            builder.buildParam("zipcode", String.class);
            builder.buildParam("range", Double.class);
            builder.buildParam("useGeocode", Boolean.class);
            // Paging is declared with defaults of start 0 and limit 20, so a search that omits
            // both relies on these values.
            builder.buildParam("start", Integer.class).defaultValue(0);
            builder.buildParam("limit", Integer.class).defaultValue(20);
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }
}
