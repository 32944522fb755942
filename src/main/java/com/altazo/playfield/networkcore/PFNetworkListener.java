package com.altazo.playfield.networkcore;

import com.altazo.playfield.networkcore.support.NetworkRoute;

/** Callbacks of the playfield network; a listener overrides those it needs. */
public interface PFNetworkListener {

    default void networkPeerChangedAvailability(PFNetwork network, String peerID, boolean available) {
    }

    default void networkPeerChangedState(PFNetwork network, String peerID, PFPeer.PFPeerState state) {
    }

    default void networkReceivedData(PFNetwork network, byte[] data, String fromPeer) {
    }

    default boolean networkShouldAcceptTransportConnection(PFNetwork network, NetworkRoute route, Object transport) {
        return false;
    }

    default boolean networkShouldAcceptConnection(PFNetwork network, String peerID) {
        return false;
    }

    default void networkWillShutdown(PFNetwork network) {
    }

    default void networkShutdown(PFNetwork network) {
    }

    default void networkRouteReady(NetworkRoute route, boolean ready) {
    }

    default void networkRouteInitialized(NetworkRoute route, boolean initialized) {
    }

    default void networkRouteEnabled(NetworkRoute route, boolean enabled) {
    }

    default void networkRouteError(NetworkRoute route, int type, String message) {
    }

    default void networkReconnectFailed(String peerID) {
    }

    default void networkConnectionAttemptFailed(String peerID, String message) {
    }

    default void networkStreamStarted(boolean b, String systemUUID, PFPeer peer, PFNetworkSendMode sendMode, int totalPackets) {
    }

    default void networkStreamPacketUpdate(boolean b, String systemUUID, PFPeer peer, PFNetworkSendMode sendMode,
                                   int totalPackets, boolean wasAdded, boolean wasRemoved) {
    }

    default void networkStreamStopped(boolean b, String systemUUID, PFPeer peer, PFNetworkSendMode sendMode,
                              int totalPackets, int expectedMessageCount, Boolean wasSuccessful) {
    }
}
