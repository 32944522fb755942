/*
 * Runs two or three PFNetworks on InternetRoute against a relay started by PlayfieldTestSupport,
 * and checks discovery, refusal and acceptance of a connection, data delivery, and recovery after
 * the route is turned off and on. Nothing advances on its own: tick ticks every started network,
 * and each waitFor condition wraps it so every poll also moves the networks on. Two tests reach
 * the route's private relay thread and its retry counter by reflection. Each test sets relay, and
 * tearDown shuts every network down and then stops it.
 */
package com.altazo.playfield.networkcore.support.internet;

import static com.altazo.playfield.PlayfieldTestSupport.key;
import static com.altazo.playfield.PlayfieldTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.altazo.playfield.PlayfieldTestSupport;
import com.altazo.playfield.networkcore.PFNetwork;
import com.altazo.playfield.networkcore.PFNetworkListener;
import com.altazo.playfield.networkcore.PFNetworkSendMode;
import com.altazo.playfield.networkcore.PFPeer;
import com.belredex.standin.PlayfieldRelay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** The Internet route between two devices through the relay that its settings name. */
@RunWith(RobolectricTestRunner.class)
public class InternetRouteTest {

    private PlayfieldRelay relay;
    /**
     * Every network made by start is added here, so tick and tearDown reach all of them.
     */
    private final List<PFNetwork> networks = new ArrayList<>();

    @After
    public void tearDown() {
        for (PFNetwork network : networks) {
            network.shutdown();
        }
        relay.stop();
    }

    private PFNetwork start(String appId, String name) {
        String key = key(name);
        PFNetwork network = PFNetwork.getInstance(key);
        // Each network gets its own key and so its own PFNetwork and InternetRoute; the appId
        // decides which networks see one another.
        network.startup(RuntimeEnvironment.getApplication(), appId, name, InternetRoute.getInstance(key));
        network.setAvailable(true);
        networks.add(network);
        return network;
    }

    /**
     * Java evaluates the condition argument before the ticks run, so each check sees the state
     * from before this round; waitFor's repeated calls make up for the lag.
     */
    private boolean tick(boolean condition) {
        for (PFNetwork network : networks) {
            network.tick();
        }
        return condition;
    }

    /** Networks a and b of one app on a new relay, a accepting every connection, once b sees a. */
    private PFNetwork[] twoPeersOnTheRelay() throws Exception {
        relay = PlayfieldTestSupport.startRelay();
        String appId = key("app");
        PFNetwork a = start(appId, "a");
        PFNetwork b = start(appId, "b");
        String aId = a.getSystemId();
        a.addListener("test", new PFNetworkListener() {
            public boolean networkShouldAcceptConnection(PFNetwork network, String peerID) {
                return true;
            }
        });
        // b sees exactly one peer, and a is the only other network of this app.
        waitFor("b to see a", () -> tick(b.getAvailablePFPeers().size() == 1));
        return new PFNetwork[]{a, b};
    }

    private static Thread relayThreadOf(InternetRoute route) throws ReflectiveOperationException {
        Field serverThread = InternetRoute.class.getDeclaredField("mServerThread");
        serverThread.setAccessible(true);
        return (Thread) serverThread.get(route);
    }

    private static Field retries(Thread relayThread) throws NoSuchFieldException {
        // Looked up on the thread's runtime class, since the counter is declared there and not on
        // Thread.
        Field retries = relayThread.getClass().getDeclaredField("mConnectionRetries");
        retries.setAccessible(true);
        return retries;
    }

    private static int retriesOf(Thread relayThread) {
        try {
            return retries(relayThread).getInt(relayThread);
        } catch (ReflectiveOperationException e) {
            // Rethrown unchecked so the method can be used inside a waitFor lambda.
            throw new AssertionError(e);
        }
    }

    @Test
    public void refusedConnectionIsReportedAndAcceptedOneCarriesData() throws Exception {
        relay = PlayfieldTestSupport.startRelay();
        String appId = key("app");
        PFNetwork a = start(appId, "a");
        PFNetwork b = start(appId, "b");
        // c runs under another appId; b still seeing exactly one peer shows that c is not visible
        // to it.
        start(key("otherApp"), "c");
        String aId = a.getSystemId();
        String bId = b.getSystemId();

        // A one-element array, so the test can change the listener's answer after registering it.
        boolean[] accept = {false};
        List<byte[]> received = new ArrayList<>();
        a.addListener("test", new PFNetworkListener() {
            public boolean networkShouldAcceptConnection(PFNetwork network, String peerID) {
                return accept[0];
            }

            public void networkReceivedData(PFNetwork network, byte[] data, String fromPeer) {
                received.add(data);
            }
        });
        List<String> failures = new ArrayList<>();
        b.addListener("test", new PFNetworkListener() {
            public void networkConnectionAttemptFailed(String peerID, String message) {
                failures.add(peerID);
            }
        });

        waitFor("b to see a", () -> tick(b.getAvailablePFPeers().size() == 1));
        assertEquals(aId, b.getAvailablePFPeers().get(0).getID());
        assertEquals("a", b.getPeer(aId).getDisplayName());

        b.connect(aId);
        waitFor("the refusal", () -> tick(!failures.isEmpty()));
        assertEquals(List.of(aId), failures);
        // After the refusal the peer falls back to Disconnected, so b can try again.
        assertEquals(PFPeer.PFPeerState.Disconnected, b.getPeer(aId).getState());

        accept[0] = true;
        b.connect(aId);
        // Both sides must list the connection before data is sent.
        waitFor("the connection", () -> tick(b.getConnectedPFPeers().size() == 1 && a.getConnectedPFPeers().size() == 1));
        assertEquals(bId, a.getConnectedPFPeers().get(0).getID());

        b.send(new byte[]{7, 8, 9}, aId, PFNetworkSendMode.Reliable);
        waitFor("the data", () -> tick(!received.isEmpty()));
        assertArrayEquals(new byte[]{7, 8, 9}, received.get(0));
    }

    @Test
    public void turningTheRouteOffAndOnKeepsTheNewRelayConnection() throws Exception {
        PFNetwork[] ab = twoPeersOnTheRelay();
        PFNetwork a = ab[0];
        PFNetwork b = ab[1];
        String aId = a.getSystemId();

        // The old relay thread ends, but its cleanup runs only after the route was enabled again.
        InternetRoute route = (InternetRoute) b.getRoutes().get(0);
        Thread old = relayThreadOf(route);
        route.setEnabled(false);
        // Bounded to ten seconds so a thread that never ends cannot hang the test.
        old.join(10_000);
        route.setEnabled(true);

        waitFor("b to see a again", () -> tick(b.getAvailablePFPeers().size() == 1));
        b.connect(aId);
        waitFor("the connection", () -> tick(b.getConnectedPFPeers().size() == 1));
    }

    @Test
    public void anOldRelayThreadEndingLateLeavesTheNewConnectionAlone() throws Exception {
        PFNetwork[] ab = twoPeersOnTheRelay();
        PFNetwork a = ab[0];
        PFNetwork b = ab[1];
        String aId = a.getSystemId();

        // The relay cannot be reached, so the route's thread waits to retry: first half a second, then ten.
        InternetRoute route = (InternetRoute) b.getRoutes().get(0);
        int relayPort = route.getServerPort();
        // Closing the socket frees a port that nothing listens on, so every connection attempt to
        // it is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        route.setServerPort(closed.getLocalPort());
        route.setEnabled(false);
        route.setEnabled(true);
        Thread old = relayThreadOf(route);
        waitFor("the first wait", () -> old.getState() == Thread.State.TIMED_WAITING);
        // Setting the counter to 10 means the next failed attempt makes it 11, and the thread then
        // enters the long wait.
        retries(old).setInt(old, 10);
        waitFor("the long wait", () -> old.getState() == Thread.State.TIMED_WAITING && retriesOf(old) == 11);

        // Turned off and on during that wait, the route connects again through a new thread.
        route.setEnabled(false);
        // Back to the real relay's port, so the new thread can connect.
        route.setServerPort(relayPort);
        route.setEnabled(true);
        waitFor("b to see a again", () -> tick(b.getAvailablePFPeers().size() == 1 && route.isReady()));
        b.connect(aId);
        waitFor("the connection", () -> tick(b.getConnectedPFPeers().size() == 1 && a.getConnectedPFPeers().size() == 1));

        // The old thread's wait ends only now.
        old.interrupt();
        old.join(10_000);
        // Runs anything the old thread posted to the main looper before the checks below.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(route.isReady());
        assertEquals(1, b.getAvailablePFPeers().size());
        assertEquals(1, b.getConnectedPFPeers().size());
    }
}
