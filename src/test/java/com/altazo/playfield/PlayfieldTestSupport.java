package com.altazo.playfield;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.altazo.playfield.networkcore.support.internet.InternetRoute;
import com.belredex.standin.PlayfieldRelay;

import java.io.IOException;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** Shared by the playfield tests: a relay on this machine, unique instance keys, bounded waits. */
public final class PlayfieldTestSupport {

    private PlayfieldTestSupport() {
    }

    /** Starts a relay on a free port of 127.0.0.1 and points the Internet route's settings at it. */
    public static PlayfieldRelay startRelay() throws IOException {
        PlayfieldRelay relay = PlayfieldRelay.start(0);
        System.setProperty(InternetRoute.RELAY_HOST_SETTING, relay.getHost());
        System.setProperty(InternetRoute.RELAY_PORT_SETTING, String.valueOf(relay.getPort()));
        return relay;
    }

    public static String key(String name) {
        return name + "-" + UUID.randomUUID();
    }

    /** Runs the main looper (and lets the route threads work) until the condition holds, at most 10 seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Playfield.TICK_INTERVAL_MS));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("Interrupted");
            }
        }
    }
}
