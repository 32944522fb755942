/*
 * Keeps the Altazo SDK connection settings and builds what the SDK and the HTTP layer need from
 * them. Each setting lives in a static field. The field is filled lazily from shared preferences,
 * with a string resource as the default, and each setter writes both the field and the preference
 * so later reads agree. initAltazo reads the host and the public and private keys through these
 * getters, so a setter must run before it for a new value to reach the SDK. The two interceptor
 * factories rewrite cache headers on requests and responses depending on whether a network is
 * available.
 */
package com.belredex.allysian.altazo;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.belredex.allysian.R;
import com.belredex.allysian.SkylabApplication;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.preferences.AppSharedPreferences;
import com.altazo.common.help.AppHelp;
import com.altazo.sdk.ServerInfo;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.data.AnalyticShortResponse;
import com.altazo.sdk.interfaces.IAltazo;
import com.altazo.sdk.interfaces.IAltazoListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AltazoSettings {

    /**
     * In-memory copies of the settings, null until the matching getter or setter runs and shared
     * by all callers because they are static.
     */
    private static String PUBLIC_API_KEY;
    private static String PRIVATE_API_KEY;
    private static String REST_KEY;
    private static String SERVER_HOST;
    private static String PASSWORD_RESET_REFERRER;

    /**
     * Returns the cached key. If the cache is null or empty, it reads the stored preference,
     * falling back to the bundled string resource when none is stored. An empty result leaves the
     * next call reading preferences again. The other four getters follow the same pattern.
     */
    public static String publicApiKey() {
        if (TextUtils.isEmpty(PUBLIC_API_KEY)) {
            PUBLIC_API_KEY = AppSharedPreferences.getInstance()
                    .getString(AppSharedPreferences.PREF_KEY.ALTAZO_PUBLIC_API_KEY,
                            SkylabApplication.getInstance().getString(R.string.altazo_app_key));
        }
        return PUBLIC_API_KEY;
    }

    /**
     * Updates the cache and persists the value, so the change survives a restart and takes
     * precedence over the resource default; the other setters work the same way.
     */
    public static void setPublicApiKey(String value) {
        AltazoSettings.PUBLIC_API_KEY = value;
        AppSharedPreferences.getInstance().putString(AppSharedPreferences.PREF_KEY.ALTAZO_PUBLIC_API_KEY, AltazoSettings.PUBLIC_API_KEY);
    }

    public static String privateApiKey() {
        if (TextUtils.isEmpty(PRIVATE_API_KEY)) {
            PRIVATE_API_KEY = AppSharedPreferences.getInstance()
                    .getString(AppSharedPreferences.PREF_KEY.ALTAZO_PRIVATE_API_KEY,
                            SkylabApplication.getInstance().getString(R.string.altazo_private_key));
        }
        return PRIVATE_API_KEY;
    }

    public static void setPrivateApiKey(String value) {
        AltazoSettings.PRIVATE_API_KEY = value;
        AppSharedPreferences.getInstance().putString(AppSharedPreferences.PREF_KEY.ALTAZO_PRIVATE_API_KEY, AltazoSettings.PRIVATE_API_KEY);
    }

    public static String restKey() {
        if (TextUtils.isEmpty(REST_KEY)) {
            REST_KEY = AppSharedPreferences.getInstance()
                    .getString(AppSharedPreferences.PREF_KEY.ALTAZO_REST_KEY,
                            SkylabApplication.getInstance().getString(R.string.altazo_rest_key));
        }
        return REST_KEY;
    }

    public static void setRestKey(String value) {
        AltazoSettings.REST_KEY = value;
        AppSharedPreferences.getInstance().putString(AppSharedPreferences.PREF_KEY.ALTAZO_REST_KEY, AltazoSettings.REST_KEY);
    }

    public static String serverHost() {
        if (TextUtils.isEmpty(SERVER_HOST)) {
            SERVER_HOST = AppSharedPreferences.getInstance()
                    .getString(AppSharedPreferences.PREF_KEY.ALTAZO_SERVER_HOST,
                            SkylabApplication.getInstance().getString(R.string.altazo_host));
        }
        return SERVER_HOST;
    }

    public static void setServerHost(String value) {
        AltazoSettings.SERVER_HOST = value;
        AppSharedPreferences.getInstance().putString(AppSharedPreferences.PREF_KEY.ALTAZO_SERVER_HOST, AltazoSettings.SERVER_HOST);
    }

    public static String passwordResetReferrer() {
        if (TextUtils.isEmpty(PASSWORD_RESET_REFERRER)) {
            PASSWORD_RESET_REFERRER = AppSharedPreferences.getInstance()
                    .getString(AppSharedPreferences.PREF_KEY.ALTAZO_PASSWORD_RESET_REFERRER,
                            SkylabApplication.getInstance().getString(R.string.altazo_password_reset_referrer));
        }
        return PASSWORD_RESET_REFERRER;
    }

    public static void setPasswordResetReferrer(String value) {
        AltazoSettings.PASSWORD_RESET_REFERRER = value;
        AppSharedPreferences.getInstance().putString(AppSharedPreferences.PREF_KEY.ALTAZO_PASSWORD_RESET_REFERRER, AltazoSettings.PASSWORD_RESET_REFERRER);
    }

    /**
     * Builds the SDK start-up bundle and starts the SDK. The single server entry is named
     * DefaultServer and Current_Server_Name selects it by that same name, so the two strings must
     * stay equal.
     */
    public static void initAltazo() {
        Bundle settings = new Bundle();
        ArrayList<ServerInfo> servers = new ArrayList<>();
        // Host and both keys come from the getters, so stored overrides apply here.
        servers.add(new ServerInfo("DefaultServer", serverHost(), publicApiKey(), privateApiKey()));
        settings.putString("Current_Server_Name", "DefaultServer");
        settings.putBoolean("Log_Enabled", true);
        // 30 * 1000 gives 30000 for the connect and read timeouts, and the write timeout is twice
        // that, 60000.
        settings.putLong("Connect_Timeout", 30 * 1000);
        settings.putLong("Read_Timeout", 30 * 1000);
        settings.putLong("Write_Timeout", 60 * 1000);
        settings.putFloat("Api_Version", 3.18f);
        settings.putString("App_Version", "5.0.8 (508)");
        settings.putParcelableArrayList("Server_List", servers);
        // The listener is registered before initialize is called, so it is already in place when
        // the SDK starts.
        Altazo.getInstance().setAltazoListener(new IAltazoListener() {
            @Override
            public boolean onInternalAnalyticGenerated(IAltazo iAltazo, Long aLong, AnalyticShortResponse analyticShortResponse) {
                SkylabApplication.getInstance().batchAnalyticsManager().addAnalyticToBatch(UserDBEntity.loggedInId(), analyticShortResponse);
                return true;
            }

            @Override
            public OkHttpClient.Builder onOkHttpClientBuilder(OkHttpClient.Builder builder) {
                return builder;
            }

            @Override
            public GsonBuilder onGsonBuilder(GsonBuilder gsonBuilder) {
                return gsonBuilder;
            }
        });
        Altazo.getInstance().initialize(SkylabApplication.getInstance(), settings);
    }

    /**
     * Returns an interceptor that changes only requests made while no network is available.
     */
    public static Interceptor provideOfflineInterceptor(final SkylabApplication application) {
        return new Interceptor() {


            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                if (!AppHelp.isNetworkAvailable(application)) {
                    // Allowing responses up to 7 days stale lets a cached copy answer the request
                    // in place of a network fetch.
                    CacheControl cacheControl = new CacheControl.Builder()
                            .maxStale(7, TimeUnit.DAYS).build();
                    request = request.newBuilder()
                            .removeHeader("Pragma")
                            .removeHeader("Cache-Control")
                            .cacheControl(cacheControl)
                            .build();
                }
                // With a network available, the request goes on untouched.
                return chain.proceed(request);
            }
        };
    }


    /**
     * Returns an interceptor that runs the request first and then rewrites the response's caching
     * headers, choosing them by network state at the moment the response comes back.
     */
    public static Interceptor provideOnlineInterceptor(final SkylabApplication application) {
        return new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                CacheControl cacheControl = null;
                if (AppHelp.isNetworkAvailable(application)) {
                    // max-age=0 means a cached copy must be revalidated before it is reused while
                    // online.
                    cacheControl = new CacheControl.Builder().maxAge(0, TimeUnit.SECONDS).build();
                } else {
                    // Offline, the header becomes max-stale=604800, since 7 days times 86400
                    // seconds is 604800.
                    cacheControl = new CacheControl.Builder().maxStale(7, TimeUnit.DAYS).build();
                }

                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .removeHeader("Cache-Control")
                        .header("Cache-Control", cacheControl.toString())
                        .build();
            }
        };
    }
}
