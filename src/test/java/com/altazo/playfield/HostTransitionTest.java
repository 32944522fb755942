/*
 * Drives HostTransitionState by hand on a Playfield whose session has preset players, failing each
 * join to check which candidate host comes next. Each tick() advances the state machine, and each
 * joinSessionResult(false) must hand control back to the same transition object. A registered
 * listener records session callbacks by name, so each test can compare the whole sequence of
 * events. The first test ends with this device hosting; the second ends with no state and no host.
 */
package com.altazo.playfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.altazo.playfield.session.PFSession;
import com.altazo.playfield.session.PFSessionListener;
import com.altazo.playfield.session.states.HostState;
import com.altazo.playfield.session.states.HostTransitionState;
import com.altazo.playfield.session.states.JoinSessionState;
import com.altazo.playfield.session.states.NetworkState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The host transition's rules when joining the chosen host fails (the peers "!x" and "!y" sort first). */
@RunWith(RobolectricTestRunner.class)
public class HostTransitionTest {

    /**
     * JUnit builds a new test instance per test, so each test starts with an empty event list.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * A unique instance key gives a Playfield not shared with other tests; the session gets id "s"
     * and the given players, and the listener is added after the session is set.
     */
    private Playfield playfieldWithSession(String... players) {
        Playfield playfield = Playfield.getInstance(PlayfieldTestSupport.key("transition"));
        Map<String, Object> manifest = new HashMap<>();
        manifest.put(PFSession.KEY_ID, "s");
        manifest.put(PFSession.KEY_PLAYERS, new ArrayList<>(Arrays.asList(players)));
        playfield.setSession(new PFSession(playfield.getInstanceKey(), manifest));
        playfield.addSessionListener("test", new PFSessionListener() {
            public void onPFSessionCreated(PFSession session) { events.add("created"); }
            public void onPFSessionBegan(Playfield p) { events.add("began"); }
            public void onPFSessionEnded() { events.add("ended"); }
            public void onPFSessionStateUpdate(NetworkState state) { }
            public void onPFSessionJoinFail() { events.add("joinFail"); }
            public void onPFSessionCaughtException(String detailText, Exception exception) { }
            public void onPFSessionUpdated() { events.add("updated"); }
            public void onPFSessionHostTransitionBegan() { events.add("transitionBegan"); }
            public void onPFSessionHostTransitionEnded() { events.add("transitionEnded"); }
            public void onPFSessionDiscovered(PFSession session, boolean isRemoved) { }
        });
        return playfield;
    }

    /**
     * One tick must move the Playfield into JoinSessionState aimed at expectedHost; reporting the
     * failure must put the transition back as the current state, ready for the next candidate.
     */
    private static void failJoin(Playfield playfield, HostTransitionState transition, String expectedHost) {
        playfield.tick();
        assertTrue(playfield.getState() instanceof JoinSessionState);
        assertEquals(expectedHost, playfield.getSession().getHostID());
        transition.joinSessionResult(false);
        assertEquals(transition, playfield.getState());
    }

    @Test
    public void failedJoinsMoveOnUntilThisDeviceHosts() {
        // The list gives "!y" first, yet "!x" is expected to be tried first, so candidates are not
        // taken in list order.
        Playfield playfield = playfieldWithSession("!y", "!x");
        String me = playfield.getNetwork().getSystemId();
        // This device's own id is added so it becomes the candidate once both other peers fail.
        playfield.getSession().addPlayer(me);
        HostTransitionState transition = new HostTransitionState(playfield.getInstanceKey());

        playfield.switchState(transition);
        failJoin(playfield, transition, "!x");
        failJoin(playfield, transition, "!y");
        // After both failures one more tick must make this device the host, with the failed peers
        // gone from the player list.
        playfield.tick();

        assertTrue(playfield.getState() instanceof HostState);
        assertEquals(me, playfield.getSession().getHostID());
        assertEquals(Arrays.asList(me), playfield.getSession().getPlayers());
        // No "created" or "joinFail" event is expected; "began" and "updated" come between the
        // transition's begin and end.
        assertEquals(Arrays.asList("transitionBegan", "began", "updated", "transitionEnded"), events);
    }

    @Test
    public void transitionEndsWhenNoHostIsLeft() {
        // Only "!x" is listed and this device is not added, so after that one failure no candidate
        // is left.
        Playfield playfield = playfieldWithSession("!x");
        HostTransitionState transition = new HostTransitionState(playfield.getInstanceKey());

        playfield.switchState(transition);
        failJoin(playfield, transition, "!x");
        playfield.tick();

        // With no host left the Playfield ends with a null state and the session with a null host
        // id.
        assertNull(playfield.getState());
        assertNull(playfield.getSession().getHostID());
        assertEquals(Arrays.asList("transitionBegan", "transitionEnded"), events);
    }
}
