/*
 * Exposes the server time lookup: the constructor hands the shared Altazo instance to AltazoApi
 * and sets TAG, and getServerTime passes the caller's map and callback pairs to createCall for a
 * GET on "/util/time", decoded as ServerTimeResponse.
 */
package com.altazo.sdk.api.common;

import com.altazo.playfield.networkcore.support.bluetoothle.BluetoothLESettings;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.responses.ServerTimeResponse;

import java.util.Map;

public class UtilApi extends AltazoApi {

    public UtilApi(Altazo altazo) {
        super(altazo);
        this.TAG = UtilApi.class.getSimpleName();
    }

    /**
     * The builder lambda adds nothing and returns the builder as is, so this is the only call in
     * this class that declares no parameters.
     */
    public AltazoApiCall<ServerTimeResponse> getServerTime(Map<String, Object> data, Object... optionalCbPairs) {
        return createCall(this, data, BluetoothLESettings.J(""), "/util/time", RequestType.GET, ServerTimeResponse.class, (builder) -> builder, optionalCbPairs);
    }

}
