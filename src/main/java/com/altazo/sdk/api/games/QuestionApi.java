/*
 * Declares one POST call, /game/question/get, that fetches a question by its required questionId
 * and reads the reply into WrappedQuestionResponse.
 */
package com.altazo.sdk.api.games;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.api.ParamBuilder;
import com.altazo.sdk.helpers.StringHelper;
import com.altazo.sdk.responses.WrappedQuestionResponse;
import com.altazo.utils.ThreadPooler;
import java.util.Map;

/**
 * [getQuestion] - Gets a question with its answers<br/>
 */
public class QuestionApi extends AltazoApi {

    /**
     * Assigns TAG the simple name "QuestionApi" once the base constructor has run.
     */
    public QuestionApi(Altazo altazo) {
        super(altazo);
        TAG = QuestionApi.class.getSimpleName();
    }

    /**
     * Beyond questionId, the lambda declares only the deviceId-or-accountId caller pair and an
     * optional appKey.
     */
    public AltazoApiCall<WrappedQuestionResponse> getQuestion(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, ThreadPooler.J(""), "/game/question/get", RequestType.POST, WrappedQuestionResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("questionId", Long.class).isRequired();
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }
}
