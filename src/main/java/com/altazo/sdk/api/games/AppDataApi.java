/*
 * Builds the POST calls that read, regenerate and write app data through the inherited createCall.
 * Each method forwards the caller's data map and callback pairs and supplies a lambda that
 * declares the accepted parameters on the builder. getAppData and updateAppData declare nearly the
 * same list, but only updateAppData marks parameters isRequired, adds challengeIds and requires a
 * data String; regenerateAppData declares accountId alone.
 */
package com.altazo.sdk.api.games;

import com.altazo.playfield.networkcore.PFMessageOutputStream;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.GameLevelApiMap;
import com.altazo.sdk.enums.Ownership;
import com.altazo.sdk.enums.PurchaseType;
import com.altazo.sdk.enums.ResponseGroup;
import com.altazo.sdk.responses.AppResponse;
import com.altazo.sdk.responses.AltazoResponse;

import java.util.Map;

public class AppDataApi extends AltazoApi {

    public AppDataApi(Altazo altazo) {
        super(altazo);
        this.TAG = AppDataApi.class.getSimpleName();
    }

    /**
     * Reads app data from "/app/get" as an AppResponse; none of the parameters below is marked
     * isRequired or given a default.
     */
    public AltazoApiCall<AppResponse> getAppData(Map<String, Object> data, Object... optionalCbPairs) {
        return createCall(this, data, AltazoApiCall.J(""), "/app/get",
                RequestType.POST,
                AppResponse.class, (builder) -> {
            // accountId and deviceId are both declared here but neither is marked, unlike the
            // paired requirement in updateAppData.
            builder.buildParam("accountId", Long.class);
            builder.buildParam("deviceId", String.class);
            builder.buildParam("appKey", String.class);
            builder.buildParam("includeGameData", Boolean.class);
            builder.buildParam("keyword", String.class);
            builder.buildParam("sortField", GameLevelApiMap.class);
            builder.buildParam("descending", Boolean.class);
            builder.buildParam("start", Integer.class);
            builder.buildParam("limit", Integer.class);
            builder.buildParam("gameObjectCount", Boolean.class);
            builder.buildParam("filter", Ownership.class);
            builder.buildParam("dateCreated", Long.class);
            builder.buildParam("ownerId", Long.class);
            // The four id filters are declared with isList, and each takes Long values.
            builder.buildParam("missionIds", Long.class).isList();
            builder.buildParam("gameIds", Long.class).isList();
            builder.buildParam("packIds", Long.class).isList();
            builder.buildParam("gameLevelIds", Long.class).isList();
            builder.buildParam("appVersion", String.class);
            builder.buildParam("includeHigherVersionPacks", Boolean.class);
            builder.buildParam("includeHigherVersionLevels", Boolean.class);
            builder.buildParam("responseGroups", ResponseGroup.class).isList();
            builder.buildParam("purchaseType", PurchaseType.class);
            return builder;
        }, optionalCbPairs);
    }

    /**
     * Sends accountId, declared without isRequired, to "/app/regen" and maps the reply to the
     * plain AltazoResponse type rather than AppResponse.
     */
    public AltazoApiCall<AltazoResponse> regenerateAppData(Map<String, Object> data, Object... optionalCbPairs) {
        return createCall(this, data, AltazoApiCall.J(""), "/app/regen",
                RequestType.POST,
                AltazoResponse.class, (builder) -> {
                    builder.buildParam("accountId", Long.class);
                    return builder;
                }, optionalCbPairs);
    }

    /**
     * Writes app data to "/app/post" and maps the reply to AppResponse, the same type that
     * getAppData returns.
     */
    public AltazoApiCall<AppResponse> updateAppData(Map<String, Object> data, Object... optionalCbPairs) {
        return createCall(this, data, PFMessageOutputStream.J(""), "/app/post",
                RequestType.POST,
                AppResponse.class, (builder) -> {
                    // accountId and deviceId are each marked isRequired with orRequired naming the
                    // other, so the two declarations mirror each other; appKey is required on its
                    // own.
                    builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
                    builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
                    builder.buildParam("appKey", String.class).isRequired();
                    builder.buildParam("includeGameData", Boolean.class);
                    builder.buildParam("keyword", String.class);
                    builder.buildParam("sortField", GameLevelApiMap.class);
                    builder.buildParam("descending", Boolean.class);
                    builder.buildParam("start", Integer.class);
                    builder.buildParam("limit", Integer.class);
                    builder.buildParam("gameObjectCount", Boolean.class);
                    builder.buildParam("filter", Ownership.class);
                    builder.buildParam("dateCreated", Long.class);
                    builder.buildParam("ownerId", Long.class);
                    builder.buildParam("missionIds", Long.class).isList();
                    // challengeIds is the one list filter declared here that getAppData does not
                    // declare.
                    builder.buildParam("challengeIds", Long.class).isList();
                    builder.buildParam("gameIds", Long.class).isList();
                    builder.buildParam("packIds", Long.class).isList();
                    builder.buildParam("gameLevelIds", Long.class).isList();
                    builder.buildParam("appVersion", String.class);
                    builder.buildParam("includeHigherVersionPacks", Boolean.class);
                    builder.buildParam("includeHigherVersionLevels", Boolean.class);
                    builder.buildParam("responseGroups", ResponseGroup.class).isList();
                    builder.buildParam("purchaseType", PurchaseType.class);
                    // data is declared last, as a required String, after the read-style filters
                    // shared with getAppData.
                    builder.buildParam("data", String.class).isRequired();
                    return builder;
                }, optionalCbPairs);
    }
}
