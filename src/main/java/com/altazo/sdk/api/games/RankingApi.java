/*
 * Builds the leaderboard POST calls: searchRankings reads a ranked list, updateRankings posts an
 * increment, getUserRank reads the personal ranks of one account or device, and the deprecated
 * getRankings forwards to searchRankings. Each method hands the caller's map and callback pairs to
 * the inherited createCall, along with its path, its response class and a lambda that declares the
 * parameters, requirement markers, alternative keys and defaults on the builder.
 */
package com.altazo.sdk.api.games;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.comparators.CompatibilityComparator;
import com.altazo.sdk.enums.RankApiMap;
import com.altazo.sdk.enums.RankMode;
import com.altazo.sdk.responses.RankFullResponse;
import com.altazo.sdk.responses.RankPersonalFullResponse;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.utils.ThreadPooler;

import java.util.Map;

public class RankingApi extends AltazoApi {

    public RankingApi(Altazo altazo) {
        super(altazo);
        this.TAG = RankingApi.class.getSimpleName();
    }

    /**
     * Kept only as a pass-through: it returns the searchRankings call for the same arguments, so
     * both names build the same request.
     */
    @Deprecated
    public AltazoApiCall<RankFullResponse> getRankings(Map<String, Object> data, Object... optionalCbPairs) {
        return searchRankings(data, optionalCbPairs);
    }

    public AltazoApiCall<RankFullResponse> searchRankings(Map<String, Object> data, Object... optionalCbPairs) {
        return createCall(this, data, ThreadPooler.J(""), "/ranking/search",
                RequestType.POST,
                RankFullResponse.class, (builder) -> {
                    // deviceId and accountId are each marked isRequired with orRequired naming the
                    // other, so the pair is declared symmetrically; getUserRank repeats the same
                    // pair.
                    builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
                    builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
                    // appKey is required and also declares gameType through alternativeKey;
                    // keyword, start and limit call alternativeKey too.
                    builder.buildParam("appKey", String.class).isRequired().alternativeKey("gameType");
                    builder.buildParam("keyword", String.class).alternativeKey("");
                    builder.buildParam("rankType", String.class).isList();
                    builder.buildParam("leaderboardMode", RankMode.class);
                    builder.buildParam("withinAccountIds", Long.class).isList();
                    // With only an id and appKey supplied, the defaults give returnUserRank true,
                    // sortField TOTAL, descending true, start 0 and limit 100, while
                    // leaderboardMode has none.
                    builder.buildParam("returnUserRank", Boolean.class).defaultValue(true);
                    builder.buildParam("sortField", RankApiMap.class).defaultValue(RankApiMap.TOTAL);
                    builder.buildParam("descending", Boolean.class).defaultValue(true);
                    builder.buildParam("start", Integer.class).alternativeKey("").defaultValue(0);
                    builder.buildParam("limit", Integer.class).alternativeKey("").defaultValue(100);
                    return builder;
                }, optionalCbPairs);
    }

    /**
     * Posts to "/ranking/update" with accountId, appKey and rankType all required, and maps the
     * reply to the plain AltazoResponse.
     */
    public AltazoApiCall<AltazoResponse> updateRankings(Map<String, Object> data, Object... optionalCbPairs) {
        return createCall(this, data, ThreadPooler.J(""), "/ranking/update",
                RequestType.POST,
                AltazoResponse.class, (builder) -> {
                    builder.buildParam("accountId", Long.class).isRequired();
                    builder.buildParam("appKey", String.class).isRequired();
                    builder.buildParam("rankType", String.class).isRequired();
                    // increment defaults to 1L, so a call that names only the three required
                    // values declares an increment of 1; timeIncrement has no default.
                    builder.buildParam("increment", Long.class).defaultValue(1L);
                    builder.buildParam("timeIncrement", Long.class);
                    builder.buildParam("tag", String.class);
                    builder.buildParam("startDate", Long.class);
                    builder.buildParam("endDate", Long.class);
                    builder.buildParam("updateGlobal", Boolean.class).defaultValue(false);
                    builder.buildParam("createLeaderboard", Boolean.class).defaultValue(false);
                    return builder;
                }, optionalCbPairs);
    }

    /**
     * Reads personal ranks from "/ranking/personal/ranks" as a RankPersonalFullResponse. Apart
     * from the device or account pair nothing is required, so appKey and rankType may be left out,
     * unlike in searchRankings.
     */
    public AltazoApiCall<RankPersonalFullResponse> getUserRank(Map<String, Object> data, Object... optionalCbPairs) {
        return createCall(this, data, CompatibilityComparator.J(""), "/ranking/personal/ranks",
                RequestType.POST,
                RankPersonalFullResponse.class, (builder) -> {
                    builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
                    builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
                    builder.buildParam("appKey", String.class);
                    // rankType is a single String here but a list in searchRankings.
                    builder.buildParam("rankType", String.class);
                    // Defaults differ from searchRankings: returnUserRank is false and
                    // leaderboardMode is GLOBAL, while sortField TOTAL, descending true, start 0
                    // and limit 100 match.
                    builder.buildParam("returnUserRank", Boolean.class).defaultValue(false);
                    builder.buildParam("leaderboardMode", RankMode.class).defaultValue(RankMode.GLOBAL);
                    builder.buildParam("sortField", RankApiMap.class).defaultValue(RankApiMap.TOTAL);
                    builder.buildParam("keyword", String.class);
                    builder.buildParam("descending", Boolean.class).defaultValue(true);
                    builder.buildParam("start", Integer.class).defaultValue(0);
                    builder.buildParam("limit", Integer.class).defaultValue(100);
                    return builder;
                }, optionalCbPairs);
    }

}
