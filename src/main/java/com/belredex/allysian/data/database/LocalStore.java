package com.belredex.allysian.data.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.belredex.allysian.SkylabApplication;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The app's small local tables: each kept as JSON under one key in the app's preferences.
 */
public class LocalStore {

    private static final String PREFS_NAME = "local_store";
    private static final Gson GSON = new Gson();

    private static SharedPreferences prefs() {
        return SkylabApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The value stored under key, or null. */
    public static <T> T read(String key, Type type) {
        String json = prefs().getString(key, null);
        return json == null ? null : GSON.fromJson(json, type);
    }

    public static void write(String key, Object value) {
        prefs().edit().putString(key, GSON.toJson(value)).commit();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).commit();
    }
}
