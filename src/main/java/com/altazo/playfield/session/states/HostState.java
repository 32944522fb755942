/*
 * Runs the host side of a session. enter() takes the host role and keeps the current session only
 * when it already names this device as host; otherwise it makes a new session hosted by this
 * device and reports it as created. While this state is current, every incoming connection is
 * accepted. Each join request adds the sender as a player and answers it with the manifest, and
 * each join or player disconnect is pushed to the other players and to the local session
 * listeners. manifestOf reads a manifest back out of a message and is shared with the client-side
 * states.
 */
package com.altazo.playfield.session.states;

import com.altazo.playfield.Playfield;
import com.altazo.playfield.networkcore.PFMessenger;
import com.altazo.playfield.networkcore.PFNetwork;
import com.altazo.playfield.networkcore.PFNetworkListener;
import com.altazo.playfield.networkcore.PFPeer;
import com.altazo.playfield.networkcore.portabledata.PFPortableData;
import com.altazo.playfield.session.PFSession;
import com.altazo.playfield.session.PFSessionListener;

import java.util.Map;

/**
 * This device hosts the session: it accepts connections, lets peers join (message "joinSession", answered with
 * "sessionJoined" and the manifest) and tells the players of each change ("sessionUpdated").
 */
public class HostState extends NetworkState implements PFNetworkListener {

    public static final String MSG_JOIN_SESSION = "joinSession";
    public static final String MSG_SESSION_JOINED = "sessionJoined";
    public static final String MSG_SESSION_UPDATED = "sessionUpdated";

    public HostState(String instanceKey) {
        super(instanceKey, HostState.class);
    }

    @Override
    public boolean enter() {
        Playfield playfield = getPlayfield();
        playfield.setRole(Playfield.Roles.Host);

        PFSession session = playfield.getSession();
        boolean created = false;
        // For example, after a host transition that chose this device, the session already names
        // it as host and keeps its ID and players. A session hosted by anyone else, or no session
        // at all, is replaced by a fresh one with a random ID and this device as its only player.
        if (session == null || !getSystemId().equals(session.getHostID())) {
            session = PFSession.hostedBy(getInstanceKey(), getSystemId());
            playfield.setSession(session);
            created = true;
        }

        /* A host can be found, by new peers and by players that lost the previous host */
        getNetwork().setAvailable(true);
        getNetwork().addListener(getTag(), this);
        getMessenger().registerMessage(MSG_JOIN_SESSION, this);

        for (PFSessionListener sl : playfield.getSessionListeners().values()) {
            // onPFSessionCreated comes before onPFSessionBegan, and only for a session made here.
            if (created) {
                sl.onPFSessionCreated(session);
            }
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

    /** A peer asks to join: it becomes a player and gets the manifest; the others hear of it. */
    public void pf__joinSession(PFPortableData data, String fromPeer) {
        PFSession session = getPlayfield().getSession();
        // addPlayer ignores an ID that is already present, so a repeated request (the joiner asks
        // again each second) does not add the player twice but is still answered.
        session.addPlayer(fromPeer);

        PFPortableData reply = new PFPortableData();
        reply.addItem(session.toManifest());
        getMessenger().sendReliableMessage(MSG_SESSION_JOINED, reply, fromPeer);

        // The joiner already has the manifest in its reply, so it is left out of the broadcast.
        sessionChanged(fromPeer);
    }

    private void sessionChanged(String exceptPeer) {
        Playfield playfield = getPlayfield();
        PFSession session = playfield.getSession();
        PFMessenger messenger = getMessenger();
        // The host itself is skipped, and each other player gets its own message built from a
        // fresh manifest.
        for (String player : session.getPlayers()) {
            if (!player.equals(getSystemId()) && !player.equals(exceptPeer)) {
                PFPortableData update = new PFPortableData();
                update.addItem(session.toManifest());
                messenger.sendReliableMessage(MSG_SESSION_UPDATED, update, player);
            }
        }
        for (PFSessionListener sl : playfield.getSessionListeners().values()) {
            sl.onPFSessionUpdated();
        }
    }

    @Override
    public boolean networkShouldAcceptConnection(PFNetwork network, String peerID) {
        // Any peer may connect; it becomes a player only once it sends joinSession.
        return true;
    }

    @Override
    public void networkPeerChangedState(PFNetwork network, String peerID, PFPeer.PFPeerState state) {
        PFSession session = getPlayfield().getSession();
        // Only the disconnect of a listed player changes the session; passing null to
        // sessionChanged leaves no player out of the broadcast.
        if (state == PFPeer.PFPeerState.Disconnected && session.getPlayers().contains(peerID)) {
            session.removePlayer(peerID);
            sessionChanged(null);
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> manifestOf(PFPortableData data) {
        // Reads the next item of the message, which the sender added as the manifest. A non-map
        // item fails here with ClassCastException, while wrong key or value types show only where
        // the values are read.
        return (Map<String, Object>) data.nextItem();
    }

    @Override
    public String toString() {
        return HostState.class.getSimpleName();
    }
}
