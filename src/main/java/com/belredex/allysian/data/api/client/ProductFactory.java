package com.belredex.allysian.data.api.client;

import android.content.Context;

import com.belredex.allysian.R;

/**
 * The product (white-label tenant) this build of the app is.
 */
public class ProductFactory {

    private static ProductFactory instance;

    private final Context context;

    private ProductFactory(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ProductFactory getInstance(Context context) {
        if (instance == null) {
            instance = new ProductFactory(context);
        }
        return instance;
    }

    /** The tenant's name: the app's name. */
    public String getTenantName() {
        return context.getString(R.string.app_name);
    }
}
