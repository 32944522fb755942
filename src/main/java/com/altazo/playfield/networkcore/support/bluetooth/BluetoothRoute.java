/*
 * Connects the playfield to peers over Bluetooth by binding BluetoothService and handing it the
 * route's connect, disconnect, send and availability requests. startup binds the service, and
 * onServiceConnected registers this route as its listener. The service's device events then come
 * back as peer state changes, failed attempts and received data for the route listener. Peers are
 * named by their device's custom ID, looked up through the bound service, so most requests do
 * nothing or fail while it is unbound. Outgoing data is wrapped by frame before the service sends
 * it.
 */
package com.altazo.playfield.networkcore.support.bluetooth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.PFNetwork;
import com.altazo.playfield.networkcore.PFNetworkRoute;
import com.altazo.playfield.networkcore.PFNetworkSendMode;
import com.altazo.playfield.networkcore.PFPeer;
import com.altazo.playfield.networkcore.portabledata.PFPortableData;
import com.altazo.playfield.networkcore.support.INetworkRouteListener;
import com.altazo.playfield.networkcore.support.NetworkRoute;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The Bluetooth (RFCOMM) route: it binds {@link BluetoothService}, accepts and makes connections through it while
 * enabled, and knows each peer by its device's custom ID. Data travels in frames of type 2: the relay path (this
 * device's system ID) and the length-prefixed {@link PFPortableData} holding the data.
 */
public class BluetoothRoute extends NetworkRoute implements BluetoothService.IBluetoothServiceListener, ServiceConnection {

    /**
     * One route per instance key, created on first request by getInstance and kept for later
     * calls.
     */
    private static final Map<String, BluetoothRoute> instances = new HashMap<>();
    private static final byte FRAME_DATA = 2;

    /**
     * Kept from startup so that shutdown can unbind from the same context.
     */
    private Context mContext;
    private BluetoothService mService;
    /**
     * True only between a successful bindService and shutdown, so unbindService is called at most
     * once per bind.
     */
    private boolean mBound;
    private final float mReconnectTimeout = 10;

    public BluetoothRoute(String instanceKey) {
        super(instanceKey, BluetoothRoute.class, 0xffff);
    }

    /**
     * Synchronized so that two first callers for the same key share one route rather than each
     * making its own.
     */
    public static synchronized BluetoothRoute getInstance(String instanceKey) {
        BluetoothRoute route = instances.get(instanceKey);
        if (route == null) {
            route = new BluetoothRoute(instanceKey);
            instances.put(instanceKey, route);
        }
        return route;
    }

    /** The RFCOMM service UUID of the application: the same on every device that runs it. */
    public static UUID serviceUuidFor(String appId) {
        // A name-based UUID from the UTF-8 bytes of the application ID, so equal IDs give equal
        // UUIDs on every device.
        return UUID.nameUUIDFromBytes(appId.getBytes(StandardCharsets.UTF_8));
    }

    /** The intent that binds this route's {@link BluetoothService} for the application. */
    public Intent serviceIntent(Context context, String appId) {
        UUID serviceUuid = serviceUuidFor(appId);
        Intent intent = new Intent(context, BluetoothService.class);
        intent.putExtra(BluetoothService.EXTRA_INSTANCE_KEY, mInstanceKey);
        // The secure and insecure extras carry the same UUID.
        intent.putExtra(BluetoothService.EXTRA_SECURE_UUID, serviceUuid.toString());
        intent.putExtra(BluetoothService.EXTRA_INSECURE_UUID, serviceUuid.toString());
        return intent;
    }

    public BluetoothService getService() {
        return mService;
    }

    @Override
    public boolean startup(Context context, String appId, String displayName, float pendingTimeout,
                           float disconnectTimeout, PFNetwork.PFNetworkMode mode, INetworkRouteListener routeCallback) {
        // A second startup while initialized skips binding and only repeats the initialized
        // update.
        if (!isInitialized()) {
            mContext = context;
            mAppId = appId;
            mDisplayName = displayName;
            mMode = mode;
            mNetworkRouteListener = routeCallback;

            // When binding fails, the method returns false before any update is sent and mBound
            // stays false.
            if (!context.bindService(serviceIntent(context, appId), this, Context.BIND_AUTO_CREATE)) {
                logE("Cannot bind the Bluetooth service");
                return false;
            }
            mBound = true;
        }
        sendInitializedUpdate(true);
        return isInitialized();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder is cast to the service's own binder type, so only a BluetoothService bound in
        // this process works here.
        mService = ((BluetoothService.BluetoothServiceBinder) binder).getService();
        mService.registerListener(mInstanceKey, this);
        // setAvailable(true) before the service was bound only recorded the flag, so accepting
        // starts here once the service arrives.
        if (isAvailable()) {
            mService.startAcceptConnections(false);
        }
        sendReadyUpdate(true);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mService = null;
        sendReadyUpdate(false);
    }

    @Override
    public void shutdown() {
        // The listener is unregistered before unbinding so that the service sends no more events
        // to a route going down.
        if (mService != null) {
            mService.unregisterListener(mInstanceKey);
            mService = null;
        }
        if (mBound) {
            mBound = false;
            mContext.unbindService(this);
        }
        sendInitializedUpdate(false);
        // Cleared only after the initialized update has been sent.
        mNetworkRouteListener = null;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled != isEnabled()) {
            // When disabling, the route first becomes unavailable and drops every connection, and
            // only then sends the enabled update.
            if (!enabled) {
                setAvailable(false);
                disconnectAll();
            }
            sendEnabledUpdate(enabled);
        }
    }

    /** Available: accepts connections and looks for the application's peers. */
    @Override
    public void setAvailable(boolean available) {
        // Turning availability on is ignored while disabled. Turning it off always applies.
        if (available && !isEnabled()) {
            return;
        }
        this.available = available;
        if (mService != null) {
            if (available) {
                mService.startAcceptConnections(false);
                mService.startDiscovery();
            } else {
                mService.stopAcceptingConnections();
                mService.cancelDiscovery();
            }
        }
    }

    /**
     * Null both when the service is unbound and when no known device has that custom ID. Callers
     * treat either case as an unknown peer.
     */
    private PFBTDevice device(String peer) {
        return mService != null ? mService.deviceForCustomID(peer) : null;
    }

    @Override
    public void connect(String peer) {
        PFBTDevice device = device(peer);
        if (device == null) {
            if (mNetworkRouteListener != null)
                mNetworkRouteListener.routeConnectionAttemptFailed(this, peer, "Unknown device");
            return;
        }
        mService.connectTo(device, false);
    }

    @Override
    public void disconnect(String peer) {
        PFBTDevice device = device(peer);
        if (device != null) {
            mService.disconnectFrom(device);
        }
    }

    @Override
    public void disconnectAll() {
        if (mService != null) {
            mService.clearConnectedDevices();
        }
    }

    @Override
    public PFNetworkRoute getRouteID() {
        return PFNetworkRoute.Bluetooth;
    }

    @Override
    public String displayNameForPeer(String peer) {
        PFBTDevice device = device(peer);
        return device != null ? device.getDisplayName() : null;
    }

    @Override
    public List<String> peersWithState(PFPeer.PFPeerState state) {
        // Connected maps to STATE_CONNECTED and ConnectPending to STATE_CONNECTING. Any other
        // state maps to STATE_DISCONNECTED, so a device in STATE_DISCONNECTING is never listed.
        // With no bound service the list is empty.
        BTState btState = state == PFPeer.PFPeerState.Connected ? BTState.STATE_CONNECTED
                : state == PFPeer.PFPeerState.ConnectPending ? BTState.STATE_CONNECTING : BTState.STATE_DISCONNECTED;
        List<String> peers = new ArrayList<>();
        if (mService != null) {
            for (PFBTDevice device : mService.getKnownDevices()) {
                if (device.getState() == btState) {
                    peers.add(device.getCustomID());
                }
            }
        }
        return peers;
    }

    /** The frame that carries data to a peer. */
    byte[] frame(byte[] data) {
        PFPortableData portableData = new PFPortableData();
        portableData.addItem(data);
        byte[] payload = portableData.getBytes();
        byte[] systemId = getSystemId().getBytes(StandardCharsets.UTF_8);
        // The header is seven bytes: type, a constant 1, the ID length, and the four-byte payload
        // length. An 8-byte system ID with a 20-byte payload gives 7 + 8 + 20 = 35 bytes.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(payload.length + systemId.length + 7);
        DataOutputStream out = new DataOutputStream(bos);
        try {
            out.writeByte(FRAME_DATA);
            out.writeByte(1);
            // The system ID's length is written as a single byte.
            out.writeByte(systemId.length);
            out.write(systemId);
            out.writeInt(payload.length);
            out.write(payload);
        } catch (IOException e) {
            // A ByteArrayOutputStream does not throw, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
        return bos.toByteArray();
    }

    @Override
    public boolean send(byte[] data, String peer, PFNetworkSendMode sendMode) {
        PFBTDevice device = device(peer);
        // Sends nothing and returns false for an unknown peer or an unbound service. The send mode
        // is not used.
        return device != null && mService.sendTo(device, frame(data));
    }

    @Override
    public int sendToAll(byte[] data, PFNetworkSendMode sendMode) {
        if (mService == null) {
            return 0;
        }
        // Counted before sending. The result is that count when the service reports success, and 0
        // otherwise, so it never shows a partial delivery.
        int count = mService.getConnectedDevices().size();
        return mService.sendToAll(frame(data), false) ? count : 0;
    }

    @Override
    public void tick() {
    }

    @Override
    public float getReconnectTimeout() {
        return mReconnectTimeout;
    }

    //------------------------------------------------------------------------//
    // BluetoothService events
    //------------------------------------------------------------------------//

    @Override
    public void connectingTo(PFBTDevice device) {
        if (mNetworkRouteListener != null)
            mNetworkRouteListener.routePeerChangedState(this, device.getCustomID(), PFPeer.PFPeerState.ConnectPending);
    }

    @Override
    public void connected(PFBTDevice device) {
        if (mNetworkRouteListener != null)
            mNetworkRouteListener.routePeerChangedState(this, device.getCustomID(), PFPeer.PFPeerState.Connected);
    }

    @Override
    public void disconnected(PFBTDevice device) {
        if (mNetworkRouteListener != null)
            mNetworkRouteListener.routePeerChangedState(this, device.getCustomID(), PFPeer.PFPeerState.Disconnected);
    }

    /**
     * The route passes on no peer change for these service events.
     */
    @Override
    public void disconnectRequested(PFBTDevice device) {
    }

    @Override
    public void reconnecting(PFBTDevice device) {
    }

    @Override
    public void connectionFailed(PFBTDevice device) {
        if (mNetworkRouteListener != null)
            mNetworkRouteListener.routeConnectionAttemptFailed(this, device.getCustomID(), "Connection failed");
    }

    @Override
    public void discoveryStarted() {
    }

    @Override
    public void discoveryFinished() {
    }

    @Override
    public void readFromDevice(PFBTDevice device, PFPortableData data) {
        // Takes the next item of the received data as a byte array, the form frame puts it in. An
        // item of another type fails the cast.
        if (mNetworkRouteListener != null)
            mNetworkRouteListener.routeReceivedData(this, device.getCustomID(), (byte[]) data.nextItem());
    }

    @Override
    public void actionUUID(PFBTDevice device, Parcelable[] uuidExtra) {
    }

    @Override
    public void actionFound(PFBTDevice device, String name, short rssi) {
    }

    @Override
    public void actionScanModeChanged(int mode, int prevMode) {
    }

    @Override
    public void actionNameChanged(PFBTDevice device) {
    }

    @Override
    public void actionConnectionStateChanged(PFBTDevice device, int state, int prevState) {
    }

    @Override
    public void actionLocalNameChanged(String name) {
    }

    @Override
    public void actionStateChanged(int state, int prevState) {
    }

    @Override
    public boolean shouldAcceptConnection(PFBTDevice device) {
        // Connections are refused while no route listener is set.
        return mNetworkRouteListener != null
                && mNetworkRouteListener.routeShouldAcceptConnection(this, device.getCustomID());
    }

    /** A device that runs the application's service: a peer to connect to. */
    @Override
    public void deviceWithSameUUIDFound(PFBTDevice device) {
        // Reports the device as an available peer. The route itself does not connect to it.
        if (mNetworkRouteListener != null)
            mNetworkRouteListener.routePeerChangedAvailability(this, device.getCustomID(), true);
    }

    @Override
    public void peerIdReceived(PFBTDevice device, String peerId) {
    }
}
