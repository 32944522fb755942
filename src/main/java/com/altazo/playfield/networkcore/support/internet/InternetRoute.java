/*
 * Connects this app's peers through a relay server over one TCP socket, not by direct links.
 * Enabling the route starts a RelayServerThread that connects with retries, sends an
 * identification record and then reads relay messages. The thread updates available peers itself
 * and posts data messages to the main handler, which queues them for tick() to handle. Outgoing
 * calls build a small typed payload and pass it to sendRelayMessage, which frames it and has the
 * thread write it, encrypted when the route is encrypted. startup supplies the app id, display
 * name, mode, timeouts and listener that identification and connection timeouts read.
 */
package com.altazo.playfield.networkcore.support.internet;

import android.content.Context;

import com.altazo.playfield.Playfield;
import com.altazo.playfield.networkcore.PFEvent;
import com.altazo.playfield.networkcore.PFNetwork;
import com.altazo.playfield.networkcore.PFNetworkRoute;
import com.altazo.playfield.networkcore.PFNetworkSendMode;
import com.altazo.playfield.networkcore.PFPeer;
import com.altazo.playfield.networkcore.portabledata.PFPortableData;
import com.altazo.playfield.networkcore.support.INetworkRouteListener;
import com.altazo.playfield.networkcore.support.NetworkRoute;
import com.altazo.playfield.session.StopWatch;
import com.altazo.sdk.helpers.StringHelper;
import com.altazo.support.unsigned.UNumber;
import com.altazo.utils.ThreadPooler;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class InternetRoute extends NetworkRoute {
	/**
	 * One route per app id, created lazily by getInstance; the map is shared by every caller of
	 * the static accessors.
	 */
	private static HashMap<String, InternetRoute> instances;

	public static InternetRoute getInstance() {
		return getInstance(ThreadPooler.decodeString("")); 
	}
	
	/**
	 * Returns the cached route for appId, creating it on first request. The second check also
	 * replaces a key that maps to null, since HashMap allows null values.
	 */
	public static InternetRoute getInstance(String appId) {
		if (instances == null)
			instances = new HashMap<String, InternetRoute>();
		
		if (!instances.containsKey(appId))
			instances.put(appId, new InternetRoute(appId));
		
		InternetRoute result = instances.get(appId);
		if (result == null) {
			result = new InternetRoute(appId);
			instances.put(appId, result);
		}
		return result;
	}
	
	/**
	 * Relay-level message types, written as the first byte of each frame exchanged with the
	 * server.
	 */
	private static final byte MT_AVAIL = 0;
	private static final byte MT_DISC = 1;
	private static final byte MT_DATA = 2;
	private static final byte MT_CHNGAVAIL = 3;
	
	/**
	 * Route-level packet types, carried inside MT_DATA payloads and read back as the first item by
	 * processEvents.
	 */
	private static final byte PT_CONNECT = 0;
	private static final byte PT_CONNECTRESPONSE = 1;
	private static final byte PT_DISC = 2;
	private static final byte PT_DATA = 3;
	
	/**
	 * Seconds: connect multiplies by 1000 for postDelayed, so 2.5 gives a 2500 ms timeout. startup
	 * overwrites it.
	 */
	public float mConnectTimeout; 
	public float mDisconnectTimeout; 
	public float mReconnectTimeout = 10; 

	private Context mContext;
	
	/**
	 * Copy-on-write lists let one thread iterate a snapshot while the relay thread adds or removes
	 * peers.
	 */
	private List<String> mAvailablePeers = new java.util.concurrent.CopyOnWriteArrayList<String>();
	private List<String> mConnectedPeers = new java.util.concurrent.CopyOnWriteArrayList<String>();
	private Map<String, String> mPeerInfo = new TreeMap<String, String>();
	/**
	 * Peers that were sent PT_CONNECT and have had neither a response nor a timeout; startup
	 * replaces this with an ArrayList.
	 */
	private List<String> mPendingConnections = new LinkedList<String>();
	
	/**
	 * Filled by receivedPayload and drained by processEvents; both lock on this list.
	 */
	private LinkedList<PFEvent> mQueuedEvents = new LinkedList<PFEvent>();

	private RelayServerThread mServerThread;
	private static final String PEER_INFO_DISPLAY_NAME_KEY = "";
	/** Settings (system properties) that name the relay server; the host has no default. */
	public static final String RELAY_HOST_SETTING = "playfield.relay.host";
	public static final String RELAY_PORT_SETTING = "playfield.relay.port";
	private String mServerHost = System.getProperty(RELAY_HOST_SETTING, "");
	/**
	 * Falls back to port 9001 when the port property is missing or not an integer.
	 */
	private int mServerPort = Integer.getInteger(RELAY_PORT_SETTING, 9001);

	public InternetRoute(String appId) {
		super(appId, InternetRoute.class, 0xffff);
		// The route stays unavailable until setAvailable(true) is called while the route is
		// enabled.
		this.available = false;
	}
	
	/**
	 * Runs on the main handler once the connect timeout has passed. If a response already removed
	 * the peer from the pending list, nothing is reported; otherwise the attempt is dropped and
	 * the listener is told it failed.
	 */
	public void checkPendingConnection(final String peer) {
		logD(MessageFormat.format(UNumber.decodeString(""), peer));
		if (mPendingConnections.contains(peer)) {
			logD(MessageFormat.format(ThreadPooler.decodeString(""), peer));
			mPendingConnections.remove(peer);
			
			String message = UNumber.decodeString("");
			if (mNetworkRouteListener != null) 
				mNetworkRouteListener.routeConnectionAttemptFailed(this, peer, message);
		}
	}

	@Override
	public void connect(final String peer) {
		// A second connect to a peer that is still pending is ignored, so only one timeout is ever
		// scheduled per attempt.
		if (mPendingConnections.contains(peer)) {
			logW(MessageFormat.format(UNumber.decodeString(""), peer)); 
			return;
		}
		
		mPendingConnections.add(peer);
		Playfield.mainHandler().postDelayed(new Runnable() {
			public void run() {
				checkPendingConnection(peer);
			}
		}, 
		(long)(mConnectTimeout * 1000.0f));
		
		logD(MessageFormat.format(ThreadPooler.decodeString(""), peer));
		
		PFPortableData payload = new PFPortableData();
		payload.addItem(InternetRoute.PT_CONNECT);
		// If the relay link is down, sendRelayMessage drops this frame, and the scheduled check
		// later reports the attempt as failed.
		sendRelayMessage(InternetRoute.MT_DATA, peer, payload.getBytes());
	}

	@Override
	public PFNetworkRoute getRouteID() {
		return PFNetworkRoute.Internet;
	}

	@Override
	public void disconnect(String peer) {
		// Peers that are not connected are ignored, so nothing is sent and the listener is not
		// notified.
		if (mConnectedPeers.contains(peer)) {
			logD(MessageFormat.format(UNumber.decodeString(""), peer));
			
			PFPortableData payload = new PFPortableData();
			payload.addItem(InternetRoute.PT_DISC);
			sendRelayMessage(InternetRoute.MT_DATA, peer, payload.getBytes());
			
			// The PT_DISC frame goes out before the peer is removed; the listener hears of the
			// change only after removal.
			mConnectedPeers.remove(peer);
			
			if (mNetworkRouteListener != null) 
				mNetworkRouteListener.routePeerChangedState(this, peer, PFPeer.PFPeerState.Disconnected);
		}
	}

	@Override
	public void disconnectAll() {
		logD(UNumber.decodeString(""));
		
		// All connected peers share one MT_DATA frame. When the list is empty, the frame carries a
		// target count of 0.
		if ((mServerThread != null) && (mServerThread.isConnected())) {
			PFPortableData payload = new PFPortableData();
			payload.addItem(InternetRoute.PT_DISC);
			sendRelayMessage(InternetRoute.MT_DATA, mConnectedPeers, payload.getBytes());
		}
		
		// Notify the listener locally that every connected peer is gone
		if (mNetworkRouteListener != null) {
			for (String peer : mConnectedPeers) {
				mNetworkRouteListener.routePeerChangedState(this, peer, PFPeer.PFPeerState.Disconnected);
			}
		}
		mConnectedPeers.clear();
	}

	@Override
	public String displayNameForPeer(String peer) {
		return mPeerInfo.get(peer);
	}

	@Override
	public List<String> peersWithState(PFPeer.PFPeerState state) {
		switch (state) {
		case ConnectPending: 
			return mPendingConnections;
			
		case Connected: 
			return mConnectedPeers;
		
		default:
			logW(ThreadPooler.decodeString(""));
			return null;
		}
	}

	@Override
	public boolean send(byte[] data, String peer, PFNetworkSendMode sendMode) {
		if (!mConnectedPeers.contains(peer)) {
			logW(MessageFormat.format(ThreadPooler.decodeString(""), peer));
			return false;
			
		} else {
			if ((mServerThread == null) || (!mServerThread.isConnected()))
				return false;
			
			PFPortableData payload = new PFPortableData();
			payload.addItem(PT_DATA);
			payload.addItem(data);
			
			sendRelayMessage(MT_DATA, peer, payload.getBytes());
			return true;
		}
	}

	@Override
	public int sendToAll(byte[] data, PFNetworkSendMode sendMode) {
		if (mConnectedPeers.size() > 0) {
			logI(MessageFormat.format(UNumber.decodeString(""), mConnectedPeers));
			
			PFPortableData payload = new PFPortableData();
			payload.addItem(PT_DATA);
			payload.addItem(data);
			sendRelayMessage(MT_DATA,  mConnectedPeers,  payload.getBytes());
			
			return(mConnectedPeers.size());
		} else
			return 0;
	}

	@Override
	public void shutdown() {
		if (this.isInitialized()) {
			setAvailable(false);	
			setEnabled(false);
			mPeerInfo.clear();
			mAvailablePeers.clear();
			mConnectedPeers.clear();
			mPendingConnections.clear();
			
			logD(UNumber.decodeString(""));
		}
		
		sendInitializedUpdate(false);	 
		mNetworkRouteListener = null;
	}

	@Override
	public boolean startup(
			Context context,
			String appId, 
			String displayName, 
			float pendingTimeout,
			float disconnectTimeout, 
			PFNetwork.PFNetworkMode mode,
			INetworkRouteListener routeCallback) {
		if (!isInitialized()) {
			logD(ThreadPooler.decodeString(""));
			
			mAppId = appId;
			mDisplayName = displayName;
			mMode = mode;
			
			mConnectTimeout = pendingTimeout;
			mDisconnectTimeout = disconnectTimeout;
			
			mPeerInfo = new TreeMap<String, String>();
			mAvailablePeers = new java.util.concurrent.CopyOnWriteArrayList<String>();
			mConnectedPeers = new java.util.concurrent.CopyOnWriteArrayList<String>();
			mPendingConnections = new ArrayList<String>();
			mNetworkRouteListener = routeCallback;
				
			mContext = context;
		}
		
		sendInitializedUpdate(true);
		
		return this.isInitialized();
	}

	@Override
	public void tick() {
		// Handle all queued events
		processEvents();
	}
	
	/**
	 * The old thread is cancelled while it is still the route's thread, so its cancel sends a
	 * not-ready update. Once it is replaced, isRouteThread makes its later cleanup do nothing.
	 */
	private void connectToServer() {
		// Stop any existing server thread
		if (mServerThread != null)
			mServerThread.cancel();
		
		// Start a new server thread
		mServerThread = new RelayServerThread();
		mServerThread.start();
	}
	
	/**
	 * Clearing the reference makes the old thread's posted cleanup still run, since isRouteThread
	 * counts null as current. Its cancel set mmShouldExit, so it does not reconnect.
	 */
	private void disconnectFromServer() {
		if (mServerThread != null)
			mServerThread.cancel();
		mServerThread = null;
	}
	
	public List<String> getConnectedPeers() {
		return mConnectedPeers;
	}

	public String getServerHost() {
		return mServerHost;
	}

	public void setServerHost(String serverHost) {
		mServerHost = serverHost;
	}

	public int getServerPort() {
		return mServerPort;
	}

	public void setServerPort(int serverPort) {
		mServerPort = serverPort;
	}
	
	// Process all queued network events

	void processEvents() {
		synchronized (mQueuedEvents) {
			// Handle all queued events
			for (PFEvent event : mQueuedEvents) {
				String from = event.from;
				PFPortableData payload = event.payload;
				int typeID = payload.nextInt();
				
				logD(ThreadPooler.decodeString("") + typeID);
				
				switch (typeID) {
				// Connect
				case PT_CONNECT:
					boolean accept = false;

					// An already connected peer is accepted without asking the listener and
					// without a state-change notification. With no listener, a new peer is
					// rejected.
					if (mConnectedPeers.contains(from)) {
						// Peer already connected, auto-accept
						accept = true;
						
					} else {
						if (mNetworkRouteListener != null)
							accept = mNetworkRouteListener.routeShouldAcceptConnection(this, from);
				
						if (accept) {
							if (!mConnectedPeers.contains(from))
								mConnectedPeers.add(from);
							
							if (mNetworkRouteListener != null)
								mNetworkRouteListener.routePeerChangedState(this, from, PFPeer.PFPeerState.Connected);
						}
					}
					
					logD(UNumber.decodeString("") + from + ThreadPooler.decodeString("") + accept);
					
					{ // Respond to peer with decision
						PFPortableData data = new PFPortableData();
						data.addItem(InternetRoute.PT_CONNECTRESPONSE);
						data.addItem(accept);
						sendRelayMessage(InternetRoute.MT_DATA, from, data.getBytes());
					}
					
					break;
								
				// Connect Response
				case PT_CONNECTRESPONSE:
					// A response for a peer that is no longer pending is ignored; for example, its
					// timeout already reported a failure.
					if (mPendingConnections.remove(from)) {
						// The accept flag is read back as an int; any positive value means the
						// peer accepted.
						boolean doConnect = (payload.nextInt() > 0);

						logD(UNumber.decodeString("") + doConnect + ThreadPooler.decodeString("") + from);
						if (doConnect) {
							if (!mConnectedPeers.contains(from))
								mConnectedPeers.add(from);

							if (mNetworkRouteListener != null)
								mNetworkRouteListener.routePeerChangedState(this, from, PFPeer.PFPeerState.Connected);
						} else {
							if (mNetworkRouteListener != null)
								mNetworkRouteListener.routeConnectionAttemptFailed(this, from, UNumber.decodeString(""));
						}
					}
					break;

				// Disconnect
				case PT_DISC:
					logD(ThreadPooler.decodeString("") + from);
					
					// The listener is notified only if the peer was actually connected.
					if (mConnectedPeers.remove(from)) {
						if (mNetworkRouteListener != null)
							mNetworkRouteListener.routePeerChangedState(this, from, PFPeer.PFPeerState.Disconnected);
					}
					
					break;
					
				// Data
				case PT_DATA:
					// The second item of a PT_DATA payload is the byte array given to send or
					// sendToAll.
					byte[] received = (byte[])payload.nextItem();
					if (mNetworkRouteListener != null)
						mNetworkRouteListener.routeReceivedData(this, from, received);
					break;
					
				default:
					logW(MessageFormat.format(UNumber.decodeString(""), typeID));
				}
			}
			
			// Cleared after the loop while the lock is still held, so no event can arrive between
			// handling and clearing.
			mQueuedEvents.clear();
		}
	}
	
	/**
	 * toEndpoints is either a single peer id or a list of ids. An MT_DATA frame holds the type
	 * byte, a target count byte, a length byte plus UTF-8 bytes for each target, the system id and
	 * display name when encrypted, and then a 2-byte length plus the payload. One target "ab" with
	 * a 3-byte payload in plain mode gives 1+1+1+2+2+3 = 10 bytes.
	 */
	private void sendRelayMessage(byte messageType, Object toEndpoints, byte[] payload) {
		if ((mServerThread == null) || (!mServerThread.isConnected())) {
			logW(UNumber.decodeString(""));
			return;
		}
		
		// The size is only an initial capacity hint; the stream grows as needed.
		ByteArrayOutputStream bos = new ByteArrayOutputStream((payload == null) ? 100 : payload.length);
		DataOutputStream ds = new DataOutputStream(bos);

		List<String> peers;
		if (toEndpoints instanceof String) {
			peers = new LinkedList<String>();
			peers.add((String)toEndpoints);
		} else
			peers = (List<String>)toEndpoints; 
			
		try {
			logD(ThreadPooler.decodeString("") + messageType);
			
			switch (messageType) { 
			case MT_DATA:
				ds.writeByte(MT_DATA);
				
				// Write target peer count
				ds.writeByte(peers.size());
				
				// Write target peer IDs
				for (String peer : peers) {
					byte[] peerBytes = peer.getBytes(StandardCharsets.UTF_8);
					ds.writeByte(peerBytes.length);
					ds.write(peerBytes);
				}
				
				// In encrypted mode, also write the system ID and display name
				if (isEncrypted()) {
					byte[] appIdBytes = getSystemId().getBytes(StandardCharsets.UTF_8);
					byte[] displayNameBytes = mDisplayName.getBytes(StandardCharsets.UTF_8);
										
					ds.writeByte(appIdBytes.length);
					ds.write(appIdBytes);
					
					ds.writeByte(displayNameBytes.length);
					ds.write(displayNameBytes);
				}
				
				// Write data payload
				ds.writeShort(payload.length);
				ds.write(payload);
				
				break;
				
			case MT_CHNGAVAIL:
				// Write its status
				ds.writeByte(MT_CHNGAVAIL);
				// Sends the value that setAvailable has already stored, so the server gets the new
				// state.
				ds.writeByte((isAvailable()) ? 1 : 0);
				break;
								
			default:
				logW(UNumber.decodeString("") + messageType);
				break;
			}
			
			// The thread's write encrypts the whole frame in encrypted mode and drops it if the
			// socket is not connected.
			mServerThread.write(bos.toByteArray());
			
		} catch (Exception e) {
			logE(ThreadPooler.decodeString(""), e);
		}
	}

	/**
	 * Ignored while the route is disabled, and repeated values do nothing. Going unavailable
	 * reports each known peer as unavailable and forgets them all. The server hears of the change
	 * only while the link is up.
	 */
	public void setAvailable(boolean available) {
		if (!isEnabled())
			return;
		
		if (available != isAvailable()) {
			this.available = available;
			
			if (this.available) {
				logD(ThreadPooler.decodeString(""));
			} else {
				logD(UNumber.decodeString(""));
				for (String e : mAvailablePeers) {
					if (mNetworkRouteListener != null)
						mNetworkRouteListener.routePeerChangedAvailability(this, e, false);
				}
				mAvailablePeers.clear();
			}			
			
			// Only send update packets if we're connected to a server at the moment
			if ((mServerThread != null) && (mServerThread.isConnected()))
				sendRelayMessage(InternetRoute.MT_CHNGAVAIL, null, null);
		}
	}
	
	void setDelegate(INetworkRouteListener delegate) {
		mNetworkRouteListener = delegate;
	}
	
	public void setEnabled(boolean enabled) {
		// Disabling first sends PT_DISC to connected peers and the availability change while the
		// link is still up, then stops the thread. The enabled flag changes last, through
		// sendEnabledUpdate, so setAvailable still passes its isEnabled check.
		if (enabled != isEnabled()) {
			if (enabled) {
				logD(UNumber.decodeString(""));			
				connectToServer();
			} else {
				logD(ThreadPooler.decodeString(""));
				disconnectAll();
				setAvailable(false);
				disconnectFromServer();
			}
		
			sendEnabledUpdate(enabled);
		}
	}

	/**
	 * One relay session: a connect-and-retry loop, a read loop, and then cleanup posted to the
	 * main handler, which starts a replacement thread unless this one was cancelled.
	 */
	private class RelayServerThread extends Thread {

		private static final int MAX_SERVER_CONNECT_RETRIES = -1;
		
		private Socket mmSocket;
		private DataOutputStream mmOutput;
		private DataInputStream mmInput;
		private int mConnectionRetries = 0;
		private boolean mmConnected = false;
		private boolean mmShouldExit = false;
		
		public RelayServerThread() {
			setName(StopWatch.decodeString(""));
		}
		
		/**
		 * Closing the socket unblocks a read in run, which ends the read loop through an
		 * exception.
		 */
		public void cancel() {
			mmShouldExit = true;
			mmConnected = false;
			try {
				if (mmSocket != null)
					mmSocket.close();
			} catch (Exception e) {
			} finally {
				// A thread that a newer one has replaced leaves the route's status to that thread
				if (isRouteThread())
					sendReadyUpdate(false);
			}
		}
		
		public boolean isConnected() {
			return mmConnected;
		}
		
		/**
		 * Runs on the main handler, so queue additions come from the same thread that calls tick.
		 */
		private void receivedPayload(byte[] data, String from) {
			synchronized (mQueuedEvents) {
				mQueuedEvents.addLast(new PFEvent(from, new PFPortableData(data)));
			}
		}

		@SuppressWarnings("unused")
		private void receivedRelayMessage(DataInputStream in) throws IOException {
			byte messageType = in.readByte();
			byte[] data;
			
			logD(StopWatch.decodeString("") + messageType);
			
			switch (messageType) {
			// Identifies all available route clients
			case MT_AVAIL:
				// MT_AVAIL layout: a skipped byte, an unsigned 2-byte count, then for each entry a
				// length-prefixed id, a length-prefixed display name and an availability flag.
				in.readByte();	// Skipped, unused
				int count = in.readUnsignedShort();
				
				for (int i = 0; i < count; i++) {
					data = new byte[in.readUnsignedByte()];	// Get the peer ID length
					in.readFully(data);			// Read the peer ID
					String peerId = new String(data, StandardCharsets.UTF_8);
					
					data = new byte[in.readUnsignedByte()];	// Get the display name length
					in.readFully(data);			// Read the display name
					String peerDisplayName = new String(data, StandardCharsets.UTF_8);
					
					boolean available = in.readByte() > 0;
										
					if (available) {	// Get the availability from ID
						// Only real transitions reach the listener. A display name is stored only
						// when a peer first becomes available.
						if (!mAvailablePeers.contains(peerId)) {
							mAvailablePeers.add(peerId);
							mPeerInfo.put(peerId, peerDisplayName);
							if (mNetworkRouteListener != null)
								mNetworkRouteListener.routePeerChangedAvailability(InternetRoute.this, peerId, true);
						}
					} else {
						if (mAvailablePeers.contains(peerId)) {
							mAvailablePeers.remove(peerId);
							if (mNetworkRouteListener != null)
								mNetworkRouteListener.routePeerChangedAvailability(InternetRoute.this, peerId, false);
						}
					}
				}
				
				break;
			
			// When a client disconnects, set it as no longer available
			case MT_DISC:
				data = new byte[in.readUnsignedByte()];	// Get the peer ID length
				in.readFully(data);			// Read the peer ID
				String peer = new String(data, StandardCharsets.UTF_8);

				// A relay disconnect removes the peer from both the connected and available sets,
				// and each removal is reported on its own.
				if (mConnectedPeers.remove(peer)) {
					if (mNetworkRouteListener != null)
						mNetworkRouteListener.routePeerChangedState(InternetRoute.this, peer, PFPeer.PFPeerState.Disconnected);
				}
				
				if (mAvailablePeers.remove(peer)) {
					if (mNetworkRouteListener != null)
						mNetworkRouteListener.routePeerChangedAvailability(InternetRoute.this, peer, false);
				}
				
				break;

			// When a peer sends a data message, queue
			case MT_DATA:
				// In encrypted mode the frame starts with the target list, which is read to move
				// past it and then not used.
				if (InternetRoute.this.isEncrypted()) {
					// Read the target peer IDs (single byte count + variable length entries)
					int peerCount = in.readUnsignedByte();
					List<String> allSenderIds = new ArrayList<String>();
					
					for (int i=0;i<peerCount;i++) {
						byte[] peerIdBytes = new byte[in.readUnsignedByte()];
						in.readFully(peerIdBytes);
						allSenderIds.add(new String(peerIdBytes, StandardCharsets.UTF_8));
					}
				}
				
				// Get the length of the sender ID (single byte count + variable length bytes)
				data = new byte[in.readUnsignedByte()];	// Get the peer ID length
				in.readFully(data);			// Read the peer ID
				final String fromPeerId = new String(data, StandardCharsets.UTF_8);
				
				// Get the length of the sender DisplayName (single byte count + variable length bytes)
				data = new byte[in.readUnsignedByte()];	// Get the display name length
				in.readFully(data);			// Read the display name
				final String fromPeerDisplayName = new String(data, StandardCharsets.UTF_8);				
				
				// Get payload
				final byte[] payload = new byte[in.readUnsignedShort()];
				in.readFully(payload);

				// Save the sender's display name
				mPeerInfo.put(fromPeerId, fromPeerDisplayName);
				
				// Parsing stays on the relay thread, but queueing moves to the main handler.
				Playfield.mainHandler().post(new Runnable() {
					public void run() {
						receivedPayload(payload, fromPeerId);
					}
				});
				
				break;
			}
		}
		
		/**
		 * If the loop ends through cancel or an interrupt before a socket opens, mmShouldExit is
		 * already set, so the read loop is skipped and the thread goes straight to cleanup.
		 */
		public void run() {
			InternetRoute.this.logD(StringHelper.decodeString(""));
			
			// Loop until we are connected to the server
			while (this.mmSocket == null && !this.mmShouldExit) {
				try {
					this.mmSocket = new Socket(mServerHost, mServerPort);
					
					BufferedInputStream bis = new BufferedInputStream(this.mmSocket.getInputStream());
					
					this.mmInput = new DataInputStream(bis);
					this.mmOutput = new DataOutputStream(this.mmSocket.getOutputStream());
					
					// Upon successful connection, send identification
					sendIdentification();
					
					// Connected
					this.mmConnected = true;
				} catch (IOException e) {
					logW(MessageFormat.format(StopWatch.decodeString("") + e.toString() + StringHelper.decodeString(""), mConnectionRetries + 1));
					
					// Update the status
					sendReadyUpdate(false);
					
					// Delay reattempts a bit
					long waitTime = (this.mConnectionRetries < 10 ? 500 : 10000);
					
 					try {
 						this.sleep(waitTime);
					} catch (InterruptedException e1) {
						this.mmShouldExit = true;
					}
					
					this.mConnectionRetries++;
				}
			}
			
			if (this.mmConnected) {
				logD(MessageFormat.format(StopWatch.decodeString(""), isEncrypted()));
				
				// Immediately send an update to ensure things work correctly
				sendReadyUpdate(true);
			}

			// Loop until told to exit or a socket error occurs (e.g. connection lost)
			try {
				while (!this.mmShouldExit) {
					if (isEncrypted()) {
						// In encrypted mode each message is a 2-byte ciphertext length followed by
						// the ciphertext, which is decrypted and parsed as one relay message.
						byte[] allBytes = new byte[this.mmInput.readUnsignedShort()];
						
						this.mmInput.readFully(allBytes);
						// Decrypt the data (synchronously)
						byte[] decryptedBytes = getNetwork().decryptData(getPlayfieldEncryptionSettings(), allBytes, false);
						ByteArrayInputStream bis = new ByteArrayInputStream(decryptedBytes);
						DataInputStream dis = new DataInputStream(bis);
						
						receivedRelayMessage(dis);
						
					} else {
						// In plain mode messages are parsed straight from the socket stream, with
						// no length prefix.
						receivedRelayMessage(this.mmInput);
					}							
				}
			} catch (EOFException e) {
				this.mmConnected = false;
				logE(StringHelper.decodeString(""), e);		
				// Update the status
				sendReadyUpdate(false);
			} catch (Exception e) {
				this.mmConnected = false;
				logE(StopWatch.decodeString(""), e);
				// Update the status
				sendReadyUpdate(false);
			}
						
			// Captured before the final cancel(), which sets mmShouldExit; otherwise a lost
			// connection would never trigger a reconnect.
			final boolean shouldReconnect = !this.mmShouldExit;
			
			// A thread that a newer one has replaced leaves the route's peers to that thread
			if (isRouteThread())
				disconnectAll();
			
			Playfield.mainHandler().post(new Runnable() {
				public void run() {
					// A thread that a newer one has replaced leaves the route's peers and thread reference to that thread
					if (!isRouteThread())
						return;
					
					// Close and cleanup everything
					if (InternetRoute.this.mNetworkRouteListener != null) {
						for (String e : InternetRoute.this.mAvailablePeers)
							InternetRoute.this.mNetworkRouteListener.routePeerChangedAvailability(InternetRoute.this, e, false);
					}
					
					InternetRoute.this.mAvailablePeers.clear(); 
					
					// Clear this thread's reference on InternetRoute
					InternetRoute.this.mServerThread = null;
					
					// If we're still enabled, reconnect
					if (shouldReconnect)
						connectToServer();
				}
			});
			
			cancel();
		}

		/** False once a newer thread has replaced this one on the route. */
		private boolean isRouteThread() {
			// A null reference counts as current, so cleanup after disconnectFromServer still
			// clears the available peers.
			return (InternetRoute.this.mServerThread == null) || (InternetRoute.this.mServerThread == this);
		}

		/**
		 * Sends the device id, app id and display name, each with a 1-byte length, then the mode
		 * ordinal and an availability byte. In encrypted mode the same bytes go into one buffer;
		 * with ids of 4 and 3 bytes and a 5-byte name it holds 4+1+3+1+5+1+2 = 17 bytes before
		 * encryption.
		 */
		private void sendIdentification() {
			try {
				// Format: Device ID
				byte[] deviceId = InternetRoute.this.getSystemId().getBytes(StandardCharsets.UTF_8);
				byte[] appId = InternetRoute.this.mAppId.getBytes(StandardCharsets.UTF_8);
				byte[] displayName = InternetRoute.this.mDisplayName.getBytes(StandardCharsets.UTF_8);
				
				// Send device ID across
				if (isEncrypted()) {					
					// Size of the buffer required
					ByteBuffer b = ByteBuffer.allocate(deviceId.length + 1 +	// Device ID
														appId.length + 1 +		// Application ID
														displayName.length + 1 + // Display name
														2);						// NetworkMode, and Available status
					
					// Write the device ID
					b.put((byte)deviceId.length);
					b.put(deviceId, 0, deviceId.length);
					
					// Write the application ID
					b.put((byte)appId.length);
					b.put(appId, 0, appId.length);
					
					// Write the display name
					b.put((byte)displayName.length);
					b.put(displayName, 0, displayName.length);
					
					// Write the network mode
					b.put((byte)InternetRoute.this.mMode.ordinal());
					
					// Write the available status
					b.put((byte)((InternetRoute.this.isAvailable()) ? 1 : 0));
					
					// Get the input
					byte[] packet, 
						   allBytes = b.array();
					
					packet = InternetRoute.this.getNetwork().encryptData(getPlayfieldEncryptionSettings(), allBytes, true);
					this.mmOutput.write(packet);
				} else {
					this.mmOutput.writeByte(deviceId.length);
					this.mmOutput.write(deviceId);
					
					// Write the application ID
					this.mmOutput.writeByte(appId.length);
					this.mmOutput.write(appId);
					
					// Write the display name
					this.mmOutput.writeByte(displayName.length);
					this.mmOutput.write(displayName);
					
					// Write the network mode
					this.mmOutput.writeByte((byte)InternetRoute.this.mMode.ordinal());
					
					// Write the available status
					this.mmOutput.writeByte((byte)((InternetRoute.this.isAvailable()) ? 1 : 0));
				}
			} catch (Exception e) {
				// Failures are only logged, so run still marks the connection as established
				// afterwards.
				InternetRoute.this.logE(StringHelper.decodeString(""), e);
			}
		}
		
		/**
		 * Called from whichever thread calls sendRelayMessage. Frames are silently dropped while
		 * not connected, and write errors are only logged.
		 */
		public void write(byte[] allBytes) {
			if (!this.mmConnected)
				return;
			
			try {
				if (InternetRoute.this.isEncrypted()) {
					// Encrypt the data (synchronously)
					byte[] output = getNetwork().encryptData(getPlayfieldEncryptionSettings(), allBytes, true);
					
					this.mmOutput.write(output);
				} else {
					this.mmOutput.write(allBytes);
				}
				
			} catch (Exception e) {
				InternetRoute.this.logE(StringHelper.decodeString(""), e);
			}
		} 
	}

	public float getConnectTimeout() {
		return mConnectTimeout;
	}

	/**
	 * Each connect reads the value when it schedules its check, so a change affects only later
	 * attempts.
	 */
	public void setConnectTimeout(float connectTimeout) {
		mConnectTimeout = connectTimeout;
	}

	public float getDisconnectTimeout() {
		return mDisconnectTimeout;
	}

	public void setDisconnectTimeout(float disconnectTimeout) {
		mDisconnectTimeout = disconnectTimeout;
	}

	@Override
	public float getReconnectTimeout() {
		return mReconnectTimeout;
	}

	public void setReconnectTimeout(float reconnectTimeout) {
		mReconnectTimeout = reconnectTimeout;
	}
}
