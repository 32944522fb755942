package com.belredex.allysian.altazo.analytics;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.responses.AnalyticSummaryResponse;

import java.util.Map;

/**
 * The platform call that saves a batch of analytics; BatchAnalyticsManager sends through it.
 */
public class AnalyticApi extends AltazoApi {

    public AnalyticApi(Altazo altazo) {
        super(altazo);
        this.TAG = AnalyticApi.class.getSimpleName();
    }

    /**
     * @param data accountId (Long) and data (the batch, a JSON array of analytics)
     */
    public AltazoApiCall<AnalyticSummaryResponse> batchAnalytics(Map<String, Object> data, Object... optionalCbPairs) {
        return createCall(this, data, "batchAnalytics", "/analytic/batch/create", RequestType.POST, AnalyticSummaryResponse.class,
                (builder) -> {
                    builder.buildParam("accountId", Long.class).isRequired();
                    builder.buildParam("data", String.class).isRequired();
                    return builder;
                }, optionalCbPairs);
    }
}
