/*
 * Keeps this device in the client role of a session that another peer hosts. enter() needs a
 * session to be set already; it takes the client role, listens for network changes and the host's
 * "sessionUpdated" messages, and tells the session listeners that the session began, while exit()
 * undoes both registrations. Updates are applied only when they come from the peer that the
 * session names as host. A disconnect of that host removes it from the session and switches to
 * HostTransitionState.
 */
package com.altazo.playfield.session.states;

import com.altazo.playfield.Playfield;
import com.altazo.playfield.networkcore.PFNetwork;
import com.altazo.playfield.networkcore.PFNetworkListener;
import com.altazo.playfield.networkcore.PFPeer;
import com.altazo.playfield.networkcore.portabledata.PFPortableData;
import com.altazo.playfield.session.PFSession;
import com.altazo.playfield.session.PFSessionListener;

/**
 * This device plays in a session that another peer hosts: it follows the host's updates, and when the host
 * leaves it hands over to {@link HostTransitionState}.
 */
public class ClientState extends NetworkState implements PFNetworkListener {

    public ClientState(String instanceKey) {
        super(instanceKey, ClientState.class);
    }

    @Override
    public boolean enter() {
        Playfield playfield = getPlayfield();
        // Returning false before anything is registered leaves no listener behind for exit() to
        // undo.
        if (playfield.getSession() == null) {
            logE("No session to play in");
            return false;
        }
        playfield.setRole(Playfield.Roles.Client);
        // Both registrations are keyed to this state's tag and to this object, and exit() removes
        // them under the same keys.
        getNetwork().addListener(getTag(), this);
        getMessenger().registerMessage(HostState.MSG_SESSION_UPDATED, this);

        for (PFSessionListener sl : playfield.getSessionListeners().values()) {
            sl.onPFSessionBegan(playfield);
        }
        return true;
    }

    @Override
    public void update() {
    }

    @Override
    public void exit() {
        getMessenger().unregisterAllMessagesFor(this);
        getNetwork().removeListener(getTag());
    }

    @Override
    public NetworkState state() {
        return this;
    }

    /** The host sends the session as it is now. */
    public void pf__sessionUpdated(PFPortableData data, String fromPeer) {
        Playfield playfield = getPlayfield();
        PFSession session = playfield.getSession();
        // A message from any other peer is ignored, so only the host's view replaces the local
        // one.
        if (fromPeer.equals(session.getHostID())) {
            session.update(HostState.manifestOf(data));
            for (PFSessionListener sl : playfield.getSessionListeners().values()) {
                sl.onPFSessionUpdated();
            }
        }
    }

    @Override
    public void networkPeerChangedState(PFNetwork network, String peerID, PFPeer.PFPeerState state) {
        Playfield playfield = getPlayfield();
        PFSession session = playfield.getSession();
        if (state == PFPeer.PFPeerState.Disconnected && peerID.equals(session.getHostID())) {
            /* The host left: the remaining players choose the next one */
            session.setHostID(null);
            // The host ID is cleared first, so removePlayer only drops the peer from the list and
            // picks no new host; the session reaches HostTransitionState with no host set.
            session.removePlayer(peerID);
            // The new state is built with the same instance key, so it reaches the same Playfield,
            // network and messenger.
            playfield.switchState(new HostTransitionState(getInstanceKey()));
        }
    }

    @Override
    public String toString() {
        return ClientState.class.getSimpleName();
    }
}
