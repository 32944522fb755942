/*
 * Runs Playfields over the Internet route and a relay on this machine, to check named message
 * delivery and what happens when the host leaves. start() gives each Playfield a unique key,
 * starts it with the test's shared app id and records it so tearDown stops every one, whatever the
 * outcome. join() starts a client, waits until the host is visible and available, joins, and then
 * waits until both sides reflect the join. Every wait goes through waitFor, which runs the main
 * looper in bounded steps.
 */
package com.altazo.playfield;

import static com.altazo.playfield.PlayfieldTestSupport.key;
import static com.altazo.playfield.PlayfieldTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altazo.playfield.networkcore.portabledata.PFPortableData;
import com.altazo.playfield.networkcore.support.internet.InternetRoute;
import com.altazo.playfield.session.PFSession;
import com.altazo.playfield.session.states.ClientState;
import com.altazo.playfield.session.states.HostState;
import com.belredex.standin.PlayfieldRelay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Sessions over the Internet route and a relay on this machine: messages, and the host leaving. */
@RunWith(RobolectricTestRunner.class)
public class PlayfieldSessionTest {

    private PlayfieldRelay relay;
    /**
     * Every Playfield that start() creates, so tearDown can stop them all before the relay.
     */
    private final List<Playfield> playfields = new ArrayList<>();
    /**
     * One app id for all Playfields in a test, made unique per test instance by key().
     */
    private final String appId = key("app");

    @Before
    public void setUp() throws Exception {
        relay = PlayfieldTestSupport.startRelay();
    }

    @After
    public void tearDown() {
        for (Playfield playfield : playfields) {
            playfield.stop();
        }
        relay.stop();
    }

    private Playfield start(String name) {
        String key = key(name);
        Playfield playfield = Playfield.getInstance(key);
        playfield.start(RuntimeEnvironment.getApplication(), appId, name, InternetRoute.getInstance(key));
        playfields.add(playfield);
        return playfield;
    }

    private Playfield join(Playfield host, String name) {
        Playfield client = start(name);
        String hostId = host.getNetwork().getSystemId();
        // The host must be both known and available to the client before joinSession is called.
        waitFor(name + " sees the host", () -> client.getNetwork().getPeer(hostId) != null
                && client.getNetwork().getPeer(hostId).isAvailable());
        client.joinSession(hostId);
        // The client reaching ClientState alone is not enough; the host must also list the
        // client's id among its players.
        waitFor(name + " joins", () -> client.getState() instanceof ClientState
                && host.getSession().getPlayers().contains(client.getNetwork().getSystemId()));
        return client;
    }

    /** Receives the "score" message. */
    public static class ScoreBoard {
        final List<String> received = new ArrayList<>();

        /**
         * Items are read in the order they were sent, a string then an int; for "ann" and 42 from
         * the host this records "<hostId>:ann=42".
         */
        public void pf__score(PFPortableData data, String fromPeer) {
            received.add(fromPeer + ":" + data.nextItem() + "=" + data.nextInt());
        }
    }

    @Test
    public void namedReliableMessageReachesItsHandler() {
        Playfield host = start("host");
        host.host();
        Playfield client = join(host, "client");

        ScoreBoard board = new ScoreBoard();
        client.getMessenger().registerMessage("score", board);
        // "other" is registered on the same object, which has no pf__other method.
        client.getMessenger().registerMessage("other", board);

        PFPortableData data = new PFPortableData();
        data.addItem("ann");
        data.addItem(42);
        String clientId = client.getNetwork().getSystemId();
        // "unknown" is not registered on the client; "unknown" and "other" are sent before
        // "score", so if either were delivered the received list would hold more than one entry.
        host.getMessenger().sendReliableMessage("unknown", data, clientId);
        host.getMessenger().sendReliableMessage("other", data, clientId);
        assertTrue(host.getMessenger().sendReliableMessage("score", data, clientId));

        waitFor("the message", () -> !board.received.isEmpty());
        // Only the message registered and handled under its own name arrives, once.
        assertEquals(List.of(host.getNetwork().getSystemId() + ":ann=42"), board.received);
    }

    /**
     * True only when the two are in host and client states and the client's session names the
     * host's system id as host.
     */
    private static boolean isHostAndClient(Playfield host, Playfield client) {
        return host.getState() instanceof HostState && client.getState() instanceof ClientState
                && host.getNetwork().getSystemId().equals(client.getSession().getHostID());
    }

    @Test
    public void hostLeavingHandsTheHostRoleToTheNextPlayer() {
        Playfield host = start("host");
        host.host();
        Playfield first = join(host, "first");
        Playfield second = join(host, "second");
        String sessionId = host.getSession().getId();
        // Once the first client knows the second, both remaining players are in its session before
        // the host leaves.
        waitFor("the first to hear of the second", () ->
                first.getSession().getPlayers().contains(second.getNetwork().getSystemId()));

        host.stop();

        // Either player may become host, so the wait accepts both pairings.
        waitFor("a new host and its client", () -> isHostAndClient(first, second) || isHostAndClient(second, first));
        Playfield newHost = first.getState() instanceof HostState ? first : second;
        Playfield client = newHost == first ? second : first;
        String newHostId = newHost.getNetwork().getSystemId();
        String clientId = client.getNetwork().getSystemId();

        // The player with the lower ID took over the same session; the other one joined it.
        assertTrue(newHostId.compareTo(clientId) < 0);
        PFSession session = newHost.getSession();
        assertEquals(sessionId, session.getId());
        assertEquals(newHostId, session.getHostID());
        // The client may show up in the new host's player list only after a delay, so this is
        // waited for rather than asserted at once.
        waitFor("the client in the new host's session", () -> newHost.getSession().getPlayers().contains(clientId));
        assertEquals(sessionId, client.getSession().getId());
    }
}
