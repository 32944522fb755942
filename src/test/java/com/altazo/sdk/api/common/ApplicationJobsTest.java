/*
 * Exercises applications, employees and routes against standIn.platform(). Ids and generated
 * fields are read straight from the platform's records rather than from responses. lastAppId takes
 * the platform's last id, and lastAppKey reads the appKey field of the application record with
 * that id. The tests therefore call them directly after createApplication, with no other create in
 * between.
 */
package com.altazo.sdk.api.common;

import com.altazo.sdk.AltazoTestBase;
import com.altazo.sdk.responses.ApplicationResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Applications, employees and routes. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationJobsTest extends AltazoTestBase {

    @Test
    public void applicationIsCreatedWithItsKeyAndFound() {
        ApplicationResponse created = ok(api().applicationApi().createApplication(params("accountId", 1L, "appName", "Trails",
                "landingPageUrl", "http://127.0.0.1/trails")));
        // The appKey is made by the platform, not passed in, so it is read back from the stored
        // record.
        Result<?> found = run(api().applicationApi().getApplication(params("accountId", 1L, "appKey", lastAppKey())));
        assertEquals("http://127.0.0.1/trails", ((ApplicationResponse) found.response).getLandingPageUrl());
        // No record has been created since createApplication, so lastAppKey still names the same
        // application.
        ok(api().applicationApi().updateApplication(params("accountId", 1L, "appKey", lastAppKey(), "appName", "Trails 2")));
        ok(api().applicationApi().searchApplications(params("accountId", 1L, "keyword", "trails")));
    }

    private String lastAppKey() {
        return standIn.platform().field("application", lastAppId(), "appKey");
    }

    private long lastAppId() {
        return standIn.platform().lastId();
    }

    @Test
    public void employeesAreAddedFoundAndRemoved() {
        ok(api().employeeApi().addEmployee(params("accountId", 1L, "managerAccountId", 1L, "username", "sam", "password", "pw")));
        // The new employee's account id is the platform's last id, which later calls pass as
        // employeeAccountId.
        long employeeId = lastId();
        ok(api().employeeApi().updateEmployee(params("accountId", 1L, "employeeAccountId", employeeId, "title", "Clerk")));
        ok(api().employeeApi().getEmployee(params("accountId", 1L, "employeeAccountId", employeeId)));
        ok(api().employeeApi().searchEmployees(params("accountId", 1L)));
        ok(api().employeeApi().removeEmployee(params("accountId", 1L, "employeeAccountId", employeeId)));
    }

    @Test
    public void routeIsReadWithItsTimes() {
        Map<String, Object> route = new HashMap<>();
        route.put("accountId", 1L);
        route.put("name", "Morning run");
        // The route is seeded directly, and seed returns the id used by both reads.
        long routeId = standIn.platform().seed("route", route);
        ok(api().routeApi().getRoute(params("accountId", 1L, "routeId", routeId)));
        ok(api().routeApi().getRouteTimes(params("accountId", 1L, "routeId", routeId)));
    }
}
