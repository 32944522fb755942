package com.belredex.allysian;

import android.app.Application;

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

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Called when a new white-label configuration arrives. Push messages reach the app through
     * Firebase (RegistrationIntentService); no OneSignal SDK is part of the app, so there is no
     * OneSignal app id to switch.
     */
    public void updateOneSignalAppId() {
    }

    // ---- Injection graph (getAppComponent) ----
    // The hand-written component that SplashActivity, MainActivity, ChatMembersActivity and
    // ProfileGroupsActivity inject from is added here by the UI part.
}
