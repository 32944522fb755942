/*
 * Drives one attempt to join the host named in the current session. enter() listens for network
 * changes and for the host's "sessionJoined" answer, starts two stopwatches and asks the host at
 * once; update() then asks again each second and gives up after five seconds. Every request,
 * connect and answer check uses the host that the session names at that moment. finish runs once,
 * guarded by mDone, and either hands the result to the delegate or switches state itself.
 */
package com.altazo.playfield.session.states;

import com.altazo.playfield.Playfield;
import com.altazo.playfield.networkcore.PFNetwork;
import com.altazo.playfield.networkcore.PFNetworkListener;
import com.altazo.playfield.networkcore.PFPeer;
import com.altazo.playfield.networkcore.portabledata.PFPortableData;
import com.altazo.playfield.session.PFSession;
import com.altazo.playfield.session.PFSessionListener;
import com.altazo.playfield.session.StopWatch;

/**
 * Joins the current session's host: connects to it, asks to join ("joinSession", asked again each second until
 * it answers) and takes the manifest it answers with. The result goes to the delegate; without one, this state
 * moves on to {@link ClientState}, or ends and reports the failure.
 */
public class JoinSessionState extends NetworkState implements PFNetworkListener {

    public interface JoinSessionListener {
        void joinSessionResult(boolean isSuccessful);
    }

    /** Seconds to wait for the host's answer. */
    public static final float JOIN_TIMEOUT = 5f;
    private static final float RETRY_INTERVAL = 1f;

    /**
     * When a delegate is set, it decides what comes next; this state switches nothing itself and
     * simply stays current after finishing.
     */
    private JoinSessionListener mDelegate;
    private StopWatch mTimeout;
    private StopWatch mRetry;
    /**
     * Set by finish; from then on, ticks, answers and connection changes are all ignored.
     */
    private boolean mDone;

    public JoinSessionState(String instanceKey) {
        super(instanceKey, JoinSessionState.class);
    }

    public void setDelegate(JoinSessionListener delegate) {
        mDelegate = delegate;
    }

    @Override
    public boolean enter() {
        PFSession session = getPlayfield().getSession();
        if (session == null || session.getHostID() == null) {
            logE("No host to join");
            return false;
        }
        getNetwork().addListener(getTag(), this);
        getMessenger().registerMessage(HostState.MSG_SESSION_JOINED, this);
        // Both watches start together; mTimeout is never reset, and mRetry is reset at each retry.
        mTimeout = StopWatch.startedStopWatch();
        mRetry = StopWatch.startedStopWatch();
        askHost();
        return true;
    }

    private String host() {
        return getPlayfield().getSession().getHostID();
    }

    private void askHost() {
        PFPeer peer = getNetwork().getPeer(host());
        // Only a connected host is sent the request. Otherwise a connect is started, and the
        // request follows from networkPeerChangedState when the host reports Connected, or at the
        // next retry.
        if (peer != null && peer.getState() == PFPeer.PFPeerState.Connected) {
            getMessenger().sendReliableMessage(HostState.MSG_JOIN_SESSION, null, host());
        } else {
            getNetwork().connect(host());
        }
    }

    @Override
    public void update() {
        if (mDone) {
            return;
        }
        // The timeout is checked first, so a tick past five seconds fails even when a retry is
        // also due. For example, with ticks every 0.4 s, requests go out at about 1.2, 2.4, 3.6
        // and 4.8 s, and the tick at 5.2 s fails the join.
        if (mTimeout.elapsedSeconds() > JOIN_TIMEOUT) {
            finish(false);
        } else if (mRetry.elapsedSeconds() > RETRY_INTERVAL) {
            mRetry.reset();
            askHost();
        }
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

    /** The host let this device join and sent the session. */
    public void pf__sessionJoined(PFPortableData data, String fromPeer) {
        // An answer from any peer other than the current host, or one that comes after finishing,
        // is dropped.
        if (!mDone && fromPeer.equals(host())) {
            // The host's manifest replaces the local session before the result is reported, so the
            // next state starts with the full player list.
            getPlayfield().getSession().update(HostState.manifestOf(data));
            finish(true);
        }
    }

    @Override
    public void networkPeerChangedState(PFNetwork network, String peerID, PFPeer.PFPeerState state) {
        if (!mDone && state == PFPeer.PFPeerState.Connected && peerID.equals(host())) {
            askHost();
        }
    }

    private void finish(boolean success) {
        mDone = true;
        Playfield playfield = getPlayfield();
        if (mDelegate != null) {
            mDelegate.joinSessionResult(success);
        } else if (success) {
            playfield.switchState(new ClientState(getInstanceKey()));
        } else {
            // The state is switched away to null before the listeners are told of the failure.
            playfield.switchState(null);
            for (PFSessionListener sl : playfield.getSessionListeners().values()) {
                sl.onPFSessionJoinFail();
            }
        }
    }

    @Override
    public String toString() {
        return JoinSessionState.class.getSimpleName();
    }
}
