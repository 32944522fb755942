/*
 * Runs the SDK's tracking, pathing and region calls against a running server. Each test builds its
 * parameters with params and hands the answer to ok. Coordinates go in as Android Location objects
 * built by at. The region test first seeds a region record through standIn.platform, then reads it
 * back by the returned id and by a name fragment.
 */
package com.altazo.sdk.api.route;

import android.location.Location;

import com.altazo.sdk.AltazoTestBase;
import com.altazo.sdk.data.PathingStep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Tracking, pathing and regions. */
@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest extends AltazoTestBase {

    /**
     * Only latitude and longitude are set, under the provider name "gps"; accuracy, time and the
     * other fields keep their defaults.
     */
    private static Location at(double latitude, double longitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void trackedLegsAreSavedAndSearched() {
        // The end date minus the start date, 1600 - 1000, equals the duration of 600, and the two
        // empty PathingStep objects serve as the leg's steps.
        ok(api().trackingApi().saveTrackingLegs(params("accountId", 1L, "distance", 1200.0, "duration", 600L,
                "startLocation", at(40.0, -74.0), "startDate", 1000L, "endLocation", at(40.01, -74.01), "endDate", 1600L,
                "steps", Arrays.asList(new PathingStep(), new PathingStep()))));
        ok(api().trackingApi().getTrackingLegs(params("accountId", 1L)));
    }

    @Test
    public void pathIsComputedThroughItsPoints() {
        // The points go in as one JSON array string under data: two points 0.1 degrees of latitude
        // apart on the same meridian.
        ok(api().pathingApi().computePath(params("data",
                "[{\"latitude\":40.0,\"longitude\":-74.0},{\"latitude\":40.1,\"longitude\":-74.0}]", "units", "METRIC")));
    }

    @Test
    public void regionsAreFoundByName() {
        Map<String, Object> region = new HashMap<>();
        region.put("name", "Springfield");
        region.put("zip", "62701");
        long regionId = standIn.platform().seed("region", region);
        ok(api().regionApi().getRegion(params("regionId", regionId)));
        // The query is a lowercase prefix of the seeded name "Springfield".
        ok(api().regionApi().searchRegions(params("query", "spring")));
    }
}
