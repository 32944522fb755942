/*
 * Opens a group's events screen under Robolectric and checks the web page it loads and how that
 * page changes. Before each test a saved user and an application record with a key and a landing
 * address are set up, and `open` starts the screen for a group id. The first test checks the
 * signed first load, then a search keyword, then a place from the location picker, each reloading
 * the page with one more query parameter. The other two tests cover location updates after a late
 * permission grant, and an intent with no group.
 */
package com.belredex.allysian.ui.groups;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;

import com.altazo.activities.LocationSelectActivity;
import com.altazo.sdk.AltazoTestBase;
import com.altazo.sdk.responses.LocationResponse;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A group's events page: the signed page of the app's landing page, narrowed by keyword and location. */
@RunWith(RobolectricTestRunner.class)
public class GroupsEventsActivityTest extends AltazoTestBase {

    /**
     * Base of every expected page address; the events page sits at this path plus "/events".
     */
    private static final String LANDING = "http://127.0.0.1/landing";

    /**
     * Runs before each test: a user with id "7" is saved, and the platform's application record is
     * seeded with a key and this landing address.
     */
    @Before
    public void signedInWithAnEventsPage() {
        UserDBEntity user = new UserDBEntity();
        user.user_id = "7";
        user.save();
        Map<String, Object> app = new HashMap<>();
        app.put("appKey", "public-key");
        app.put("landingPageUrl", LANDING);
        standIn.platform().seed("application", app);
    }

    /**
     * `setup()` drives the activity through create, start and resume, so the page load has begun
     * by the time the activity is returned; the two trailing arguments of `calling` are passed as
     * null.
     */
    private GroupsEventsActivity<?> open(long groupId) {
        Intent intent = GroupsEventsActivity.calling(RuntimeEnvironment.getApplication(), groupId, null, null);
        ActivityController<GroupsEventsActivity> controller = Robolectric.buildActivity(GroupsEventsActivity.class, intent);
        return controller.setup().get();
    }

    /**
     * Gives null while the view is absent or has loaded nothing, which is what the `await`
     * conditions poll on.
     */
    private static String loadedUrl(Activity activity) {
        WebView web = activity.findViewById(R.id.wvEvents);
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void eventsPageOfTheGroupIsSignedThenNarrowedByKeywordAndLocation() {
        GroupsEventsActivity<?> activity = open(42L);
        await(() -> loadedUrl(activity) != null);
        Uri first = Uri.parse(loadedUrl(activity));
        assertEquals(LANDING + "/events", first.buildUpon().clearQuery().build().toString());
        assertEquals("42", first.getQueryParameter("groupId"));
        String token = first.getQueryParameter("token");
        assertNotNull(token);
        assertNull(first.getQueryParameter("keyword"));

        EditText search = activity.findViewById(R.id.edtSearch);
        search.setText("yoga");
        // Typing alone must trigger the reload; the wait ends once the loaded address carries
        // keyword=yoga.
        await(() -> "yoga".equals(Uri.parse(loadedUrl(activity)).getQueryParameter("keyword")));
        // The credential made on the first visit is found again, not made anew.
        assertEquals(token, Uri.parse(loadedUrl(activity)).getQueryParameter("token"));

        activity.findViewById(R.id.ivFilter).performClick();
        // The filter icon must start the picker for a result, not as a plain start, or no intent
        // would be queued here.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocationSelectActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The place is built from JSON and sent back under the "location_response" extra as a
        // Parcelable, as the screen reads it.
        LocationResponse place = new Gson().fromJson("{\"latitude\":40.5,\"longitude\":-74.25}", LocationResponse.class);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("location_response", (android.os.Parcelable) place));
        await(() -> Uri.parse(loadedUrl(activity)).getQueryParameter("latitude") != null);
        Uri narrowed = Uri.parse(loadedUrl(activity));
        assertEquals("40.5", narrowed.getQueryParameter("latitude"));
        assertEquals("-74.25", narrowed.getQueryParameter("longitude"));
        // The keyword from the earlier search survives the location narrowing, so both filters are
        // applied together.
        assertEquals("yoga", narrowed.getQueryParameter("keyword"));
    }

    @Test
    public void locationPermissionGrantedLaterStartsTheLocationUpdates() {
        GroupsEventsActivity<?> activity = open(42L);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Opening the screen alone registers no location listener.
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());

        shadowOf(activity).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Permissions are granted on the shadow before the callback with request code 9, so the
        // held permissions agree with the granted results.
        activity.onRequestPermissionsResult(9, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Exactly one listener after the grant.
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());
    }

    @Test(expected = IllegalArgumentException.class)
    public void withoutAGroupTheScreenDoesNotOpen() {
        // The intent names the screen but carries no group id, so setup is expected to throw.
        Robolectric.buildActivity(GroupsEventsActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupsEventsActivity.class)).setup();
    }
}
