package com.belredex.allysian.utils.uicomponents;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings of the app (stored credentials, verification flag, the own server's base URL).
 */
public class PreferencesManager {

    private static final String PREFS_NAME = "preferences_manager";
    private static final String KEY_BASE_URL = "base_url";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setPreferenceByKey(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getPreferenceByKey(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    /** A value stored as the text "true" (any case) reads as true. */
    public static boolean getPreferenceBooleanByKey(Context context, String key) {
        return Boolean.parseBoolean(getPreferenceByKey(context, key));
    }

    /** The own server's base URL chosen by the user, or null. */
    public static String getBaseURL(Context context) {
        return getPreferenceByKey(context, KEY_BASE_URL);
    }

    public static void setBaseURL(Context context, String url) {
        setPreferenceByKey(context, KEY_BASE_URL, url);
    }
}
