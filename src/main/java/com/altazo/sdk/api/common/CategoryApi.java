/*
 * Declares one POST call, /category/create, which passes the caller's map and a
 * parameter-declaring lambda to the inherited createCall and reads the result into
 * WrappedCategoryResponse.
 */
package com.altazo.sdk.api.common;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.api.ParamBuilder;
import com.altazo.sdk.helpers.StringHelper;
import com.altazo.sdk.responses.WrappedCategoryResponse;
import com.altazo.utils.ThreadPooler;
import java.util.Map;

/**
 * [createCategory] - Creates a category<br/>
 */
public class CategoryApi extends AltazoApi {

    public CategoryApi(Altazo altazo) {
        super(altazo);
        TAG = CategoryApi.class.getSimpleName();
    }

    /**
     * name is the only required field besides the deviceId-or-accountId pair; description and the
     * active Boolean are optional.
     */
    public AltazoApiCall<WrappedCategoryResponse> createCategory(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, ThreadPooler.J(""), "/category/create", RequestType.POST, WrappedCategoryResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("name", String.class).isRequired();
            builder.buildParam("description", String.class);
            builder.buildParam("active", Boolean.class);
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }
}
