/*
 * Runs one Bluetooth LE route per instance key on a bound BluetoothLeService. startup derives the
 * service and data UUIDs from the app ID and binds the service. onServiceConnected registers the
 * route as listener and, if it is enabled, start publishes the GATT service and begins advertising
 * and scanning. Connected peers are kept by role, mPeripherals for servers this device joined and
 * mCentrals for devices that joined this one, and both sets drive peersWithState, send and
 * disconnect handling. Incoming packets from either role are gathered per peer until complete,
 * then handed to the route listener.
 */
package com.altazo.playfield.networkcore.support.bluetoothle;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.altazo.playfield.networkcore.PFNetwork;
import com.altazo.playfield.networkcore.PFNetworkRoute;
import com.altazo.playfield.networkcore.PFNetworkSendMode;
import com.altazo.playfield.networkcore.PFPeer;
import com.altazo.playfield.networkcore.support.DataReader;
import com.altazo.playfield.networkcore.support.INetworkRouteListener;
import com.altazo.playfield.networkcore.support.NetworkRoute;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The Bluetooth LE route: through {@link BluetoothLeService} each device publishes the application's GATT service
 * with one data characteristic and advertises it, and scans for the same service. A peer (known by its device
 * address) is connected when this device connected to its GATT server or it connected to this one. Data is cut
 * into numbered packets (total count, packet number, bytes) that {@link DataTransmission} puts together again.
 */
public class BluetoothLeRoute extends NetworkRoute implements BluetoothLeService.BluetoothLeServiceListener, ServiceConnection {

    /**
     * One route per instance key; getInstance fills it lazily under the class lock, so concurrent
     * callers get the same object.
     */
    private static final Map<String, BluetoothLeRoute> instances = new HashMap<>();

    /** Data bytes in one packet (a characteristic value holds at most 512 bytes, 8 go to the header). */
    static final int PACKET_DATA_SIZE = 504;
    /**
     * Two big-endian ints, the packet count and the packet number.
     */
    private static final byte PACKET_HEADER_SIZE = 8;

    private Context mContext;
    private BluetoothLeService mService;
    private boolean mBound;
    private final BluetoothLESettings mSettings = new BluetoothLESettings();
    private String mServiceUuid;
    private String mDataUuid;
    /**
     * Addresses of peers whose GATT server this device connected to; sending to them uses
     * characteristic writes.
     */
    private final Set<String> mPeripherals = new LinkedHashSet<>();
    /**
     * Addresses of peers connected to this device's GATT server; sending to them uses
     * notifications.
     */
    private final Set<String> mCentrals = new LinkedHashSet<>();
    /**
     * Addresses already reported as available; entries are added and never removed here, so each
     * address is announced once.
     */
    private final Set<String> mAvailablePeers = new LinkedHashSet<>();
    /**
     * Per-peer partly received data, keyed by device address.
     */
    private final Map<String, DataTransmission> mIncoming = new HashMap<>();

    public BluetoothLeRoute(String instanceKey) {
        super(instanceKey, BluetoothLeRoute.class, 0xffff);
    }

    public static synchronized BluetoothLeRoute getInstance(String instanceKey) {
        BluetoothLeRoute route = instances.get(instanceKey);
        if (route == null) {
            route = new BluetoothLeRoute(instanceKey);
            instances.put(instanceKey, route);
        }
        return route;
    }

    public BluetoothManager getBluetoothManager() {
        return mContext != null ? (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE) : null;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        BluetoothManager manager = getBluetoothManager();
        // Without a context there is no manager, so this falls back to the default adapter.
        return manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    public BluetoothLESettings getSettings() {
        return mSettings;
    }

    /** The intent that binds this route's {@link BluetoothLeService}. */
    public Intent serviceIntent(Context context) {
        Intent intent = new Intent(context, BluetoothLeService.class);
        // The service uses the key to tell which route instance bound it.
        intent.putExtra(BluetoothLeService.EXTRA_INSTANCE_KEY, mInstanceKey);
        return intent;
    }

    public BluetoothLeService getService() {
        return mService;
    }

    public String getServiceUuid() {
        return mServiceUuid;
    }

    public String getDataUuid() {
        return mDataUuid;
    }

    /** Logs the bytes in hex. */
    public void showByteValues(byte[] data) {
        StringBuilder hex = new StringBuilder();
        if (data != null) {
            for (byte b : data) {
                hex.append(String.format("%02x ", b & 0xff));
            }
        }
        logV(hex.toString().trim());
    }

    /**
     * Binds the service once; later calls skip the setup but still send the initialized update. A
     * failed bind returns false before mBound is set, so shutdown will not try to unbind.
     */
    @Override
    public boolean startup(Context context, String appId, String displayName, float pendingTimeout,
                           float disconnectTimeout, PFNetwork.PFNetworkMode mode, INetworkRouteListener routeCallback) {
        if (!isInitialized()) {
            mContext = context;
            mAppId = appId;
            mDisplayName = displayName;
            mMode = mode;
            mNetworkRouteListener = routeCallback;
            // nameUUIDFromBytes is a deterministic MD5 name-based UUID, so every device with the
            // same app ID advertises and scans for the same service UUID.
            mServiceUuid = UUID.nameUUIDFromBytes(appId.getBytes(StandardCharsets.UTF_8)).toString();
            // Derived from the service UUID string, so the data characteristic UUID also matches
            // across devices.
            mDataUuid = UUID.nameUUIDFromBytes(mServiceUuid.getBytes(StandardCharsets.UTF_8)).toString();

            if (!context.bindService(serviceIntent(context), this, Context.BIND_AUTO_CREATE)) {
                logE("Cannot bind the Bluetooth LE service");
                return false;
            }
            mBound = true;
        }
        sendInitializedUpdate(true);
        return isInitialized();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast needs the binder to come from this process's BluetoothLeService.
        mService = ((BluetoothLeService.LocalBinder) binder).getService();
        mService.addListener(mInstanceKey, this);
        // A disabled route waits; setEnabled(true) calls start once the service is here.
        if (isEnabled()) {
            start();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mService = null;
        sendReadyUpdate(false);
    }

    /** Publishes the service with its data characteristic; ready once the service is up. */
    private void start() {
        // start can run from both onServiceConnected and setEnabled, so old characteristics are
        // cleared first to avoid publishing the data characteristic twice.
        if (mService.initialize(mSettings.isAutoConnectToPeripheral(), true)) {
            mService.clearCharacteristics();
            // Write lets centrals send packets here, and notify lets this server push packets to
            // them; the descriptor is what subscribers write to turn notifications on.
            mService.createCharacteristic(mDataUuid,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_WRITE,
                    new byte[0],
                    new BluetoothGattDescriptor(UUID.fromString(mSettings.getCharacteristicUpdateNotificationDescriptorUUID()),
                            BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            mService.createService(mServiceUuid, true);
            sendReadyUpdate(true);
            // If availability was switched on before the service was ready, setAvailable only
            // recorded the flag; this is where advertising and scanning actually begin.
            if (isAvailable()) {
                advertiseAndScan(true);
            }
        }
    }

    private void advertiseAndScan(boolean on) {
        if (on) {
            mService.startAdvertising();
            // The scan is filtered to this app's service UUID, so only peers of the same app are
            // reported.
            mService.scanForPeripheralsWithServices(new String[]{mServiceUuid});
        } else {
            mService.stopAdvertising();
            mService.stopScan();
        }
    }

    @Override
    public void shutdown() {
        if (mService != null) {
            // The listener is removed before deinitializing, so no service events reach a
            // half-shut route.
            mService.removeListener(mInstanceKey);
            mService.deinitialize();
            mService = null;
        }
        if (mBound) {
            mBound = false;
            mContext.unbindService(this);
        }
        sendInitializedUpdate(false);
        // Cleared after the update so the listener still receives the last initialized-false
        // event.
        mNetworkRouteListener = null;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled != isEnabled()) {
            if (!enabled) {
                // Runs while still enabled: advertising and scanning stop first, then outgoing
                // connections close. disconnectAll covers only mPeripherals, so centrals stay
                // until they drop.
                setAvailable(false);
                disconnectAll();
            }
            sendEnabledUpdate(enabled);
            if (enabled && mService != null) {
                start();
            }
        }
    }

    /** Available: advertises the application's service and scans for it. */
    @Override
    public void setAvailable(boolean available) {
        // Turning availability on is refused while disabled; turning it off is always accepted.
        if (available && !isEnabled()) {
            return;
        }
        if (available != this.available) {
            this.available = available;
            // Without a ready service only the flag changes, and start applies it later.
            if (mService != null && isReady()) {
                advertiseAndScan(available);
            }
        }
    }

    @Override
    public void connect(String peer) {
        if (mService != null) {
            // Here a peer is a device address; success arrives through onConnectedToPeripheral.
            mService.connectToPeripheral(peer);
        }
    }

    @Override
    public void disconnect(String peer) {
        // Only connections this device opened as a central are closed here.
        if (mService != null && mPeripherals.contains(peer)) {
            mService.disconnectPeripheral(peer);
        }
    }

    @Override
    public void disconnectAll() {
        // Copied first because disconnect events can remove entries from mPeripherals while the
        // loop runs.
        for (String peer : new ArrayList<>(mPeripherals)) {
            disconnect(peer);
        }
    }

    @Override
    public PFNetworkRoute getRouteID() {
        return PFNetworkRoute.BluetoothLE;
    }

    @Override
    public String displayNameForPeer(String peer) {
        return null;
    }

    @Override
    public List<String> peersWithState(PFPeer.PFPeerState state) {
        List<String> peers = new ArrayList<>();
        // Only the Connected state is tracked; any other state gives an empty list. A peer held in
        // both role sets appears once for each set.
        if (state == PFPeer.PFPeerState.Connected) {
            peers.addAll(mPeripherals);
            peers.addAll(mCentrals);
        }
        return peers;
    }

    /** Cuts data into packets: each one holds the packet count, its number and up to PACKET_DATA_SIZE bytes. */
    static byte[][] packets(byte[] data) {
        // Rounds up, with at least one packet, so empty data still sends a header-only packet. For
        // 1000 bytes, count is 2: packet 0 holds bytes 0 to 503 (512 bytes in all), and packet 1
        // holds bytes 504 to 999 (504 bytes in all).
        int count = Math.max(1, (data.length + PACKET_DATA_SIZE - 1) / PACKET_DATA_SIZE);
        byte[][] packets = new byte[count][];
        for (int i = 0; i < count; i++) {
            int from = i * PACKET_DATA_SIZE;
            int to = Math.min(data.length, from + PACKET_DATA_SIZE);
            packets[i] = ByteBuffer.allocate(PACKET_HEADER_SIZE + to - from)
                    .putInt(count).putInt(i).put(data, from, to - from).array();
        }
        return packets;
    }

    @Override
    public boolean send(byte[] data, String peer, PFNetworkSendMode sendMode) {
        if (mService == null) {
            return false;
        }
        for (byte[] packet : packets(data)) {
            // Writes are preferred when this device is the peer's central. The role test gives the
            // same answer for every packet, so an unknown peer returns false before anything is
            // sent.
            if (mPeripherals.contains(peer)) {
                mService.writeCharacteristic(peer, mServiceUuid, mDataUuid, packet, 0, true);
            } else if (mCentrals.contains(peer)) {
                mService.updateCharacteristicValue(mDataUuid, packet, 0, peer);
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int sendToAll(byte[] data, PFNetworkSendMode sendMode) {
        int count = 0;
        for (String peer : peersWithState(PFPeer.PFPeerState.Connected)) {
            // Counts peers, not packets; a peer whose send fails is left out of the count.
            if (send(data, peer, sendMode)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void tick() {
    }

    @Override
    public float getReconnectTimeout() {
        return 10;
    }

    /** Takes one packet from a peer; reports the data once all its packets are there. */
    void receivedPacket(String peer, byte[] packet) {
        DataReader reader = new DataReader(packet);
        // Only the count is read here; the rest of the packet, starting with the packet number,
        // goes to DataTransmission.
        int count = reader.readInt();
        DataTransmission transmission = mIncoming.get(peer);
        // A packet whose count differs from the pending transmission starts a new one, dropping
        // the partial data, so each peer has at most one transmission in progress.
        if (transmission == null || transmission.mTotalPackets != count) {
            transmission = DataTransmission.newInstance(getTag(), PACKET_HEADER_SIZE, count);
            mIncoming.put(peer, transmission);
        }
        transmission.addData(new byte[][]{reader.remainingData()});
        // Complete once no packet slot is still null.
        if (!Arrays.asList(transmission.getData()).contains(null)) {
            // Removed before reporting, so the peer's next packet starts a fresh transmission.
            mIncoming.remove(peer);
            byte[] data = transmission.toBytes();
            if (mNetworkRouteListener != null)
                mNetworkRouteListener.routeReceivedData(this, peer, data);
        }
    }

    private void peerConnected(String peer, Set<String> role) {
        role.add(peer);
        if (mNetworkRouteListener != null)
            mNetworkRouteListener.routePeerChangedState(this, peer, PFPeer.PFPeerState.Connected);
    }

    private void peerDisconnected(String peer) {
        // The non-short-circuit | clears both sets; with || a peer in both roles would stay in
        // mCentrals.
        boolean known = mPeripherals.remove(peer) | mCentrals.remove(peer);
        // A disconnect drops any half-received data from that peer.
        mIncoming.remove(peer);
        // Peers that were never connected cause no Disconnected report.
        if (known && mNetworkRouteListener != null)
            mNetworkRouteListener.routePeerChangedState(this, peer, PFPeer.PFPeerState.Disconnected);
    }

    //------------------------------------------------------------------------//
    // BluetoothLeService events
    //------------------------------------------------------------------------//

    @Override
    public void onPeripheralUpdated(ScanResult scanRecord, BluetoothDevice bluetoothDevice, String name, int rssi, byte[] data) {
        String peer = bluetoothDevice.getAddress();
        // Set.add returns false for repeat scan results, so availability is reported once per
        // address.
        if (mAvailablePeers.add(peer) && mNetworkRouteListener != null)
            mNetworkRouteListener.routePeerChangedAvailability(this, peer, true);
    }

    @Override
    public void onConnectedToPeripheral(String uuid) {
        peerConnected(uuid, mPeripherals);
    }

    @Override
    public void onServiceDiscovered(BluetoothGatt bluetoothGatt, String serviceUUID) {
    }

    @Override
    public void onCharacteristicDiscovered(BluetoothGatt bluetoothGatt, String serviceUUIDString, String characteristicUUID) {
        // Subscribing to the data characteristic makes the peer's notifications arrive through
        // onCharacteristicUpdated.
        if (characteristicUUID.equalsIgnoreCase(mDataUuid) && mService != null) {
            mService.subscribeCharacteristic(bluetoothGatt.getDevice().getAddress(), serviceUUIDString, characteristicUUID);
        }
    }

    @Override
    public void onCharacteristicNotification(BluetoothGatt bluetoothGatt, String uuid) {
    }

    @Override
    public void onCharacteristicUpdated(BluetoothGatt bluetoothGatt, String uuid, byte[] data) {
        if (uuid.equalsIgnoreCase(mDataUuid)) {
            // Notifications from a peer's server are keyed by device address, as in both role
            // sets.
            receivedPacket(bluetoothGatt.getDevice().getAddress(), data);
        }
    }

    @Override
    public void onCharacteristicReadRequest(BluetoothDevice bluetoothDevice, int requestId, int offset,
                                            BluetoothGattCharacteristic bluetoothGattCharacteristic) {
    }

    @Override
    public boolean onCharacteristicWriteRequest(BluetoothDevice bluetoothDevice, int requestId,
                                                BluetoothGattCharacteristic bluetoothGattCharacteristic,
                                                boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        // Writes to any other characteristic are refused and not treated as data.
        if (!bluetoothGattCharacteristic.getUuid().toString().equalsIgnoreCase(mDataUuid)) {
            return false;
        }
        receivedPacket(bluetoothDevice.getAddress(), value);
        return true;
    }

    /** A central connected to (or left) this device's GATT server. */
    @Override
    public void onConnectionStateChange(BluetoothDevice bluetoothDevice, int status, int newState) {
        String peer = bluetoothDevice.getAddress();
        // A central that is already known is ignored, so repeated connect events report Connected
        // only once.
        if (newState == BluetoothProfile.STATE_CONNECTED && !mCentrals.contains(peer)) {
            // Without a listener, or if the listener declines, the central is never added, so it
            // cannot be sent to.
            if (mNetworkRouteListener != null && mNetworkRouteListener.routeShouldAcceptConnection(this, peer)) {
                peerConnected(peer, mCentrals);
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Covers both roles, since peerDisconnected clears the peer from either set.
            peerDisconnected(peer);
        }
    }

    @Override
    public void onDescriptorReadRequest(BluetoothDevice bluetoothDevice, int requestId, int offset,
                                        BluetoothGattDescriptor bluetoothGattDescriptor) {
    }

    @Override
    public void onDescriptorWriteRequest(BluetoothDevice bluetoothDevice, int requestId,
                                         BluetoothGattDescriptor bluetoothGattDescriptor, boolean preparedWrite,
                                         boolean responseNeeded, int offset, byte[] value) {
    }

    @Override
    public void onDeviceDisconnected(String uuid) {
        peerDisconnected(uuid);
    }

    @Override
    public void onDeviceFound(ScanResult scanResult, BluetoothDevice bluetoothDevice) {
    }

    @Override
    public void onDevicesFound(List<ScanResult> scanResultList) {
    }

    @Override
    public void onError(String errorMessage) {
        logE(errorMessage);
    }

    @Override
    public void onExecuteWrite(BluetoothDevice bluetoothDevice, int requestId, boolean execute) {
    }

    @Override
    public void onInitialized(boolean success) {
    }

    @Override
    public void onMtuChanged(BluetoothDevice bluetoothDevice, int mtu) {
    }

    @Override
    public void onNotificationSent(BluetoothDevice bluetoothDevice, int status) {
    }

    @Override
    public void onServiceAdded(int status, BluetoothGattService bluetoothGattService) {
    }

    @Override
    public void onWriteCharacteristic(String uuid, String characteristicUUID) {
    }
}
