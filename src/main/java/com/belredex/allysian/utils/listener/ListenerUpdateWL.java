package com.belredex.allysian.utils.listener;

/**
 * Told when the white-label settings have changed.
 */
public interface ListenerUpdateWL {

    void updateWL();
}
