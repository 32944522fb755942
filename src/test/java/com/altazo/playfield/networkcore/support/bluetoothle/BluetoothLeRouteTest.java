/*
 * Drives the Bluetooth LE route through Robolectric's Bluetooth shadows: each test binds a
 * BluetoothLeService built from the route's own intent, starts a Playfield on that route and
 * hosts. Peripherals are simulated by queuing scan results whose advertisement carries the route's
 * service UUID. Centrals are simulated by calling the shadow of the GATT server that the service
 * keeps in a private field. Each test uses one key from PlayfieldTestSupport for both getInstance
 * calls, which ties that Playfield to that route instance, and each test ends with stop.
 */
package com.altazo.playfield.networkcore.support.bluetoothle;

import static com.altazo.playfield.PlayfieldTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import com.altazo.playfield.Playfield;
import com.altazo.playfield.PlayfieldTestSupport;
import com.altazo.playfield.networkcore.PFMessenger;
import com.altazo.playfield.networkcore.PFNetworkSendMode;
import com.altazo.playfield.networkcore.PFPeer;
import com.altazo.playfield.networkcore.portabledata.PFPortableData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothGattServer;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The Bluetooth LE route on BluetoothLeService, as far as Robolectric's Bluetooth shadows go. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothLeRouteTest {

    /** Receives the "score" message. */
    public static class ScoreBoard {
        /**
         * Each entry is the sender's id, a colon, then the first item of the message's data.
         */
        final List<String> received = new ArrayList<>();

        public void pf__score(PFPortableData data, String fromPeer) {
            // nextItem takes the first item only, so a message built from the single string "over
            // the air" and sent by a central gives "<central address>:over the air".
            received.add(fromPeer + ":" + data.nextItem());
        }
    }

    /** Advertisement data holding one complete 128-bit service UUID (little-endian). */
    private static byte[] advertising(UUID uuid) {
        // 18 bytes: a length byte of 17 (the type byte plus 16 UUID bytes), the type byte, then
        // the UUID. In little-endian order the low 64 bits go first and each long is
        // byte-reversed, so the 16 bytes are the reverse of the UUID's text order.
        return ByteBuffer.allocate(18).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) 17).put((byte) 0x07)
                .putLong(uuid.getLeastSignificantBits()).putLong(uuid.getMostSignificantBits()).array();
    }

    /** Records the devices that the GATT server notifies. */
    @Implements(BluetoothGattServer.class)
    public static class RecordingGattServer extends ShadowBluetoothGattServer {
        /**
         * Static so the test can read it without a handle on the shadow instance; it outlives a
         * single test, so the test clears it right before the send it checks.
         */
        static final List<String> notified = new ArrayList<>();

        @Implementation
        protected boolean notifyCharacteristicChanged(BluetoothDevice device,
                                                      BluetoothGattCharacteristic characteristic, boolean confirm) {
            // Only the address is kept and true is returned, so nothing is sent over the air and
            // the caller sees every notification as successful.
            notified.add(device.getAddress());
            return true;
        }
    }

    /** Binds a new BluetoothLeService for the route, as the route's startup will ask for it. */
    private static BluetoothLeService bind(BluetoothLeRoute route) {
        Application app = RuntimeEnvironment.getApplication();
        // The adapter must be on before the route starts up, or there is nothing for the service
        // to work with.
        BluetoothAdapter.getDefaultAdapter().enable();
        Intent intent = route.serviceIntent(app);
        // The intent comes from the route, so whatever it carries reaches the service's create and
        // onBind.
        BluetoothLeService service = Robolectric.buildService(BluetoothLeService.class, intent).create().get();
        // Registering the binder under the service's component makes the route's later bindService
        // resolve to this very instance, which the test can then inspect.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothLeService.class), service.onBind(intent));
        return service;
    }

    private static BluetoothGattServer server(BluetoothLeService service) throws Exception {
        // The field name must follow any rename in BluetoothLeService, or getDeclaredField throws.
        Field field = BluetoothLeService.class.getDeclaredField("mBluetoothGattServer");
        field.setAccessible(true);
        return (BluetoothGattServer) field.get(service);
    }

    @Test
    public void peripheralIsFoundAndCentralsWriteReachTheHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        String key = PlayfieldTestSupport.key("ble");
        BluetoothLeRoute route = BluetoothLeRoute.getInstance(key);
        Intent intent = route.serviceIntent(app);
        BluetoothLeService service = Robolectric.buildService(BluetoothLeService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothLeService.class), service.onBind(intent));

        Playfield playfield = Playfield.getInstance(key);
        playfield.start(app, "app", "Me", route);

        // A device nearby advertises the application's service; the scan that hosting starts finds it.
        BluetoothDevice other = adapter.getRemoteDevice("AA:BB:CC:DD:EE:02");
        ScanRecord record = ScanRecord.parseFromBytes(advertising(UUID.fromString(route.getServiceUuid())));
        // Added before host() so the result is already there when the scan that hosting starts
        // delivers results.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(other, record, -40, 0));
        playfield.host();
        // The GATT service has to be set up before the server can be reached through the private
        // field below.
        waitFor("the GATT service", route::isReady);
        assertTrue(route.isAvailable());
        waitFor("the peripheral", () -> playfield.getNetwork().getPeer(other.getAddress()) != null
                && playfield.getNetwork().getPeer(other.getAddress()).isAvailable());

        // A central connects to this device's GATT server and writes a message into the data characteristic.
        Field field = BluetoothLeService.class.getDeclaredField("mBluetoothGattServer");
        field.setAccessible(true);
        BluetoothGattServer server = (BluetoothGattServer) field.get(service);
        BluetoothDevice central = adapter.getRemoteDevice("AA:BB:CC:DD:EE:03");
        // The connection is announced through the server callback only; the peer must reach
        // Connected before any data is written.
        shadowOf(server).notifyConnection(central);
        waitFor("the central", () -> playfield.getNetwork().getPeer(central.getAddress()) != null
                && playfield.getNetwork().getPeer(central.getAddress()).getState() == PFPeer.PFPeerState.Connected);

        ScoreBoard board = new ScoreBoard();
        // Registered before the write, so the message has somewhere to go once the packets are
        // joined.
        playfield.getMessenger().registerMessage("score", board);
        PFPortableData data = new PFPortableData();
        data.addItem("over the air");
        BluetoothGattCharacteristic characteristic = server.getService(UUID.fromString(route.getServiceUuid()))
                .getCharacteristic(UUID.fromString(route.getDataUuid()));
        // Each packet from BluetoothLeRoute.packets becomes its own write request at offset 0 with
        // a response asked for, in order; the messenger sees the message only once the route has
        // joined all of them.
        for (byte[] packet : BluetoothLeRoute.packets(PFMessenger.encode("score", data))) {
            shadowOf(server).notifyOnCharacteristicWriteRequest(central, 1, characteristic, false, true, 0, packet);
        }
        waitFor("the message", () -> !board.received.isEmpty());
        // The sender is reported by the central's address, the peer id the route gave it on
        // connection.
        assertEquals(central.getAddress() + ":over the air", board.received.get(0));
        playfield.stop();
    }

    @Test
    public void stoppingClosesTheConnectionToAPeripheral() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String key = PlayfieldTestSupport.key("ble");
        BluetoothLeRoute route = BluetoothLeRoute.getInstance(key);
        bind(route);
        Playfield playfield = Playfield.getInstance(key);
        playfield.start(RuntimeEnvironment.getApplication(), "app", "Me", route);
        BluetoothDevice other = adapter.getRemoteDevice("AA:BB:CC:DD:EE:04");
        ScanRecord record = ScanRecord.parseFromBytes(advertising(UUID.fromString(route.getServiceUuid())));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(other, record, -40, 0));
        playfield.host();
        waitFor("the peripheral", () -> playfield.getNetwork().getPeer(other.getAddress()) != null);

        // Unlike the first test, this device acts as the client here and opens a GATT connection
        // to the peripheral it found.
        route.connect(other.getAddress());
        waitFor("the connection", () -> route.peersWithState(PFPeer.PFPeerState.Connected).contains(other.getAddress()));
        // The first GATT that the shadow recorded for the peripheral is the one that connect
        // opened.
        BluetoothGatt gatt = shadowOf(other).getBluetoothGatts().get(0);
        playfield.stop();

        // Stopping must close the client GATT, not only disconnect it.
        assertTrue(shadowOf(gatt).isClosed());
    }

    @Test
    public void aReadOfTheDataCharacteristicIsAnsweredWithItsValue() throws Exception {
        String key = PlayfieldTestSupport.key("ble");
        BluetoothLeRoute route = BluetoothLeRoute.getInstance(key);
        BluetoothLeService service = bind(route);
        Playfield playfield = Playfield.getInstance(key);
        playfield.start(RuntimeEnvironment.getApplication(), "app", "Me", route);
        playfield.host();
        waitFor("the GATT service", route::isReady);
        BluetoothGattServer server = server(service);
        BluetoothGattCharacteristic characteristic = server.getService(UUID.fromString(route.getServiceUuid()))
                .getCharacteristic(UUID.fromString(route.getDataUuid()));
        // Offset 0 sets the whole value to {1, 2, 3}.
        service.updateCharacteristicValue(route.getDataUuid(), new byte[]{1, 2, 3}, 0);

        // A central reads the value, then its part from offset 1.
        BluetoothDevice central = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:05");
        shadowOf(server).getGattServerCallback().onCharacteristicReadRequest(central, 1, 0, characteristic);
        // Request ids 1 and 2 keep the two replies apart; from offset 1 the reply should hold the
        // bytes from index 1 on, {2, 3}.
        shadowOf(server).getGattServerCallback().onCharacteristicReadRequest(central, 2, 1, characteristic);
        // Waiting allows the replies to be sent off the calling thread.
        waitFor("the replies", () -> shadowOf(server).getResponses().size() == 2);

        assertArrayEquals(new byte[]{1, 2, 3}, shadowOf(server).getResponses().get(0));
        assertArrayEquals(new byte[]{2, 3}, shadowOf(server).getResponses().get(1));
        playfield.stop();
    }

    @Test
    public void hostingWhereNoAdvertiserIsToBeHadStillMakesTheRouteReady() {
        // In airplane mode the adapter gives no LE advertiser.
        Application app = RuntimeEnvironment.getApplication();
        // Set before the route starts, so hosting finds no advertiser from the beginning.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        String key = PlayfieldTestSupport.key("ble");
        BluetoothLeRoute route = BluetoothLeRoute.getInstance(key);
        bind(route);
        Playfield playfield = Playfield.getInstance(key);
        playfield.start(app, "app", "Me", route);
        playfield.host();
        waitFor("the GATT service", route::isReady);

        // Ready and available even though nothing could be advertised, so hosting does not depend
        // on an advertiser.
        assertTrue(route.isAvailable());
        playfield.stop();
    }

    @Test
    @Config(shadows = RecordingGattServer.class)
    public void dataForOneOfTwoCentralsIsNotifiedToItAlone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String key = PlayfieldTestSupport.key("ble");
        BluetoothLeRoute route = BluetoothLeRoute.getInstance(key);
        BluetoothLeService service = bind(route);
        Playfield playfield = Playfield.getInstance(key);
        playfield.start(app, "app", "Me", route);
        playfield.host();
        waitFor("the GATT service", route::isReady);

        // Two centrals connect to this device's GATT server.
        BluetoothGattServer server = server(service);
        BluetoothManager manager = app.getSystemService(BluetoothManager.class);
        List<String> centrals = List.of("AA:BB:CC:DD:EE:06", "AA:BB:CC:DD:EE:07");
        for (String address : centrals) {
            BluetoothDevice central = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
            // Each central is both listed by the manager as connected for the GATT_SERVER profile
            // and announced through the server callback, so the two views of the connection agree.
            shadowOf(manager).addDevice(BluetoothProfile.GATT_SERVER, BluetoothProfile.STATE_CONNECTED, central);
            shadowOf(server).notifyConnection(central);
        }
        waitFor("the centrals", () -> route.peersWithState(PFPeer.PFPeerState.Connected).containsAll(centrals));
        // Cleared so that anything notified while the centrals connected is not counted.
        RecordingGattServer.notified.clear();

        // Data addressed to the first central must be notified to exactly that device: the list
        // holds one address, and it is the first central's.
        assertTrue(route.send(new byte[]{1}, centrals.get(0), PFNetworkSendMode.Reliable));
        assertEquals(List.of(centrals.get(0)), RecordingGattServer.notified);
        playfield.stop();
    }
}
