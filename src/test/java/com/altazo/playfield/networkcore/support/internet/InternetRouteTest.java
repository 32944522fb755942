package com.altazo.playfield.networkcore.support.internet;

import static com.altazo.playfield.PlayfieldTestSupport.key;
import static com.altazo.playfield.PlayfieldTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.altazo.playfield.PlayfieldTestSupport;
import com.altazo.playfield.networkcore.PFNetwork;
import com.altazo.playfield.networkcore.PFNetworkListener;
import com.altazo.playfield.networkcore.PFNetworkSendMode;
import com.altazo.playfield.networkcore.PFPeer;
import com.altazo.playfield.networkcore.support.NetworkRoute;
import com.belredex.standin.PlayfieldRelay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The Internet route between two devices through the relay that its settings name. */
@RunWith(RobolectricTestRunner.class)
public class InternetRouteTest {

    private PlayfieldRelay relay;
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
        network.startup(RuntimeEnvironment.getApplication(), appId, name, InternetRoute.getInstance(key));
        network.setAvailable(true);
        networks.add(network);
        return network;
    }

    private boolean tick(boolean condition) {
        for (PFNetwork network : networks) {
            network.tick();
        }
        return condition;
    }

    @Test
    public void refusedConnectionIsReportedAndAcceptedOneCarriesData() throws Exception {
        relay = PlayfieldTestSupport.startRelay();
        String appId = key("app");
        PFNetwork a = start(appId, "a");
        PFNetwork b = start(appId, "b");
        start(key("otherApp"), "c");
        String aId = a.getSystemId();
        String bId = b.getSystemId();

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
        assertEquals(PFPeer.PFPeerState.Disconnected, b.getPeer(aId).getState());

        accept[0] = true;
        b.connect(aId);
        waitFor("the connection", () -> tick(b.getConnectedPFPeers().size() == 1 && a.getConnectedPFPeers().size() == 1));
        assertEquals(bId, a.getConnectedPFPeers().get(0).getID());

        b.send(new byte[]{7, 8, 9}, aId, PFNetworkSendMode.Reliable);
        waitFor("the data", () -> tick(!received.isEmpty()));
        assertArrayEquals(new byte[]{7, 8, 9}, received.get(0));
    }

    @Test
    public void turningTheRouteOffAndOnKeepsTheNewRelayConnection() throws Exception {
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
        waitFor("b to see a", () -> tick(b.getAvailablePFPeers().size() == 1));

        // The old relay thread ends, but its cleanup runs only after the route was enabled again.
        NetworkRoute route = b.getRoutes().get(0);
        Field serverThread = InternetRoute.class.getDeclaredField("mServerThread");
        serverThread.setAccessible(true);
        Thread old = (Thread) serverThread.get(route);
        route.setEnabled(false);
        old.join(10_000);
        route.setEnabled(true);

        waitFor("b to see a again", () -> tick(b.getAvailablePFPeers().size() == 1));
        b.connect(aId);
        waitFor("the connection", () -> tick(b.getConnectedPFPeers().size() == 1));
    }
}
