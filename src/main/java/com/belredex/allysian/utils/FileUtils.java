package com.belredex.allysian.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Stored strings and small helpers around files and intents.
 */
public class FileUtils {

    private static final String PREFS_NAME = "file_utils";
    private static final String KEY_LANGUAGE = "current_language_code";

    /** Name of the app's folder for saved files; set at start from the app name. */
    public static String nameDirectory = "";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringPreference(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void setStringPreference(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void deleteKeyPreference(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /** The language the user picked, or null when none was picked. */
    public static String getCurrentLanguageCode(Context context) {
        return getStringPreference(context, KEY_LANGUAGE);
    }

    public static void setCurrentLanguageCode(Context context, String code) {
        setStringPreference(context, KEY_LANGUAGE, code);
    }

    /** Drops the extras and data of an intent, so it is not handled twice. */
    public static void clearIntent(Intent intent) {
        if (intent != null) {
            intent.replaceExtras((android.os.Bundle) null);
            intent.setAction("");
            intent.setData(null);
            intent.setFlags(0);
        }
    }
}
