/*
 * Declares two POST read calls. /achievement/get looks up an achievement by achievementId and
 * reads into WrappedAchievementResponse; /achievement/tier/get looks up one tier by
 * achievementTierId and reads into WrappedAchievementTierFullResponse. Each passes the caller's
 * map and a parameter-declaring lambda to the inherited createCall, requires deviceId or accountId
 * as the caller, and accepts an optional appKey.
 */
package com.altazo.sdk.api.games;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.api.ParamBuilder;
import com.altazo.sdk.helpers.StringHelper;
import com.altazo.sdk.responses.WrappedAchievementResponse;
import com.altazo.sdk.responses.WrappedAchievementTierFullResponse;
import com.altazo.utils.ThreadPooler;
import java.util.Map;

/**
 * [getAchievement] - Gets an achievement<br/>
 * [getAchievementTier] - Gets an achievement tier<br/>
 */
public class AchievementApi extends AltazoApi {

    public AchievementApi(Altazo altazo) {
        super(altazo);
        TAG = AchievementApi.class.getSimpleName();
    }

    /**
     * achievementId is the only required input beyond the caller identity.
     */
    public AltazoApiCall<WrappedAchievementResponse> getAchievement(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, ThreadPooler.J(""), "/achievement/get", RequestType.POST, WrappedAchievementResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("achievementId", Long.class).isRequired();
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }

    /**
     * A tier is addressed by its own id alone; no achievementId is declared here.
     */
    public AltazoApiCall<WrappedAchievementTierFullResponse> getAchievementTier(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, StringHelper.J(""), "/achievement/tier/get", RequestType.POST, WrappedAchievementTierFullResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("achievementTierId", Long.class).isRequired();
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }
}
