/*
 * Runs as an Android bound service that owns the Bluetooth RFCOMM links of one networking
 * instance. Known devices live in a map keyed by custom ID: outgoing links are opened by a
 * ConnectThread, incoming ones by an AcceptThread per security mode, and each live link gets a
 * ConnectedThread that reads framed messages and hands payloads to registered listeners. Map and
 * thread-field changes are mostly posted to the main handler, and every device state change goes
 * through updateDeviceState, which picks the listener callback to fire. onBind, or onStartCommand,
 * must run first, since it sets the UUIDs and instance key that sockets, logging, routing and
 * encryption lookups use.
 */
package com.altazo.playfield.networkcore.support.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;

import com.altazo.playfield.Playfield;
import com.altazo.playfield.networkcore.PFLog;
import com.altazo.playfield.networkcore.PFLogListener;
import com.altazo.playfield.networkcore.PFNetwork;
import com.altazo.playfield.networkcore.portabledata.PFPortableData;
import com.altazo.playfield.networkcore.support.DataReader;
import com.altazo.playfield.networkcore.support.TimedObjectHolder;
import com.altazo.playfield.networkcore.support.wifi.WrappedAddress;
import com.altazo.playfield.session.StopWatch;
import com.altazo.sdk.data.AltazoTypeToken;
import com.altazo.sdk.exceptions.AltazoException;
import com.altazo.sdk.helpers.AltazoTaskObjects;
import com.altazo.support.unsigned.Unsigned;
import com.altazo.utils.ThreadPooler;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class BluetoothService extends Service {

	/**
	 * Prefix put on every log line written by this service and its threads.
	 */
	private static final String TAG = AltazoTaskObjects.decodeString("") + BluetoothService.class.getSimpleName() + Unsigned.decodeString("");

	/**
	 * Intent extra keys read in onStartCommand and onBind; the two UUID extras must hold strings
	 * that UUID.fromString can parse.
	 */
	public static final String EXTRA_INSTANCE_KEY = "";
	public static final String EXTRA_SECURE_UUID = "";
	public static final String EXTRA_INSECURE_UUID = "";

	/**
	 * Service record names passed to the listenUsing...WithServiceRecord calls in
	 * AcceptThread.recreateServerSocket.
	 */
	private static final String NAME_SECURE = "";
	private static final String NAME_INSECURE = "";

	/**
	 * Checked exception that carries another exception as its cause.
	 */
	public static class FallbackException extends Exception
	{
		private static final long serialVersionUID = 1L;

		public FallbackException(final Exception e) {
			super(e);
		}
	}

	/**
	 * Interface for message passing from the service to its listeners.
	 */
	public interface IBluetoothServiceListener {

		public void connectingTo(PFBTDevice device);
		public void connected(PFBTDevice device);

		public void disconnected(PFBTDevice device);
		public void disconnectRequested(PFBTDevice device);
		public void reconnecting(PFBTDevice device);

		public void connectionFailed(PFBTDevice device);

		public void discoveryStarted();
		public void discoveryFinished();

		/**
		 * Called directly on the link's ConnectedThread, not posted to the main handler, so
		 * implementations run on a background thread.
		 */
		public void readFromDevice(PFBTDevice device, PFPortableData data);

		public void actionUUID(PFBTDevice device, Parcelable[] uuidExtra);

		public void actionFound(PFBTDevice device, String name, short rssi);

		public void actionScanModeChanged(int mode, int prevMode);

		public void actionNameChanged(PFBTDevice device);

		public void actionConnectionStateChanged(PFBTDevice device, int state, int prevState);

		public void actionLocalNameChanged(String name);

		public void actionStateChanged(int state, int prevState);

		/**
		 * Asked once per listener for each incoming socket; in AcceptThread the answer of the last
		 * non-null listener iterated decides.
		 */
		public boolean shouldAcceptConnection(PFBTDevice device);

		/**
		 * Fired when a UUID broadcast lists a UUID whose string form equals getUUID().
		 */
		public void deviceWithSameUUIDFound(PFBTDevice device);

		public void peerIdReceived(PFBTDevice device, String peerId);
	}

	// Member fields
	private BluetoothAdapter mAdapter;
	/**
	 * One accept thread per security mode, created only if absent in startAcceptConnections and
	 * set to null in stopAcceptingConnections.
	 */
	private AcceptThread mSecureAcceptThread;
	private AcceptThread mInsecureAcceptThread;
	/**
	 * Only one outgoing attempt is tracked; each connectTo replaces this field with a new thread.
	 */
	private ConnectThread mConnectThread;
	// Unique UUID for this application
	private UUID MY_UUID_SECURE;
	/**
	 * Both UUIDs stay null until onStartCommand or onBind reads them from the intent, so no socket
	 * can be created before that.
	 */
	private UUID MY_UUID_INSECURE;
	/**
	 * Looks the logger up on every call, so logging follows mInstanceKey once it is set.
	 */
	private PFLog PFLog()
	{
		return PFLog.getInstance(mInstanceKey);
	}
	/**
	 * Lazily cached: on API 18+ the adapter comes from BluetoothManager when available, otherwise
	 * from getDefaultAdapter. A null result is not cached, so the lookup is repeated until it
	 * succeeds; callers must handle null on hardware without Bluetooth.
	 */
	public BluetoothAdapter getBluetoothAdapter() {
		if (mAdapter == null) {
			if (Build.VERSION.SDK_INT>=18 && getBluetoothManager()!=null){
				mAdapter = getBluetoothManager().getAdapter();
			} else {
				mAdapter = BluetoothAdapter.getDefaultAdapter();
			}
		}
		return mAdapter;
	}


	/**
	 * Returns null below API 18, which makes getBluetoothAdapter fall back to the default adapter.
	 */
	public BluetoothManager getBluetoothManager(){
		if (Build.VERSION.SDK_INT>=18){
			return (BluetoothManager)getSystemService(Unsigned.decodeString(""));
		} else {
			return null;
		}
	}
	/**
	 * Mode last passed to startAcceptConnections; getUUID reads it to choose between the secure
	 * and insecure UUID.
	 */
	private boolean mSecure = false;


	// Fields
	private boolean mDiscovering;


	// Member fields
	private HashMap<String, ConnectedThread> mConnectedThreads = new HashMap<String, ConnectedThread>();
	/**
	 * Both maps are keyed by a device's custom ID: mConnectedThreads holds the reader thread of
	 * each live link, mKnownDevices every device met through discovery, connectTo or accept.
	 * Neither map has its own locking; the code touches them mostly from runnables posted to the
	 * main handler or inside blocks synchronized on the service.
	 */
	private HashMap<String, PFBTDevice> mKnownDevices = new HashMap<String, PFBTDevice>();
	/**
	 * Return the current list of known devices.
	 */
	public List<PFBTDevice> getKnownDevices() {
		// Returns a new list, so callers can iterate it while the map changes; the PFBTDevice
		// objects themselves are shared, not copied.
		return new ArrayList<PFBTDevice>(mKnownDevices.values());
	}

	/**
	 * Return a subset of {@link #getKnownDevices} that are currently connected
	 */
	public List<PFBTDevice> getConnectedDevices() {
		// Membership is decided by each device's stored state, which updateDeviceState maintains.
		List<PFBTDevice> result = new ArrayList<PFBTDevice>();
		for (PFBTDevice device : mKnownDevices.values()) {
			if (device.getState() == BTState.STATE_CONNECTED) {
				result.add(device);
			}
		}
		return result;
	}
	/**
	 * Return a subset of {@link #getKnownDevices} that are currently NOT connected
	 */
	public List<PFBTDevice> getDisconnectedDevices()
	{
		List<PFBTDevice> result = new ArrayList<PFBTDevice>();
		for (PFBTDevice device : mKnownDevices.values()) {
			if (device.getState() != BTState.STATE_CONNECTED) {
				result.add(device);
			}
		}
		return result;
	}


	/**
	 * Linear scan over a snapshot of the known devices; returns null when nothing matches, for
	 * example after onUnbind has cleared the map, so the threads' repeated lookups can come back
	 * empty.
	 */
	public PFBTDevice deviceForCustomID(String customID)
	{
		for (PFBTDevice device : getKnownDevices()) {
			if (device.getCustomID().equals(customID)) {
				return device;
			}
		}
		return null;
	}

	/**
	 * Returns the known device for this Bluetooth device, registering a new one if needed.
	 */
	protected PFBTDevice deviceToPFInfo(BluetoothDevice device) {

		// The ID is the address followed by the name, or by a fixed fallback string when the name
		// is null; for address A and name N it is AN, so one address with two different names
		// produces two entries.
		final String customID = device.getAddress() + (device.getName()!= null ? device.getName() : Unsigned.decodeString(""));

		for(PFBTDevice know : mKnownDevices.values()) {
			if (know.getCustomID().equals(customID)) {
				return know;
			}
		}

		// New devices are stored under that ID, and the stored instance is what callers get back,
		// so later broadcasts for the same ID reuse it.
		mKnownDevices.put(customID, new PFBTDevice(device));

		return mKnownDevices.get(customID);
	}

	//------------------------------------------------------------------------//
	// region Connections
	//------------------------------------------------------------------------//

	/**
	 * {@link IBluetoothServiceListener#connected(PFBTDevice)} will be called on completion
	 */
	public synchronized boolean connectTo(final PFBTDevice btDevice, final boolean secure) {
		/* Posted first, so that it ends an older connection before the new one starts, not the new one */
		disconnectFrom(btDevice);

		// The real work is posted to the main handler after the disconnect runnable, so the method
		// returns true at once whatever the outcome; failure is reported later through
		// connectionFailed.
		Playfield.mainHandler().post(new Runnable() {
			@Override
			public void run() {
				/* Set our preferred connection settings on the device */
				btDevice.setSecure(secure);
				// The caller's object is stored only when the ID is new; an existing entry stays
				// in the map and is the instance the connect thread later looks up.
				if(!mKnownDevices.containsKey(btDevice.getCustomID())) {
					mKnownDevices.put(btDevice.getCustomID(), btDevice);
				}

				// Both conditions are only logged; the attempt still goes ahead and replaces
				// mConnectThread.
				if(isConnectingToAny()) {
					PFLog().w(TAG + WrappedAddress.decodeString(""));
				}
				else if(mKnownDevices.get(btDevice.getCustomID()).getState() == BTState.STATE_CONNECTED) {
					PFLog().w(TAG + PFPortableData.decodeString(""));
				}
				PFLog().d(TAG + WrappedAddress.decodeString("") + btDevice.getCustomID());

				// The ConnectThread constructor cancels any running discovery before the thread
				// starts.
				mConnectThread = new ConnectThread(btDevice.getCustomID(), secure);
				mConnectThread.start();

				// A device that was DISCONNECTED moves to CONNECTING here, which makes
				// updateDeviceState post connectingTo.
				updateDeviceState(btDevice, BTState.STATE_CONNECTING);
			}
		});

		return true;
	}

	/**
	 * Called from a ConnectThread for outgoing links and from an AcceptThread for incoming ones,
	 * both on background threads; posting moves the map and field changes onto the main handler.
	 */
	private synchronized void connected(final PFBTDevice btDevice, boolean secure) {
		PFLog().d(TAG + AltazoTaskObjects.decodeString("") + btDevice.getSocketType());

		Playfield.mainHandler().post(new Runnable() {
			@Override
			public void run() {
				/* Forget the thread that completed the connection (cancelling it would close the new connection's socket) */
				if (mConnectThread != null) {
					mConnectThread = null;
				}

				// Storing the instance here is what makes a device created fresh in AcceptThread
				// known to the service.
				mKnownDevices.put(btDevice.getCustomID(), btDevice);

				if (mConnectedThreads == null) {
					mConnectedThreads = new HashMap<String, ConnectedThread>();
				}

				/* Start the thread to manage the connection and perform transmissions */
				mConnectedThreads.put(btDevice.getCustomID(), new ConnectedThread(btDevice.getCustomID()));
				// The ConnectedThread constructor takes the device's socket streams, so this must
				// follow the map update above; its run method then marks the device CONNECTED,
				// which fires the listeners' connected callback.
				mConnectedThreads.get(btDevice.getCustomID()).start();
			}
		});
	}

	private void connectionFailed(final PFBTDevice device) {
		Playfield.mainHandler().post(new Runnable() {
			@Override
			public void run() {
				// On the path from ConnectThread.socketExceptionThrown, closeSocket has already
				// moved the device to DISCONNECTED and posted disconnected, so listeners get
				// disconnected first and connectionFailed second, while the state update below
				// fires nothing more.
				PFLog().d(TAG + WrappedAddress.decodeString("") + device);

				/* When the Connection to peer fails */
				if (mConnectThread != null) {
					// Interrupting alone does not unblock a socket connect; cancel closes the
					// socket, which makes a blocked connect() in run throw.
					mConnectThread.interrupt();
					mConnectThread.cancel();
					mConnectThread = null;
				}

				updateDeviceState(device, BTState.STATE_DISCONNECTED);

				for (IBluetoothServiceListener listener : mListeners.values()) {
					if (listener != null) {
						listener.connectionFailed(device);
					}
				}
			}
		});
	}

	/**
	 * Changed only by the discovery started and finished broadcasts, not by startDiscovery itself.
	 */
	public boolean isDiscovering() {
		return mDiscovering;
	}

	private boolean isConnectedTo(String customID) {
		return mKnownDevices.containsKey(customID)
				&& mKnownDevices.get(customID).getState() == BTState.STATE_CONNECTED;
	}

	private boolean isConnectingTo(String customID) {
		return mKnownDevices.containsKey(customID)
				&& mKnownDevices.get(customID).getState() == BTState.STATE_CONNECTING;
	}

	/**
	 * Both "any" checks scan every known device's stored state, not the thread maps.
	 */
	private boolean isConnectingToAny() {
		for (PFBTDevice device : mKnownDevices.values()) {
			if (device.getState() == BTState.STATE_CONNECTING) {
				return true;
			}
		}
		return false;
	}

	private boolean isConnectedToAny() {
		for (PFBTDevice device : mKnownDevices.values()) {
			if (device.getState() == BTState.STATE_CONNECTED) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Posted so it runs on the main handler; each ConnectedThread.cancel closes its socket and
	 * moves its device to DISCONNECTED, so listeners get disconnected once per live link before
	 * the map is cleared.
	 */
	private synchronized void disconnectAll() {
		Playfield.mainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (mConnectThread != null) {
					mConnectThread.interrupt();
					mConnectThread.cancel();
					mConnectThread = null;
				}
				for (ConnectedThread connectedThread : mConnectedThreads.values()) {
					if (connectedThread != null) {
						connectedThread.interrupt();
						connectedThread.cancel();
					}
				}
				mConnectedThreads.clear();
			}
		});
	}

	/**
	 * Posted to the main handler; the tracked outgoing attempt is cancelled only when it targets
	 * the same custom ID, so an attempt to another device keeps running.
	 */
	public synchronized void disconnectFrom(final PFBTDevice btDevice) {
		Playfield.mainHandler().post(new Runnable() {
			@Override
			public void run() {
				// Cancel thread attempting this connection!
				if (mConnectThread != null && mConnectThread.getDevice().getCustomID().equals(btDevice.getCustomID())) {
					mConnectThread.interrupt();
					mConnectThread.cancel();
					mConnectThread = null;
				}


				// A ConnectedThread that fails a read calls this method itself, so its own map
				// entry is removed and its socket closed through this path.
				if (mConnectedThreads.containsKey(btDevice.getCustomID())) {
					ConnectedThread connectedThread = mConnectedThreads.get(btDevice.getCustomID());
					if (connectedThread != null) {
						connectedThread.interrupt();
						connectedThread.cancel();
					}
					mConnectedThreads.remove(btDevice.getCustomID());
				}
			}
		});
	}

	/**
	 * One reader per live link; it loops until running is cleared or a read throws.
	 */
	private class ConnectedThread extends Thread {

		/**
		 * Closing the streams in cancel makes a blocked read throw, which ends the loop even while
		 * it waits for data.
		 */
		public boolean running = true;

		private DataInputStream mInput;
		private DataOutputStream mOutput;

		private BufferedInputStream mBufferedInput;
		private String mCustomId;
		/**
		 * The route is looked up once per link, but isEncrypted is checked again for every frame
		 * read and every write.
		 */
		private BluetoothRoute mBtRoute = BluetoothRoute.getInstance(mInstanceKey);

		/**
		 * The device must already be in mKnownDevices with its socket set, which connected()
		 * ensures by storing it just before building this thread.
		 */
		public ConnectedThread(String customID) {
			mCustomId = customID;

			// Get the input and output streams
			PFBTDevice device = deviceForCustomID(customID);

			// Buffered so that the many small DataInputStream reads of the frame format do not
			// each reach the socket.
			mBufferedInput = new BufferedInputStream(device.getBTInputStream());
			mInput = new DataInputStream(mBufferedInput);
			mOutput = new DataOutputStream(device.getBTOutputStream());
			this.setName(AltazoException.decodeString("") + device.getDisplayName());
		}

		/**
		 * The device is marked CONNECTED here rather than in connected(), so listeners hear about
		 * the link only once its reader is running.
		 */
		public void run() {
			PFBTDevice device = deviceForCustomID(mCustomId);

			PFLog().i(TAG + ThreadPooler.decodeString("") + device.toString());

			updateDeviceState(device, BTState.STATE_CONNECTED);

			PFLog().i(TAG + AltazoException.decodeString("") + device.toString());

			while (running) {
				try {
					// An encrypted frame is a 2-byte signed length followed by that many
					// ciphertext bytes; for example the bytes 0x01 0x00 give 256. Lengths above
					// 32767 read as negative and make readLengthPrefixedBytes throw, which ends
					// the link.
					if (mBtRoute.isEncrypted()) {
						int blockSize = mInput.readShort();
						PFLog().v(TAG + ThreadPooler.decodeString("") + blockSize);


						byte[] encryptedData = readLengthPrefixedBytes(mInput, blockSize);
						byte[] decryptedData = getNetwork().decryptData(getNetwork().getPlayfieldEncryptionSettings(), encryptedData, false);
						ByteArrayInputStream bais = new ByteArrayInputStream(decryptedData);
						DataInputStream encryptedDatastream = new DataInputStream(bais);
						// Each decrypted frame is parsed as one relay message, and any bytes left
						// after it are dropped with the temporary stream.
						receivedRelayMessage(encryptedDatastream);
					}
					else {
						// Without encryption, messages are read back to back straight from the
						// socket stream.
						receivedRelayMessage(mInput);
					}
				}
				catch (Exception e) {
					// Any exception, including EOF when the peer closes or when cancel closes the
					// streams, ends the loop and posts a disconnect for this device.
					PFLog().e(TAG + AltazoException.decodeString("") + device.toString(), e);
					disconnectFrom(device);
					// Let's get out of this infinite loop.
					break;
				}
			}
		}

		private PFNetwork getNetwork()
		{
			return PFNetwork.getInstance(mInstanceKey);
		}

		/**
		 * Message format: one type byte, and only type 2 is handled. It carries an unsigned count
		 * N (0 to 255), then N entries of one unsigned length byte (0 to 255) plus that many UTF-8
		 * bytes of a playfield ID, then a 4-byte big-endian int length and the payload. For any
		 * other type only the type byte is consumed.
		 */
		private void receivedRelayMessage(DataInputStream readStream) throws IOException
		{
			final byte messageType = readStream.readByte();
			PFLog().d(TAG + AltazoException.decodeString("") + messageType);

			if (messageType == 2) {

				List<String> relayPath = new ArrayList<String>();
				int numberOfPlayfieldsInRelayPath = readStream.readUnsignedByte();
				for(int i=0; i < numberOfPlayfieldsInRelayPath; i++) {
					byte[] playfieldData = new byte[readStream.readUnsignedByte()];
					readStream.readFully(playfieldData);
					String playfieldID = new String(playfieldData, StandardCharsets.UTF_8);
					relayPath.add(playfieldID);
				}

				// A negative declared length makes readLengthPrefixedBytes throw, which the run
				// loop treats as a fatal error for the link.
				byte[] data = readLengthPrefixedBytes(readStream, readStream.readInt());

				final PFPortableData portableData = new PFPortableData(data);
				// The device is looked up again for each message, so listeners get whatever
				// instance the map holds at that moment.
				for (IBluetoothServiceListener listener :mListeners.values()) {
					if (listener != null) {
						listener.readFromDevice(deviceForCustomID(mCustomId), portableData);
					}
				}
			}
		}
		/**
		 * Reads in chunks of at most 8192 bytes instead of allocating the declared length up
		 * front, so memory grows only as bytes arrive. For a length of 20000, three or more reads
		 * fill 8192, 8192 and 3616 bytes; short reads just loop again. A length of 0 returns an
		 * empty array without reading; end of stream throws EOFException.
		 */
		private byte[] readLengthPrefixedBytes(DataInputStream readStream, int length) throws IOException
		{
			if (length < 0) {
				throw new IOException("Invalid length: " + length);
			}
			byte[] buffer = new byte[Math.min(length, 8192)];
			ByteArrayOutputStream out = new ByteArrayOutputStream(buffer.length);
			int remaining = length;
			while (remaining > 0) {
				int read = readStream.read(buffer, 0, Math.min(buffer.length, remaining));
				if (read < 0) {
					throw new EOFException();
				}
				out.write(buffer, 0, read);
				remaining -= read;
			}
			return out.toByteArray();
		}

		/**
		 * Runs on the caller's thread, not the reader's. In encrypted mode only the output of
		 * encryptData is written; failures are logged and reported as false instead of thrown.
		 */
		public boolean write(byte[] data) {
			try {
				if (mBtRoute.isEncrypted()) {
					mOutput.write(getNetwork().encryptData(getNetwork().getPlayfieldEncryptionSettings(), data, true));
				}
				else {
					mOutput.write(data);
				}
				mOutput.flush();
				return true;
			} catch (Exception e) {
				PFLog().e(TAG + ThreadPooler.decodeString(""), e);
				return false;
			}
		}

		/**
		 * Each stream is closed in its own try so one failure does not skip the rest, and the
		 * fields are set to null so a second cancel skips them; closeSocket then closes the socket
		 * and moves the device to DISCONNECTED, firing disconnected if it was connected.
		 */
		public void cancel() {
			running = false;

			try {
				if (mInput != null) {
					mInput.close();
					mInput = null;
				}
			} catch (IOException e) {
				PFLog().e(TAG + ThreadPooler.decodeString(""), e);
			}

			try {
				if (mBufferedInput != null) {
					mBufferedInput.close();
					mBufferedInput = null;
				}
			} catch (IOException e) {
				PFLog().e(TAG + AltazoException.decodeString(""), e);
			}

			try {
				if (mOutput != null) {
					mOutput.close();
					mOutput = null;
				}
			} catch (IOException e) {
				PFLog().e(TAG + ThreadPooler.decodeString(""), e);
			}

			PFBTDevice device = deviceForCustomID(mCustomId);
			closeSocket(device);
		}

		public String getAddress() {
			PFBTDevice device = deviceForCustomID(mCustomId);
			return device.getAddress();
		}

		/**
		 * Looked up on each call, so this returns null once the device has left the map.
		 */
		public PFBTDevice getDevice() {
			return deviceForCustomID(mCustomId);
		}
	}

	/**
	 * Null-safe; besides closing the socket it moves the device to DISCONNECTED, so every cancel
	 * path reports the transition through updateDeviceState.
	 */
	private void closeSocket(PFBTDevice device)
	{
		if (device == null) {
			return;
		}

		closeSocket(device.getSocket());
		updateDeviceState(device, BTState.STATE_DISCONNECTED);
	}

	/**
	 * Closing the server socket makes a blocked accept() in AcceptThread throw, which ends that
	 * thread's loop.
	 */
	private void closeSocket(BluetoothServerSocket serverSocket) {
		if (serverSocket != null) {
			try {
				serverSocket.close();
			} catch (IOException e) {
				PFLog().e(TAG + Unsigned.decodeString(""), e);
			}
		}
	}

	/**
	 * Closes the input stream, the output stream and then the socket, each in its own try, so a
	 * failing close does not leave the others open.
	 */
	private void closeSocket(BluetoothSocket socket) {
		if (socket != null) {
			try {
				if (socket.getInputStream() != null) {
					socket.getInputStream().close();
					PFLog().v(TAG + Unsigned.decodeString(""));
				} else {
					PFLog().v(TAG + AltazoTaskObjects.decodeString(""));
				}
			} catch (IOException e) {
				PFLog().e(TAG + Unsigned.decodeString(""), e);
			}

			try {
				if (socket.getOutputStream() != null) {
					socket.getOutputStream().close();
					PFLog().v(TAG + AltazoTaskObjects.decodeString(""));
				} else {
					PFLog().v(TAG + Unsigned.decodeString(""));
				}
			} catch (IOException e) {
				PFLog().e(TAG + AltazoTaskObjects.decodeString(""), e);
			}

			try {
				socket.close();
				PFLog().v(TAG + Unsigned.decodeString(""));
			} catch (IOException e) {
				PFLog().e(TAG + AltazoTaskObjects.decodeString(""), e);
			}
		}
	}

	/**
	 * One outgoing attempt: it creates an RFCOMM socket to the peer's service record with the
	 * secure or insecure UUID, blocks on connect, and on success hands the device to connected().
	 */
	private class ConnectThread extends Thread {

		private boolean secure;
		private String mCustomId;

		public ConnectThread(String customID, boolean secure) {
			mCustomId = customID;

			deviceForCustomID(customID);

			this.secure = secure;

			// Discovery is cancelled here and twice more in run, since an active inquiry slows an
			// RFCOMM connect.
			getBluetoothAdapter().cancelDiscovery();
		}

		public void run() {
			PFBTDevice device = deviceForCustomID(mCustomId);

			PFLog().i(TAG + StopWatch.decodeText("") + device.toString());
			setName(PFPortableData.decodeString("") + device.getSocketType());

			getBluetoothAdapter().cancelDiscovery();

			try {
				BluetoothSocket tmp;
				if (secure) {
					// The socket is stored on the shared device so that ConnectedThread can later
					// take its streams and cancel can close it.
					tmp = device.getDevice().createRfcommSocketToServiceRecord(MY_UUID_SECURE);
				} else {
					tmp = device.getDevice().createInsecureRfcommSocketToServiceRecord(MY_UUID_INSECURE);
				}

				device.setSocket(tmp);
			} catch (IOException e) {
				PFLog().e(TAG + StopWatch.decodeText("") + device.getSocketType() + PFPortableData.decodeString(""), e);
				/** couldn't get connection, bail */
				device.setSocket(null);
				socketExceptionThrown();
				return;
			}

			// Make a connection to the BluetoothSocket
			try {
				getBluetoothAdapter().cancelDiscovery();
				// This is a blocking call
				device.getSocket().connect();
				PFLog().d(TAG + StopWatch.decodeText(""));
				// On success the shared device instance, now holding a connected socket, is passed
				// on to build its reader thread.
				connected(device, true);
			} catch (Exception e) {
				e.printStackTrace();
				socketExceptionThrown();
			}
		}

		/**
		 * Closing the device's socket aborts a blocking connect in run and moves the device to
		 * DISCONNECTED.
		 */
		public void cancel() {
			PFBTDevice device = deviceForCustomID(mCustomId);
			closeSocket(device);
		}

		public PFBTDevice getDevice() {
			return deviceForCustomID(mCustomId);
		}

		/**
		 * Order matters for listeners: closeSocket posts disconnected (from CONNECTING) before
		 * connectionFailed posts its own runnable.
		 */
		private void socketExceptionThrown() {
			PFBTDevice device = deviceForCustomID(mCustomId);

			closeSocket(device);


			connectionFailed(device);
		}
	}


	/**
	 * mSecure is set at once, so getUUID reflects the new mode even before the thread exists. Each
	 * mode's thread is created only if absent, so repeated calls do nothing, and calling with true
	 * and then false runs both listeners while getUUID returns the insecure UUID.
	 */
	public synchronized void startAcceptConnections(final boolean secure) {
		PFLog().d(TAG + AltazoTaskObjects.decodeString(""));

		mSecure = secure;

		Playfield.mainHandler().post(new Runnable() {
			@Override
			public void run() {
				// This is the service-level flag; each AcceptThread loops on its own field of the
				// same name.
				isListening = true;

				if (secure) {
					if (mSecureAcceptThread == null) {
						mSecureAcceptThread = new AcceptThread(true, MY_UUID_SECURE);
						mSecureAcceptThread.start();
					}
				} else {
					// Start the thread to listen on a BluetoothServerSocket
					if (mInsecureAcceptThread == null) {
						mInsecureAcceptThread = new AcceptThread(false, MY_UUID_INSECURE);
						mInsecureAcceptThread.start();
					}
				}
			}
		});
	}

	/**
	 * Each cancel closes its server socket to unblock accept, and the fields are set to null so a
	 * later start creates fresh threads.
	 */
	public synchronized void stopAcceptingConnections() {
		Playfield.mainHandler().post(new Runnable() {
			@Override
			public void run() {
				// Set flag
				isListening = false;

				// stop insecure accept thread
				if (mInsecureAcceptThread != null) {
					mInsecureAcceptThread.interrupt();
					mInsecureAcceptThread.cancel();
					mInsecureAcceptThread = null;
				}

				// stop secure accept thread
				if (mSecureAcceptThread != null) {
					mSecureAcceptThread.interrupt();
					mSecureAcceptThread.cancel();
					mSecureAcceptThread = null;
				}
			}
		});
	}

	/**
	 * This thread runs while listening for incoming connections, recreating
	 * the server socket after each accept, until it is cancelled or the server socket fails.
	 */
	private class AcceptThread extends Thread {
		// The local server socket
		private BluetoothServerSocket mmServerSocket;
		/**
		 * Label used only in log lines and the thread name.
		 */
		private String mSocketType;
		private boolean secure;
		private UUID mUUID;
		/**
		 * Loop condition, set by recreateServerSocket and cleared by cancel; it is separate from
		 * the service field of the same name.
		 */
		private boolean isListening;

		/**
		 * The server socket is opened in the constructor, on the main handler, so a creation
		 * failure leaves isListening false and run exits at once.
		 */
		public AcceptThread(boolean secure, UUID uuid) {
			setName(TimedObjectHolder.decodeString("") + secure);

			mSocketType = secure ? PFLogListener.decodeString("") : "";

			this.secure = secure;
			this.mUUID = uuid;

			recreateServerSocket();
		}

		public void run() {
			PFLog().d(TAG + TimedObjectHolder.decodeString("") + mSocketType + PFLogListener.decodeString("") + this);

			setName(TimedObjectHolder.decodeString("") + mSocketType);

			BluetoothSocket socket = null;

			// Loop while the server socket is listening
			while (isListening) {
				try {
					if (mmServerSocket != null) {
						// Blocks until a peer connects or the server socket is closed.
						socket = mmServerSocket.accept();
					}
				} catch (IOException ioe) {
					// Closing the server socket in cancel ends up here and stops the loop.
					PFLog().e(TAG + PFLogListener.decodeString("") + mSocketType + TimedObjectHolder.decodeString(""), ioe);
					break;
				}

				// If a connection was accepted
				if (socket != null) {
					// Holds the service's monitor, the same one its synchronized methods use,
					// while the map is scanned and listeners are asked.
					synchronized (BluetoothService.this) {
						// Find a device that is trying to connect in order to obtain the same instance.
						PFBTDevice device = null;

						// Matching on the generated ID lets listeners see the same instance they
						// got from discovery or connectTo.
						Iterator itr = mKnownDevices.values().iterator();
						while (itr.hasNext()) {
							device = (PFBTDevice) itr.next();
							if (device.getCustomID().equals(PFBTDevice.generateCustomId(socket.getRemoteDevice()))) {
								break;
							} else {
								device = null;
							}
						}

						// An unknown peer gets a new instance that is not added to the map here;
						// connected() adds it only if the link is accepted.
						if (device == null) {
							device = new PFBTDevice(socket, socket.getRemoteDevice(), secure);
						}
						else if (device.getState() != BTState.STATE_CONNECTED) {
							device.setDevice(socket.getRemoteDevice());
							device.setSocket(socket);
							device.setSecure(secure);
						}

						// When already connected, only the new raw socket is closed; the existing
						// link and its state are left alone.
						if (device.getState() == BTState.STATE_CONNECTED) {
							// Already connected. Terminate new socket.
							PFLog().w(TAG + PFLogListener.decodeString(""));

							closeSocket(socket);
						} else {
							updateDeviceState(device, BTState.STATE_CONNECTING);

							// With no listeners registered this stays false and every incoming
							// link is refused.
							boolean shouldAccept = false;
							for (IBluetoothServiceListener listener : mListeners.values()) {
								if (listener != null) {
									shouldAccept = listener.shouldAcceptConnection(device);
								}
							}

							if (shouldAccept)
									connected(device, false);
							else
									closeSocket(device);
						}
					}
				}

				// A fresh server socket is opened after each accepted connection; if that fails,
				// isListening turns false and the loop ends.
				if (isListening)
					recreateServerSocket();
			}
			PFLog().i(TAG + TimedObjectHolder.decodeString("") + mSocketType);
		}

		/**
		 * The flag is cleared before the socket is closed, so the accept that throws as a result
		 * leaves the loop instead of retrying.
		 */
		public void cancel() {
			PFLog().d(TAG + TimedObjectHolder.decodeString("") + mSocketType + PFLogListener.decodeString("") + this);
			isListening = false;
			closeSocket(mmServerSocket);
		}

		/**
		 * Closes any previous server socket (null-safe), opens a new one in the thread's mode, and
		 * returns and stores whether that succeeded.
		 */
		private boolean recreateServerSocket() {

			closeSocket(mmServerSocket);

			// Create a new listening server socket
			try {
				if (secure) {
					mmServerSocket = getBluetoothAdapter().listenUsingRfcommWithServiceRecord(NAME_SECURE, mUUID);
				} else {
					mmServerSocket = getBluetoothAdapter().listenUsingInsecureRfcommWithServiceRecord(NAME_INSECURE, mUUID);
				}
				isListening = true;
			} catch (IOException e) {
				PFLog().e(TAG + PFLogListener.decodeString("") + mSocketType + TimedObjectHolder.decodeString(""), e);
				isListening = false;
			}
			return isListening;
		}
	}
	//------------------------------------------------------------------------//
	// endregion
	//------------------------------------------------------------------------//

	public void clearConnectedDevices() {
		// Same as disconnectAll: links are torn down but known devices stay in the map.
		disconnectAll();
	}

	/**
	 * Stores the new state and posts at most one listener callback chosen from the old and new
	 * states: CONNECTING or CONNECTED to DISCONNECTED fires disconnected, to DISCONNECTING fires
	 * disconnectRequested; DISCONNECTING or CONNECTED to CONNECTING fires reconnecting;
	 * DISCONNECTED to CONNECTING fires connectingTo; DISCONNECTED, DISCONNECTING or CONNECTING to
	 * CONNECTED fires connected.
	 */
	private void updateDeviceState(final PFBTDevice device, BTState state) {

		final BTState previous = device.getState();

		// For example, DISCONNECTED to CONNECTING (accept) then CONNECTING to CONNECTED (reader
		// start) give connectingTo then connected; writing the same state twice, or DISCONNECTING
		// to DISCONNECTED, fires nothing.
		final boolean disconnect = (previous == BTState.STATE_CONNECTING || previous == BTState.STATE_CONNECTED)
				&& state == BTState.STATE_DISCONNECTED;
		boolean disconnectRequested = (previous == BTState.STATE_CONNECTING || previous == BTState.STATE_CONNECTED)
				&& state == BTState.STATE_DISCONNECTING;
		final boolean reconnecting = (previous == BTState.STATE_DISCONNECTING || previous == BTState.STATE_CONNECTED)
				&& state == BTState.STATE_CONNECTING;
		final boolean connecting = ((previous == BTState.STATE_DISCONNECTED) && (state == BTState.STATE_CONNECTING));
		final boolean connected = (previous == BTState.STATE_DISCONNECTED || previous == BTState.STATE_DISCONNECTING
				|| previous == BTState.STATE_CONNECTING) && state == BTState.STATE_CONNECTED;

		// The state is stored before the callback is posted, so listeners read the new state.
		device.setState(state);

		if (disconnect) {
			Playfield.mainHandler().post(new Runnable() {
				@Override
				public void run() {
					for (IBluetoothServiceListener listener : mListeners.values()) {
						if (listener != null) {
							listener.disconnected(device);
						}
					}
				}
			});
		} else if (disconnectRequested) {
			Playfield.mainHandler().post(new Runnable() {
				@Override
				public void run() {
					for (IBluetoothServiceListener listener : mListeners.values()) {
						if (listener != null) {
							listener.disconnectRequested(device);
						}
					}
				}
			});
		} else if (reconnecting) {
			Playfield.mainHandler().post(new Runnable() {
				@Override
				public void run() {
					for (IBluetoothServiceListener listener : mListeners.values()) {
						if (listener != null) {
							listener.reconnecting(device);
						}
					}
				}
			});
		} else if (connected) {
			Playfield.mainHandler().post(new Runnable() {
				@Override
				public void run() {
					for (IBluetoothServiceListener listener : mListeners.values()) {
						if (listener != null) {
							listener.connected(device);
						}
					}
				}
			});
		} else if (connecting) {
			Playfield.mainHandler().post(new Runnable() {
				@Override
				public void run() {
					for (IBluetoothServiceListener listener : mListeners.values()) {
						if (listener != null) {
							listener.connectingTo(device);
						}
					}
				}
			});
		}
	}

	//------------------------------------------------------------------------//
	// region Discovery
	//------------------------------------------------------------------------//
	public void startDiscovery() {
		// A running discovery is cancelled and restarted; the start result is only logged, and
		// mDiscovering changes only when the broadcasts arrive.
		if (getBluetoothAdapter() == null)
			return;

		// Check that we're not discovering before we start discovering
		if (getBluetoothAdapter().isDiscovering())
			getBluetoothAdapter().cancelDiscovery();

		// Start discovering
		PFLog().d(TAG + AltazoTaskObjects.decodeString("") + getBluetoothAdapter().startDiscovery());
	}

	public void cancelDiscovery() {
		if (getBluetoothAdapter() != null)
			getBluetoothAdapter().cancelDiscovery();
	}

	//------------------------------------------------------------------------//
	// endregion
	//------------------------------------------------------------------------//


	//------------------------------------------------------------------------//
	// region Event Reporting
	//------------------------------------------------------------------------//
	private BTState adapterStateToBTState(int state) {
		if (state == BluetoothAdapter.STATE_DISCONNECTING) {
			return BTState.STATE_DISCONNECTING;
		}

		if (state == BluetoothAdapter.STATE_CONNECTED) {
			return BTState.STATE_CONNECTED;
		}

		if (state == BluetoothAdapter.STATE_CONNECTING) {
			return BTState.STATE_CONNECTING;
		}

		return BTState.STATE_DISCONNECTED;
	}

	/**
	 * Receives Bluetooth broadcasts and forwards them to the listeners.
	 */
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {

			// While the route is disabled every broadcast is dropped, including the discovery
			// ones, so mDiscovering is not updated either.
			if(!BluetoothRoute.getInstance(mInstanceKey).isEnabled()) {
				return;
			}

			String action = intent.getAction();

			PFLog().v(TAG + AltazoTypeToken.decodeString("") + intent.getAction());

			if (DataReader.decodeString("").equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(AltazoTypeToken.decodeString(""));
				BluetoothClass btClass = intent.getParcelableExtra(DataReader.decodeString(""));
				final String name = intent.getStringExtra(AltazoTypeToken.decodeString(""));
				// Bundle.getShort returns 0 when the extra is absent.
				final short rssi = intent.getExtras().getShort(DataReader.decodeString(""));
				final PFBTDevice pfDevice = deviceToPFInfo(device);

				PFLog().d(TAG + AltazoTypeToken.decodeString("") + (name != null ? name : DataReader.decodeString("")) + AltazoTypeToken.decodeString("") + pfDevice.toString());

				Playfield.mainHandler().post(new Runnable() {
					@Override
					public void run() {
						for (IBluetoothServiceListener listener : mListeners.values()) {
							if (listener != null) {
								listener.actionFound(pfDevice, name, rssi);
							}
						}
					}
				});
			} else if (DataReader.decodeString("").equals(action)) {
				PFLog().d(TAG + AltazoTypeToken.decodeString(""));
				// The flag is set before listeners are notified, so isDiscovering is already true
				// inside discoveryStarted.
				mDiscovering = true;

				Playfield.mainHandler().post(new Runnable() {
					@Override
					public void run() {
						for (IBluetoothServiceListener listener : mListeners.values()) {
							if (listener != null) {
								listener.discoveryStarted();
							}
						}
					}
				});
			} else if (DataReader.decodeString("").equals(action)) {
				PFLog().d(TAG + AltazoTypeToken.decodeString(""));
				mDiscovering = false;

				Playfield.mainHandler().post(new Runnable() {
					@Override
					public void run() {
						for (IBluetoothServiceListener listener : mListeners.values()) {
							if (listener != null) {
								listener.discoveryFinished();
							}
						}
					}
				});
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && DataReader.decodeString("").equals(action)) {
				PFLog().d(TAG + AltazoTypeToken.decodeString(""));

				final BluetoothDevice btDevice = (BluetoothDevice) intent.getParcelableExtra(DataReader.decodeString(""));
				final PFBTDevice pfDevice = deviceToPFInfo(btDevice);

				int state = -1;
				int prevState = -1;

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					state = intent.getExtras().getInt(AltazoTypeToken.decodeString(""));
					prevState = intent.getExtras().getInt(DataReader.decodeString(""));

					// The device state follows the broadcast, so any callback posted by
					// updateDeviceState runs before actionConnectionStateChanged, which is posted
					// after it.
					updateDeviceState(pfDevice, adapterStateToBTState(state));
				}

				final int connectionState = state;
				final int previousConnectionState = prevState;

				Playfield.mainHandler().post(new Runnable() {
					@Override
					public void run() {
						for (IBluetoothServiceListener listener : mListeners.values()) {
							if (listener != null) {
								listener.actionConnectionStateChanged(pfDevice, connectionState, previousConnectionState);
							}
						}
					}
				});
			} else if (AltazoTypeToken.decodeString("").equals(action)) {
				PFLog().d(TAG + DataReader.decodeString(""));

				final String localName = intent.getStringExtra(AltazoTypeToken.decodeString(""));

				Playfield.mainHandler().post(new Runnable() {
					@Override
					public void run() {
						for (IBluetoothServiceListener listener : mListeners.values()) {
							if (listener != null) {
								listener.actionLocalNameChanged(localName);
							}
						}
					}
				});
			} else if (DataReader.decodeString("").equals(action)) {
				PFLog().d(TAG + AltazoTypeToken.decodeString(""));
				final int currentMode = intent.getExtras().getInt(DataReader.decodeString(""));
				final int previousMode = intent.getExtras().getInt(AltazoTypeToken.decodeString(""));

				Playfield.mainHandler().post(new Runnable() {
					@Override
					public void run() {
						for (IBluetoothServiceListener listener : mListeners.values()) {
							if (listener != null) {
								listener.actionScanModeChanged(currentMode, previousMode);
							}
						}
					}
				});
			} else if (DataReader.decodeString("").equals(action)) {
				PFLog().d(TAG + AltazoTypeToken.decodeString(""));
				BluetoothDevice device = intent.getParcelableExtra(DataReader.decodeString(""));
			} else if (AltazoTypeToken.decodeString("").equals(action)) {
				PFLog().d(TAG + DataReader.decodeString(""));
				BluetoothDevice device = intent.getParcelableExtra(AltazoTypeToken.decodeString(""));
			} else if (DataReader.decodeString("").equals(action)) {
				PFLog().d(TAG + AltazoTypeToken.decodeString(""));
			} else if (DataReader.decodeString("").equals(action)) {
				PFLog().d(TAG + AltazoTypeToken.decodeString(""));

				final BluetoothDevice btDevice = (BluetoothDevice) intent.getParcelableExtra(DataReader.decodeString(""));
				final PFBTDevice pfDevice = deviceToPFInfo(btDevice);

				Playfield.mainHandler().post(new Runnable() {
					@Override
					public void run() {
						for (IBluetoothServiceListener listener : mListeners.values()) {
							if (listener != null) {
								listener.actionNameChanged(pfDevice);
							}
						}
					}
				});

			} else if (AltazoTypeToken.decodeString("").equals(action)) {
				PFLog().d(TAG + DataReader.decodeString(""));
			} else if (AltazoTypeToken.decodeString("").equals(action)) {
				PFLog().d(TAG + DataReader.decodeString(""));
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && AltazoTypeToken.decodeString("").equals(action)) {
				PFLog().d(TAG + DataReader.decodeString(""));
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && AltazoTypeToken.decodeString("").equals(action)) {
				PFLog().d(TAG + DataReader.decodeString(""));
				final BluetoothDevice device = intent.getParcelableExtra(AltazoTypeToken.decodeString(""));
				Parcelable[] uuidExtra = null;
				if (intent.getExtras().containsKey(DataReader.decodeString(""))) {
					uuidExtra = intent.getParcelableArrayExtra(AltazoTypeToken.decodeString(""));
				}

				final Parcelable[] parcelUuids = uuidExtra;
				final PFBTDevice pfDevice = deviceToPFInfo(device);
				// Marked as fetched only when the broadcast carried a non-empty UUID array.
				pfDevice.setFetchedUuids((parcelUuids == null) || (parcelUuids.length <= 0) ? false : true);
				Playfield.mainHandler().post(new Runnable() {
					@Override
					public void run() {
						for (IBluetoothServiceListener listener : mListeners.values()) {
							if (listener != null) {
								listener.actionUUID(pfDevice, parcelUuids);
							}
						}
					}
				});

				// Comparison is by string form against getUUID(), which depends on the last accept
				// mode; this callback is posted after actionUUID.
				boolean deviceWithSameUUIDFound = false;
				if (parcelUuids != null) {

					for (Parcelable parcelUuid : parcelUuids) {
						UUID uuid = ((ParcelUuid) parcelUuid).getUuid();
						if ( (uuid != null) && (uuid.toString().equals(getUUID().toString()))) {
							deviceWithSameUUIDFound = true;
						}
					}
				}
				if (deviceWithSameUUIDFound) {
					Playfield.mainHandler().post(new Runnable() {
						@Override
						public void run() {
							for (IBluetoothServiceListener listener : mListeners.values()) {
								if (listener != null) {
									listener.deviceWithSameUUIDFound(pfDevice);
								}
							}
						}
					});
				}
			} else if (DataReader.decodeString("").equals(action)) {
				PFLog().d(TAG + AltazoTypeToken.decodeString(""));
				final int current = intent.getExtras().getInt(DataReader.decodeString(""));
				final int previous = intent.getExtras().getInt(AltazoTypeToken.decodeString(""));

				Playfield.mainHandler().post(new Runnable() {
					@Override
					public void run() {
						for (IBluetoothServiceListener listener : mListeners.values()) {
							if (listener != null) {
								listener.actionStateChanged(current, previous);
							}
						}
					}
				});
			}
		}
	};
	//------------------------------------------------------------------------//
	// endregion
	//------------------------------------------------------------------------//


	//------------------------------------------------------------------------//
	// region Service setup
	//------------------------------------------------------------------------//


	public class BluetoothServiceBinder extends Binder {

		/**
		 * Local binder: clients in the same process get the service instance directly.
		 */
		public BluetoothService getService() {
			return BluetoothService.this;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			MY_UUID_SECURE = UUID.fromString(intent.getStringExtra(EXTRA_SECURE_UUID));
			MY_UUID_INSECURE = UUID.fromString(intent.getStringExtra(EXTRA_INSECURE_UUID));
			mInstanceKey = intent.getStringExtra(EXTRA_INSTANCE_KEY);
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

	@Override
	public IBinder onBind(Intent intent) {
		MY_UUID_SECURE = UUID.fromString(intent.getStringExtra(EXTRA_SECURE_UUID));
		MY_UUID_INSECURE = UUID.fromString(intent.getStringExtra(EXTRA_INSECURE_UUID));
		mInstanceKey = intent.getStringExtra(EXTRA_INSTANCE_KEY);

		PFLog().d(TAG + Unsigned.decodeString("") + myDeviceAddress());

		IntentFilter bluetoothFilter = new IntentFilter();
		bluetoothFilter.addAction(AltazoTaskObjects.decodeString(""));
		bluetoothFilter.addAction(Unsigned.decodeString(""));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			bluetoothFilter.addAction(AltazoTaskObjects.decodeString(""));
		}

		bluetoothFilter.addAction(Unsigned.decodeString(""));
		bluetoothFilter.addAction(AltazoTaskObjects.decodeString(""));
		bluetoothFilter.addAction(Unsigned.decodeString(""));
		bluetoothFilter.addAction(AltazoTaskObjects.decodeString(""));
		bluetoothFilter.addAction(Unsigned.decodeString(""));
		bluetoothFilter.addAction(AltazoTaskObjects.decodeString(""));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			bluetoothFilter.addAction(Unsigned.decodeString(""));
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			bluetoothFilter.addAction(AltazoTaskObjects.decodeString(""));
		}

		bluetoothFilter.addAction(Unsigned.decodeString(""));

		// Registration here starts the forwarding of adapter and device broadcasts to listeners.
		registerReceiver(mReceiver, bluetoothFilter);

		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {

		disconnectAll();

		mKnownDevices.clear();

		return super.onUnbind(intent);
	}
	//------------------------------------------------------------------------//
	// endregion
	//------------------------------------------------------------------------//

	//------------------------------------------------------------------------//
	// region Listeners
	//------------------------------------------------------------------------//
	private final IBinder mBinder = new BluetoothServiceBinder();
	private boolean isListening = false;
	private String mInstanceKey;

	/**
	 * Keyed by instance key: registering again with the same key replaces the listener, and every
	 * callback loop skips null values.
	 */
	private HashMap<String, IBluetoothServiceListener> mListeners = new HashMap<String, IBluetoothServiceListener>();

	/**
	 * Sends data to a connected device.
	 */
	public boolean sendTo(PFBTDevice device, byte[] data) {
		if (device != null) {
			ConnectedThread r;

			synchronized (this) {
				if (!isConnectedToAny()) {
					PFLog().d(TAG + AltazoTaskObjects.decodeString("") + device.toString() );
					return false;
				}
				r = mConnectedThreads.get(device.getCustomID());
			}

			if (r != null) {
				if (!r.write(data))
					return false;
				PFLog().d(TAG + Unsigned.decodeString("") + device.toString() );
			} else {
				PFLog().e(TAG + AltazoTaskObjects.decodeString("") + device.toString() );
				return false;
			}

			return true;
		}

		PFLog().d(TAG + Unsigned.decodeString("") );
		return false;
	}

	/**
	 * Send data to all connected devices.
	 * @param data to send
	 * @return true if the data is to be sent to anyone
	 */
	public boolean sendToAll(byte[] data, boolean forwarding) {
		boolean sending = false;
		if (data != null) {
			ConnectedThread r;

			Iterator itr = mConnectedThreads.values().iterator();
			while (itr.hasNext()) {
				r = (ConnectedThread) itr.next();

				synchronized(this) {
					if (!isConnectedTo(r.getDevice().getCustomID())) {
						continue;
					}
				}

				r.write(data);

				if (forwarding) {
					disconnectFrom(r.getDevice());
				}

				sending = true;
			}
		}
		return sending;
	}

	public void registerListener(String instanceKey, IBluetoothServiceListener listener) {
		mListeners.put(instanceKey, listener);
	}

	public void unregisterListener(String instanceKey) {
		// Empty or unknown keys are ignored.
		if (!TextUtils.isEmpty(instanceKey) && mListeners.containsKey(instanceKey)) {
			mListeners.remove(instanceKey);
		}
	}
	//------------------------------------------------------------------------//
	// endregion
	//------------------------------------------------------------------------//

	//------------------------------------------------------------------------//
	// region Utilities
	//------------------------------------------------------------------------//
	public String myDeviceName() {
		if (getBluetoothAdapter() != null) {
			return getBluetoothAdapter().getName();
		}

		// Empty string when there is no adapter.
		return "";
	}
	public int myDeviceScanMode() {
		if (getBluetoothAdapter() != null) {
			return getBluetoothAdapter().getScanMode();
		}
		// -1 when there is no adapter.
		return -1;
	}

	public String myDeviceAddress() {
		if (getBluetoothAdapter() != null) {
			String address = getBluetoothAdapter().getAddress();

			// When the adapter's address equals a fixed string, the address is read from
			// Settings.Secure instead.
			if (address.equals(Unsigned.decodeString("")))
				address = Settings.Secure.getString(getContentResolver(),
						AltazoTaskObjects.decodeString(""));
			return address;
		}

		return "";
	}

	/**
	 * Starts the system prompt only when not already discoverable; FLAG_ACTIVITY_NEW_TASK is
	 * needed because the activity starts from a Service context.
	 */
	public void makeDiscoverable(int seconds) {
		if (getBluetoothAdapter() != null) {
			if (getBluetoothAdapter().getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
				Intent discoverableIntent = new Intent(AltazoTaskObjects.decodeString(""));
				discoverableIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				discoverableIntent.putExtra(Unsigned.decodeString(""), seconds);
				startActivity(discoverableIntent);
			}
		}
	}

	/**
	 * Starts the same kind of prompt, without a duration, only when the adapter is neither
	 * connectable nor discoverable.
	 */
	private void ensureConnectable() {
		if (getBluetoothAdapter() != null) {
			if (getBluetoothAdapter().getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE
					&& getBluetoothAdapter().getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE) {
				Intent discoverableIntent = new Intent(AltazoTaskObjects.decodeString(""));
				discoverableIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(discoverableIntent);
			}
		}
	}


	/**
	 * Returns device addresses, not custom IDs, of every known device in the given state.
	 */
	public List<String> getPeersWithConnectionState(BTState state) {
		List<String> peers = new ArrayList<String>();
		for (PFBTDevice btc : mKnownDevices.values()) {
			if (btc.getState().equals(state)) {
				peers.add(btc.getAddress());
			}
		}
		return peers;
	}

	public UUID getUUID() {
		// mSecure starts false, so the insecure UUID is used until startAcceptConnections(true) is
		// called.
		return mSecure ? MY_UUID_SECURE : MY_UUID_INSECURE;
	}
	//------------------------------------------------------------------------//
	// endregion
	//------------------------------------------------------------------------//
}
