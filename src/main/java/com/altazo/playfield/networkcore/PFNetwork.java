/*
 * Joins several NetworkRoutes, per instance key, into one table of peers. Routes report
 * connections, peer states, availability and data through the INetworkRouteListener callbacks.
 * Most of these callbacks first move themselves onto the main thread, then record the peer and its
 * route through peerFor, then notify the listeners in the order they were added. connect,
 * disconnect and send look up that same route by peer ID. shutdown notifies the listeners before
 * and after it stops the routes and clears every table.
 */
package com.altazo.playfield.networkcore;

import android.content.Context;
import android.os.Looper;

import com.altazo.playfield.Playfield;

import com.altazo.playfield.networkcore.support.INetworkRouteListener;
import com.altazo.playfield.networkcore.support.NetworkRoute;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * The playfield network of one instance key: it combines its routes, keeps the peers they report (by peer ID),
 * and passes their events on to its listeners. All callbacks run on the main thread.
 */
public class PFNetwork extends PlayfieldCommon implements INetworkRouteListener {

    public enum PFNetworkMode {
        Standard
    }

    /** Seconds a connection may stay pending, and a lost peer may take to come back. */
    public static final float PENDING_TIMEOUT = 5f;
    /**
     * Both timeouts are passed to each route in startup. PENDING_TIMEOUT also caps how long
     * routeShouldAcceptConnection waits for the main thread: 5 seconds times 1000 gives 5000 ms.
     */
    public static final float DISCONNECT_TIMEOUT = 5f;

    private static final Map<String, PFNetwork> instances = new HashMap<>();

    private final String mInstanceKey;
    /**
     * Generated once for each network object, so a network created anew in a new process gets a
     * new ID.
     */
    private final String mSystemId = UUID.randomUUID().toString();
    private final List<NetworkRoute> mRoutes = new ArrayList<>();
    private final Map<String, PFNetworkListener> mListeners = new LinkedHashMap<>();
    /**
     * Holds every peer reported since the last shutdown, in the order they were first reported;
     * mPeerRoutes maps the same IDs to the route that reported each one last. peerFor fills both
     * maps together, so an ID found in mPeerRoutes is also in mPeers.
     */
    private final Map<String, PFPeer> mPeers = new LinkedHashMap<>();
    private final Map<String, NetworkRoute> mPeerRoutes = new HashMap<>();
    /**
     * Only stored and returned here; encryptData and decryptData take their key as an argument
     * instead.
     */
    private SecretKey mEncryptionSettings;

    private PFNetwork(String instanceKey) {
        super(instanceKey, PFNetwork.class);
        mInstanceKey = instanceKey;
    }

    public static synchronized PFNetwork getInstance(String instanceKey) {
        PFNetwork network = instances.get(instanceKey);
        if (network == null) {
            network = new PFNetwork(instanceKey);
            instances.put(instanceKey, network);
        }
        return network;
    }

    /** The ID of this device on the network. */
    public String getSystemId() {
        return mSystemId;
    }

    /** Starts each route for the application and enables it. */
    public void startup(Context context, String appId, String displayName, NetworkRoute... routes) {
        for (NetworkRoute route : routes) {
            // A route already in the list is not added twice, but it is started and enabled again
            // on every call.
            if (!mRoutes.contains(route)) {
                mRoutes.add(route);
            }
            // Passes this network as the route's listener, so the route's events arrive in the
            // route callbacks below.
            route.startup(context, appId, displayName, PENDING_TIMEOUT, DISCONNECT_TIMEOUT,
                    PFNetworkMode.Standard, this);
            route.setEnabled(true);
        }
    }

    public void shutdown() {
        // Listeners get networkWillShutdown while the routes and peers are still in place, and
        // networkShutdown after everything has been cleared.
        for (PFNetworkListener listener : listeners()) {
            listener.networkWillShutdown(this);
        }
        for (NetworkRoute route : mRoutes) {
            // Each route drops its connections before it is disabled and shut down.
            route.disconnectAll();
            route.setEnabled(false);
            route.shutdown();
        }
        mRoutes.clear();
        mPeers.clear();
        mPeerRoutes.clear();
        for (PFNetworkListener listener : listeners()) {
            listener.networkShutdown(this);
        }
    }

    public List<NetworkRoute> getRoutes() {
        return mRoutes;
    }

    /** Makes this device visible (or not) to the peers of every route. */
    public void setAvailable(boolean available) {
        for (NetworkRoute route : mRoutes) {
            route.setAvailable(available);
        }
    }

    public void tick() {
        // Iterates over a copy, so a change to mRoutes during a tick does not disturb the loop.
        for (NetworkRoute route : new ArrayList<>(mRoutes)) {
            route.tick();
        }
    }

    public void addListener(String tag, PFNetworkListener listener) {
        mListeners.put(tag, listener);
    }

    public void removeListener(String tag) {
        mListeners.remove(tag);
    }

    private List<PFNetworkListener> listeners() {
        // Returns a copy, so a listener can add or remove listeners while it is being notified.
        return new ArrayList<>(mListeners.values());
    }

    public PFPeer getPeer(String peerID) {
        return mPeers.get(peerID);
    }

    public List<PFPeer> getConnectedPFPeers() {
        // Filters the peer table at the moment of the call into a new list, so changing the result
        // leaves mPeers unchanged.
        List<PFPeer> result = new ArrayList<>();
        for (PFPeer peer : mPeers.values()) {
            if (peer.getState() == PFPeer.PFPeerState.Connected) {
                result.add(peer);
            }
        }
        return result;
    }

    public List<PFPeer> getAvailablePFPeers() {
        List<PFPeer> result = new ArrayList<>();
        for (PFPeer peer : mPeers.values()) {
            if (peer.isAvailable()) {
                result.add(peer);
            }
        }
        return result;
    }

    public void connect(String peerID) {
        NetworkRoute route = mPeerRoutes.get(peerID);
        // A route in mPeerRoutes means peerFor also stored the peer, so the mPeers lookup below
        // finds it.
        if (route == null) {
            logW("connect: unknown peer " + peerID);
            return;
        }
        PFPeer peer = mPeers.get(peerID);
        // Only a Disconnected peer is marked ConnectPending and asked for; a peer that is already
        // pending or connected is left as it is.
        if (peer.getState() == PFPeer.PFPeerState.Disconnected) {
            peer.setState(PFPeer.PFPeerState.ConnectPending);
            route.connect(peerID);
        }
    }

    public void disconnect(String peerID) {
        NetworkRoute route = mPeerRoutes.get(peerID);
        // An unknown peer is ignored without a log, unlike in connect.
        if (route != null) {
            route.disconnect(peerID);
        }
    }

    /** Sends data to a connected peer through the route that knows it. */
    public boolean send(byte[] data, String peerID, PFNetworkSendMode sendMode) {
        NetworkRoute route = mPeerRoutes.get(peerID);
        PFPeer peer = mPeers.get(peerID);
        // The route check comes first, so an unknown peer returns false before its state is read;
        // a known peer that is not Connected, for example one still ConnectPending, also returns
        // false.
        if (route == null || peer.getState() != PFPeer.PFPeerState.Connected) {
            logW("send: peer not connected " + peerID);
            return false;
        }
        return route.send(data, peerID, sendMode);
    }

    public int sendToAll(byte[] data, PFNetworkSendMode sendMode) {
        int count = 0;
        for (NetworkRoute route : mRoutes) {
            // Returns the sum of the counts that the routes report.
            count += route.sendToAll(data, sendMode);
        }
        return count;
    }

    //------------------------------------------------------------------------//
    // Encryption
    //------------------------------------------------------------------------//

    public SecretKey getPlayfieldEncryptionSettings() {
        return mEncryptionSettings;
    }

    /** An AES key that every peer of the application shares; null (the default) sends plain data. */
    public void setPlayfieldEncryptionSettings(SecretKey key) {
        mEncryptionSettings = key;
    }

    /**
     * Encrypts data (AES/CBC, the IV in front). With lengthPrefix the result starts with its length as two bytes,
     * the way the routes' readers expect it on a stream.
     */
    public byte[] encryptData(SecretKey key, byte[] data, boolean lengthPrefix) {
        try {
            // Each call uses a fresh random 16-byte IV. The layout is an optional two-byte
            // big-endian length, then the IV, then the ciphertext. For example, 20 bytes of data
            // pad to 32 bytes of ciphertext, so the prefix holds 48 and the result is 50 bytes
            // long.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(data);
            ByteBuffer out = ByteBuffer.allocate((lengthPrefix ? 2 : 0) + iv.length + encrypted.length);
            if (lengthPrefix) {
                out.putShort((short) (iv.length + encrypted.length));
            }
            out.put(iv).put(encrypted);
            return out.array();
        } catch (GeneralSecurityException e) {
            // Any cipher or key failure is rethrown as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /** Decrypts what {@link #encryptData} made; with lengthPrefix the data still starts with its length. */
    public byte[] decryptData(SecretKey key, byte[] data, boolean lengthPrefix) {
        try {
            // The prefix is skipped, not read; the IV is the 16 bytes after it. For a 50-byte
            // prefixed input, bytes 2 to 17 are the IV and bytes 18 to 49 are decrypted.
            int start = lengthPrefix ? 2 : 0;
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Arrays.copyOfRange(data, start, start + 16)));
            return cipher.doFinal(data, start + 16, data.length - start - 16);
        } catch (GeneralSecurityException e) {
            // Bad padding, for example from a wrong key, is a GeneralSecurityException and ends up
            // here as an IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    //------------------------------------------------------------------------//
    // Route events
    //------------------------------------------------------------------------//

    /** Runs the event now on the main thread, or posts it there from a route's own thread. */
    private boolean onMainThread(Runnable event) {
        // Returns true when the caller may go on. Otherwise the same call is queued on the main
        // looper and the caller must return, so the callback body runs once, on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return true;
        }
        Playfield.mainHandler().post(event);
        return false;
    }

    private PFPeer peerFor(NetworkRoute route, String peerID) {
        // Creates the peer the first time it is reported, with the reporting route's ID, and
        // always records that route as the one to reach this peer through. A null display name
        // from the route keeps the name the peer already has.
        PFPeer peer = mPeers.get(peerID);
        if (peer == null) {
            peer = new PFPeer(peerID, route.getRouteID());
            mPeers.put(peerID, peer);
        }
        mPeerRoutes.put(peerID, route);
        String displayName = route.displayNameForPeer(peerID);
        if (displayName != null) {
            peer.setDisplayName(displayName);
        }
        return peer;
    }

    @Override
    public void routeConnectionAttemptFailed(final NetworkRoute route, final String peerID, String message) {
        // The re-posted call passes through onMainThread again and then continues, because it now
        // runs on the main looper.
        if (!onMainThread(() -> routeConnectionAttemptFailed(route, peerID, message))) {
            return;
        }
        PFPeer peer = peerFor(route, peerID);
        // Only a pending attempt is reset to Disconnected, which lets connect try again; any other
        // state is kept.
        if (peer.getState() == PFPeer.PFPeerState.ConnectPending) {
            peer.setState(PFPeer.PFPeerState.Disconnected);
        }
        for (PFNetworkListener listener : listeners()) {
            listener.networkConnectionAttemptFailed(peerID, message);
        }
    }

    @Override
    public void routePeerChangedState(final NetworkRoute route, final String peerID, PFPeer.PFPeerState state) {
        if (!onMainThread(() -> routePeerChangedState(route, peerID, state))) {
            return;
        }
        // peerFor runs first, so a state change for an unknown peer creates that peer.
        peerFor(route, peerID).setState(state);
        for (PFNetworkListener listener : listeners()) {
            listener.networkPeerChangedState(this, peerID, state);
        }
    }

    @Override
    public boolean routeShouldAcceptConnection(final NetworkRoute route, final String peerID) {
        // A route thread blocks here until the main thread answers, because the route needs a
        // boolean back.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            FutureTask<Boolean> task = new FutureTask<>(() -> routeShouldAcceptConnection(route, peerID));
            Playfield.mainHandler().post(task);
            try {
                // The wait is bounded: a route may ask while holding a lock that the main thread waits for.
                return task.get((long) (PENDING_TIMEOUT * 1000), TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            } catch (TimeoutException e) {
                // An unanswered request counts as refused, and the queued task is cancelled so it
                // does not run late if it has not started.
                task.cancel(false);
                return false;
            } catch (ExecutionException e) {
                // An exception thrown by a listener is rethrown on the route's thread.
                throw new IllegalStateException(e.getCause());
            }
        }
        peerFor(route, peerID);
        // The first listener that accepts wins and the rest are not asked; with no listeners the
        // connection is refused.
        for (PFNetworkListener listener : listeners()) {
            if (listener.networkShouldAcceptConnection(this, peerID)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void routeReceivedData(final NetworkRoute route, final String peerID, byte[] data) {
        if (!onMainThread(() -> routeReceivedData(route, peerID, data))) {
            return;
        }
        // The sender is recorded before the data reaches the listeners. PFMessenger registers
        // itself as one of them and decodes the named message.
        peerFor(route, peerID);
        for (PFNetworkListener listener : listeners()) {
            listener.networkReceivedData(this, data, peerID);
        }
    }

    @Override
    public void routePeerChangedAvailability(final NetworkRoute route, final String peerID, boolean available) {
        if (!onMainThread(() -> routePeerChangedAvailability(route, peerID, available))) {
            return;
        }
        // Stored on the peer, where getAvailablePFPeers reads it.
        peerFor(route, peerID).setAvailable(available);
        for (PFNetworkListener listener : listeners()) {
            listener.networkPeerChangedAvailability(this, peerID, available);
        }
    }

    /**
     * These three route events name no peer. They reach the listeners on the calling thread,
     * without the move to the main thread.
     */
    public void routeInitialized(NetworkRoute route, boolean initialized) {
        for (PFNetworkListener listener : listeners()) {
            listener.networkRouteInitialized(route, initialized);
        }
    }

    public void routeEnabled(NetworkRoute route, boolean enabled) {
        for (PFNetworkListener listener : listeners()) {
            listener.networkRouteEnabled(route, enabled);
        }
    }

    public void routeReady(NetworkRoute route, boolean ready) {
        for (PFNetworkListener listener : listeners()) {
            listener.networkRouteReady(route, ready);
        }
    }
}
