package com.altazo.playfield;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.altazo.playfield.networkcore.PFMessenger;
import com.altazo.playfield.networkcore.PFNetwork;
import com.altazo.playfield.networkcore.PlayfieldCommon;
import com.altazo.playfield.networkcore.support.NetworkRoute;
import com.altazo.playfield.session.PFSession;
import com.altazo.playfield.session.PFSessionListener;
import com.altazo.playfield.session.states.DiscoveryState;
import com.altazo.playfield.session.states.HostState;
import com.altazo.playfield.session.states.JoinSessionState;
import com.altazo.playfield.session.states.NetworkState;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A playfield session controller, one per instance key: it starts the network on its routes, runs the session's
 * state machine (a stack of {@link NetworkState}s) and ticks the routes and the current state on the main thread.
 */
public class Playfield extends PlayfieldCommon {

    public enum Roles {
        Discovering,
        Host,
        Client,
        QuickPlay
    }

    /** Milliseconds between two ticks of the routes and the current state. */
    public static final long TICK_INTERVAL_MS = 50;

    private static final Map<String, Playfield> instances = new HashMap<>();
    private static Handler sMainHandler;

    private final String mInstanceKey;
    private final Map<String, PFSessionListener> mSessionListeners = new LinkedHashMap<>();
    private final Map<String, PFSession> mDiscoveredSessions = new LinkedHashMap<>();
    private final Deque<NetworkState> mStates = new ArrayDeque<>();
    private PFSession mSession;
    private Roles mRole = Roles.Discovering;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mRunning) {
                tick();
                mainHandler().postDelayed(this, TICK_INTERVAL_MS);
            }
        }
    };

    private Playfield(String instanceKey) {
        super(instanceKey, Playfield.class);
        mInstanceKey = instanceKey;
    }

    public static synchronized Playfield getInstance(String instanceKey) {
        Playfield playfield = instances.get(instanceKey);
        if (playfield == null) {
            playfield = new Playfield(instanceKey);
            instances.put(instanceKey, playfield);
        }
        return playfield;
    }

    public static synchronized Handler mainHandler() {
        if (sMainHandler == null || sMainHandler.getLooper() != Looper.getMainLooper()) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    public String getInstanceKey() {
        return mInstanceKey;
    }

    public PFNetwork getNetwork() {
        return PFNetwork.getInstance(mInstanceKey);
    }

    public PFMessenger getMessenger() {
        return PFMessenger.getInstance(mInstanceKey);
    }

    //------------------------------------------------------------------------//
    // Lifecycle
    //------------------------------------------------------------------------//

    /** Starts the network of the application on the given routes and starts ticking. */
    public void start(Context context, String appId, String displayName, NetworkRoute... routes) {
        getMessenger();
        getNetwork().startup(context, appId, displayName, routes);
        if (!mRunning) {
            mRunning = true;
            mainHandler().postDelayed(mTick, TICK_INTERVAL_MS);
        }
    }

    /** Leaves the session and shuts the network down. */
    public void stop() {
        while (!mStates.isEmpty()) {
            popState();
        }
        mRunning = false;
        mainHandler().removeCallbacks(mTick);
        getNetwork().shutdown();
        mSession = null;
        for (PFSessionListener listener : listeners()) {
            listener.onPFSessionEnded();
        }
    }

    /** Looks for sessions that others host: this device becomes visible and connects to what it finds. */
    public void discover() {
        getNetwork().setAvailable(true);
        switchState(new DiscoveryState(mInstanceKey));
    }

    /** Hosts a new session that others can find and join. */
    public void host() {
        switchState(new HostState(mInstanceKey));
    }

    /** Joins the session that the given peer hosts. */
    public void joinSession(String hostID) {
        Map<String, Object> manifest = new HashMap<>();
        manifest.put(PFSession.KEY_HOST_ID, hostID);
        mSession = new PFSession(mInstanceKey, manifest);
        switchState(new JoinSessionState(mInstanceKey));
    }

    void tick() {
        getNetwork().tick();
        NetworkState state = getState();
        if (state != null) {
            state.update();
        }
    }

    //------------------------------------------------------------------------//
    // State machine
    //------------------------------------------------------------------------//

    public NetworkState getState() {
        return mStates.peek();
    }

    /** Exits the current state and enters the given one in its place; null only leaves the current state. */
    public void switchState(NetworkState state) {
        NetworkState current = mStates.poll();
        if (current != null) {
            current.exit();
        }
        if (state != null) {
            enterState(state);
        } else {
            stateChanged(mStates.peek());
        }
    }

    /** Enters the given state on top of the current one, which waits below it. */
    public void pushState(NetworkState state) {
        NetworkState current = mStates.peek();
        if (current != null) {
            current.exit();
        }
        enterState(state);
        if (current != null && mStates.peek() == current && !current.enter()) {
            mStates.poll();
            stateChanged(mStates.peek());
        }
    }

    /** Leaves the current state and enters again the one below it. */
    public void popState() {
        NetworkState current = mStates.poll();
        if (current != null) {
            current.exit();
        }
        NetworkState below = mStates.peek();
        if (below != null && !below.enter()) {
            mStates.poll();
        }
        stateChanged(mStates.peek());
    }

    private void enterState(NetworkState state) {
        mStates.push(state);
        if (!state.enter()) {
            mStates.remove(state);
        }
        stateChanged(mStates.peek());
    }

    private void stateChanged(NetworkState state) {
        for (PFSessionListener listener : listeners()) {
            listener.onPFSessionStateUpdate(state);
        }
    }

    //------------------------------------------------------------------------//
    // Session
    //------------------------------------------------------------------------//

    public Roles getRole() {
        return mRole;
    }

    public void setRole(Roles role) {
        mRole = role;
    }

    public PFSession getSession() {
        return mSession;
    }

    public void setSession(PFSession session) {
        mSession = session;
    }

    public Map<String, PFSession> getDiscoveredSessions() {
        return mDiscoveredSessions;
    }

    public Map<String, PFSessionListener> getSessionListeners() {
        return mSessionListeners;
    }

    public void addSessionListener(String tag, PFSessionListener listener) {
        mSessionListeners.put(tag, listener);
    }

    public void removeSessionListener(String tag) {
        mSessionListeners.remove(tag);
    }

    private Iterable<PFSessionListener> listeners() {
        return new java.util.ArrayList<>(mSessionListeners.values());
    }
}
