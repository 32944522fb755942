/*
 * Builds the tracking requests of the SDK, all sent as POST through createCall from the AltazoApi
 * base. Each method passes the caller's extras, a fixed /tracking path, the reply type and a
 * lambda that declares each accepted parameter with its type and marks. The read calls fetch
 * predicted locations, predicted paths and stored legs. The write calls save one leg with its
 * steps or upload a batch, either inline or as a file. Several write parameters are declared as
 * alternatives through orRequired, so a caller may supply either form.
 */
package com.altazo.sdk.api.route;

import android.location.Location;

import com.altazo.playfield.networkcore.support.DataReader;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.data.PathingStep;
import com.altazo.sdk.data.AltazoEndpoints;
import com.altazo.sdk.responses.LegListResponse;
import com.altazo.sdk.responses.PreferredLocationListResponse;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.sdk.responses.StepListResponse;

import java.util.Map;

public class TrackingApi extends AltazoApi {

    public TrackingApi(Altazo altazo) {
        super(altazo);
        // Runs after super(altazo), so this value replaces whatever TAG held when the base
        // constructor returned.
        TAG = TrackingApi.class.getSimpleName();
    }

    /**
     * Only accountId is required. dateCheck and threshold are optional Long values.
     */
    public AltazoApiCall<PreferredLocationListResponse> getPredictedLocations(Map<String, Object> extras, Object... progress) {
        return createCall(this,
                extras,
                AltazoEndpoints.decodeString(""),
                "/tracking/predicted/get",
                AltazoApi.RequestType.POST,
                PreferredLocationListResponse.class,
                f -> {
                    f.buildParam("accountId", Long.class).isRequired();
                    f.buildParam("dateCheck", Long.class);
                    f.buildParam("threshold", Long.class);
                    return f;
                },
                progress);
    }

    /**
     * All three ids are required: the account and the start and end step ids that bound the path.
     */
    public AltazoApiCall<StepListResponse> getPredictedPath(Map<String, Object> extras, Object... progress) {
        return createCall(this,
                extras,
                AltazoEndpoints.decodeString(""),
                "/tracking/path/get",
                AltazoApi.RequestType.POST,
                StepListResponse.class,
                f -> {
                    f.buildParam("accountId", Long.class).isRequired();
                    f.buildParam("startStepId", Long.class).isRequired();
                    f.buildParam("endStepId", Long.class).isRequired();
                    return f;
                },
                progress);
    }

    /**
     * None of these search filters is marked required, not even accountId. The reply is read into
     * LegListResponse.
     */
    public AltazoApiCall<LegListResponse> getTrackingLegs(Map<String, Object> extras, Object... progress) {
        return createCall(this,
                extras,
                DataReader.decodeString(""),
                "/tracking/search",
                AltazoApi.RequestType.POST,
                LegListResponse.class,
                f -> {
                    f.buildParam("accountId", Long.class);
                    f.buildParam("deviceId", String.class);
                    f.buildParam("ownerId", Long.class);
                    f.buildParam("startDate", Long.class);
                    f.buildParam("endDate", Long.class);
                    f.buildParam("tags", String.class);
                    f.buildParam("getLastPoint", Boolean.class);
                    return f;
                },
                progress);
    }

    /**
     * Saves one tracking leg. distance, duration, both dates and steps are required in plain form.
     */
    public AltazoApiCall<AltazoResponse> saveTrackingLegs(Map<String, Object> extras, Object... progress) {
        return createCall(this,
                extras,
                DataReader.decodeString(""),
                "/tracking",
                AltazoApi.RequestType.POST,
                AltazoResponse.class,
                f -> {
                    f.buildParam("accountId", Long.class);
                    f.buildParam("deviceId", String.class);
                    f.buildParam("distance", Double.class).isRequired();
                    f.buildParam("duration", Long.class).isRequired();
                    // startLocation, startLat and startLng are each marked required, and each
                    // names the other form through orRequired. This declares the Location object
                    // and the latitude/longitude pair as alternatives.
                    f.buildParam("startLocation", Location.class).isRequired().orRequired("startLat", "startLng");
                    f.buildParam("startLat", Double.class).isRequired().orRequired("startLocation");
                    f.buildParam("startLng", Double.class).isRequired().orRequired("startLocation");
                    f.buildParam("startDate", Long.class).isRequired();
                    // The end point repeats the same rule as the start point: the endLocation
                    // object or the endLat and endLng pair.
                    f.buildParam("endLocation", Location.class).isRequired().orRequired("endLat", "endLng");
                    f.buildParam("endLat", Double.class).isRequired().orRequired("endLocation");
                    f.buildParam("endLng", Double.class).isRequired().orRequired("endLocation");
                    f.buildParam("endDate", Long.class).isRequired();
                    // isList declares steps as a list of PathingStep rather than a single value.
                    f.buildParam("steps", PathingStep.class).isList().isRequired();
                    return f;
                },
                progress);
    }

    /**
     * Uploads a batch. data and dataFile are each required with the other as the alternative, and
     * only dataFile is marked as a file upload.
     */
    public AltazoApiCall<AltazoResponse> batchSaveTracking(Map<String, Object> extras, Object... progress) {
        return createCall(this,
                extras,
                DataReader.decodeString(""),
                "/tracking/batch/create",
                AltazoApi.RequestType.POST,
                AltazoResponse.class,
                f -> {
                    f.buildParam("deviceId", String.class);
                    f.buildParam("accountId", Long.class);
                    f.buildParam("data", String.class).isRequired().orRequired("dataFile");
                    f.buildParam("dataFile", String.class).isRequired().orRequired("data").isFileUpload();
                    f.buildParam("slaveUID", String.class);
                    // generateAccounts and updateAccountLocations are declared as Integer rather
                    // than Boolean.
                    f.buildParam("generateAccounts", Integer.class);
                    f.buildParam("updateAccountLocations", Integer.class);
                    return f;
                },
                progress);
    }

}
