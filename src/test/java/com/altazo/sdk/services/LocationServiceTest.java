/*
 * Drives LocationService's static API under Robolectric. setUp grants a permission and enables a
 * provider through Robolectric's shadows. Each test then initialises the service in its legacy
 * LocationManager mode or its Play services mode. The override and default locations are set
 * through static setters, so tearDown resets both to null and one test's fixed location cannot
 * reach the next. Fixes come from fix, which sets the accuracy and time that getBetterLocation
 * weighs.
 */
package com.altazo.sdk.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The permission and provider names are hidden strings in LocationService; hidden, each is "", so the test grants
 * the permission "" and feeds the provider "" through Robolectric's location shadow.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    private Application app;
    private ShadowLocationManager shadowManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("");
        // The shadow of the app's LocationManager is kept so tests can set last-known fixes and
        // simulate new ones.
        shadowManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        shadowManager.setProviderEnabled("", true);
    }

    @After
    public void tearDown() {
        // The casts pick the Location overloads of these setters.
        LocationService.setOverrideLocation((Location) null);
        LocationService.setDefaultLocation((Location) null);
    }

    /**
     * The accuracy is in meters and the time in milliseconds; both feed getBetterLocation's
     * comparison.
     */
    private static Location fix(double lat, double lng, float accuracy, long time) {
        Location location = new Location("");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(accuracy);
        location.setTime(time);
        return location;
    }

    @Test
    public void lastLocationComesFromTheLocationManagerWhenPlayServicesGiveNone() {
        assertNull("not initialised: the default location", LocationService.getLastLocation());
        LocationService.initializeLegacy(app);
        // The fix is set after initialisation, and getLastLocation still returns it, so the
        // manager is asked at call time.
        shadowManager.setLastKnownLocation("", fix(52.1, 4.3, 10, 1000));

        Location last = LocationService.getLastLocation();
        assertEquals(52.1, last.getLatitude(), 1e-9);

        Location override = LocationService.toLocation(1.0, 2.0);
        LocationService.setOverrideLocation(override);
        // Once an override is set it wins over the manager's fix, and the very same object comes
        // back.
        assertSame(override, LocationService.getLastLocation());
    }

    @Test
    public void locationUpdatesReachTheListener() {
        LocationService.initializeLegacy(app);
        List<Location> got = new ArrayList<>();
        // One lambda serves as both listeners, so a fix may arrive twice; the checks below
        // therefore ask for at least one.
        android.location.LocationListener listener = got::add;
        LocationService.requestUpdatesFromBothProvidersLegacy(0f, listener, listener);
        shadowManager.simulateLocation(fix(48.8, 2.3, 5, System.currentTimeMillis()));
        // Updates are delivered on the main looper, so it is idled before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(got.size() >= 1);
        assertEquals(48.8, got.get(0).getLatitude(), 1e-9);

        LocationService.removeUpdateLegacy(listener);
        // After removal, the count taken here must stay the same when another fix is simulated.
        int before = got.size();
        shadowManager.simulateLocation(fix(10, 10, 5, System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, got.size());
    }

    @Test
    public void playServicesClientWithoutPlayServicesFailsToConnectAndUpdatesAreNotStarted() throws Exception {
        List<ConnectionResult> failures = new ArrayList<>();
        LocationService.initialize(app, new GoogleApiClient.ConnectionCallbacks() {
            @Override public void onConnected(android.os.Bundle bundle) { }
            @Override public void onConnectionSuspended(int i) { }
        }, failures::add);
        // The request is built before the client starts; its first interval, 1000 ms, is read back
        // at the end.
        LocationService.playCreateLocationRequest(100, null, null, 1000L, 500L, null, null, null);
        LocationService.playOnStart();
        // The connection failure arrives asynchronously. The loop idles the main looper and sleeps
        // 20 ms, at most 100 times (about 2 s), until the failure listener has run.
        for (int i = 0; i < 100 && failures.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(failures.size() >= 1);
        // A new instance is created just to call the instance method isPlayConnected.
        assertTrue(!new LocationService().isPlayConnected());
        // The request outlives the failed connection: it is still there with its 1000 ms interval.
        assertNotNull(LocationService.getLocationRequest());
        assertEquals(1000L, LocationService.getLocationRequest().getInterval());
    }

    @Test
    public void betterLocationWeighsAgeThenAccuracy() {
        // A fixed clock value; every fix's time is set relative to it.
        long now = 10_000_000L;
        Location fresh = fix(0, 0, 50, now);
        // Three minutes older than fresh, so age decides despite old's tenfold better accuracy (5
        // m against 50 m).
        Location old = fix(1, 1, 5, now - 3 * 60 * 1000);
        assertSame("far newer wins", fresh, LocationService.getBetterLocation(fresh, old));
        Location vague = fix(2, 2, 500, now);
        Location accurate = fix(3, 3, 5, now - 1000);
        // accurate is only 1 s older, and fresh's 50 m is not far enough off to lose, so the newer
        // fix is returned.
        assertSame("close in time, same provider: newer unless far less accurate", fresh, LocationService.getBetterLocation(fresh, accurate));
        // vague is the newer fix, but its 500 m is a hundred times accurate's 5 m, so accurate is
        // returned.
        assertSame(accurate, LocationService.getBetterLocation(vague, accurate));
        // One degree of latitude along a meridian is about 111195 m for an earth radius of 6371
        // km; the 5 m delta allows for rounding.
        assertEquals(111195, LocationService.getDistance(0, 0, 1, 0), 5);
    }
}
