package com.belredex.allysian;

import android.app.Application;

import com.belredex.allysian.altazo.AltazoSettings;
import com.belredex.allysian.altazo.analytics.BatchAnalyticsManager;
import com.belredex.allysian.di.AppComponent;
import com.belredex.allysian.di.DaggerAppComponent;

/**
 * The app's Application: the process-wide instance and the flags and services that every screen
 * reaches through it.
 */
public class SkylabApplication extends Application {

    private static SkylabApplication instance;

    /** True while the main screen is in front; push handling reads it. */
    public static boolean IS_APP_OPEN = false;

    public static SkylabApplication getInstance() {
        return instance;
    }

    private BatchAnalyticsManager batchAnalyticsManager;

    /** The app's analytics batch (AltazoManager.sendAnalytic, SDK analytics). */
    public synchronized BatchAnalyticsManager batchAnalyticsManager() {
        if (batchAnalyticsManager == null) {
            batchAnalyticsManager = new BatchAnalyticsManager();
        }
        return batchAnalyticsManager;
    }

    private static AppComponent appComponent;

    /** The injection graph the screens inject their presenters from. */
    public static synchronized AppComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = DaggerAppComponent.create();
        }
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The platform SDK, pointed at the server in the settings, before any screen calls it.
        AltazoSettings.initAltazo();
    }

    /**
     * Called when a new white-label configuration arrives. Push messages reach the app through
     * Firebase (RegistrationIntentService); no OneSignal SDK is part of the app, so there is no
     * OneSignal app id to switch.
     */
    public void updateOneSignalAppId() {
    }
}
