/*
 * Builds the route requests of the SDK. Each public method hands createCall the caller's extras
 * map, a request path, an HTTP method, the type the reply is read into and a lambda that declares
 * the parameters the call accepts. The POST calls to fixed /route paths declare their parameters
 * by name and type and mark which ones are required. The GET and approval calls declare no
 * parameters and instead build their path from a value taken out of extras. No fields are declared
 * here, so the methods can be called in any order.
 */
package com.altazo.sdk.api.route;

import com.google.gson.reflect.TypeToken;
import com.altazo.playfield.networkcore.portabledata.PortableDataWriter;
import com.altazo.playfield.networkcore.support.DataReader;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.data.Route;
import com.altazo.sdk.data.Shipment;
import com.altazo.sdk.data.Stop;
import com.altazo.sdk.responses.RouteListResponse;
import com.altazo.sdk.responses.RouteResponse;
import com.altazo.sdk.responses.TripSpanResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RouteApi extends AltazoApi {

    public RouteApi(Altazo altazo) {
        super(altazo);
        // Runs after super(altazo), so this value replaces whatever TAG held when the base
        // constructor returned.
        TAG = RouteApi.class.getSimpleName();
    }

    /**
     * Sends a POST to /route/get and reads the reply into RouteResponse.
     */
    public AltazoApiCall<RouteResponse> getRoute(Map<String, Object> extras, Object... progress) {
        return createCall(this,
                extras,
                DataReader.decodeString(""),
                "/route/get",
                AltazoApi.RequestType.POST,
                RouteResponse.class,
                f -> {
                    // Only accountId and routeId are marked required. The seven Boolean flags
                    // below are optional and are declared with their type alone.
                    f.buildParam("accountId", Long.class).isRequired();
                    f.buildParam("routeId", Long.class).isRequired();
                    f.buildParam("returnDirections", Boolean.class);
                    f.buildParam("returnStops", Boolean.class);
                    f.buildParam("useTripId", Boolean.class);
                    f.buildParam("returnNotes", Boolean.class);
                    f.buildParam("returnWaypointNotes", Boolean.class);
                    f.buildParam("returnVehicle", Boolean.class);
                    f.buildParam("routingOnly", Boolean.class);
                    return f;
                },
                progress);
    }

    /**
     * Only accountId is required, and completed is an optional Boolean.
     */
    public AltazoApiCall<RouteListResponse> getRouteList(Map<String, Object> extras, Object... progress) {
        return createCall(this,
                extras,
                DataReader.decodeString(""),
                "/route/list",
                AltazoApi.RequestType.POST,
                RouteListResponse.class,
                f -> {
                    f.buildParam("accountId", Long.class).isRequired();
                    f.buildParam("completed", Boolean.class);
                    return f;
                },
                p -> String.format(PortableDataWriter.decodeString(""), p),
                progress);
    }

    /**
     * Takes the same two required ids as getRoute but reads the reply into TripSpanResponse.
     * includePadding is its only optional flag.
     */
    public AltazoApiCall<TripSpanResponse> getRouteTimes(Map<String, Object> extras, Object... progress) {
        return createCall(this,
                extras,
                DataReader.decodeString(""),
                "/route/timespan",
                AltazoApi.RequestType.POST,
                TripSpanResponse.class,
                f -> {
                    f.buildParam("accountId", Long.class).isRequired();
                    f.buildParam("routeId", Long.class).isRequired();
                    f.buildParam("includePadding", Boolean.class);
                    return f;
                },
                progress);
    }

    /**
     * The path is concatenated at call time from a prefix and a value looked up in extras. A null
     * extras therefore throws NullPointerException before any call is built, and a missing entry
     * becomes the text null in the path. The identity lambda f -> f declares no parameters.
     */
    public AltazoApiCall<Route> get(Map<String, Object> extras, Object... progress) {
        return createCall(this,
                extras,
                PortableDataWriter.decodeString(""),
                DataReader.decodeString("") + extras.get(""),
                AltazoApi.RequestType.GET,
                Route.class,
                f -> f,
                progress);
    }

    public AltazoApiCall<List<Stop>> getRouteStops(Map<String, Object> extras, Object... progress) {
        // The anonymous TypeToken subclass captures the generic type ArrayList<Stop>, which a
        // plain Class object cannot express, so the reply can be read as a list of Stop.
        Type type = new TypeToken<ArrayList<Stop>>() {
        }.getType();
        return createCall(this,
                extras,
                PortableDataWriter.decodeString(""),
                DataReader.decodeString("") + extras.get("") + PortableDataWriter.decodeString(""),
                AltazoApi.RequestType.GET,
                type,
                f -> f,
                progress);
    }

    /**
     * Follows the same pattern as getRouteStops, but the captured element type is Shipment, and
     * the path is likewise built from a value in extras.
     */
    public AltazoApiCall<List<Shipment>> getRouteShipments(Map<String, Object> extras, Object... progress) {
        Type type = new TypeToken<ArrayList<Shipment>>() {
        }.getType();
        return createCall(this,
                extras,
                DataReader.decodeString(""),
                PortableDataWriter.decodeString("") + extras.get("") + DataReader.decodeString(""),
                AltazoApi.RequestType.GET,
                type,
                f -> f,
                progress);
    }

    /**
     * Sends a POST whose path is built from extras in the same way as the GET calls, with no
     * declared parameters, and reads the reply into Route.
     */
    public AltazoApiCall<Route> approveRoute(Map<String, Object> extras, Object... progress) {
        return createCall(this,
                extras,
                PortableDataWriter.decodeString(""),
                DataReader.decodeString("") + extras.get("") + PortableDataWriter.decodeString(""),
                AltazoApi.RequestType.POST,
                Route.class,
                f -> f,
                progress);
    }

    /**
     * Builds its path and reads its reply exactly as approveRoute does, from the same extras
     * lookup.
     */
    public AltazoApiCall<Route> disapproveRoute(Map<String, Object> extras, Object... progress) {
        return createCall(this,
                extras,
                PortableDataWriter.decodeString(""),
                DataReader.decodeString("") + extras.get("") + PortableDataWriter.decodeString(""),
                AltazoApi.RequestType.POST,
                Route.class,
                f -> f,
                progress);
    }

}
