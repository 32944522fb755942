/*
 * Runs the discovery phase of the Playfield network state machine. On entry it marks the local
 * Playfield as Discovering, subscribes to network events and messages, sends a handshake to peers
 * that are already connected and connects to peers that are available. A peer whose handshake says
 * it is a Host or QuickPlay is asked for its session details, and a Client peer is disconnected. A
 * session manifest or started-hosting reply disconnects the sender and stores the session in the
 * Playfield's discovered map. A peer that becomes unavailable has its session removed, and every
 * non-null session listener hears of each addition and removal.
 */
package com.altazo.playfield.session.states;

import com.altazo.playfield.Playfield;
import com.altazo.playfield.networkcore.PFMessenger;
import com.altazo.playfield.networkcore.PFNetwork;
import com.altazo.playfield.networkcore.PFNetworkListener;
import com.altazo.playfield.networkcore.PFNetworkSendMode;
import com.altazo.playfield.networkcore.PFPeer;
import com.altazo.playfield.networkcore.portabledata.PFPortableData;
import com.altazo.playfield.networkcore.support.DataReader;
import com.altazo.playfield.networkcore.support.NetworkRoute;
import com.altazo.playfield.session.PFSession;
import com.altazo.playfield.session.PFSessionListener;
import com.altazo.sdk.exceptions.AltazoException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiscoveryState extends NetworkState implements PFNetworkListener {

    public DiscoveryState() {
        this(AltazoException.decodeString(""));
    };

    public DiscoveryState(String instanceKey) {
        super(instanceKey, DiscoveryState.class);
    }

    @Override
    public boolean enter() {

        logD(MessageFormat.format(AltazoException.decodeString(""),
                DiscoveryState.class.getSimpleName(),
                getSystemId()));

        Playfield playfield = getPlayfield();

        /** Check if the instance is null.  If it is null, do nothing */
        if (null != playfield) {

            // The role must be set before any handshake goes out, because sendHandshake writes
            // getRole().ordinal(), so peers see this system as Discovering.
            playfield.setRole(Playfield.Roles.Discovering);

            /**
             * Register the state from network events */
            PFNetwork network = getNetwork();
            if (null != network) {
                // The listener is keyed by getTag(), and exit removes it with the same key.
                network.addListener(getTag(), this);
            }

            /**
             * Register for messages.
             */
            PFMessenger messenger = getMessenger();
            if (null != messenger) {

                // The handlers are registered against this instance, so exit can drop all of them
                // at once with unregisterAllMessagesFor(this).
                messenger.registerMessage(DataReader.decodeString(""), this);
                messenger.registerMessage(AltazoException.decodeString(""), this);
                messenger.registerMessage(DataReader.decodeString(""), this);

            }

            // Only peers that later change to Connected get a handshake from
            // networkPeerChangedState, so peers that are already connected are greeted here.
            // Available peers are only connected here, and their handshake follows once they
            // report Connected.
            for (PFPeer peer : getNetwork().getConnectedPFPeers()) {
                sendHandshake(peer.getID());
            }

            for (PFPeer peer : getNetwork().getAvailablePFPeers()) {
                getNetwork().connect(peer.getID());
            }

        }

        // Returns true even when no Playfield exists, so entering this state does not fail.
        return true;
    }

    @Override
    public void update() {

    }

    @Override
    public void exit() {

        PFMessenger messenger = getMessenger();
        if (null != messenger) {
            // Handlers are removed before the network listener, so no message reaches this state
            // after exit.
            messenger.unregisterAllMessagesFor(this);
        }

        /**
         * Stop listening to network updates
         */
        PFNetwork network = getNetwork();
        if (null != network) {
            network.removeListener(getTag());
        }
    }

    @Override
    public NetworkState state() {
        return this;
    }

    @Override
    public void networkPeerChangedAvailability(PFNetwork network, String peerID, boolean available) {

        /**
         *  Try to automatically connect to the peer if it is available
         */
        if (available) {
            // An available peer is connected automatically, and networkPeerChangedState then sends
            // it the handshake.
            PFNetwork localNetwork = getNetwork();
            if (null != localNetwork) {
                localNetwork.connect(peerID);
            }

        } else {

            Playfield localInstance = getPlayfield();
            if (null != localInstance) {

                Map<String, PFSession> discoveredSessions = localInstance.getDiscoveredSessions();
                if (null != discoveredSessions) {

                    // The loop stops at the first session whose host ID matches the peer, so each
                    // call removes at most one session, even if the peer hosted several.
                    List<String> resultKeys = new ArrayList<String>();
                    Set<Map.Entry<String, PFSession>> entries = discoveredSessions.entrySet();
                    for (Map.Entry<String, PFSession> entry : entries) {

                        PFSession discovery = entry.getValue();
                        if (discovery.getHostID().equals(peerID)) {
                            resultKeys.add(discovery.getId());
                            break;
                        }
                    }

                    if (resultKeys.size() > 0) {
                        // The entry is removed by the session's getId(), which works because
                        // pf__sessionManifest stores sessions under that same key.
                        PFSession session = discoveredSessions.remove(resultKeys.get(0));

                        if (localInstance.getSessionListeners() != null) {

                            /**
                             * Inform the delegate a session was removed
                             */
                            for (PFSessionListener sl : localInstance.getSessionListeners().values()) {
                                if (null != sl) {
                                    // Passing true tells the listener that the session was removed
                                    // rather than found.
                                    sl.onPFSessionDiscovered(session, true);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void networkPeerChangedState(PFNetwork network, final String peerID, PFPeer.PFPeerState state) {

        // Only the change to Connected triggers a handshake, so every new connection exchanges
        // roles once.
        if (state == PFPeer.PFPeerState.Connected) {
            sendHandshake(peerID);
        }
    }

    /**
     * Handles a handshake message from a peer
     *
     * @param data Data attached to message
     * @param fromPeer ID of the peer that sent the message
     */
    public void pf__handshake(final PFPortableData data, final String fromPeer) {
        /**
         * Handle the handshake according to the role of the sending peer
         */
        int roleIndex = data.nextInt();
        // roleIndex is the Roles ordinal written by sendHandshake. A value outside the enum is
        // ignored; for example, index 9 with five roles returns without any reply.
        Playfield.Roles[] roles = Playfield.Roles.values();
        if (roleIndex < 0 || roleIndex >= roles.length) {
            return;
        }
        Playfield.Roles role = roles[roleIndex];
        switch (role) {
            // Host and QuickPlay share one path and request the manifest with a null payload,
            // since the request carries no data.
            case Host:
            case QuickPlay:

                /**
                 * Ask this peer to share the session details
                 */
                PFMessenger messenger = getMessenger();
                if (null != messenger) {
                    messenger.sendReliableMessage(AltazoException.decodeString(""), null, fromPeer);
                }
                break;

            case Client: {

                PFNetwork network = getNetwork();
                if (null != network) {
                    // A Client peer has no session to share here, so the connection is dropped.
                    network.disconnect(fromPeer);
                }

                break;

            }

            default:
                // Any other role, such as another Discovering peer, gets no reply, and the
                // connection stays open.
                break;
        }
    }

    /**
     * Handles receving session information from the Peer.
     *
     * @param data The data passed after being received by the Peer.
     * @param fromPeer Name of the Peer that sent the data.
     */
    public void pf__sessionManifest(final PFPortableData data, final String fromPeer) {

        PFNetwork network = getNetwork();
        if (null != network) {
            // The connection is closed before the manifest is parsed, because it served only to
            // fetch these session details.
            network.disconnect(fromPeer);
        }

        // The next item is cast to a Map of session fields and wrapped as a PFSession under this
        // state's instance key.
        PFSession discoveredSession = new PFSession(getInstanceKey(), (Map<String, Object>) data.nextItem());

        final Playfield localInstance = getPlayfield();
        if (null != localInstance) {

            // A manifest with an ID that is already stored replaces the earlier session instead of
            // adding a duplicate.
            localInstance.getDiscoveredSessions().put(discoveredSession.getId(), discoveredSession);

            if (localInstance.getSessionListeners() != null) {

                /**
                 * Inform the delegate a session was found
                 */
                for (PFSessionListener sl : localInstance.getSessionListeners().values()) {
                    if (null != sl) {
                        // Passing false tells the listener that the session was found rather than
                        // removed.
                        sl.onPFSessionDiscovered(discoveredSession, false);
                    }
                }
            }
        }
    }

    /**
     * Handles receiving the hosts/startedHosting message from the Peer.
     *
     * @param data The data passed after being received by the Peer.
     * @param fromPeer Name of the Peer that sent the data.
     */
    public void pf__startedHosting(final PFPortableData data, final String fromPeer) {
        // A started-hosting message carries the same payload as a manifest, so it is handled in
        // the same way.
        pf__sessionManifest(data, fromPeer);
    }

    private void sendHandshake(String toPeer) {

        /**
         * Send this peer's role to the other peer
         */
        PFPortableData data = new PFPortableData();
        // The payload is the role ordinal followed by the constant 1. pf__handshake reads only the
        // first int.
        data.addItem(getPlayfield().getRole().ordinal());
        data.addItem(1);

        PFMessenger messenger = getMessenger();
        if (null != messenger) {
            messenger.sendReliableMessage(DataReader.decodeString(""), data, toPeer);
        }
    }

    @Override
    public void networkReceivedData(PFNetwork network, byte[] data, String fromPeer) {

    }

    @Override
    public boolean networkShouldAcceptTransportConnection(PFNetwork network, NetworkRoute route, Object transport) {
        // Incoming transport connections are refused during discovery, so only the connects that
        // this state starts itself succeed.
        return false;
    }

    @Override
    public boolean networkShouldAcceptConnection(PFNetwork network, String peerID) {
        // Incoming peer connections are refused for the same reason.
        return false;
    }

    @Override
    public void networkWillShutdown(PFNetwork network) {
    }

    @Override
    public void networkShutdown(PFNetwork network) {
    }

    @Override
    public void networkRouteReady(NetworkRoute route, boolean ready) {
    }

    @Override
    public void networkRouteInitialized(NetworkRoute route, boolean initialized) {
    }

    @Override
    public void networkRouteEnabled(NetworkRoute route, boolean enabled) {

    }

    @Override
    public void networkRouteError(NetworkRoute route, int type, String message) {
    }

    /**
     * Handles a failed reconnect
     *
     * @param peerID ID of the peer that could not be reconnected
     */
    @Override
    public void networkReconnectFailed(String peerID) {
    }

    @Override
    public void networkConnectionAttemptFailed(String peerID, String message) {

    }

    @Override
    public void networkStreamStarted(boolean b,
                                     String systemUUID,
                                     PFPeer peer,
                                     PFNetworkSendMode sendMode,
                                     int totalPackets) {

    }

    @Override
    public void networkStreamPacketUpdate(boolean b,
                                          String systemUUID,
                                          PFPeer peer,
                                          PFNetworkSendMode sendMode,
                                          int totalPackets,
                                          boolean wasAdded,
                                          boolean wasRemoved) {

    }

    @Override
    public void networkStreamStopped(boolean b, String systemUUID, PFPeer peer, PFNetworkSendMode sendMode, int totalPackets, int expectedMessageCount, Boolean wasSuccessful) {

    }

    @Override
    public String toString() {
        // Returns the plain class name, the same name that enter logs.
        return DiscoveryState.class.getSimpleName();
    }
}
