package com.belredex.allysian.utils.listener;

/**
 * Told when new white-label settings arrived.
 */
public interface ListenerUpdateWL {
    void updateWL();
}
