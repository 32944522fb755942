/*
 * Runs a host and a client Playfield over the Internet route through a relay on this machine, the
 * client discovering the host and joining its session. The relay is started before each test so
 * the route settings point at it before either Playfield starts. The instance keys "host" and
 * "client" are fixed rather than unique, so tearDown stops both instances and then the relay.
 */
package com.altazo.playfield;

import static com.altazo.playfield.PlayfieldTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.altazo.playfield.networkcore.support.internet.InternetRoute;
import com.altazo.playfield.session.states.ClientState;
import com.altazo.playfield.session.states.HostState;
import com.belredex.standin.PlayfieldRelay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's example, run as it stands there. */
@RunWith(RobolectricTestRunner.class)
public class PlayfieldExampleTest {

    private PlayfieldRelay relay;

    @Before
    public void setUp() throws Exception {
        // startRelay sets the relay host and port settings, which must be in place before the
        // Playfields start their routes.
        relay = PlayfieldTestSupport.startRelay();
    }

    @After
    public void tearDown() {
        Playfield.getInstance("host").stop();
        Playfield.getInstance("client").stop();
        relay.stop();
    }

    @Test
    public void clientFindsAndJoinsTheHostedSession() {
        Context context = RuntimeEnvironment.getApplication();

        // The host device hosts a session.
        Playfield host = Playfield.getInstance("host");
        host.start(context, "com.example.game", "Host", InternetRoute.getInstance("host"));
        host.host();

        // The client device looks around, finds the host among the available peers and joins its session.
        Playfield client = Playfield.getInstance("client");
        client.start(context, "com.example.game", "Client", InternetRoute.getInstance("client"));
        client.discover();
        // waitFor runs the main looper until the client lists an available peer; the first one
        // listed is then taken as the host.
        waitFor("the host", () -> !client.getNetwork().getAvailablePFPeers().isEmpty());
        client.joinSession(client.getNetwork().getAvailablePFPeers().get(0).getID());
        // The join is complete once the client's state has become ClientState.
        waitFor("the join", () -> client.getState() instanceof ClientState);

        // Both now play in one session.
        assertEquals(HostState.class, host.getState().getClass());
        assertEquals(host.getSession().getId(), client.getSession().getId());
        // Both sides must agree on the session id and on its player list.
        assertEquals(host.getSession().getPlayers(), client.getSession().getPlayers());
    }
}
