package com.altazo.playfield.networkcore.support;

import android.content.Context;

import com.altazo.playfield.Playfield;
import com.altazo.playfield.networkcore.PFNetwork;
import com.altazo.playfield.networkcore.PFNetworkRoute;
import com.altazo.playfield.networkcore.PFNetworkSendMode;
import com.altazo.playfield.networkcore.PFPeer;
import com.altazo.playfield.networkcore.PlayfieldCommon;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKey;

/**
 * A transport of the playfield network (Internet relay, Bluetooth, Bluetooth LE). A route belongs to the network
 * of its instance key; it reports peers and data to {@link #mNetworkRouteListener} and its state changes to the
 * network.
 */
public abstract class NetworkRoute extends PlayfieldCommon {

    protected final String mInstanceKey;
    protected final int mMaxDataLength;

    protected boolean available;
    protected INetworkRouteListener mNetworkRouteListener;
    protected String mAppId;
    protected String mDisplayName;
    protected PFNetwork.PFNetworkMode mMode = PFNetwork.PFNetworkMode.Standard;

    private boolean mInitialized;
    private boolean mEnabled;
    private boolean mReady;

    public NetworkRoute(String instanceKey, Class<?> cls, int maxDataLength) {
        super(instanceKey, cls);
        mInstanceKey = instanceKey;
        mAppId = instanceKey;
        mMaxDataLength = maxDataLength;
    }

    public abstract boolean startup(Context context, String appId, String displayName, float pendingTimeout,
                                    float disconnectTimeout, PFNetwork.PFNetworkMode mode,
                                    INetworkRouteListener routeCallback);

    public abstract void shutdown();

    public abstract void setEnabled(boolean enabled);

    public abstract void setAvailable(boolean available);

    public abstract void connect(String peer);

    public abstract void disconnect(String peer);

    public abstract void disconnectAll();

    public abstract PFNetworkRoute getRouteID();

    public abstract String displayNameForPeer(String peer);

    public abstract List<String> peersWithState(PFPeer.PFPeerState state);

    public abstract boolean send(byte[] data, String peer, PFNetworkSendMode sendMode);

    public abstract int sendToAll(byte[] data, PFNetworkSendMode sendMode);

    public abstract void tick();

    public abstract float getReconnectTimeout();

    public boolean isInitialized() {
        return mInitialized;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isReady() {
        return mReady;
    }

    public boolean isEncrypted() {
        return getPlayfieldEncryptionSettings() != null;
    }

    public int getMaxDataLength() {
        return mMaxDataLength;
    }

    public PFNetwork getNetwork() {
        return PFNetwork.getInstance(mInstanceKey);
    }

    public SecretKey getPlayfieldEncryptionSettings() {
        return getNetwork().getPlayfieldEncryptionSettings();
    }

    public String getSystemId() {
        return getNetwork().getSystemId();
    }

    protected void sendInitializedUpdate(final boolean initialized) {
        mInitialized = initialized;
        Playfield.mainHandler().post(new Runnable() {
            public void run() {
                getNetwork().routeInitialized(NetworkRoute.this, initialized);
            }
        });
    }

    protected void sendEnabledUpdate(final boolean enabled) {
        mEnabled = enabled;
        Playfield.mainHandler().post(new Runnable() {
            public void run() {
                getNetwork().routeEnabled(NetworkRoute.this, enabled);
            }
        });
    }

    protected void sendReadyUpdate(final boolean ready) {
        mReady = ready;
        Playfield.mainHandler().post(new Runnable() {
            public void run() {
                getNetwork().routeReady(NetworkRoute.this, ready);
            }
        });
    }

    public static List<Byte> wrapBytes(byte[] data) {
        List<Byte> result = new ArrayList<>(data.length);
        for (byte b : data) {
            result.add(b);
        }
        return result;
    }

    public static byte[] unwrapBytes(List<Byte> data) {
        byte[] result = new byte[data.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = data.get(i);
        }
        return result;
    }

    public static void write(byte[] data, List<Byte> buffer) {
        for (byte b : data) {
            buffer.add(b);
        }
    }

    public static void write(List<Byte> data, List<Byte> buffer) {
        buffer.addAll(data);
    }

    /** Writes the text as one length byte and its UTF-8 bytes. */
    public static void writeString(String text, List<Byte> buffer) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        buffer.add((byte) bytes.length);
        write(bytes, buffer);
    }

    public static void writeByte(byte value, List<Byte> buffer) {
        buffer.add(value);
    }

    public static void writeShort(short value, List<Byte> buffer) {
        write(ByteBuffer.allocate(2).putShort(value).array(), buffer);
    }

    public static void writeFloat(float value, List<Byte> buffer) {
        write(ByteBuffer.allocate(4).putFloat(value).array(), buffer);
    }
}
