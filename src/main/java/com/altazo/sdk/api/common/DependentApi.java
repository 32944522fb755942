/*
 * Builds the calls that list, create and remove connections. Each public method hands createCall
 * this API, the caller's params map, a J(...) value, a request path and a request type. The path
 * is made by joining J(...) results with entries read from params, and the response type is given
 * last. Only create declares a parameter; the list and remove calls pass a requester that returns
 * the builder unchanged.
 */
package com.altazo.sdk.api.common;

import com.google.gson.reflect.TypeToken;
import com.altazo.playfield.networkcore.portabledata.PFPortableData;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.comparators.CompatibilityComparator;
import com.altazo.sdk.data.Connection;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DependentApi extends AltazoApi {

    public DependentApi(Altazo altazo) {
        super(altazo);
        TAG = DependentApi.class.getSimpleName();
    }

    public AltazoApiCall<List<Connection>> getDependents(Map<String, Object> params, Object... subscribers) {
        // A TypeToken subclass is needed because ArrayList<Connection> loses its element type at
        // runtime; getType keeps the full generic type so the response can be read as a list of
        // Connection.
        Type responseType = new TypeToken<ArrayList<Connection>>() {
        }.getType();
        // The path is plain string concatenation, so a params entry that is absent is written into
        // the path as the text null.
        return createCall(this,
                params, CompatibilityComparator.J(""),
                PFPortableData.J("") +
                        params.get(""),
                RequestType.GET,
                responseType, builder -> builder, subscribers);
    }

    public AltazoApiCall<Connection> create(Map<String, Object> params, Object... subscribers) {
        return createCall(this,
                params, CompatibilityComparator.J(""),
                PFPortableData.J("") +
                        params.get(""),
                RequestType.POST,
                Connection.class,
                builder -> {
                    // the value is sent as the request body
                    builder.buildParam("", String.class).isRequired()
                            .isBody(PFPortableData.J(""));
                    return builder;
                }, subscribers);
    }

    public AltazoApiCall<Void> remove(Map<String, Object> params, Object... subscribers) {
        // Unlike the other two paths, this one joins two params entries with a J(...) value
        // between them, and the call expects no response body, hence Void.
        return createCall(this,
                params, CompatibilityComparator.J(""),
                PFPortableData.J("") +
                        params.get("") +
                        CompatibilityComparator.J("") +
                        params.get(""),
                RequestType.DELETE,
                Void.class,
                builder -> builder, subscribers);
    }

}
