/*
 * Declares one POST call, /leaderboard/create, whose lambda lists the settings a new leaderboard
 * accepts; the answer is read into LeaderboardResponse.
 */
package com.altazo.sdk.api.games;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.api.ParamBuilder;
import com.altazo.sdk.helpers.StringHelper;
import com.altazo.sdk.responses.LeaderboardResponse;
import com.altazo.utils.ThreadPooler;
import java.util.Map;

/**
 * [createLeaderboard] - Creates a leaderboard<br/>
 */
public class LeaderboardApi extends AltazoApi {

    public LeaderboardApi(Altazo altazo) {
        super(altazo);
        TAG = LeaderboardApi.class.getSimpleName();
    }

    /**
     * rankType is the only required setting. leaderboardMode and sortField are declared as plain
     * strings rather than enums, so any value passes the declaration. iconAssetId and
     * bannerAssetId are optional Long ids, limitation is an optional Integer, and title,
     * description and metaData are optional strings.
     */
    public AltazoApiCall<LeaderboardResponse> createLeaderboard(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, ThreadPooler.J(""), "/leaderboard/create", RequestType.POST, LeaderboardResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("rankType", String.class).isRequired();
            builder.buildParam("leaderboardMode", String.class);
            builder.buildParam("sortField", String.class);
            builder.buildParam("iconAssetId", Long.class);
            builder.buildParam("bannerAssetId", Long.class);
            builder.buildParam("limitation", Integer.class);
            builder.buildParam("title", String.class);
            builder.buildParam("description", String.class);
            builder.buildParam("metaData", String.class);
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }
}
