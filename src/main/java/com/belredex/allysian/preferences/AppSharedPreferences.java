/*
 * Stores and reads the app's settings in one private SharedPreferences file, using each enum
 * constant's name as the key. String reads and writes use the application instance, while
 * getBoolean and clearPrefs use the caller's Context. All of them reach the same file, because
 * prefs always goes through the application context.
 */
package com.belredex.allysian.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.belredex.allysian.SkylabApplication;

/**
 * The app's key/value settings, kept in one SharedPreferences file. The calls without a Context
 * use the application.
 */
public class AppSharedPreferences {

    private static final String PREFS_NAME = "app_shared_preferences";

    /**
     * Each constant's name() is the stored key, so renaming a constant leaves any value saved
     * under the old name unread.
     */
    public enum PREF_KEY {
        ALTAZO_PUBLIC_API_KEY,
        ALTAZO_PRIVATE_API_KEY,
        ALTAZO_REST_KEY,
        ALTAZO_SERVER_HOST,
        ALTAZO_PASSWORD_RESET_REFERRER,
        ENV_ID,
        IS_DEFAULT_EXP,
        LIVE_STREAM_ID,
        LIVE_STREAM_STATUS
    }

    private static AppSharedPreferences instance;

    /**
     * Creates the single instance on first use. The method is synchronized, so two threads calling
     * at once still get one object.
     */
    public static synchronized AppSharedPreferences getInstance() {
        if (instance == null) {
            instance = new AppSharedPreferences();
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(PREF_KEY key) {
        return getString(key, null);
    }

    public String getString(PREF_KEY key, String defaultValue) {
        return prefs(SkylabApplication.getInstance()).getString(key.name(), defaultValue);
    }

    /**
     * apply() queues the write and returns before it reaches disk. A null value removes the key,
     * as SharedPreferences.Editor does.
     */
    public void putString(PREF_KEY key, String value) {
        prefs(SkylabApplication.getInstance()).edit().putString(key.name(), value).apply();
    }

    public boolean getBoolean(Context context, PREF_KEY key) {
        // Reads false when the key was never written or was cleared.
        return prefs(context).getBoolean(key.name(), false);
    }

    public void clearPrefs(Context context, PREF_KEY key) {
        prefs(context).edit().remove(key.name()).apply();
    }
}
