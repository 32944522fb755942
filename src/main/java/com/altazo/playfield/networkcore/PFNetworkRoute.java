package com.altazo.playfield.networkcore;

/** The transports ("routes") that the playfield network combines. */
public enum PFNetworkRoute {
    Internet,
    Bluetooth,
    BluetoothLE
}
