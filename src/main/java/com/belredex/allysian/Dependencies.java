package com.belredex.allysian;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.belredex.allysian.data.api.RxErrorHandlingCallAdapterFactory;
import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.data.socket.SocketManager;
import com.belredex.allysian.utils.uicomponents.PreferencesManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's own server connections: the REST API (Retrofit) and the socket. The base URL is the
 * one chosen by the user (PreferencesManager) or else the app_server_url setting; the socket URL
 * is the "socket_url" preference or else the app_socket_url setting.
 */
public class Dependencies {

    public static final String PREF_SOCKET_URL = "socket_url";

    private static ServerAPI serverAPI;
    private static SocketManager socketManager;

    public static synchronized ServerAPI getServerAPI() {
        if (serverAPI == null) {
            Context context = SkylabApplication.getInstance();
            String url = PreferencesManager.getBaseURL(context);
            if (TextUtils.isEmpty(url)) {
                url = context.getString(R.string.app_server_url);
            }
            serverAPI = buildServerAPI(url);
        }
        return serverAPI;
    }

    /**
     * Points the REST API at another server and remembers the choice, so the next start uses it
     * too.
     */
    public static synchronized void rebuildServerAPIWithUrl(Application application, String url) {
        PreferencesManager.setBaseURL(application, url);
        serverAPI = buildServerAPI(url);
    }

    public static synchronized SocketManager getSocketManager() {
        if (socketManager == null) {
            Context context = SkylabApplication.getInstance();
            String url = PreferencesManager.getPreferenceByKey(context, PREF_SOCKET_URL);
            if (TextUtils.isEmpty(url)) {
                url = context.getString(R.string.app_socket_url);
            }
            socketManager = new SocketManager(url);
        }
        return socketManager;
    }

    private static ServerAPI buildServerAPI(String url) {
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .build()
                .create(ServerAPI.class);
    }
}
