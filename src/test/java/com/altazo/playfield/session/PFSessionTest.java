/*
 * Checks how PFSession chooses its host and how it survives a manifest round trip, using sessions
 * built from a manifest map with id "s", a host id and a player list. The tests expect
 * preferredHost to pick the lowest-sorting player other than the current host, and removing the
 * host to pass the role on until no player is left.
 */
package com.altazo.playfield.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Who hosts a session next, and how a manifest carries it. */
public class PFSessionTest {

    private static PFSession session(String host, String... players) {
        Map<String, Object> manifest = new HashMap<>();
        manifest.put(PFSession.KEY_ID, "s");
        manifest.put(PFSession.KEY_HOST_ID, host);
        manifest.put(PFSession.KEY_PLAYERS, Arrays.asList(players));
        return new PFSession("k", manifest);
    }

    @Test
    public void preferredHostIsTheLowestOtherPlayer() {
        // Host b among b, d and c: leaving b out, the lowest is c; with no host set, b itself is
        // the lowest.
        PFSession s = session("b", "b", "d", "c");
        assertEquals("c", s.preferredHost());
        s.setHostID(null);
        assertEquals("b", s.preferredHost());
    }

    @Test
    public void removingTheHostElectsTheNextUntilNoneIsLeft() {
        // Removing c, who is not host, keeps a; removing a passes the host to b; removing b leaves
        // neither host nor players.
        PFSession s = session("a", "a", "c", "b");
        s.removePlayer("c");
        assertEquals("a", s.getHostID());
        s.removePlayer("a");
        assertEquals("b", s.getHostID());
        s.removePlayer("b");
        assertNull(s.getHostID());
        assertEquals(0, s.getPlayers().size());
    }

    @Test
    public void manifestRoundTripKeepsHostAndPlayers() {
        PFSession s = session("h", "p");
        PFSession copy = new PFSession("k", s.toManifest());
        assertEquals("s", copy.getId());
        assertEquals("h", copy.getHostID());
        // The session was built with only "p" as a player, yet the copy lists "h" first, so the
        // host ends up among the players.
        assertEquals(Arrays.asList("h", "p"), copy.getPlayers());
    }
}
