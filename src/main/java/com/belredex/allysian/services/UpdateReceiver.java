package com.belredex.allysian.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Hears Wi-Fi and connectivity changes and tells handleConnection whether the device is online
 * now (1) or not (0).
 */
public abstract class UpdateReceiver extends BroadcastReceiver {

    public abstract void handleConnection(int state);

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        handleConnection(network != null && network.isConnected() ? 1 : 0);
    }
}
