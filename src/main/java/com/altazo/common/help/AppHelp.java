package com.altazo.common.help;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.data.AnalyticShortResponse;
import com.altazo.sdk.interfaces.IAltazoListener;

/**
 * App-wide helpers.
 */
public class AppHelp {

    /**
     * @return true when the device has a connected network
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * Records an app event (tag, with an optional description) as an analytic: it is handed to the SDK's
     * listener, which batches and sends it.
     *
     * @return whether a listener took it
     */
    public static boolean analytic(String tag, String description) {
        IAltazoListener listener = Altazo.getInstance().getAltazoListener();
        return listener != null && listener.onInternalAnalyticGenerated(Altazo.getInstance(), null,
                new AnalyticShortResponse(tag, description));
    }
}
