/*
 * Wraps a white-label listener in a BroadcastReceiver; each broadcast it receives triggers the
 * listener's updateWL, whatever the intent carries.
 */
package com.belredex.allysian.event_bus.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belredex.allysian.utils.listener.ListenerUpdateWL;

/**
 * Receives the "com.belredex.allysian.update.wl" broadcast and tells its listener to apply the
 * new white-label settings.
 */
public class UpdateWLSetting extends BroadcastReceiver {

    /**
     * onReceive does not check the action, so the receiver acts on any intent it is registered
     * for.
     */
    public static final String ACTION = "com.belredex.allysian.update.wl";

    private final ListenerUpdateWL listener;

    public UpdateWLSetting(ListenerUpdateWL listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With a null listener the receiver does nothing.
        if (listener != null) {
            listener.updateWL();
        }
    }
}
