/*
 * Declares POST calls that record an action on some object and later amend it. createAction
 * identifies the target by a type taken from ClassNameApiMap plus the target's id, and the action
 * by a CompletableActionType; both calls read the reply into WrappedCompletableActionResponse.
 * updateAction instead addresses an existing action by completableActionId, not by its target.
 */
package com.altazo.sdk.api.common;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.api.ParamBuilder;
import com.altazo.sdk.enums.ClassNameApiMap;
import com.altazo.sdk.enums.CompletableActionType;
import com.altazo.sdk.helpers.StringHelper;
import com.altazo.sdk.responses.WrappedCompletableActionResponse;
import com.altazo.utils.ThreadPooler;
import java.util.Map;

/**
 * [createAction] - Records an action on an object (such as seen)<br/>
 * [updateAction] - Updates an action<br/>
 */
public class CompletableApi extends AltazoApi {

    public CompletableApi(Altazo altazo) {
        super(altazo);
        TAG = CompletableApi.class.getSimpleName();
    }

    /**
     * completableType, completableId and actionType are all required; progress is an optional
     * Integer and metaData an optional string.
     */
    public AltazoApiCall<WrappedCompletableActionResponse> createAction(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, ThreadPooler.J(""), "/completable/action/create", RequestType.POST, WrappedCompletableActionResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("completableType", ClassNameApiMap.class).isRequired();
            builder.buildParam("completableId", Long.class).isRequired();
            builder.buildParam("actionType", CompletableActionType.class).isRequired();
            builder.buildParam("metaData", String.class);
            builder.buildParam("progress", Integer.class);
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }

    /**
     * Only completableActionId is required here and actionType becomes optional, so an update
     * request may carry just progress or metaData.
     */
    public AltazoApiCall<WrappedCompletableActionResponse> updateAction(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, StringHelper.J(""), "/completable/action/update", RequestType.POST, WrappedCompletableActionResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("completableActionId", Long.class).isRequired();
            builder.buildParam("actionType", CompletableActionType.class);
            builder.buildParam("metaData", String.class);
            builder.buildParam("progress", Integer.class);
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }
}
