/*
 * Parses an iBeacon record out of raw advertisement bytes into an immutable value: proximity UUID,
 * major, minor, calibrated power, and the RSSI the caller passes in. fromScanData slides over the
 * bytes looking for the four-byte prefix and decodes the first match it finds. Because the
 * constructor is private, that method is the only way to build one.
 */
package com.altazo.playfield.networkcore.support.bluetoothle;

import java.util.Locale;

/**
 * An iBeacon advertisement: manufacturer data of company 0x004C, type 0x02, length 0x15, then the 16-byte
 * proximity UUID, major, minor and the calibrated power.
 */
public class BleBeacon {

    private final String mProximityUuid;
    private final int mMajor;
    private final int mMinor;
    private final int mTxPower;
    private final int mRssi;

    private BleBeacon(String proximityUuid, int major, int minor, int txPower, int rssi) {
        mProximityUuid = proximityUuid;
        mMajor = major;
        mMinor = minor;
        mTxPower = txPower;
        mRssi = rssi;
    }

    /** Finds an iBeacon record in raw advertisement data; null when there is none. */
    public static BleBeacon fromScanData(byte[] scanData, int rssi) {
        if (scanData == null) {
            return null;
        }
        // A record needs 25 bytes from its start: 4 prefix, 16 UUID, 2 major, 2 minor and 1 power.
        // The loop stops where fewer remain, so shorter data returns null.
        for (int start = 0; start + 25 <= scanData.length; start++) {
            // The first byte is masked because 0x4c compared with a signed byte needs an unsigned
            // value; the other three constants fit in a signed byte as they are.
            if ((scanData[start] & 0xff) == 0x4c && scanData[start + 1] == 0x00
                    && scanData[start + 2] == 0x02 && scanData[start + 3] == 0x15) {
                StringBuilder hex = new StringBuilder();
                for (int i = 0; i < 16; i++) {
                    hex.append(String.format(Locale.US, "%02x", scanData[start + 4 + i] & 0xff));
                    // Dashes after bytes 3, 5, 7 and 9 give the usual 8-4-4-4-12 hex groups in
                    // lower case.
                    if (i == 3 || i == 5 || i == 7 || i == 9) {
                        hex.append('-');
                    }
                }
                // Major and minor are big-endian unsigned 16-bit values, so bytes 0x01 0x02 give
                // 258.
                int major = ((scanData[start + 20] & 0xff) << 8) | (scanData[start + 21] & 0xff);
                int minor = ((scanData[start + 22] & 0xff) << 8) | (scanData[start + 23] & 0xff);
                // The power byte is widened as a signed byte, so 0xC5 becomes -59.
                return new BleBeacon(hex.toString(), major, minor, scanData[start + 24], rssi);
            }
        }
        return null;
    }

    public String getProximityUuid() {
        return mProximityUuid;
    }

    public int getMajor() {
        return mMajor;
    }

    public int getMinor() {
        return mMinor;
    }

    public int getTxPower() {
        return mTxPower;
    }

    public int getRssi() {
        return mRssi;
    }
}
