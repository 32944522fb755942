/*
 * Declares one POST call, /score/create, that records points for the caller and reads the reply
 * into the base AltazoResponse.
 */
package com.altazo.sdk.api.games;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.api.ParamBuilder;
import com.altazo.sdk.helpers.StringHelper;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.utils.ThreadPooler;
import java.util.Map;

/**
 * [createScore] - Records a score<br/>
 */
public class ScoreApi extends AltazoApi {

    public ScoreApi(Altazo altazo) {
        super(altazo);
        TAG = ScoreApi.class.getSimpleName();
    }

    /**
     * points is the only required value. The mission, game, pack, game object and answer ids are
     * all optional Longs, so the declaration does not require a score to name what it belongs to;
     * timeTaken is an optional Integer.
     */
    public AltazoApiCall<AltazoResponse> createScore(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, ThreadPooler.J(""), "/score/create", RequestType.POST, AltazoResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("missionId", Long.class);
            builder.buildParam("gameId", Long.class);
            builder.buildParam("packId", Long.class);
            builder.buildParam("gameObjectId", Long.class);
            builder.buildParam("answerId", Long.class);
            builder.buildParam("points", Integer.class).isRequired();
            builder.buildParam("timeTaken", Integer.class);
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }
}
