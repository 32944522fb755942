/*
 * Exercises BluetoothService and BluetoothRoute as far as Robolectric's Bluetooth shadows allow:
 * accepting and making connections, exchanging framed messages, refusing connections, send
 * failures, and stopping while accepting. setUp builds the service from the route's intent and
 * registers its binder with the shadow application, so a Playfield started on the route binds to
 * this very service object. Private fields (the accept thread, its server socket and the shadow
 * socket's closed flag) are read by reflection to drive connections and check what is left open. A
 * Recorder listener logs connection callbacks by name and lets a test refuse a connection or run
 * code when the service asks whether to accept one.
 */
package com.altazo.playfield.networkcore.support.bluetooth;

import static com.altazo.playfield.PlayfieldTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;

import com.altazo.playfield.Playfield;
import com.altazo.playfield.PlayfieldTestSupport;
import com.altazo.playfield.networkcore.PFMessenger;
import com.altazo.playfield.networkcore.PFPeer;
import com.altazo.playfield.networkcore.portabledata.PFPortableData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The Bluetooth route on BluetoothService, as far as Robolectric's Bluetooth shadows go. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothRouteTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A unique key gives a fresh route and Playfield instance for each test.
     */
    private final String key = PlayfieldTestSupport.key("bt");
    private final BluetoothRoute route = BluetoothRoute.getInstance(key);
    private BluetoothService service;

    @Before
    public void setUp() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:11:22:33:44:55");
        // The intent carries the app id "app", the same one passed to Playfield.start in the
        // tests.
        Intent intent = route.serviceIntent(app, "app");
        service = Robolectric.buildService(BluetoothService.class, intent).create().get();
        // Binding by this component name returns the created service's binder, so bindService
        // reaches this same instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothService.class), service.onBind(intent));
    }

    /**
     * getDeclaredField only sees fields declared on the object's own runtime class, not its
     * superclasses.
     */
    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** Receives the "score" message. */
    public static class ScoreBoard {
        final List<String> received = new ArrayList<>();

        /**
         * Records the sender and the first item of each "score" message.
         */
        public void pf__score(PFPortableData data, String fromPeer) {
            received.add(fromPeer + ":" + data.nextItem());
        }
    }

    @Test
    public void acceptedDeviceExchangesMessagesWithTheHost() throws Exception {
        Playfield playfield = Playfield.getInstance(key);
        playfield.start(app, "app", "Me", route);
        playfield.host();
        // Hosting starts the accept thread; the field is polled until it is set, and reflective
        // exceptions become AssertionError because the lambda cannot throw checked ones.
        waitFor("the accept thread", () -> {
            try {
                return field(service, "mInsecureAcceptThread") != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // A remote device connects to the listening server socket.
        BluetoothServerSocket serverSocket = (BluetoothServerSocket) field(field(service, "mInsecureAcceptThread"), "mmServerSocket");
        BluetoothDevice remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:FF");
        // deviceConnected makes the shadow server socket accept the remote device and returns the
        // socket for that connection.
        BluetoothSocket socket = shadowOf(serverSocket).deviceConnected(remote);
        // The peer id the Playfield uses for the remote device is derived from it with
        // generateCustomId.
        String peer = PFBTDevice.generateCustomId(remote);
        waitFor("the connection", () -> playfield.getNetwork().getPeer(peer) != null
                && playfield.getNetwork().getPeer(peer).getState() == PFPeer.PFPeerState.Connected);

        // It sends a message in a data frame; the host's handler gets it.
        ScoreBoard board = new ScoreBoard();
        playfield.getMessenger().registerMessage("score", board);
        PFPortableData data = new PFPortableData();
        data.addItem("from remote");
        // Bytes fed to the socket's input arrive as if the remote sent them; route.frame wraps the
        // encoded message as the route expects.
        shadowOf(socket).getInputStreamFeeder().write(route.frame(
                PFMessenger.encode("score", data)));
        waitFor("the message", () -> !board.received.isEmpty());
        assertEquals(peer + ":from remote", board.received.get(0));

        // The host answers; the frame goes out on the socket.
        assertTrue(playfield.getMessenger().sendReliableMessage("score", data, peer));
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        DataInputStream frame = new DataInputStream(sink);
        // As read here an outgoing frame is a byte 2, an unsigned byte 1, an unsigned-byte length
        // with that many UTF-8 bytes of sender id, then an int length and that many payload bytes.
        assertEquals(2, frame.readByte());
        assertEquals(1, frame.readUnsignedByte());
        byte[] sender = new byte[frame.readUnsignedByte()];
        frame.readFully(sender);
        assertEquals(playfield.getNetwork().getSystemId(), new String(sender, "UTF-8"));
        byte[] payload = new byte[frame.readInt()];
        frame.readFully(payload);
        // The payload is portable data whose first item holds the encoded message bytes; only the
        // presence of the name "score" is checked.
        byte[] message = (byte[]) new PFPortableData(payload).nextItem();
        assertTrue(new String(message, "UTF-8").contains("score"));
        // The class has no @After method, so each test cleans up after itself.
        playfield.stop();
    }

    @Test
    public void stoppingBeforeTheServiceConnectsUnbindsIt() {
        Playfield playfield = Playfield.getInstance(key);
        playfield.start(app, "app", "Me", route);
        // Stopping right after start, before the main looper has run, must still leave no bound
        // service connection.
        playfield.stop();

        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void connectingLeavesNoSpuriousDisconnect() {
        List<String> events = new ArrayList<>();
        service.registerListener("test", new Recorder(events));
        BluetoothDevice remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:01");
        PFBTDevice device = new PFBTDevice(remote);

        service.connectTo(device, true);
        waitFor("the connection", () -> events.contains("connected"));
        // Running the main looper after the connection lets any posted callbacks run, so a late
        // disconnect would show up in the events.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("connectingTo", "connected"), events);
        assertEquals(BTState.STATE_CONNECTED, device.getState());
        service.clearConnectedDevices();
    }

    @Test
    public void stoppingWhileWaitingForAConnectionLeavesNoServerSocketListening() throws Exception {
        // The main looper is idled before reading the field, since the accept thread field is read
        // only after any posted work has run.
        service.startAcceptConnections(false);
        shadowOf(Looper.getMainLooper()).idle();
        Thread acceptThread = (Thread) field(service, "mInsecureAcceptThread");
        // Stopping only once the thread is blocked waiting tests the stop during the wait rather
        // than during start-up.
        waitFor("the accept thread to wait", () -> acceptThread.getState() == Thread.State.WAITING);

        service.stopAcceptingConnections();
        shadowOf(Looper.getMainLooper()).idle();
        // The bounded join makes a thread that never ends fail the assertion instead of hanging
        // the test.
        acceptThread.join(10_000);

        assertFalse(acceptThread.isAlive());
        BluetoothServerSocket serverSocket = (BluetoothServerSocket) field(acceptThread, "mmServerSocket");
        assertTrue((Boolean) field(shadowOf(serverSocket), "closed"));
    }

    @Test
    public void declinedConnectionIsClosedAndTheDeviceDisconnected() throws Exception {
        List<String> events = new ArrayList<>();
        Recorder recorder = new Recorder(events);
        // With accepts false, shouldAcceptConnection refuses, so the accepted socket must be
        // closed and the device reported as disconnected.
        recorder.accepts = false;
        service.registerListener("test", recorder);
        service.startAcceptConnections(false);
        shadowOf(Looper.getMainLooper()).idle();

        BluetoothServerSocket serverSocket = (BluetoothServerSocket) field(field(service, "mInsecureAcceptThread"), "mmServerSocket");
        BluetoothDevice remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:02");
        BluetoothSocket socket = shadowOf(serverSocket).deviceConnected(remote);
        waitFor("the refusal", () -> events.contains("disconnected"));

        assertEquals(List.of("connectingTo", "disconnected"), events);
        assertFalse(socket.isConnected());
        service.stopAcceptingConnections();
    }

    @Test
    public void connectingWhenTheSocketCannotBeMadeReportsFailure() {
        List<String> events = new ArrayList<>();
        service.registerListener("test", new Recorder(events));
        BluetoothDevice remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:07");
        PFBTDevice device = new PFBTDevice(remote);
        // The adapter is disabled before connectTo so that creating the socket fails.
        BluetoothAdapter.getDefaultAdapter().disable();

        // With Bluetooth off an insecure RFCOMM socket cannot be created.
        service.connectTo(device, false);
        waitFor("the failure", () -> events.contains("connectionFailed"));

        // After the failure the device's state must be back at STATE_DISCONNECTED.
        assertEquals(BTState.STATE_DISCONNECTED, device.getState());
    }

    @Test
    public void sendingToADeviceWithoutAConnectionReportsFailure() {
        List<String> events = new ArrayList<>();
        service.registerListener("test", new Recorder(events));
        BluetoothDevice remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:04");
        service.connectTo(new PFBTDevice(remote), true);
        waitFor("the connection", () -> events.contains("connected"));

        BluetoothDevice other = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:05");
        // Only the first device is connected, so sending to a different device must return false.
        assertFalse(service.sendTo(new PFBTDevice(other), new byte[]{1}));
        service.clearConnectedDevices();
    }

    @Test
    public void sendingOnABrokenConnectionReportsFailure() throws Exception {
        List<String> events = new ArrayList<>();
        service.registerListener("test", new Recorder(events));
        BluetoothDevice remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:06");
        PFBTDevice device = new PFBTDevice(remote);
        service.connectTo(device, true);
        waitFor("the connection", () -> events.contains("connected"));

        // The remote end is gone: writing to the socket fails.
        shadowOf(device.getSocket()).getOutputStreamSink().close();
        assertFalse(service.sendTo(device, new byte[]{1}));
        service.clearConnectedDevices();
    }

    @Test
    public void stoppingWhileAConnectionIsAcceptedLeavesNoServerSocketListening() throws Exception {
        // The latch keeps the listener spinning inside shouldAcceptConnection, on the accept
        // thread, until the test has seen the stop take effect, so the stop happens while a
        // connection is being accepted.
        CountDownLatch stopped = new CountDownLatch(1);
        Recorder recorder = new Recorder(new ArrayList<>());
        recorder.whenAsked = () -> {
            service.stopAcceptingConnections();
            while (stopped.getCount() > 0) {
                Thread.onSpinWait();
            }
        };
        service.registerListener("test", recorder);
        service.startAcceptConnections(false);
        shadowOf(Looper.getMainLooper()).idle();
        Thread acceptThread = (Thread) field(service, "mInsecureAcceptThread");

        // The listener stops accepting when asked about a connection; the stop runs before the thread goes on.
        BluetoothServerSocket serverSocket = (BluetoothServerSocket) field(acceptThread, "mmServerSocket");
        BluetoothDevice remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:03");
        shadowOf(serverSocket).deviceConnected(remote);
        // The accept thread field becomes null once the stop has run, while the thread is still
        // held in the callback.
        waitFor("the stop", () -> {
            try {
                return field(service, "mInsecureAcceptThread") == null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Releasing the latch lets the accept thread return from the callback and finish.
        stopped.countDown();
        acceptThread.join(10_000);

        assertFalse(acceptThread.isAlive());
        // The service no longer holds the thread, so the server socket is read from the thread
        // object kept earlier.
        serverSocket = (BluetoothServerSocket) field(acceptThread, "mmServerSocket");
        assertTrue((Boolean) field(shadowOf(serverSocket), "closed"));
        service.clearConnectedDevices();
    }

    /**
     * Logs the name of each connection callback and ignores the rest; the package-private accepts
     * and whenAsked fields let a test refuse connections or act when asked about one.
     */
    private static final class Recorder implements BluetoothService.IBluetoothServiceListener {
        private final List<String> events;
        boolean accepts = true;
        Runnable whenAsked = () -> { };

        Recorder(List<String> events) {
            this.events = events;
        }

        public void connectingTo(PFBTDevice device) { events.add("connectingTo"); }
        public void connected(PFBTDevice device) { events.add("connected"); }
        public void disconnected(PFBTDevice device) { events.add("disconnected"); }
        public void disconnectRequested(PFBTDevice device) { events.add("disconnectRequested"); }
        public void reconnecting(PFBTDevice device) { events.add("reconnecting"); }
        public void connectionFailed(PFBTDevice device) { events.add("connectionFailed"); }
        public void discoveryStarted() { }
        public void discoveryFinished() { }
        public void readFromDevice(PFBTDevice device, PFPortableData data) { }
        public void actionUUID(PFBTDevice device, Parcelable[] uuidExtra) { }
        public void actionFound(PFBTDevice device, String name, short rssi) { }
        public void actionScanModeChanged(int mode, int prevMode) { }
        public void actionNameChanged(PFBTDevice device) { }
        public void actionConnectionStateChanged(PFBTDevice device, int state, int prevState) { }
        public void actionLocalNameChanged(String name) { }
        public void actionStateChanged(int state, int prevState) { }
        /**
         * The hook runs before the answer, on the thread that asks, so it can act in the middle of
         * an acceptance.
         */
        public boolean shouldAcceptConnection(PFBTDevice device) {
            whenAsked.run();
            return accepts;
        }
        public void deviceWithSameUUIDFound(PFBTDevice device) { }
        public void peerIdReceived(PFBTDevice device, String peerId) { }
    }
}
