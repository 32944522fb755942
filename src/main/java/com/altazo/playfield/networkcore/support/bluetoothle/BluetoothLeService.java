package com.altazo.playfield.networkcore.support.bluetoothle;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.ParcelUuid;
import android.util.Base64;

import com.altazo.playfield.Playfield;
import com.altazo.playfield.networkcore.PFEvent;
import com.altazo.playfield.networkcore.PFLog;
import com.altazo.playfield.networkcore.PFLogListener;
import com.altazo.playfield.networkcore.PFMessageInputStream;
import com.altazo.playfield.networkcore.support.DataReader;
import com.altazo.playfield.networkcore.support.MachTimer;
import com.altazo.playfield.networkcore.support.wifi.WrappedAddress;
import com.altazo.playfield.session.StopWatch;
import com.altazo.sdk.helpers.StringHelper;
import com.altazo.sdk.loader.ResponseWrapper;
import com.altazo.support.unsigned.UNumber;
import com.altazo.support.unsigned.Unsigned;
import com.altazo.utils.ThreadPooler;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Bluetooth LE service covering scanning, advertising, the GATT client role and the GATT server role.
 */
public class BluetoothLeService extends Service
{
    private static final String EVERYTHING_UUID_MASK = "";

    // Intent extra carrying the instance key.
    public final static String EXTRA_INSTANCE_KEY = "";

    private static final String TAG = Unsigned.decodeString("")
            + BluetoothLeService.class.getSimpleName()
            + StringHelper.decodeString("");

    /**
     * Values stored in mConnectionState. They are this class's own constants, separate from the
     * BluetoothProfile STATE_ values that the GATT callback compares newState against.
     */
    private static final int STATE_CONNECTED = 2;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_DISCONNECTED = 0;
    /**
     * Set by startAdvertising and used by stopAdvertising. stopAdvertising skips its call while
     * this is null, that is, before any advertiser has been obtained.
     */
    private BluetoothLeAdvertiser mBluetoothAdvertiser;
    /**
     * Application context captured in initialize. readCharacteristic, writeCharacteristic,
     * setCharacteristicNotification, connectToPeripheral and disconnectPeripheral do nothing while
     * it is still null, so initialize has to run first.
     */
    private Context mContext;
    /**
     * Selects the BluetoothLeRoute and PFLog instances. It is set from the intent extra in
     * onStartCommand or onBind, and every route-backed accessor reads it on each call, so it must
     * be set before initialize.
     */
    private String mInstanceKey;
    /**
     * Handed out by onBind so in-process clients can reach this service through
     * LocalBinder.getService.
     */
    private final IBinder mBinder = new LocalBinder();
    /**
     * Fetched from the route on each call rather than cached, so it follows whatever mInstanceKey
     * holds at that moment.
     */
    private BluetoothManager bluetoothManager()
    {
        return bluetoothLERoute().getBluetoothManager();
    }
    private PFLog PFLog() {
        return PFLog.getInstance(mInstanceKey);
    }
    private BluetoothAdapter bluetoothAdapter()
    {
        return bluetoothLERoute().getBluetoothAdapter();
    }
    private BluetoothLeRoute bluetoothLERoute() { return BluetoothLeRoute.getInstance(mInstanceKey); }
    /**
     * Listeners keyed by session key; putting an existing key replaces its listener. Posted
     * runnables iterate the map when they run, so a listener added after an event was posted but
     * before it runs still receives it. Every delivery loop skips entries whose value is null.
     */
    private final HashMap<String, BluetoothLeServiceListener> mListeners = new HashMap<>();
    public void addListener(final String sessionKey, final BluetoothLeServiceListener serviceListener)
    {
        mListeners.put(sessionKey, serviceListener);
    }
    public void removeListener(final String sessionKey)
    {
        mListeners.remove(sessionKey);
    }

    /**
     * The local GATT service last built by createService. updateCharacteristicValue looks
     * characteristics up in it.
     */
    private BluetoothGattService mBluetoothGattService;
    /**
     * UUID string of the last primary service created. startAdvertising puts it in the
     * advertisement and in the scan response when the settings ask for a service UUID.
     */
    private String mPrimaryServiceUUID;
    /**
     * Characteristics staged by createCharacteristic. createService adds all of them to the new
     * service and updateCharacteristicValue searches them by UUID, so clearing the list also stops
     * value updates for the current service.
     */
    private ArrayList<BluetoothGattCharacteristic> mCharacteristics = new ArrayList<BluetoothGattCharacteristic>();
    /**
     * Call this before staging characteristics for another service, because createService adds
     * every entry still in the list.
     */
    public void clearCharacteristics()
    {
        mCharacteristics.clear();
    }
    /**
     * Stages one characteristic for the next createService call. uuid must be a full UUID string
     * because UUID.fromString is used directly, and it throws IllegalArgumentException for other
     * text. The initial value and the optional descriptor are set before staging, and nothing
     * reaches the GATT server until createService runs.
     */
    public void createCharacteristic(final String uuid, final int properties, final int permissions, final byte[] value, final BluetoothGattDescriptor descriptor)
    {
        logD_dev(MessageFormat.format(Unsigned.decodeString(""), uuid, properties, permissions));
        final BluetoothGattCharacteristic bluetoothGattCharacteristic =
                new BluetoothGattCharacteristic(
                        UUID.fromString(uuid),
                        properties,
                        permissions);

        if (descriptor != null) {
            logD_dev(MessageFormat.format(
                    StringHelper.decodeString("")
                    , descriptor.getUuid().toString()
                    , uuid));
            bluetoothGattCharacteristic.addDescriptor(descriptor);
        }

        bluetoothGattCharacteristic.setValue(value);

        mCharacteristics.add(bluetoothGattCharacteristic);
    }
    // primary - Set true if this service is a primary service.
    public void createService(final String primaryServiceUUID, final boolean primary)
    {
        // Only a primary service updates mPrimaryServiceUUID, so creating a secondary service
        // later leaves the advertised UUID unchanged.
        if (primary) {
            logD_dev(MessageFormat.format(StringHelper.decodeString(""),
                    primaryServiceUUID));

            mPrimaryServiceUUID = primaryServiceUUID;
        }
        else {
            logD_dev(MessageFormat.format(Unsigned.decodeString(""), primaryServiceUUID));
        }

        // Replaces mBluetoothGattService and then adds each staged characteristic to it. A failed
        // add is only logged, and the loop continues with the remaining characteristics.
        mBluetoothGattService = new BluetoothGattService(UUID.fromString(primaryServiceUUID), ((primary) ? BluetoothGattService.SERVICE_TYPE_PRIMARY : BluetoothGattService.SERVICE_TYPE_SECONDARY));

        for (final BluetoothGattCharacteristic bluetoothGattCharacteristic : mCharacteristics) {
            logD_dev(MessageFormat.format(StringHelper.decodeString(""), bluetoothGattCharacteristic.getUuid().toString()));

            final boolean addCharacteristicSucceeded =
                    mBluetoothGattService.addCharacteristic(
                        bluetoothGattCharacteristic);

            if (addCharacteristicSucceeded) {
                logV_dev(Unsigned.decodeString(
                        ""));
            }
            else {
                logE_dev(StringHelper.decodeString(
                        ""));
            }
        }

        // The server is opened lazily if initialize did not open one. Either way its events go to
        // the same mBluetoothGattServerCallback.
        if (mBluetoothGattServer == null) {
            mBluetoothGattServer = bluetoothManager().openGattServer(mContext,
                    mBluetoothGattServerCallback);
        }

        // If the server cannot be opened or refuses the service, the error is logged and the
        // method returns. mBluetoothGattService still points at the new service, so
        // updateCharacteristicValue can set values on it even though clients cannot see it. A
        // successful add is confirmed later through onServiceAdded.
        if (mBluetoothGattServer == null ||
            !mBluetoothGattServer.addService(mBluetoothGattService)) {
            logE(StringHelper.decodeString(
                    ""));
            return;
        }

        logD_dev(Unsigned.decodeString(
                ""));
    }

    /**
     * Advertising start results are only logged, and listeners are not told whether advertising
     * began. stopAdvertising passes this same object, which is how the advertiser identifies the
     * advertisement to stop.
     */
    private AdvertiseCallback mAdvertiseCallback =
            new AdvertiseCallback()
            {
                @Override
                public void onStartSuccess(AdvertiseSettings advertiseSettings)
                {
                    super.onStartSuccess(advertiseSettings);

                    BluetoothLeService.this.logD(DataReader.decodeString(
                            ""
                    ) + advertiseSettings.toString());
                }

                @Override
                public void onStartFailure(int errorCode)
                {
                    super.onStartFailure(errorCode);

                    logW(
                            UNumber.decodeString(
                                    ""
                            ) + errorCode);
                }
            };

    // GATT server callbacks are forwarded to the listeners on the main handler.
    private BluetoothGattServerCallback mBluetoothGattServerCallback =
            new BluetoothGattServerCallback()
            {
                // The arguments are captured as finals so the posted runnable can deliver them
                // later on the main handler. The server role keeps no per-device state of its own.
                @Override
                public void onConnectionStateChange(final BluetoothDevice bluetoothDevice,
                        final int status,
                        final int newState)
                {
                    super.onConnectionStateChange(bluetoothDevice, status, newState);

                    Playfield.mainHandler().post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            for (Map.Entry<String, BluetoothLeServiceListener> listener : mListeners.entrySet()) {
                                if (listener.getValue() != null) {
                                    listener.getValue().onConnectionStateChange(bluetoothDevice, status, newState);
                                }
                            }
                        }
                    });
                }

                // Delivers the outcome of the addService call made in createService, with status
                // passed through unchanged.
                @Override
                public void onServiceAdded(final int status, final BluetoothGattService bluetoothGattService)
                {
                    super.onServiceAdded(status, bluetoothGattService);

                    Playfield.mainHandler().post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            for (Map.Entry<String, BluetoothLeServiceListener> listener : mListeners.entrySet()) {
                                if (listener.getValue() != null) {
                                    listener.getValue().onServiceAdded(status, bluetoothGattService);
                                }
                            }
                        }
                    });
                }

                // Listeners run before the reply is built. A listener can therefore update the
                // characteristic's value in its onCharacteristicReadRequest, and the reply will
                // carry the new bytes.
                @Override
                public void onCharacteristicReadRequest(final BluetoothDevice bluetoothDevice,
                        final int requestId,
                        final int offset,
                        final BluetoothGattCharacteristic bluetoothGattCharacteristic)
                {
                    super.onCharacteristicReadRequest(bluetoothDevice, requestId, offset, bluetoothGattCharacteristic);

                    Playfield.mainHandler().post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            for (Map.Entry<String, BluetoothLeServiceListener> listener : mListeners.entrySet()) {
                                if (listener.getValue() != null) {
                                    listener.getValue().onCharacteristicReadRequest(
                                            bluetoothDevice,
                                            requestId,
                                            offset,
                                            bluetoothGattCharacteristic);
                                }
                            }

                            // Every read request gets a reply, with the characteristic's value from the offset on.
                            final byte[] value = bluetoothGattCharacteristic.getValue();

                            // Math.min clamps the start index so that an offset past the end
                            // yields an empty array instead of an exception. With a 10-byte value,
                            // offset 4 returns bytes 4 to 9 (6 bytes) and offset 12 returns 0
                            // bytes. A null value is sent as null.
                            if (sendResponse(
                                    bluetoothDevice,
                                    requestId,
                                    BluetoothGatt.GATT_SUCCESS,
                                    offset,
                                    (value != null) ? Arrays.copyOfRange(value, Math.min(offset, value.length), value.length) : null))
                            {
                                logD_dev(
                                        PFLog.decodeString(
                                                ""
                                        )
                                );
                            }
                            else {
                                logW_dev(
                                        StringHelper.decodeString(
                                                ""
                                        )
                                );
                            }
                        }
                    });
                }

                // The written bytes are only handed to listeners. This handler never calls
                // setValue, so the characteristic keeps its old value unless a listener stores the
                // new one. Prepared writes arrive here too and are not queued; onExecuteWrite only
                // forwards the execute flag.
                @Override
                public void onCharacteristicWriteRequest(final BluetoothDevice bluetoothDevice,
                        final int requestId,
                        final BluetoothGattCharacteristic bluetoothGattCharacteristic,
                        final boolean preparedWrite,
                        final boolean responseNeeded,
                        final int offset,
                        final byte[] value)
                {
                    super.onCharacteristicWriteRequest(
                            bluetoothDevice,
                            requestId,
                            bluetoothGattCharacteristic,
                            preparedWrite,
                            responseNeeded,
                            offset,
                            value);

                    Playfield.mainHandler().post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            for (Map.Entry<String, BluetoothLeServiceListener> listener : mListeners.entrySet()) {
                                if (listener.getValue() != null) {
                                    listener.getValue().onCharacteristicWriteRequest(
                                            bluetoothDevice,
                                            requestId,
                                            bluetoothGattCharacteristic,
                                            preparedWrite,
                                            responseNeeded,
                                            offset,
                                            value);
                                }
                            }

                            // The reply is GATT_SUCCESS, echoing the offset and the written value,
                            // whatever the listeners return, because the boolean from
                            // onCharacteristicWriteRequest is not read. When responseNeeded is
                            // false, as for write-without-response, no reply is sent.
                            if (responseNeeded) {
                                if (sendResponse(
                                        bluetoothDevice,
                                        requestId,
                                        BluetoothGatt.GATT_SUCCESS,
                                        offset,
                                        value))
                                {
                                    logD_dev(
                                            StopWatch.decodeText(
                                                    ""
                                            )
                                    );
                                }
                                else {
                                    logW_dev(
                                            ResponseWrapper.decodeString(
                                                    ""
                                            )
                                    );
                                }
                            }
                        }
                    });
                }

                // Mirrors the characteristic read path: listeners run first, then the reply is
                // built from the descriptor's current value, sliced from the offset.
                @Override
                public void onDescriptorReadRequest(final BluetoothDevice bluetoothDevice,
                        final int requestId,
                        final int offset,
                        final BluetoothGattDescriptor bluetoothGattDescriptor)
                {
                    super.onDescriptorReadRequest(bluetoothDevice, requestId, offset, bluetoothGattDescriptor);

                    Playfield.mainHandler().post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            for (Map.Entry<String, BluetoothLeServiceListener> listener : mListeners.entrySet()) {
                                if (listener.getValue() != null) {
                                    listener.getValue().onDescriptorReadRequest(
                                            bluetoothDevice,
                                            requestId,
                                            offset,
                                            bluetoothGattDescriptor);
                                }
                            }

                            // Clamped the same way as characteristic reads, so an offset beyond
                            // the value gives an empty reply and a null value is sent as null.
                            final byte[] value = bluetoothGattDescriptor.getValue();

                            if (sendResponse(
                                    bluetoothDevice,
                                    requestId,
                                    BluetoothGatt.GATT_SUCCESS,
                                    offset,
                                    (value != null) ? Arrays.copyOfRange(value, Math.min(offset, value.length), value.length) : null))
                            {
                                logD_dev(
                                        ThreadPooler.decodeString(
                                                ""
                                        )
                                );
                            }
                            else {
                                logW_dev(
                                        StopWatch.decodeText(
                                                ""
                                        )
                                );
                            }
                        }
                    });
                }

                // As with characteristic writes, the descriptor's value is not stored here. A
                // client writing a configuration descriptor to subscribe reaches the listeners
                // only, and updateCharacteristicValue notifies all connected devices without
                // checking subscriptions.
                @Override
                public void onDescriptorWriteRequest(final BluetoothDevice bluetoothDevice,
                        final int requestId,
                        final BluetoothGattDescriptor bluetoothGattDescriptor,
                        final boolean preparedWrite,
                        final boolean responseNeeded,
                        final int offset,
                        final byte[] value) {
                    super.onDescriptorWriteRequest(bluetoothDevice, requestId, bluetoothGattDescriptor, preparedWrite, responseNeeded, offset, value);

                    Playfield.mainHandler().post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            for (Map.Entry<String, BluetoothLeServiceListener> listener : mListeners.entrySet()) {
                                if (listener.getValue() != null) {
                                    listener.getValue().onDescriptorWriteRequest(
                                            bluetoothDevice,
                                            requestId,
                                            bluetoothGattDescriptor,
                                            preparedWrite,
                                            responseNeeded,
                                            offset,
                                            value);
                                }
                            }

                            // Replies only when the client asked for one, echoing the offset and
                            // value with GATT_SUCCESS.
                            if (responseNeeded) {
                                if (sendResponse(
                                        bluetoothDevice,
                                        requestId,
                                        BluetoothGatt.GATT_SUCCESS,
                                        offset,
                                        value))
                                {
                                    logD_dev(
                                            WrappedAddress.decodeString(
                                                    ""
                                            )
                                    );
                                }
                                else {
                                    logW_dev(
                                            ThreadPooler.decodeString(
                                                    ""
                                            )
                                    );
                                }
                            }
                        }
                    });
                }

                // Forwarded with no local action. Any prepared-write data must be kept and applied
                // by the listeners.
                @Override
                public void onExecuteWrite(final BluetoothDevice bluetoothDevice,
                        final int requestId,
                        final boolean execute) {
                    super.onExecuteWrite(bluetoothDevice, requestId, execute);

                    Playfield.mainHandler().post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            for (Map.Entry<String, BluetoothLeServiceListener> listener : mListeners.entrySet()) {
                                if (listener.getValue() != null) {
                                    listener.getValue().onExecuteWrite(
                                            bluetoothDevice,
                                            requestId,
                                            execute);
                                }
                            }
                        }
                    });
                }

                // Reports the outcome of each notifyCharacteristicChanged call made in
                // updateCharacteristicValue.
                @Override
                public void onNotificationSent(final BluetoothDevice bluetoothDevice,
                        final int status) {
                    super.onNotificationSent(bluetoothDevice, status);

                    Playfield.mainHandler().post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            for (Map.Entry<String, BluetoothLeServiceListener> listener : mListeners.entrySet()) {
                                if (listener.getValue() != null) {
                                    listener.getValue().onNotificationSent(
                                            bluetoothDevice,
                                            status);
                                }
                            }
                        }
                    });
                }

                // Only forwarded. Nothing in this service sizes its replies or notifications by
                // the negotiated MTU.
                @Override
                public void onMtuChanged(final BluetoothDevice bluetoothDevice,
                        final int mtu)
                {
                    super.onMtuChanged(bluetoothDevice, mtu);

                    Playfield.mainHandler().post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            for (Map.Entry<String, BluetoothLeServiceListener> listener : mListeners.entrySet()) {
                                if (listener.getValue() != null) {
                                    listener.getValue().onMtuChanged(bluetoothDevice, mtu);
                                }
                            }
                        }
                    });
                }

                /*
                Sends a response to a read or write request from a remote device.
                Returns false if there is no GATT server or the response could not be sent.
                 */
                private boolean sendResponse(final BluetoothDevice device, int requestId, int status, int offset, byte[] value)
                {
                    // Checked on each call because deinitialize nulls the field, and replies are
                    // sent from posted runnables that may run after that.
                    if (mBluetoothGattServer == null)
                    {
                        return false;
                    }

                    // Any exception from the platform call is logged as a warning and turned into
                    // false, so callers only choose between a debug log and a warning log.
                    try
                    {
                        return mBluetoothGattServer.sendResponse(
                                device, requestId, status, offset, value);
                    }
                    catch(Exception e)
                    {
                        getBluetoothLeRoute().logW(
                                PFEvent.decodeString(
                                        ""
                                ),
                                e);
                    }

                    return false;
                }
            };
    /**
     * Builds a UUID from a full 36 character string or from a short one of up to 8 characters.
     * Returns null for any other length.
     */
    protected UUID getUUID(String UUID)
    {
        // The parameter shadows java.util.UUID, which is why the class is named in full below. A
        // null argument throws NullPointerException at the length call.
        if (UUID.length() == 36) {
            return java.util.UUID.fromString(UUID);
        }
        // For lengths up to 8, the short form is right-aligned. The first 8 minus length
        // characters of the decoded prefix go in front, then the decoded suffix is appended. A
        // 4-character input takes 4 prefix characters, a 6-character input takes 2, and an
        // 8-character input takes none. Lengths 9 to 35 return null, which the client methods
        // check for and report as an error.
        return UUID.length() <= 8
                ? java.util.UUID.fromString(new StringBuilder()
                        .append(Unsigned.decodeString(""), 0, 8 - UUID.length())
                        .append(UUID)
                        .append(StringHelper.decodeString(""))
                        .toString())
                : null;
    }
    /**
     * The GATT server, opened by initialize or createService and closed and nulled by
     * deinitialize. It is used by the server callbacks and by updateCharacteristicValue.
     */
    private BluetoothGattServer mBluetoothGattServer;
    /**
     * Same lookup as bluetoothLERoute; both resolve the route from mInstanceKey on every call.
     */
    private BluetoothLeRoute getBluetoothLeRoute()
    {
        return BluetoothLeRoute.getInstance(mInstanceKey);
    }
    /**
     * Scan, advertise, connection and descriptor settings all come from here and are read fresh at
     * each use. Changes to the route's settings therefore apply to the next scan, advertisement or
     * connection.
     */
    private BluetoothLESettings getSettings()
    {
        return getBluetoothLeRoute().getSettings();
    }
    private void logD(final String debugMessage) { getBluetoothLeRoute().logD(debugMessage); }
    private void logE(final String errorMessage)
    {
        getBluetoothLeRoute().logE(errorMessage);
    }
    private void logW(final String warningMessage) { getBluetoothLeRoute().logW(warningMessage); }
    private void logI(final String infoMessage)
    {
        getBluetoothLeRoute().logI(infoMessage);
    }
    private void logV(final String verboseMessage)
    {
        getBluetoothLeRoute().logV(verboseMessage);
    }
    /**
     * Each _dev variant forwards to the same route method as its plain counterpart, so both kinds
     * of message are logged under the same conditions.
     */
    private void logD_dev(final String debugMessage)
    {
        getBluetoothLeRoute().logD(debugMessage);
    }
    private void logE_dev(final String errorMessage)
    {
        getBluetoothLeRoute().logE(errorMessage);
    }
    private void logI_dev(final String infoMessage)
    {
        getBluetoothLeRoute().logI(infoMessage);
    }
    private void logV_dev(final String verboseMessage)
    {
        getBluetoothLeRoute().logV(verboseMessage);
    }
    private void logW_dev(final String warningMessage)
    {
        getBluetoothLeRoute().logW(warningMessage);
    }
    /**
     * The default scan callback, used by scanForPeripheralsWithServices, stopScan and
     * flushPendingScanResults when no other callback is passed.
     */
    private ScanCallback mScanCallback =
        new ScanCallback()
        {
            // Single results pass through the UUID filter before any listener hears of them. Scans
            // are started without platform filters, so this check is where filtering happens.
            @Override
            public void onScanResult(final int callbackType, final ScanResult scanResult)
            {
                super.onScanResult(callbackType, scanResult);

                if (isScannedDevicePartialFilter(scanResult)) {
                    deviceFound(scanResult);
                }
            }

            // Batch results reach onDevicesFound unfiltered. devicesFound applies the UUID filter
            // only before the per-device onPeripheralUpdated step.
            @Override
            public void onBatchScanResults(final List<ScanResult> scanResults)
            {
                super.onBatchScanResults(scanResults);

                devicesFound(scanResults);
            }

            // Each failure code is only logged as an error. The scan is not retried and listeners
            // are not notified.
            @Override
            public void onScanFailed(final int errorCode)
            {
                switch (errorCode) {
                    case ScanCallback.SCAN_FAILED_ALREADY_STARTED:
                        logE(PFLog.decodeString(
                                ""));
                        break;
                    case ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED:
                        logE(StopWatch.decodeText(
                                ""));
                        break;
                    case ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED:
                        logE(PFLog.decodeString(
                                ""));
                        break;
                    case ScanCallback.SCAN_FAILED_INTERNAL_ERROR:
                        logE(StopWatch.decodeText(
                                ""));
                        break;
                    default:
                        logE(PFLog.decodeString(
                                ""));
                        break;
                }

                super.onScanFailed(errorCode);
            }
        };
    /**
     * A single value for the whole client role, set whenever any peripheral connects or
     * disconnects. With several peripherals it reflects only the latest event.
     */
    private int mConnectionState = STATE_DISCONNECTED;
    /**
     * Open client connections keyed by device address, filled in onConnectionStateChange.
     * readCharacteristic, writeCharacteristic, setCharacteristicNotification and
     * disconnectPeripheral look gatts up here, and all access is synchronized on the map itself.
     */
    private final HashMap<String, BluetoothGatt> mDeviceGattMap = new HashMap<String, BluetoothGatt>();
    /**
     * Devices seen in scans, keyed by address and filled by sendDiscoveredDevice.
     * connectToPeripheral can only connect to a device that is present here.
     */
    private final HashMap<String, BluetoothDevice> mDeviceMap = new HashMap<String, BluetoothDevice>();
    // Service UUIDs to search for when scanning for peripherals.
    private final List<UUID> mFilterUUID = new ArrayList<UUID>();
    /**
     * Client-role callback passed to connectGatt. It records connections, starts service discovery
     * and relays discoveries, reads, writes and notifications to the listeners.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback()
    {
        // newState alone decides the branch, because status is not examined. A callback that
        // reports an error status together with a connected state is treated as connected.
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState)
        {
            final String deviceAddress = gatt.getDevice().getAddress();

            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // The connection priority from settings is requested first, so that discovery and
                // later transfers run with it.
                gatt.requestConnectionPriority(getSettings().getConnectionPriority());

                // Stored under the device address, replacing any earlier gatt for that address, so
                // the client methods can find it.
                synchronized (mDeviceGattMap) {
                    mDeviceGattMap.put(deviceAddress, gatt);
                }

                mConnectionState = STATE_CONNECTED;

                logI(WrappedAddress.decodeString(
                        ""));

                Playfield.mainHandler().post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        for (Map.Entry<String, BluetoothLeServiceListener> listener : mListeners.entrySet()) {
                            if (listener.getValue() != null) {
                                listener.getValue().onConnectedToPeripheral(deviceAddress);
                            }
                        }
                    }
                });

                // The sleep that follows blocks this callback thread for 600 ms before service
                // discovery is started.
                logV_dev(PFLogListener.decodeString(
                        ""));

                // Short pause before discovering services.
                try{ Thread.sleep(600); } catch (InterruptedException ie) { ie.printStackTrace(); }

                // The boolean from discoverServices only goes to the verbose log; the results
                // arrive in onServicesDiscovered. connectToPeripheral also calls discoverServices
                // right after connectGatt.
                logV_dev(WrappedAddress.decodeString(
                        "")
                        + gatt.discoverServices());
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // On disconnect the gatt is closed, but its entry stays in mDeviceGattMap until a
                // reconnect replaces it or deinitialize clears the map. Client calls for that
                // address therefore still find the closed gatt.
                mConnectionState = STATE_DISCONNECTED;

                logI(PFLogListener.decodeString(
                        ""));
                gatt.close();

                Playfield.mainHandler().post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        for (Map.Entry<String, BluetoothLeServiceListener> listener : mListeners.entrySet()) {
                            if (listener.getValue() != null) {
                                listener.getValue().onDeviceDisconnected(deviceAddress);
                            }
                        }
                    }
                });
            } else if (newState == BluetoothProfile.STATE_CONNECTING) {
                logI(
                        WrappedAddress.decodeString(""));
            } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
                logI(
                        PFLogListener.decodeString(
                                ""));
            }
        }

        // A successful discovery is reported only as per-item events. Each service is posted, then
        // each of its characteristics, in the order the gatt lists them, and listeners receive
        // UUID strings rather than objects.
        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status)
        {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                final List<BluetoothGattService> services = gatt.getServices();

                if (services != null)
                {
                    for (int serviceIndex = 0; serviceIndex < services.size(); serviceIndex++) {
                        final BluetoothGattService service = services.get(serviceIndex);

                        logD_dev(
                                MessageFormat.format(
                                        PFLogListener.decodeString(
                                                ""),
                                        gatt.getDevice().getAddress(),
                                        service.getUuid().toString()));

                        Playfield.mainHandler().post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                for (Map.Entry<String, BluetoothLeServiceListener> listener : mListeners.entrySet()) {
                                    if (listener.getValue() != null) {
                                        listener.getValue().onServiceDiscovered(gatt, service.getUuid().toString());
                                    }
                                }
                            }
                        });

                        final List<BluetoothGattCharacteristic> bluetoothGattCharacteristics = service.getCharacteristics();

                        for (int characteristicIndex = 0; characteristicIndex < bluetoothGattCharacteristics.size(); characteristicIndex++) {
                            final BluetoothGattCharacteristic bluetoothGattCharacteristic = bluetoothGattCharacteristics.get(characteristicIndex);

                            logD_dev(
                                    MessageFormat.format(
                                            WrappedAddress.decodeString(
                                                    ""),
                                            gatt.getDevice().getAddress(),
                                            service.getUuid().toString(),
                                            bluetoothGattCharacteristic.getUuid().toString()));

                            Playfield.mainHandler().post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    for (Map.Entry<String, BluetoothLeServiceListener> listener : mListeners.entrySet()) {
                                        if (listener.getValue() != null) {
                                            listener.getValue().onCharacteristicDiscovered(
                                                    gatt,
                                                    service.getUuid().toString(),
                                                    bluetoothGattCharacteristic.getUuid().toString());
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            } else {
                // A failed discovery goes to onError with the status appended.
                reportError(PFLogListener.decodeString(
                        "")
                        + status);
            }
        }

        // Only successful reads with a non-null value are delivered; other outcomes are dropped
        // without an error. The value goes out through onCharacteristicUpdated, the same method
        // used for notifications, so listeners cannot tell a read reply from a notification by the
        // method alone.
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, final BluetoothGattCharacteristic bluetoothGattCharacteristic, int status)
        {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                final byte[] rawCharacteristicValue = bluetoothGattCharacteristic.getValue();

                if (rawCharacteristicValue != null) {
                    final String address = gatt.getDevice().getAddress() ;
                    // Base64 only makes the bytes printable in the debug log; listeners receive
                    // the raw array.
                    final String SS_encoded = Base64.encodeToString(rawCharacteristicValue, Base64.DEFAULT);

                    logD_dev(
                            MessageFormat.format(
                                    PFLogListener.decodeString(
                                            ""),
                                    address,
                                    bluetoothGattCharacteristic.getUuid().toString(),
                                    SS_encoded));

                    Playfield.mainHandler().post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            for (Map.Entry<String, BluetoothLeServiceListener> listener : mListeners.entrySet()) {
                                if (listener.getValue() != null) {
                                    listener.getValue().onCharacteristicUpdated(gatt, bluetoothGattCharacteristic.getUuid().toString(), rawCharacteristicValue);
                                }
                            }
                        }
                    });
                }
            }
        }

        // On success, listeners learn which characteristic on which address was written. On
        // failure, the status is logged and also reported through onError.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int status)
        {
            if (status == BluetoothGatt.GATT_SUCCESS)
            {
                logD_dev(
                        MessageFormat.format(
                                WrappedAddress.decodeString(
                                    ""),
                                bluetoothGattCharacteristic.getUuid().toString()));

                Playfield.mainHandler().post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        for (Map.Entry<String, BluetoothLeServiceListener> listener : mListeners.entrySet()) {
                            if (listener.getValue() != null) {
                                listener.getValue().onWriteCharacteristic(
                                        gatt.getDevice().getAddress(),
                                        bluetoothGattCharacteristic.getUuid().toString());
                            }
                        }
                    }
                });
            }
            else
            {
                logW_dev(MessageFormat.format(
                        PFLogListener.decodeString(
                            ""),
                        status));

                reportError(MessageFormat.format(
                        WrappedAddress.decodeString(
                                ""),
                    status));
            }

            super.onCharacteristicWrite(gatt, bluetoothGattCharacteristic, status);
        }

        // Called when the peer sends a notification or indication.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic bluetoothGattCharacteristic)
        {
            // The value is read from the characteristic when the callback runs and captured in a
            // final local. The posted runnable therefore delivers these bytes even if a later
            // notification changes the characteristic first.
            final byte[] rawCharacteristicValue = bluetoothGattCharacteristic.getValue();

            if (rawCharacteristicValue != null) {
                final String address = gatt.getDevice().getAddress() ;
                final String SS_encoded = Base64.encodeToString(rawCharacteristicValue, Base64.DEFAULT);

                logD_dev(
                        MessageFormat.format(
                                PFLogListener.decodeString(
                                        ""),
                                address,
                                bluetoothGattCharacteristic.getUuid().toString(),
                                SS_encoded));

                Playfield.mainHandler().post(new Runnable() {
                    @Override
                    public void run()
                    {
                        for (Map.Entry<String, BluetoothLeServiceListener> listener : mListeners.entrySet()) {
                            if (listener.getValue() != null) {
                                listener.getValue().onCharacteristicUpdated(gatt, bluetoothGattCharacteristic.getUuid().toString(), rawCharacteristicValue);
                            }
                        }
                    }
                });
            }
        }

        // This fires after setCharacteristicNotification writes the configuration descriptor, for
        // enabling and for disabling alike. onCharacteristicNotification therefore signals a
        // completed descriptor write, not that notifications are now on.
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
        {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                logD_dev(
                        WrappedAddress.decodeString(
                                ""));

                // The characteristic UUID is needed for the listener call, so a descriptor without
                // a parent characteristic is reported as an error instead.
                if ((descriptor != null) &&
                        (descriptor.getCharacteristic() != null) &&
                        (descriptor.getCharacteristic().getUuid() != null)
                        ) {
                    Playfield.mainHandler().post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            for (Map.Entry<String, BluetoothLeServiceListener> listener : mListeners.entrySet()) {
                                if (listener.getValue() != null) {
                                    listener.getValue().onCharacteristicNotification(gatt, descriptor.getCharacteristic().getUuid().toString());
                                }
                            }
                        }
                    });

                }
                else {
                    reportError(PFLogListener.decodeString(
                            ""
                    ));
                }
            } else {
                reportError(MessageFormat.format(
                        WrappedAddress.decodeString(
                                ""
                        )
                        , status));
            }

            super.onDescriptorWrite(gatt, descriptor, status);
        }
    };
    /**
     * Prepares the service and reports readiness both through the return value and through
     * onInitialized posted to listeners. It must run after the service is created, because it
     * calls getApplicationContext, and after mInstanceKey is set, because the manager and adapter
     * come from the route.
     */
    public boolean initialize(boolean autoConnectToPeripherals, boolean createService)
    {
        logI_dev(Unsigned.decodeString(
                ""));

        mContext = getApplicationContext();

        // A missing system feature is only logged, and execution continues to the manager and
        // adapter checks. The collections below are cleared only when the feature is present.
        if (!mContext.getPackageManager()
                .hasSystemFeature(
                        StringHelper.decodeString(
                                ""
                        )
                )
        )
        {
            logE(Unsigned.decodeString(
                    ""
            ));
        } else {
            // Clearing forgets devices and connections without disconnecting or closing them;
            // deinitialize is the path that closes connections.
            synchronized (mFilterUUID) {
                mFilterUUID.clear();
            }

            synchronized(mDeviceMap) {
                mDeviceMap.clear();
            }

            synchronized(mDeviceGattMap) {
                mDeviceGattMap.clear();
            }
        }

        // A missing manager or adapter returns false without calling onInitialized, so listeners
        // learn of that failure only from the log, and callers only from the return value.
        if (bluetoothManager() == null) {
            logE(StringHelper.decodeString(
                    ""
            ));
            return false;
        }

        if (bluetoothAdapter() == null) {
            logE(Unsigned.decodeString(
                    ""
            ));
            return false;
        }

        // Ensures Bluetooth is enabled on the device.
        if (bluetoothAdapter().isEnabled()) {
            // The onInitialized(true) post is queued before the GATT server below is opened.
            Playfield.mainHandler().post(new Runnable() {
                @Override
                public void run()
                {
                    for (Map.Entry<String, BluetoothLeServiceListener> listener : mListeners.entrySet()) {
                        if (listener.getValue() != null) {
                            listener.getValue().onInitialized(true);
                        }
                    }
                }
            });

            // Opens a fresh server on each call, replacing any reference already held. Without
            // this flag, createService opens one on demand.
            if (createService) {
                mBluetoothGattServer = bluetoothManager().openGattServer(
                    mContext,
                    mBluetoothGattServerCallback);

                logD_dev(Unsigned.decodeString(
                        ""));
            }

            return true;
        }

        // Bluetooth is present but disabled. Listeners get onError and then onInitialized(false),
        // posted in that order.
        reportError(StringHelper.decodeString(
                ""));

        Playfield.mainHandler().post(new Runnable() {
            @Override
            public void run()
            {
                for (Map.Entry<String, BluetoothLeServiceListener> listener : mListeners.entrySet()) {
                    if (listener.getValue() != null) {
                        listener.getValue().onInitialized(false);
                    }
                }
            }
        });

        return false;
    }
    // Accepts every device when no filter is set, otherwise only devices advertising a filtered UUID.
    private boolean isScannedDevicePartialFilter(final ScanResult scanResult)
    {
        // hasFilter is read under the lock, and the lock is released afterwards. It is taken again
        // for each candidate UUID below instead of being held for the whole check.
        final boolean hasFilter;

        synchronized (mFilterUUID) {
            hasFilter = mFilterUUID.size() > 0;
        }

        if (!hasFilter) {
            // no filter defined.
            return true;
        }

        final ScanRecord scanRecord = scanResult.getScanRecord();

        // A result without a scan record never matches an active filter.
        if (scanRecord != null) {
            final List<ParcelUuid> scanResultServiceUUIDList = scanRecord.getServiceUuids();
            final byte[] rawData = scanRecord.getBytes();
            // Candidates are merged from three sources without duplicates: UUID lists parsed from
            // the raw bytes, the platform's parsed service UUIDs, and a beacon's proximity UUID
            // when the bytes form a beacon.
            final List<UUID> uuids = parseUUIDs(rawData);

            if (scanResultServiceUUIDList != null) {
                if (scanResultServiceUUIDList.size() > 0) {
                    for (ParcelUuid pUUID : scanResultServiceUUIDList) {
                        if (uuids.contains(pUUID.getUuid()) == false) {
                            uuids.add(pUUID.getUuid());
                        }
                    }
                }
            }

            /* Beacon packets have a UUID too. */
            final BleBeacon bleBeacon = BleBeacon.fromScanData(rawData, scanResult.getRssi());

            if (bleBeacon != null) {
                final UUID uuid = UUID.fromString(bleBeacon.getProximityUuid());

                if (uuids.contains(uuid) == false) {
                    uuids.add(uuid);
                }
            }

            // Any candidate equal to any filter entry accepts the device. Matching is on full
            // 128-bit values, so filter entries must be expanded the same way as the
            // advertisement's short UUIDs. scanForPeripheralsWithServices expands 4-character
            // filters with getFullBluetoothLEUUID, while parseUUIDs expands 16-bit lists through
            // its own format string.
            for (final UUID uuid : uuids) {
                synchronized (mFilterUUID) {
                    for (UUID u : mFilterUUID) {
                        if (uuid.equals(u)) { // compare 128-bit UUID
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }
    // Reads the 16-bit and 128-bit service UUID lists from raw advertisement data.
    private List<UUID> parseUUIDs(final byte[] scanData)
    {
        final List<UUID> uuids = new ArrayList<>();

        int index = 0;

        // Walks length-type-data records. The length byte counts the type byte plus the data, so
        // recordEnd is the index just past the record. For the bytes 03 03 0D 18, the length is 3,
        // the type is 3 and one UUID is read: low 0x0D plus high 0x18 shifted left 8 gives 0x180D,
        // which is formatted into a UUID string. The loop stops when two or fewer bytes remain.
        while (index < scanData.length - 2) {
            int length = scanData[index] & 0xFF;
            index++;

            // A zero length ends the significant data, and a length that runs past the array ends
            // parsing. Both cases return the UUIDs found so far.
            if (length == 0) {
                return uuids;
            }

            if (length > scanData.length - index) {
                return uuids;
            }

            final int recordEnd = index + length;

            final byte type = scanData[index];
            index++;
            length--;

            // Types 2 and 3 hold 16-bit UUID lists, and types 6 and 7 hold 128-bit lists. Every
            // other record is skipped by jumping to recordEnd.
            if (type != 2 && type != 3) {
                if (type != 6 && type != 7) {
                    index = recordEnd;
                    continue;
                }

                // 128-bit UUIDs.
                while (length >= 16) {
                    try {
                        // wrap with an offset sets the buffer position to index, so the two
                        // getLong calls read these 16 bytes in little-endian order. The
                        // advertisement stores the UUID least significant byte first, so the
                        // second long is the most significant half and goes first into new UUID.
                        final ByteBuffer buffer = ByteBuffer.wrap(scanData, index, 16).order(ByteOrder.LITTLE_ENDIAN);
                        final long first = buffer.getLong();
                        final long second = buffer.getLong();
                        uuids.add(new UUID(second, first));
                    } catch (IndexOutOfBoundsException e) {
                        logE(e.toString());
                    }

                    // A trailing chunk shorter than 16 bytes is ignored. index is then reset to
                    // recordEnd so that leftover bytes cannot shift the next record.
                    length -= 16;
                    index += 16;
                }
                index = recordEnd;
                continue;
            }

            // 16-bit UUIDs.
            while (length > 1) {
                // Each UUID is two bytes, low byte first. An odd leftover byte is skipped by the
                // jump to recordEnd.
                final int low = scanData[index] & 0xFF;
                index++;
                final int high = (scanData[index] & 0xFF) << 8;
                length -= 2;
                index++;
                uuids.add(UUID.fromString(String.format(StringHelper.decodeString(""),
                        low + high)));
            }
            index = recordEnd;
        }

        return uuids;
    }
    /**
     * Enables notification or indication for a remote characteristic on a connected peripheral.
     * The outcome arrives later through onDescriptorWrite and onCharacteristicNotification, and
     * immediate failures arrive through onError.
     */
    public void subscribeCharacteristic(final String address,
            final String serviceUUID,
            final String characteristicUUID)
    {
        logI_dev(
                MessageFormat.format(
                        Unsigned.decodeString(
                            ""
                        )
                        , characteristicUUID
                )
        );

        setCharacteristicNotification(
                address,
                serviceUUID,
                characteristicUUID,
                true);
    }
    /**
     * Writes the disable value to the remote configuration descriptor. Completion is reported
     * through onCharacteristicNotification, just as for a subscribe.
     */
    public void unsubscribeCharacteristic(final String address,
            final String serviceUUID,
            final String characteristicUUID)
    {
        logI_dev(
                MessageFormat.format(
                        Unsigned.decodeString(
                            ""
                        )
                        , characteristicUUID
                )
        );

        setCharacteristicNotification(
                address,
                serviceUUID,
                characteristicUUID,
                false);
    }
    /**
     * Overload that notifies every connected GATT client.
     */
    public void updateCharacteristicValue(final String characteristicUUIDString, final byte[] value, final int offset)
    {
        updateCharacteristicValue(characteristicUUIDString, value, offset, null);
    }
    // Notifies only the GATT client with the given address, or every connected one when the address is null.
    public void updateCharacteristicValue(final String characteristicUUIDString, final byte[] value, final int offset, final String address)
    {
        // Because of the break, only the first staged characteristic whose UUID matches, ignoring
        // case, is updated. A UUID not in mCharacteristics does nothing and reports nothing. For
        // example, a lower-case "0000abcd-" string matches "0000ABCD-" because both sides are
        // upper-cased.
        for (final BluetoothGattCharacteristic bluetoothGattCharacteristic : mCharacteristics) {
            if (bluetoothGattCharacteristic != null) {
                final UUID uuid = bluetoothGattCharacteristic.getUuid();
                if (uuid.toString().toUpperCase().equals(characteristicUUIDString.toUpperCase()))
                {
                    bluetoothGattCharacteristic.setValue(value);

                    // The value is also set on the characteristic held by mBluetoothGattService,
                    // found through getUUID. A full 36-character string or a short form works
                    // here, and createService must have run first.
                    mBluetoothGattService.getCharacteristic(getUUID(characteristicUUIDString))
                            .setValue(value);

                    if (bluetoothManager() != null) {
                        // Notify the connected GATT clients (or only the one with the given address) of the new value.
                        final List<BluetoothDevice> bluetoothDeviceList
                                = bluetoothManager().getConnectedDevices(BluetoothProfile.GATT_SERVER);

                        // Devices come from the manager's list of GATT_SERVER connections, and a
                        // non-null address skips every other device. notifyCharacteristicChanged
                        // with confirm false sends a notification rather than an indication, and
                        // each result arrives in onNotificationSent.
                        if (bluetoothDeviceList != null && bluetoothDeviceList.size() > 0) {
                            for (final BluetoothDevice bluetoothDevice : bluetoothDeviceList) {
                                if (address != null && !address.equals(bluetoothDevice.getAddress())) {
                                    continue;
                                }

                                final boolean didNotify = mBluetoothGattServer.notifyCharacteristicChanged(bluetoothDevice, bluetoothGattCharacteristic, false);

                                if (didNotify) {
                                    logV_dev(
                                        StringHelper.decodeString(
                                        ""));
                                }
                                else {
                                    logW_dev(
                                            Unsigned.decodeString(
                                            ""));
                                }
                            }
                        }
                    }
                    else
                    {
                        logE(StringHelper.decodeString(
                                ""));
                    }

                    break;
                }
            }
        }
    }

    /**
     * Scans with the default callback, so results flow through the filter into deviceFound or
     * devicesFound.
     */
    public boolean scanForPeripheralsWithServices(final String[] serviceUUIDList)
    {
        return scanForPeripheralsWithServices(serviceUUIDList, mScanCallback);
    }
    /**
     * Replaces the software filter, builds ScanSettings from the route's settings and starts a
     * platform scan without filters. Returns true once startScan has been called; later failures
     * come through the callback's onScanFailed. A custom callback bypasses this class's result
     * handling, although mFilterUUID is still replaced.
     */
    public boolean scanForPeripheralsWithServices(final String[] serviceUUIDList, ScanCallback callback)
    {
        if (bluetoothAdapter() == null)
        {
            logE(Unsigned.decodeString(
                    ""
            ));
            return false;
        }

        // A null or empty list leaves the filter empty, which accepts every device. Entries are
        // expanded by getFullBluetoothLEUUID, so a 4-character entry becomes a full UUID and any
        // other entry must already be a full UUID string.
        synchronized (mFilterUUID) {
            mFilterUUID.clear();

            if (serviceUUIDList != null) {
                for (String serviceUUID : serviceUUIDList) {
                    mFilterUUID.add(getFullBluetoothLEUUID(serviceUUID));
                }
            }
        }

        final ScanSettings.Builder scanSettingsBuilder = new ScanSettings.Builder();

        scanSettingsBuilder.setScanMode(getSettings().getScanMode());

        // A negative report delay leaves the builder's default, so results come one at a time
        // through onScanResult. A value of zero or more is passed on, and a positive delay makes
        // the platform batch results into onBatchScanResults.
        if (getSettings().getScanReportDelay() >= 0) {
            scanSettingsBuilder.setReportDelay(getSettings().getScanReportDelay());
        }

        // Callback type, match mode and number of matches need API 23, and PHY and legacy mode
        // need API 26, so older devices scan without them.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scanSettingsBuilder.setCallbackType(getSettings().getScanCallbackType());
            scanSettingsBuilder.setMatchMode(getSettings().getScanMatchMode());
            scanSettingsBuilder.setNumOfMatches(getSettings().getScanNumOfMatches());
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            scanSettingsBuilder.setPhy(getSettings().getScanPhy());
            scanSettingsBuilder.setLegacy(getSettings().isScanLegacyMode());
        }

        // The adapter is fetched again because each accessor call goes back to the route.
        if (bluetoothAdapter() == null) {
            return false;
        }

        final BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter().getBluetoothLeScanner();

        if (bluetoothLeScanner != null) {
            bluetoothLeScanner.startScan(
                    null,
                    scanSettingsBuilder.build(),
                    callback);
        }
        else {
            return false;
        }

        return true;
    }

    /**
     * A 4-character string is treated as a 16-bit UUID and wrapped between two decoded fragments.
     * Anything else goes to UUID.fromString, which throws IllegalArgumentException for text that
     * is not a UUID. Unlike getUUID, no other length gets padding.
     */
    private UUID getFullBluetoothLEUUID(final String partialUUIDString)
    {
        final int cPartialLength = 4;

        if (partialUUIDString.length() == cPartialLength) {
            // Expands a 16-bit UUID to the 128-bit form.
            return UUID.fromString(StringHelper.decodeString(
                    ""
            )
                    + partialUUIDString
                    + Unsigned.decodeString(
                            ""
            ));
        }
        else  {
            return UUID.fromString(partialUUIDString);
        }
    }
    /**
     * Errors always travel by post to the main handler, so onError reaches listeners after the
     * current call returns and never inside it.
     */
    private void reportError(final String errorMessage)
    {
        Playfield.mainHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                for (Map.Entry<String, BluetoothLeServiceListener> listener : mListeners.entrySet()) {
                    if (listener.getValue() != null) {
                        listener.getValue().onError(errorMessage);
                    }
                }
            }
        });
    }

    /**
     * onDevicesFound receives the whole batch before filtering. Filtered results then go to
     * sendDiscoveredDevice one by one. A result with no device ends the method, so later results
     * in the same batch are not sent on.
     */
    private void devicesFound(final List<ScanResult> scanResults)
    {
        for (Map.Entry<String, BluetoothLeServiceListener> listener : mListeners.entrySet()) {
            if (listener.getValue() != null) {
                listener.getValue().onDevicesFound(scanResults);
            }
        }

        for (final ScanResult scanResult : scanResults) {
            if (isScannedDevicePartialFilter(scanResult)) {
                final BluetoothDevice bluetoothDevice = scanResult.getDevice();

                if (bluetoothDevice == null) {
                    return;
                }

                final ScanRecord scanRecord = scanResult.getScanRecord();

                sendDiscoveredDevice(scanResult, bluetoothDevice, scanResult.getRssi(), (scanRecord != null) ? scanRecord.getBytes() : null);
            }
        }
    }
    /**
     * Called only for results that passed the filter. Unlike the other listener calls,
     * onDeviceFound is invoked directly on the calling thread rather than posted.
     */
    private void deviceFound(final ScanResult scanResult)
    {
        final BluetoothDevice bluetoothDevice = scanResult.getDevice();

        if (bluetoothDevice == null) {
            return;
        }

        for (Map.Entry<String, BluetoothLeServiceListener> listener : mListeners.entrySet()) {
            if (listener.getValue() != null) {
                listener.getValue().onDeviceFound(scanResult, bluetoothDevice);
            }
        }

        final ScanRecord scanRecord = scanResult.getScanRecord();

        sendDiscoveredDevice(scanResult, bluetoothDevice, scanResult.getRssi(), (scanRecord != null) ? scanRecord.getBytes() : null);
    }
    /**
     * Records the device for connectToPeripheral and posts onPeripheralUpdated. The data argument
     * is null when the result had no scan record, an empty array when the record had no 0xFF
     * entry, and otherwise that entry's payload.
     */
    private void sendDiscoveredDevice(final ScanResult scanResult, final BluetoothDevice bluetoothDevice, final int rssi, final byte[] rawBytes)
    {
        // A device that advertises no name is reported with an empty string, never null.
        final String finalName = (bluetoothDevice.getName() != null) ? bluetoothDevice.getName() : "";

        synchronized (mDeviceMap) {
            // Later sightings of the same address replace the stored BluetoothDevice.
            mDeviceMap.put(bluetoothDevice.getAddress(), bluetoothDevice);
        }

        if (rawBytes != null)
        {
            byte[] data = new byte[0];

            final AdRecordList adRecordList = new AdRecordList();
            adRecordList.parseScanRecord(rawBytes);

            // AdRecord.Type holds the type byte sign-extended, so -1 selects the record whose type
            // byte is 0xFF, the type the Bluetooth advertising format uses for
            // manufacturer-specific data. Data excludes the length and type bytes.
            final AdRecord adRecord = adRecordList.getRecord(-1);

            if (adRecord != null)
            {
                data = adRecord.Data;
            }

            final byte[] finalData = data;

            Playfield.mainHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    for (Map.Entry<String, BluetoothLeServiceListener> listener : mListeners.entrySet()) {
                        if (listener.getValue() != null) {
                            listener.getValue().onPeripheralUpdated(scanResult, bluetoothDevice, finalName, rssi, finalData);
                        }
                    }
                }
            });
        }
        else {
            Playfield.mainHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    for (Map.Entry<String, BluetoothLeServiceListener> listener : mListeners.entrySet()) {
                        if (listener.getValue() != null) {
                            listener.getValue().onPeripheralUpdated(scanResult, bluetoothDevice, finalName, rssi, null);
                        }
                    }
                }
            });
        }
    }
    /**
     * Asks the scanner to deliver queued batch results to mScanCallback now, so they arrive
     * through onBatchScanResults. Returns false only when no adapter or scanner is available.
     */
    public boolean flushPendingScanResults()
    {
        if (bluetoothAdapter() != null) {
            final BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter().getBluetoothLeScanner();

            if (bluetoothLeScanner != null) {
                bluetoothLeScanner.flushPendingScanResults(mScanCallback);
            }
            else {
                return false;
            }
        }
        else {
            return false;
        }

        return true;
    }
    /**
     * Renames the local adapter to at most its first 8 characters: "PlayfieldHost" becomes
     * "Playfiel", and a shorter name is kept whole. A null name throws NullPointerException.
     */
    public void setPeripheralName(final String name)
    {
        if (bluetoothAdapter() != null) {
            bluetoothAdapter().setName(name.substring(0, Math.min(8, name.length())));
        }
    }
    /**
     * Builds the advertising settings, advertisement and scan response from the route's settings
     * and starts advertising; success or failure is only logged by mAdvertiseCallback. If the
     * settings ask for the service UUID, createService with primary true must have run first so
     * that mPrimaryServiceUUID holds a UUID string.
     */
    public void startAdvertising()
    {
        if (bluetoothAdapter() != null) {
            mBluetoothAdvertiser = bluetoothAdapter().getBluetoothLeAdvertiser();

            // A null advertiser ends the method silently, and nothing is reported to listeners.
            if (mBluetoothAdvertiser == null) {
                return;
            }

            final AdvertiseSettings.Builder settingsBuilder = new AdvertiseSettings.Builder();

            settingsBuilder.setAdvertiseMode(getSettings().getAdvertiseMode());
            logD(StringHelper.decodeString("") + getSettings().getAdvertiseMode());

            settingsBuilder.setConnectable(getSettings().isAdvertiseConnectable());
            logD(Unsigned.decodeString("") + getSettings().isAdvertiseConnectable());

            settingsBuilder.setTimeout(getSettings().getAdvertiseTimeout());
            logD(StringHelper.decodeString("") + getSettings().getAdvertiseTimeout());

            settingsBuilder.setTxPowerLevel(getSettings().getAdvertisePowerLevel());
            logD(Unsigned.decodeString("") + getSettings().getAdvertisePowerLevel());

            // Advertisement data.
            final AdvertiseData.Builder dataBuilder = new AdvertiseData.Builder();

            dataBuilder.setIncludeDeviceName(getSettings().isAdvertiseIncludeDeviceName());
            logD(StringHelper.decodeString("") + getSettings().isAdvertiseIncludeDeviceName());

            dataBuilder.setIncludeTxPowerLevel(getSettings().isAdvertiseIncludeTxPowerLevel());
            logD(Unsigned.decodeString("") + getSettings().isAdvertiseIncludeTxPowerLevel());

            if (getSettings().isAdvertiseIncludeServiceUUID()) {
                dataBuilder.addServiceUuid(ParcelUuid.fromString(mPrimaryServiceUUID));
                logD(StringHelper.decodeString("") + mPrimaryServiceUUID);
            }

            // A manufacturer ID of -1 or null data means there is no manufacturer data. Both must
            // be set for the data to be added.
            if (getSettings().getAdvertiseManufacturerId() != -1 && getSettings().getAdvertiseManufacturerData() != null) {
                logV(Unsigned.decodeString("") + getSettings().getAdvertiseManufacturerData().length);

                dataBuilder.addManufacturerData(getSettings().getAdvertiseManufacturerId(),
                        getSettings().getAdvertiseManufacturerData());
                logD(StringHelper.decodeString("") + getSettings().getAdvertiseManufacturerId());

                logD(Unsigned.decodeString(""));
                getBluetoothLeRoute().showByteValues(getSettings().getAdvertiseManufacturerData());
            } else {
                logD(StringHelper.decodeString(""));
            }

            // Scan response data.
            final AdvertiseData.Builder scanResponseBuilder = new AdvertiseData.Builder();

            scanResponseBuilder.setIncludeDeviceName(getSettings().isAdvertiseScanResponseIncludeDeviceName());
            logD(Unsigned.decodeString("") + getSettings().isAdvertiseScanResponseIncludeDeviceName());

            scanResponseBuilder.setIncludeTxPowerLevel(getSettings().isAdvertiseScanResponseIncludeTxPowerLevel());
            logD(StringHelper.decodeString("") + getSettings().isAdvertiseScanResponseIncludeTxPowerLevel());

            if (getSettings().isAdvertiseScanResponseIncludeServiceUUID()) {
                scanResponseBuilder.addServiceUuid(ParcelUuid.fromString(mPrimaryServiceUUID));
                logD(Unsigned.decodeString("") + mPrimaryServiceUUID);
            }

            // The scan response has its own independent flags and manufacturer data, checked the
            // same way.
            if (getSettings().getAdvertiseScanResponseManufacturerId() != -1
                    && getSettings().getAdvertiseScanResponseManufacturerData() != null) {
                logV(StringHelper.decodeString("") + getSettings().getAdvertiseScanResponseManufacturerData().length);

                scanResponseBuilder.addManufacturerData(getSettings().getAdvertiseScanResponseManufacturerId(),
                        getSettings().getAdvertiseScanResponseManufacturerData());
                logD(Unsigned.decodeString("") + getSettings().getAdvertiseScanResponseManufacturerId());

                logD(StringHelper.decodeString(""));
                getBluetoothLeRoute().showByteValues(getSettings().getAdvertiseScanResponseManufacturerData());
            } else {
                logD(Unsigned.decodeString(""));
            }

            // The advertiser field stays set after this call so stopAdvertising can reach it.
            mBluetoothAdvertiser.startAdvertising(settingsBuilder.build(), dataBuilder.build(), scanResponseBuilder.build(),
                    mAdvertiseCallback);
        }
    }
    /**
     * Uses the same callback object that was passed to startAdvertising. Does nothing if
     * startAdvertising never obtained an advertiser.
     */
    public void stopAdvertising()
    {
        if (bluetoothAdapter() != null && mBluetoothAdvertiser != null) {
            mBluetoothAdvertiser.stopAdvertising(mAdvertiseCallback);
        }
    }
    /**
     * Splits raw advertisement bytes into length-type-data records. Records accumulate across
     * parseScanRecord calls on the same instance, so sendDiscoveredDevice creates a new list for
     * each scan result.
     */
    public class AdRecordList
    {
        public AdRecordList()
        {
        }

        List<AdRecord> Records = new ArrayList<>();
        /**
         * Linear search that returns the first record of the given type, or null. Types are
         * compared as sign-extended bytes, so type bytes from 0x80 up are negative here.
         */
        public AdRecord getRecord(int recordType)
        {
            for (AdRecord record : Records) {
                if (record.Type == recordType) {
                    return record;
                }
            }
            return null;
        }
        /**
         * Each record starts with a length byte that counts the type byte and the data. For the
         * bytes 05 FF 01 02 03 04, the length is 5, the type is -1 and Data holds 01 02 03 04;
         * index then moves 5 past the type byte to the next record. Parsing stops at a zero
         * length, a length past the end or a zero type, and the records collected so far are
         * returned.
         */
        public List<AdRecord> parseScanRecord(byte[] scanRecord)
        {
            int index = 0;
            while (index < scanRecord.length) {
                int length = scanRecord[index++] & 0xFF;
                // Done once we run out of records.
                if (length == 0) break;

                // Done if the record runs past the end of the data.
                if (length > scanRecord.length - index) break;

                int type = scanRecord[index];
                // Done if the record type is invalid.
                if (type == 0) break;

                // copyOfRange starts after the type byte and ends at index + length, so Data holds
                // length - 1 bytes.
                byte[] data = Arrays.copyOfRange(scanRecord, index + 1, index + length);

                Records.add(new AdRecord(length, type, data));

                index += length;
            }
            return Records;
        }
    }
    /**
     * One advertisement record. Length includes the type byte, Type is the sign-extended type byte
     * and Data is the payload after it.
     */
    public class AdRecord
    {
        public AdRecord(int length, int type, byte[] data)
        {
            Length = length;
            Type = type;
            Data = data;
        }

        public int Type;
        public int Length;
        public byte[] Data;

        /**
         * Returns Data as text. If the charset lookup throws, the stack trace is printed and an
         * empty string is returned.
         */
        public String decodeRecord()
        {
            try{
                return new String(Data, "");
            } catch (UnsupportedEncodingException use) { use.printStackTrace(); }

            return "";
        }
    }
    /**
     * Returned by onBind. getService hands bound clients this service instance so they can call
     * its public methods directly.
     */
    public class LocalBinder extends Binder
    {
        public BluetoothLeService getService()
        {
            return BluetoothLeService.this;
        }
    }
    /**
     * Takes the instance key from the start intent. A null intent, or one without extras, leaves
     * the previous key in place. The return value is the superclass default.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (intent != null && intent.getExtras() != null) {
            mInstanceKey = intent.getStringExtra(EXTRA_INSTANCE_KEY);
        }
        return super.onStartCommand(intent, flags, startId);
    }
    /**
     * Binding also sets the instance key, so a client that only binds still gets a working route.
     */
    @Override
    public IBinder onBind(Intent intent)
    {
        if (intent != null && intent.getExtras() != null) {
            mInstanceKey = intent.getStringExtra(EXTRA_INSTANCE_KEY);
        }
        return mBinder;
    }
    /**
     * Unbinding tears everything down through deinitialize. Services, characteristics and
     * peripheral connections must be set up again after the next bind.
     */
    @Override
    public boolean onUnbind(Intent intent)
    {
        deinitialize();
        return super.onUnbind(intent);
    }
    /**
     * Starts an asynchronous read. The value arrives through onCharacteristicRead and reaches
     * listeners as onCharacteristicUpdated. An address with no stored gatt returns without any
     * error, while a missing service or characteristic, or a read that fails to start, is reported
     * through onError.
     */
    public void readCharacteristic(final String address,
            final String serviceUUID,
            final String characteristicUUID)
    {
        if (bluetoothAdapter() == null) {
            return;
        }
        if (mContext == null) {
            return;
        }

        final BluetoothGatt gatt;

        synchronized (mDeviceGattMap)
        {
            gatt = mDeviceGattMap.get(address);
        }

        if (gatt != null)
        {
            // getUUID accepts full and short forms. A service string it cannot use is reported by
            // the final else branch.
            final UUID suuid = getUUID(serviceUUID);

            if (suuid != null)
            {
                final BluetoothGattService service = gatt.getService(suuid);

                if (service == null)
                {
                    reportError(
                            Unsigned.decodeString(
                            ""
                    ));

                    return;
                }

                final UUID characteristicUuid = getUUID(characteristicUUID);

                if (characteristicUuid == null)
                {
                    reportError(
                            StringHelper.decodeString(
                            ""
                    ));

                    return;
                }

                final BluetoothGattCharacteristic bluetoothGattCharacteristic = service.getCharacteristic(characteristicUuid);

                if (bluetoothGattCharacteristic == null)
                {
                    reportError(Unsigned.decodeString(
                            ""
                    ));

                    return;
                }

                if (!gatt.readCharacteristic(bluetoothGattCharacteristic))
                {
                    reportError(
                            StringHelper.decodeString(
                            ""
                    ));

                    return;
                }
            }
            else {
                reportError(StringHelper.decodeString(""));

                return;
            }
        }
    }
    /**
     * Shared by subscribe and unsubscribe: enabled picks the descriptor value, and the result
     * arrives later through onDescriptorWrite. Each lookup failure along the way is reported
     * through onError, except a missing gatt, which returns quietly.
     */
    protected void setCharacteristicNotification(final String address, final String serviceUUID, final String characteristicUUID, boolean enabled)
    {
        if (bluetoothAdapter() == null) {
            return;
        }

        if (mContext == null) {
            return;
        }

        final BluetoothGatt gatt;

        synchronized (mDeviceGattMap) {
            gatt = mDeviceGattMap.get(address);
        }

        if (gatt != null) {
            final UUID serviceUuid = getUUID(serviceUUID);

            if (serviceUuid != null)
            {
                final BluetoothGattService service = gatt.getService(serviceUuid);

                if (service != null) {
                    final UUID characteristicUuid = getUUID(characteristicUUID);

                    if (characteristicUuid != null) {
                        final BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUuid);

                        if (characteristic != null) {
                            /* Enable characteristic notification for local device. */
                            if (gatt.setCharacteristicNotification(characteristic, true)) {

                                // Enable notification/indication on the remote device by writing the client characteristic configuration descriptor.
                                final BluetoothGattDescriptor bluetoothGattDescriptor = characteristic.getDescriptor(UUID.fromString(getSettings().getCharacteristicUpdateNotificationDescriptorUUID()));

                                // The descriptor UUID comes from settings. A characteristic
                                // without that descriptor is reported as an error.
                                if (bluetoothGattDescriptor != null) {
                                    // Disable is the default, and it stays in place when enabled
                                    // is false or when the characteristic supports neither notify
                                    // nor indicate. With enabled true and both properties set,
                                    // notification wins because it is checked first.
                                    byte[] value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
                                    final int properties = characteristic.getProperties();

                                    if (enabled) {
                                        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) ==
                                                BluetoothGattCharacteristic.PROPERTY_NOTIFY) {
                                            value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                                        }
                                        else if ((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) ==
                                                BluetoothGattCharacteristic.PROPERTY_INDICATE) {
                                            value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
                                        }
                                    }

                                    if (value.length > 0) {
                                        logD(MessageFormat.format(Unsigned.decodeString(
                                                ""),
                                                value[0]));

                                        bluetoothGattDescriptor.setValue(value);

                                        // The 200 ms sleep blocks the calling thread before the
                                        // descriptor write is issued.
                                        try{ Thread.sleep(200); } catch (InterruptedException ie) { ie.printStackTrace(); }

                                        // A false return means the write was not started, and it
                                        // is reported. A true return only means the write was
                                        // queued; completion arrives in onDescriptorWrite.
                                        if (!gatt.writeDescriptor(bluetoothGattDescriptor)) {
                                            reportError(StringHelper.decodeString(
                                                    ""));

                                            return;
                                        }

                                        logD_dev(Unsigned.decodeString(
                                                ""));
                                    } else {
                                        reportError(StringHelper.decodeString(
                                                ""));
                                        return;
                                    }
                                } else {
                                    reportError(Unsigned.decodeString(
                                            ""));
                                    return;
                                }
                            } else {
                                reportError(StringHelper.decodeString(""));
                                return;
                            }
                        } else {
                            reportError(Unsigned.decodeString(
                                    ""));
                            return;
                        }
                    } else {
                        reportError(StringHelper.decodeString(
                                ""));

                        return;
                    }
                } else {
                    reportError(Unsigned.decodeString(
                            ""));

                    return;
                }
            } else {
                reportError(StringHelper.decodeString(
                        ""));

                return;
            }
        }
    }

    /**
     * Starts an asynchronous write of value. confirm true selects WRITE_TYPE_DEFAULT, whose
     * acknowledgement is reported in onCharacteristicWrite, and false selects
     * WRITE_TYPE_NO_RESPONSE. A missing gatt returns quietly, and other lookup failures go to
     * onError.
     */
    public void writeCharacteristic(final String address,
            final String serviceUUID,
            final String characteristicUUID,
            final byte[] value,
            final int offset,
            final boolean confirm)
    {
        if (bluetoothAdapter() == null) {
            return;
        }
        if (mContext == null) {
            return;
        }

        final BluetoothGatt gatt;

        synchronized (mDeviceGattMap)
        {
            gatt = mDeviceGattMap.get(address);
        }

        if (gatt != null)
        {
            final UUID serviceUuid = getUUID(serviceUUID);

            if (serviceUuid != null) {
                final BluetoothGattService service = gatt.getService(serviceUuid);

                if (service != null) {
                    final UUID characteristicUuid = getUUID(characteristicUUID);

                    if (characteristicUuid != null) {
                        final BluetoothGattCharacteristic bluetoothGattCharacteristic = service.getCharacteristic(characteristicUuid);

                        if (bluetoothGattCharacteristic != null) {
                            // setValue stores the bytes on the characteristic object that
                            // writeCharacteristic then sends.
                            bluetoothGattCharacteristic.setValue(value);
                            bluetoothGattCharacteristic.setWriteType(confirm ?
                                    BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT :
                                    BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

                            if (!gatt.writeCharacteristic(bluetoothGattCharacteristic)) {
                                reportError(StringHelper.decodeString(
                                        ""));

                                return;
                            }

                            logV_dev(Unsigned.decodeString(
                                    ""));
                        } else {
                            reportError(StringHelper.decodeString(
                                    ""));

                            return;
                        }
                    } else {
                        reportError(Unsigned.decodeString(
                                ""));

                        return;
                    }
                } else {
                    reportError(StringHelper.decodeString(
                            ""));

                    return;
                }
            }
            else {
                reportError(Unsigned.decodeString(
                        ""));

                return;
            }
        }
    }
    /**
     * Runs on the main handler. The argument is used as the key into mDeviceMap, which
     * sendDiscoveredDevice fills by address, so only devices already seen in a scan can be
     * connected, and unknown keys do nothing.
     */
    public void connectToPeripheral(final String uuid)
    {
        Playfield.mainHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                if ((BluetoothLeService.this.bluetoothAdapter() == null) ||
                        (mContext == null)) {
                    return;
                }

                final BluetoothDevice bluetoothDevice;

                synchronized (mDeviceMap) {
                    bluetoothDevice = mDeviceMap.get(uuid);
                }

                if (bluetoothDevice != null) {
                    logV(PFMessageInputStream.decodeString(
                            "") + bluetoothDevice.toString());

                    // autoConnect comes from settings. Connection events go to mGattCallback,
                    // which stores the gatt in mDeviceGattMap only once the state reaches
                    // connected.
                    final BluetoothGatt bluetoothGatt = bluetoothDevice.connectGatt(mContext, getSettings().isAutoConnectToPeripheral(), mGattCallback);

                    if (bluetoothGatt == null) {
                        logW(MachTimer.decodeString(
                                ""));
                        return;
                    }

                    logV_dev(PFMessageInputStream.decodeString(
                            ""));

                    // connect and discoverServices are called straight after connectGatt, and
                    // their results are only logged. onServicesDiscovered reports the discovery
                    // whichever call started it.
                    if (bluetoothGatt.connect()) {
                        logV_dev(MachTimer.decodeString(
                                ""));
                    } else {
                        logW(PFMessageInputStream.decodeString(
                                ""));
                    }

                    if (bluetoothGatt.discoverServices()) {
                        logV_dev(MachTimer.decodeString(
                                ""));
                    } else {
                        logW(PFMessageInputStream.decodeString(
                                ""));
                    }
                }
            }
        });
    }
    /**
     * Posted to the main handler. disconnect only starts the teardown; the gatt is closed and
     * listeners are told in the disconnected branch of mGattCallback. An address with no stored
     * gatt does nothing.
     */
    public void disconnectPeripheral(final String uuid)
    {
        Playfield.mainHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                if ((BluetoothLeService.this.bluetoothAdapter() == null) ||
                        (mContext == null)) {
                    return;
                }

                final BluetoothGatt gatt;

                synchronized (mDeviceGattMap)
                {
                    gatt = mDeviceGattMap.get(uuid);
                }

                if (gatt != null) {
                    gatt.disconnect();
                }
            }
        });
    }
    /**
     * Stops the default scan. A scan started with another callback needs stopScan called with that
     * same callback.
     */
    public void stopScan()
    {
        stopScan(mScanCallback);
    }
    public void stopScan(final ScanCallback scanCallback)
    {
        if (bluetoothAdapter() != null) {
            final BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter().getBluetoothLeScanner();

            if (bluetoothLeScanner != null) {
                bluetoothLeScanner.stopScan(scanCallback);
            }
        }
    }
    /**
     * Resets the service: staged characteristics, filters, the primary UUID and known devices are
     * cleared, every stored gatt is disconnected and closed, the default scan stops and the GATT
     * server closes. Listeners stay registered, and advertising is not stopped here.
     */
    public void deinitialize()
    {
        clearCharacteristics();

        synchronized(mFilterUUID) {
            mFilterUUID.clear();
        }

        mPrimaryServiceUUID = "";

        synchronized(mDeviceMap) {
            mDeviceMap.clear();
        }

        synchronized(mDeviceGattMap) {
            // Each gatt is disconnected and closed while the lock is held, and then the map is
            // emptied.
            for (final BluetoothGatt gatt : mDeviceGattMap.values()) {
                gatt.disconnect();
                gatt.close();
            }
            mDeviceGattMap.clear();
        }

        stopScan();

        // Nulling the field makes sendResponse return false for replies still queued, and it lets
        // createService open a new server later.
        if (mBluetoothGattServer != null) {
            mBluetoothGattServer.close();
            mBluetoothGattServer = null;
        }
    }

    /**
     * Receives every event this service reports. Apart from onDeviceFound and onDevicesFound,
     * calls arrive through posts to Playfield's main handler.
     */
    public interface BluetoothLeServiceListener {
        public void onCharacteristicDiscovered(final BluetoothGatt bluetoothGatt, final String serviceUUIDString, String characteristicUUID);

        public void onCharacteristicNotification(final BluetoothGatt bluetoothGatt, final String uuid);

        public void onCharacteristicUpdated(final BluetoothGatt bluetoothGatt, final String uuid, final byte[] data);

        public void onCharacteristicReadRequest(final BluetoothDevice bluetoothDevice,
                                                final int requestId,
                                                final int offset,
                                                final BluetoothGattCharacteristic bluetoothGattCharacteristic);
        /**
         * This service does not read the returned boolean; write replies are sent as success
         * regardless.
         */
        public boolean onCharacteristicWriteRequest(final BluetoothDevice bluetoothDevice,
                                                 final int requestId,
                                                 final BluetoothGattCharacteristic bluetoothGattCharacteristic,
                                                 final boolean preparedWrite,
                                                 final boolean responseNeeded,
                                                 final int offset,
                                                 final byte[] value);
        /**
         * onConnectedToPeripheral and onDeviceDisconnected receive the device address string taken
         * from the GATT callback.
         */
        public void onConnectedToPeripheral(final String uuid);
        public void onConnectionStateChange(final BluetoothDevice bluetoothDevice, final int status, final int newState);
        public void onDescriptorReadRequest(final BluetoothDevice bluetoothDevice,
                                             final int requestId,
                                             final int offset,
                                             final BluetoothGattDescriptor bluetoothGattDescriptor);
        public void onDescriptorWriteRequest(final BluetoothDevice bluetoothDevice,
                                              final int requestId,
                                              final BluetoothGattDescriptor bluetoothGattDescriptor,
                                              final boolean preparedWrite,
                                              final boolean responseNeeded,
                                              final int offset,
                                              final byte[] value);
        public void onDeviceDisconnected(final String uuid);
        public void onDeviceFound(final ScanResult scanResult, final BluetoothDevice bluetoothDevice);
        public void onDevicesFound(final List<ScanResult> scanResultList);
        public void onError(final String errorMessage);
        public void onExecuteWrite(final BluetoothDevice bluetoothDevice,
                                    final int requestId,
                                    final boolean execute);
        public void onInitialized(final boolean success);
        public void onMtuChanged(final BluetoothDevice bluetoothDevice,
                                 final int mtu);
        public void onNotificationSent(final BluetoothDevice bluetoothDevice,
                                        final int status);
        public void onPeripheralUpdated(final ScanResult scanRecord, final BluetoothDevice bluetoothDevice, final String name, final int rssi, final byte[] data);
        public void onServiceAdded(final int status, final BluetoothGattService bluetoothGattService);
        public void onServiceDiscovered(final BluetoothGatt bluetoothGatt, final String serviceUUID);
        /**
         * Receives the device address and the characteristic UUID after a successful write.
         */
        public void onWriteCharacteristic(final String uuid, final String characteristicUUID);
    }
}
