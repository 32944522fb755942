/*
 * Holds one classic Bluetooth device with its socket, connection state and two flags, one for a
 * secure socket and one for fetched UUIDs, and derives identity and display strings from the
 * device. The custom ID is computed once in the constructor, so it stays fixed even after
 * setDevice replaces the device. The stream getters return the socket's streams, or null when
 * there is no socket or the socket throws, so callers check for null instead of catching
 * IOException.
 */
package com.altazo.playfield.networkcore.support.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A Bluetooth device the playfield knows: its socket while connected and its connection state. */
public class PFBTDevice {

    private BluetoothDevice mDevice;
    private BluetoothSocket mSocket;
    /**
     * A new device counts as disconnected until setState changes it.
     */
    private BTState mState = BTState.STATE_DISCONNECTED;
    private boolean mSecure;
    private boolean mFetchedUuids;
    private final String mCustomID;

    public PFBTDevice(BluetoothDevice device) {
        mDevice = device;
        // Taken from the constructor's device only; later setDevice calls leave the ID as it is.
        mCustomID = generateCustomId(device);
    }

    /**
     * Used where a socket already exists; the device-only constructor leaves the socket null and
     * the connection insecure.
     */
    public PFBTDevice(BluetoothSocket socket, BluetoothDevice device, boolean secure) {
        this(device);
        mSocket = socket;
        mSecure = secure;
    }

    /** The ID the playfield knows a device by: its address followed by its name, if it has one. */
    public static String generateCustomId(BluetoothDevice device) {
        // A null name adds nothing, so an unnamed device is known by its address alone; a name is
        // appended straight after the address with no separator.
        return device.getAddress() + (device.getName() != null ? device.getName() : "");
    }

    public String getCustomID() {
        return mCustomID;
    }

    public BTState getState() {
        return mState;
    }

    public void setState(BTState state) {
        mState = state;
    }

    public void setSecure(boolean secure) {
        mSecure = secure;
    }

    public boolean isSecure() {
        return mSecure;
    }

    public String getSocketType() {
        return mSecure ? "Secure" : "Insecure";
    }

    public BluetoothSocket getSocket() {
        return mSocket;
    }

    public void setSocket(BluetoothSocket socket) {
        mSocket = socket;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public void setDevice(BluetoothDevice device) {
        mDevice = device;
    }

    public InputStream getBTInputStream() {
        try {
            // Null when no socket has been set yet, so callers must check before reading.
            return mSocket != null ? mSocket.getInputStream() : null;
        } catch (IOException e) {
            // The IOException is swallowed, so a broken socket looks the same to the caller as no
            // socket.
            return null;
        }
    }

    public OutputStream getBTOutputStream() {
        try {
            return mSocket != null ? mSocket.getOutputStream() : null;
        } catch (IOException e) {
            return null;
        }
    }

    public String getDisplayName() {
        String name = mDevice.getName();
        // Falls back to the address when the device reports no name.
        return name != null ? name : mDevice.getAddress();
    }

    public String getAddress() {
        return mDevice.getAddress();
    }

    public boolean hasFetchedUuids() {
        return mFetchedUuids;
    }

    public void setFetchedUuids(boolean fetchedUuids) {
        mFetchedUuids = fetchedUuids;
    }

    @Override
    public String toString() {
        return mCustomID + " (" + mState + ")";
    }
}
