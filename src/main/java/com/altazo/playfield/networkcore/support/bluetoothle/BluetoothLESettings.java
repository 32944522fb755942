/*
 * Supplies the scan, advertising and GATT connection parameters for the Bluetooth LE route as
 * getters that each return a constant, so a subclass can override single values. BluetoothLeRoute
 * reads isAutoConnectToPeripheral when it initializes its service, and the notification descriptor
 * UUID when it builds the data characteristic. The other getters are plain values for whatever
 * builds the Android scan and advertise settings.
 */
package com.altazo.playfield.networkcore.support.bluetoothle;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.ScanSettings;

/**
 * How the Bluetooth LE route scans, advertises and connects. The defaults favour finding nearby peers fast:
 * low-latency scanning and advertising, the service UUID in the advertisement, no manufacturer data.
 */
public class BluetoothLESettings {

    /** The Client Characteristic Configuration descriptor that turns notifications on (Bluetooth SIG). */
    public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";

    public int getScanMode() {
        return ScanSettings.SCAN_MODE_LOW_LATENCY;
    }

    /**
     * In ScanSettings a report delay of 0 delivers each result at once instead of batching them.
     */
    public long getScanReportDelay() {
        return 0;
    }

    public int getScanCallbackType() {
        // Every matching advertisement is reported, not only the first and lost ones.
        return ScanSettings.CALLBACK_TYPE_ALL_MATCHES;
    }

    public int getScanMatchMode() {
        return ScanSettings.MATCH_MODE_AGGRESSIVE;
    }

    public int getScanNumOfMatches() {
        return ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT;
    }

    public int getScanPhy() {
        return ScanSettings.PHY_LE_ALL_SUPPORTED;
    }

    /**
     * True keeps scanning to legacy advertisements only, which suits the legacy advertising used
     * here.
     */
    public boolean isScanLegacyMode() {
        return true;
    }

    public int getAdvertiseMode() {
        return AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY;
    }

    public boolean isAdvertiseConnectable() {
        return true;
    }

    /**
     * In AdvertiseSettings a timeout of 0 means advertising runs until it is stopped.
     */
    public int getAdvertiseTimeout() {
        return 0;
    }

    public int getAdvertisePowerLevel() {
        return AdvertiseSettings.ADVERTISE_TX_POWER_HIGH;
    }

    public boolean isAdvertiseIncludeDeviceName() {
        return false;
    }

    public boolean isAdvertiseIncludeTxPowerLevel() {
        return false;
    }

    public boolean isAdvertiseIncludeServiceUUID() {
        return true;
    }

    /**
     * Together with the null data below, this stands for no manufacturer data in the
     * advertisement.
     */
    public int getAdvertiseManufacturerId() {
        return -1;
    }

    public byte[] getAdvertiseManufacturerData() {
        return null;
    }

    /**
     * The device name goes only in the scan response, while the advertisement itself carries the
     * service UUID.
     */
    public boolean isAdvertiseScanResponseIncludeDeviceName() {
        return true;
    }

    public boolean isAdvertiseScanResponseIncludeTxPowerLevel() {
        return false;
    }

    public boolean isAdvertiseScanResponseIncludeServiceUUID() {
        return false;
    }

    /**
     * Same no-manufacturer-data pair as for the advertisement, here for the scan response.
     */
    public int getAdvertiseScanResponseManufacturerId() {
        return -1;
    }

    public byte[] getAdvertiseScanResponseManufacturerData() {
        return null;
    }

    public int getConnectionPriority() {
        return BluetoothGatt.CONNECTION_PRIORITY_HIGH;
    }

    public String getCharacteristicUpdateNotificationDescriptorUUID() {
        // The route attaches a descriptor with this UUID to the data characteristic so that peers
        // can turn notifications on.
        return CLIENT_CHARACTERISTIC_CONFIG;
    }

    public boolean isAutoConnectToPeripheral() {
        // Passed as the first argument of BluetoothLeService.initialize when the route starts.
        return false;
    }

    public static String J(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }
}
