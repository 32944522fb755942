package com.altazo.playfield.networkcore;

/** How data is sent to a peer. */
public enum PFNetworkSendMode {
    Reliable,
    Unreliable
}
