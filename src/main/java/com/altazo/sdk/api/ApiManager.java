package com.altazo.sdk.api;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.common.GriplyApi;
import com.altazo.sdk.api.games.WordApi;
import com.altazo.sdk.api.location.PathingApi;
import com.altazo.sdk.api.objectStore.ObjectStoreSchemaApi;
import com.altazo.sdk.api.route.TrackingApi;

/** Hands out the SDK's Api classes, one of each, made when first asked for. */
public class ApiManager {

    private final Altazo altazo;

    private GriplyApi griplyApi;
    private WordApi wordApi;
    private PathingApi pathingApi;
    private ObjectStoreSchemaApi objectStoreSchemaApi;
    private TrackingApi trackingApi;

    public ApiManager(Altazo altazo) {
        this.altazo = altazo;
    }

    public synchronized GriplyApi griplyApi() {
        if (griplyApi == null) {
            griplyApi = new GriplyApi(altazo);
        }
        return griplyApi;
    }

    public synchronized WordApi wordApi() {
        if (wordApi == null) {
            wordApi = new WordApi(altazo);
        }
        return wordApi;
    }

    public synchronized PathingApi pathingApi() {
        if (pathingApi == null) {
            pathingApi = new PathingApi(altazo);
        }
        return pathingApi;
    }

    public synchronized ObjectStoreSchemaApi objectStoreSchemaApi() {
        if (objectStoreSchemaApi == null) {
            objectStoreSchemaApi = new ObjectStoreSchemaApi(altazo);
        }
        return objectStoreSchemaApi;
    }

    public synchronized TrackingApi trackingApi() {
        if (trackingApi == null) {
            trackingApi = new TrackingApi(altazo);
        }
        return trackingApi;
    }

    public static String J(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }

    public static String decodeText(String s) {
        return s;
    }
}
