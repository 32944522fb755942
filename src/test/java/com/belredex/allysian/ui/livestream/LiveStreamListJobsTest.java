package com.belredex.allysian.ui.livestream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altazo.sdk.AltazoTestBase;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.live_stream.LiveStreamActivity;
import com.belredex.allysian.ui.base.EndlessRecyclerViewAdapter;
import com.belredex.allysian.ui.groups.profile.ProfileGroupsActivity;
import com.belredex.allysian.ui.layout.LiveStreamContentLayout;
import com.belredex.allysian.live_stream.ViewLiveStreamActivity;
import com.belredex.allysian.live_stream.model.FetchLiveStreamResponse;
import com.belredex.allysian.utils.FileUtils;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The live-stream list screen against the platform stand-in: the streams on air, viewing one, the start button. */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamListJobsTest extends AltazoTestBase {

    /**
     * Id of the app stream album, owned by the signed-in user 7.
     */
    private long appStream;
    /**
     * Id of Ana's active stream, the one expected on the list.
     */
    private long onAir;

    @Before
    public void signedInWithCuratedStreams() {
        UserDBEntity user = new UserDBEntity();
        // Id 7 matches the app stream's owner, which the start-button test relies on.
        user.user_id = "7";
        user.first_name = "Oskar";
        user.last_name = "Vale";
        user.save();
        appStream = stream("The app", 7, "ready", null);
        onAir = stream("Ana's", 9, "active", "Ana Lee");
        stream("Ben's", 9, "inactive", "Ben Ode");
        FileUtils.setStringPreference(RuntimeEnvironment.getApplication(), "white_label_setting_server", settings(
                "{\"type\":\"group\",\"value\":\"" + onAir + "\",\"active\":true},{\"type\":\"group\",\"value\":\"" + (onAir + 1) + "\",\"active\":true}"));
    }

    private long stream(String title, long owner, String status, String streamer) {
        Map<String, Object> album = new HashMap<>();
        album.put("title", title);
        album.put("ownerId", owner);
        album.put("dateCreated", 1000);
        // Permissions are stored as a parsed JSON element, not as a string.
        album.put("userPermissions", JsonParser.parseString("{\"read\":true}"));
        album.put("metaData", streaming(title, owner, status, streamer));
        return standIn.platform().seed("album", album);
    }

    private static String streaming(String title, long owner, String status, String streamer) {
        // The broadcast id is "b" plus the owner: owner 9 gives "b9". streamerId is written as a
        // bare number.
        return "{\"streaming\":{\"timeStamp\":5000,\"liveBroadcast\":{\"id\":\"b" + owner + "\"},\"liveStream\":{\"status\":{\"streamStatus\":\"" + status + "\"}},"
                + "\"streamer\":{\"streamerId\":" + owner + ",\"streamerDisplayName\":\"" + streamer + "\",\"streamTitle\":\"" + title + "\"}}}";
    }

    /** The settings with the app stream and these curated stream entries. */
    private String settings(String entries) {
        // The application entry always comes first, and entries follow after a comma, so entries
        // must not be empty.
        return "{\"have_ability_to_add_start_live_stream\":{\"value\":\"on\"},\"live_stream_client_id\":{\"id\":1,\"client_id\":\"c\"},"
                + "\"curated_live_stream_albums\":[{\"type\":\"application\",\"value\":\"" + appStream + "\",\"active\":true}," + entries + "]}";
    }

    @Test
    public void streamsOnAirListedAndATappedOneOpensTheViewer() {
        LiveStreamListActivity activity = Robolectric.buildActivity(LiveStreamListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvLiveStreamList);
        // Only one row is listed: Ana's active stream. Ben's inactive stream and the ready app
        // stream are not shown.
        await(() -> rows(list) == 1);
        assertEquals("Ana Lee", ((TextView) list.getChildAt(0).findViewById(R.id.tvStreamerName)).getText().toString());

        list.getChildAt(0).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewLiveStreamActivity.class.getName(), view.getComponent().getClassName());
        // The viewer intent carries the stream as a serializable FetchLiveStreamResponse, whose
        // title is the album's stream title.
        assertEquals("Ana's", ((FetchLiveStreamResponse) view.getSerializableExtra("live_stream_data")).getTitle());
        ViewLiveStreamActivity viewer = Robolectric.buildActivity(ViewLiveStreamActivity.class, view).setup().get();
        assertEquals("Ana Lee", ((TextView) viewer.findViewById(R.id.tvLiveStreamStreamer)).getText().toString());
    }

    @Test
    public void streamsOnAirWithoutAStartTimeAreListedByStreamerName() {
        String entries = "";
        for (String streamer : new String[] {"Di Moss", "Cy Park"}) {
            Map<String, Object> album = new HashMap<>();
            album.put("title", streamer);
            album.put("ownerId", 9);
            album.put("dateCreated", 1000);
            album.put("userPermissions", JsonParser.parseString("{\"read\":true}"));
            // Removing timeStamp leaves these streams without a start time.
            album.put("metaData", streaming(streamer, 9, "active", streamer).replace("\"timeStamp\":5000,", ""));
            entries += ",{\"type\":\"group\",\"value\":\"" + standIn.platform().seed("album", album) + "\",\"active\":true}";
        }
        // substring(1) drops the leading comma that the loop adds before every entry.
        FileUtils.setStringPreference(RuntimeEnvironment.getApplication(), "white_label_setting_server", settings(entries.substring(1)));

        LiveStreamListActivity activity = Robolectric.buildActivity(LiveStreamListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvLiveStreamList);
        await(() -> rows(list) == 2);
        // Cy Park is first even though it was seeded second, so streams without a start time are
        // ordered by streamer name.
        assertEquals("Cy Park", ((TextView) list.getChildAt(0).findViewById(R.id.tvStreamerName)).getText().toString());
    }

    @Test
    public void theAppStreamOwnerStartsTheAppStreamFromTheList() {
        LiveStreamListActivity activity = Robolectric.buildActivity(LiveStreamListActivity.class).setup().get();
        // The button appears only after loading, so its visibility is awaited.
        await(() -> activity.findViewById(R.id.tvStartLiveStream).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.tvStartLiveStream).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent start = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveStreamActivity.class.getName(), start.getComponent().getClassName());
        // The started screen gets the app stream's full album as a parcelable whose id must equal
        // appStream.
        assertEquals(Long.valueOf(appStream), ((AlbumFullResponse) start.getParcelableExtra("curatedLiveStreamAlbum")).getAlbumId());
    }

    @Test
    public void aStreamThatYouTubeDoesNotEndStaysOnAir() {
        // No token address is set here, so YouTube cannot be reached
        LiveStreamListActivity activity = Robolectric.buildActivity(LiveStreamListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvLiveStreamList);
        await(() -> rows(list) == 1);
        // The stop button opens a confirmation, whose positive button is clicked on the next line.
        list.getChildAt(0).findViewById(R.id.layoutStop).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "Unable to reach YouTube".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(standIn.platform().field("album", onAir, "metaData").contains("\"streamStatus\":\"active\""));
    }

    @Test
    public void theLiveButtonOfAGroupOnAirOpensItsStream() {
        String streaming = streaming("Runners live", 9, "active", "Ana Lee");
        Map<String, Object> album = new HashMap<>();
        album.put("title", "Runners");
        album.put("albumType", "GROUP");
        album.put("albumMember", true);
        album.put("ownerId", 9);
        album.put("dateCreated", 1000);
        album.put("visibility", "PUBLIC");
        album.put("publicPermissions", JsonParser.parseString("{\"read\":true}"));
        album.put("userPermissions", JsonParser.parseString("{\"read\":true}"));
        // streaming.substring(1) drops the opening brace so the streaming object joins this
        // metaData object: "{\"streaming\":..." becomes "\"streaming\":..." after the comma.
        album.put("metaData", "{\"spotlightUserAccountId\":3,\"spotlightUserLastUpdated\":" + System.currentTimeMillis()
                + ",\"settings\":{\"advertisements\":{\"settings\":{\"missionId\":1}}}," + streaming.substring(1));
        long group = standIn.platform().seed("album", album);
        FileUtils.setStringPreference(RuntimeEnvironment.getApplication(), "white_label_setting_server",
                settings("{\"type\":\"group\",\"value\":\"" + group + "\",\"active\":true}"));

        // frames only as the clock moves: the button's pulse restarts at each frame's end
        ShadowChoreographer.setPaused(true);
        // Opens the group's profile through the intent from ProfileGroupsActivity.calling for this
        // group id.
        ProfileGroupsActivity activity = Robolectric.buildActivity(ProfileGroupsActivity.class,
                ProfileGroupsActivity.calling(RuntimeEnvironment.getApplication(), group, false)).setup().get();
        LiveStreamContentLayout button = activity.findViewById(R.id.liveStreamContentLayout);
        // frames, not await, is used because the choreographer is paused and only frames let the
        // layout's presenter finish.
        frames(() -> button.presenter.areLiveStreamsAvailable());
        View live = button.findViewById(R.id.img_live);
        assertEquals(View.VISIBLE, ((View) live.getParent()).getVisibility());
        // Drains every activity already started, so the peek after the click sees only the viewer.
        while (shadowOf(activity).getNextStartedActivity() != null) { } // the screen's own permission request
        live.performClick();
        frames(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewLiveStreamActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("Runners live", ((FetchLiveStreamResponse) view.getSerializableExtra("live_stream_data")).getTitle());
    }

    /** Lets the clock run a frame at a time until the condition holds (at most 10 s). */
    private static void frames(BooleanSupplier condition) {
        // The deadline is 10 s of real time, while each step advances the looper clock by 20 ms
        // and runs the work due by then.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static int rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // The list must be measured and laid out for its rows to exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        // Counts the wrapped adapter's items, not the count reported by the
        // EndlessRecyclerViewAdapter itself.
        return ((EndlessRecyclerViewAdapter) list.getAdapter()).getWrappedAdapter().getItemCount();
    }
}
