package com.altazo.sdk;

import android.content.Context;
import android.os.Bundle;

import com.altazo.sdk.api.ApiManager;
import com.altazo.sdk.helpers.LogCat;
import com.altazo.sdk.interfaces.IAltazo;
import com.altazo.sdk.interfaces.IAltazoListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The platform SDK. Set up once with {@link #initialize(Context, Bundle)}; then {@link #api()} gives the
 * Api classes. The settings Bundle holds:
 * <ul>
 * <li>{@link #SERVER_LIST} (ArrayList of {@link ServerInfo}) and {@link #CURRENT_SERVER_NAME}, the name of
 * the one to use: its host is the base URL of every call, its public key the app key;</li>
 * <li>{@link #LOG_ENABLED};</li>
 * <li>{@link #CONNECT_TIMEOUT}, {@link #READ_TIMEOUT}, {@link #WRITE_TIMEOUT} in milliseconds (long);</li>
 * <li>{@link #API_VERSION} (float): Gson reads only the response fields whose @Since/@Until admit it;</li>
 * <li>{@link #APP_VERSION}.</li>
 * </ul>
 * The listener set before initialize may adjust the OkHttp and Gson builders.
 */
public class Altazo implements IAltazo {

    public static final String CURRENT_SERVER_NAME = "Current_Server_Name";
    public static final String SERVER_LIST = "Server_List";
    public static final String LOG_ENABLED = "Log_Enabled";
    public static final String CONNECT_TIMEOUT = "Connect_Timeout";
    public static final String READ_TIMEOUT = "Read_Timeout";
    public static final String WRITE_TIMEOUT = "Write_Timeout";
    public static final String API_VERSION = "Api_Version";
    public static final String APP_VERSION = "App_Version";

    private static final String TAG = Altazo.class.getSimpleName();
    private static final long DEFAULT_TIMEOUT = 30 * 1000;

    private static Altazo instance;

    private Context context;
    private ServerInfo server;
    private boolean logEnabled;
    private double apiVersion;
    private String appVersion;
    private IAltazoListener altazoListener;
    private Gson gson;
    private OkHttpClient httpClient;
    private ApiManager apiManager;
    private boolean initialized;

    public static synchronized Altazo getInstance() {
        if (instance == null) {
            instance = new Altazo();
        }
        return instance;
    }

    protected Altazo() {
        gson = new GsonBuilder().create();
    }

    public void setAltazoListener(IAltazoListener altazoListener) {
        this.altazoListener = altazoListener;
    }

    public IAltazoListener getAltazoListener() {
        return altazoListener;
    }

    /** Reads the settings; a later call replaces the earlier set-up. */
    public synchronized void initialize(Context context, Bundle settings) {
        this.context = context != null ? context.getApplicationContext() != null ? context.getApplicationContext() : context : null;
        if (settings == null) {
            settings = new Bundle();
        }
        logEnabled = settings.getBoolean(LOG_ENABLED, false);
        appVersion = settings.getString(APP_VERSION);
        // Float to double through its text, so that 3.18f is 3.18 against @Since(3.18)
        apiVersion = Double.parseDouble(Float.toString(settings.getFloat(API_VERSION, 0f)));

        server = null;
        String serverName = settings.getString(CURRENT_SERVER_NAME);
        ArrayList<ServerInfo> servers = settings.getParcelableArrayList(SERVER_LIST);
        if (servers != null) {
            for (ServerInfo info : servers) {
                if (info != null && info.getName() != null && info.getName().equals(serverName)) {
                    server = info;
                    break;
                }
            }
        }
        if (server == null) {
            LogCat.w(TAG, "No server named " + serverName + " in the server list");
        }

        GsonBuilder gsonBuilder = new GsonBuilder();
        if (apiVersion > 0) {
            gsonBuilder.setVersion(apiVersion);
        }
        if (altazoListener != null) {
            GsonBuilder changed = altazoListener.onGsonBuilder(gsonBuilder);
            if (changed != null) {
                gsonBuilder = changed;
            }
        }
        gson = gsonBuilder.create();

        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder()
                .connectTimeout(settings.getLong(CONNECT_TIMEOUT, DEFAULT_TIMEOUT), TimeUnit.MILLISECONDS)
                .readTimeout(settings.getLong(READ_TIMEOUT, DEFAULT_TIMEOUT), TimeUnit.MILLISECONDS)
                .writeTimeout(settings.getLong(WRITE_TIMEOUT, DEFAULT_TIMEOUT), TimeUnit.MILLISECONDS);
        if (altazoListener != null) {
            OkHttpClient.Builder changed = altazoListener.onOkHttpClientBuilder(httpBuilder);
            if (changed != null) {
                httpBuilder = changed;
            }
        }
        httpClient = httpBuilder.build();
        apiManager = new ApiManager(this);
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public ApiManager api() {
        if (apiManager == null) {
            apiManager = new ApiManager(this);
        }
        return apiManager;
    }

    @Override
    public Gson getGson() {
        return gson;
    }

    /** The public api key of the selected server, null when none is selected. */
    @Override
    public String getAppKey() {
        return server != null ? server.getPublicApiKey() : null;
    }

    public String getPrivateKey() {
        return server != null ? server.getPrivateApiKey() : null;
    }

    @Override
    public boolean isLogEnabled() {
        return logEnabled;
    }

    public ServerInfo getServer() {
        return server;
    }

    /** The base URL of every call, without a trailing slash; null when no server is selected. */
    public String getHost() {
        if (server == null || server.getHost() == null) {
            return null;
        }
        String host = server.getHost();
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }

    public double getApiVersion() {
        return apiVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public Context getContext() {
        return context;
    }

    /** The HTTP client; before initialize, one with the default timeouts. */
    public synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .build();
        }
        return httpClient;
    }
}
