package com.altazo.sdk.interfaces;

import com.altazo.sdk.data.AnalyticShortResponse;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

/** The app's hooks into the SDK: it may adjust the HTTP client and the Gson set-up before they are built. */
public interface IAltazoListener {
    boolean onInternalAnalyticGenerated(IAltazo altazo, Long accountId, AnalyticShortResponse analytic);

    OkHttpClient.Builder onOkHttpClientBuilder(OkHttpClient.Builder builder);

    GsonBuilder onGsonBuilder(GsonBuilder builder);
}
