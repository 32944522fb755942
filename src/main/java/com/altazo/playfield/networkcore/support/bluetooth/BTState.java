package com.altazo.playfield.networkcore.support.bluetooth;

/** The connection state of a Bluetooth device as the playfield sees it. */
public enum BTState {
    STATE_DISCONNECTED,
    STATE_CONNECTING,
    STATE_CONNECTED,
    STATE_DISCONNECTING
}
