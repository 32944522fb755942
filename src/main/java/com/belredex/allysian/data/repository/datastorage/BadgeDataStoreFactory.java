package com.belredex.allysian.data.repository.datastorage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The local store of badges the user has won (a preferences file on the device).
 */
public class BadgeDataStoreFactory {
    private static final String PREFERENCES = "won_badges";
    private final Context context;

    public BadgeDataStoreFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    public SharedPreferences create() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
