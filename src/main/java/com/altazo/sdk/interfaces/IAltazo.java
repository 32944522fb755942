package com.altazo.sdk.interfaces;

import com.altazo.sdk.api.ApiManager;
import com.google.gson.Gson;

/** The SDK as its listener sees it. */
public interface IAltazo {
    ApiManager api();

    Gson getGson();

    String getAppKey();

    boolean isLogEnabled();
}
