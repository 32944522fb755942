package com.altazo.playfield.networkcore.support;

import com.altazo.playfield.networkcore.PFPeer;

/** What a route reports to the network that owns it. */
public interface INetworkRouteListener {

    void routeConnectionAttemptFailed(NetworkRoute route, String peer, String message);

    void routePeerChangedState(NetworkRoute route, String peer, PFPeer.PFPeerState state);

    boolean routeShouldAcceptConnection(NetworkRoute route, String peer);

    void routeReceivedData(NetworkRoute route, String peer, byte[] data);

    void routePeerChangedAvailability(NetworkRoute route, String peer, boolean available);
}
