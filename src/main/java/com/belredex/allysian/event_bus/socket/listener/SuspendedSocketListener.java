package com.belredex.allysian.event_bus.socket.listener;

import com.belredex.allysian.event_bus.socket.SuspendedEvent;

/**
 * Told when the app socket reports the user's suspension state.
 */
public interface SuspendedSocketListener {
    void onSuspended(SuspendedEvent data);
}
