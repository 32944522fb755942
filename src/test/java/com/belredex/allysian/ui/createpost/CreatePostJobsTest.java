/*
 * Runs CreatePostActivity end to end under Robolectric: it is opened from a hand-built intent or
 * through a Navigator call on a host activity, the text or YouTube step is filled in, and the
 * finalize step publishes. Results are checked both in the intent the activity finishes with and
 * in the album, note, asset and albumUser records on standIn's platform. The helpers chain: open
 * or openVia, then writeTextPost to reach the finalize fragment, then publish or a direct tap,
 * with pick feeding picker results back in between. Because much of the flow is posted to the main
 * looper, awaitFrames advances its clock in small steps until a condition holds.
 */
package com.belredex.allysian.ui.createpost;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.altazo.activities.LocationSelectActivity;
import com.altazo.common.app.SingleFragmentActivity;
import com.altazo.common.help.AccountHelp;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.AltazoTestBase;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.sdk.responses.AlbumResponse;
import com.altazo.sdk.responses.NoteFullResponse;
import com.altazo.sdk.responses.ProfileResponse;
import com.altazo.sdk.responses.TournamentResponse;
import com.belredex.allysian.R;
import com.belredex.allysian.data.api.models.TaskTypeResponse;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.utils.Navigator;
import com.belredex.standin.Connections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The composer's jobs: text post, YouTube post, and publishing from the finalize step against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CreatePostJobsTest extends AltazoTestBase {

    @Before
    public void signIn() {
        // User 7 is the same id the repost card and the profile in later tests use.
        UserDBEntity user = new UserDBEntity();
        user.user_id = "7";
        user.save();
    }

    /** Runs what the last tap left queued (ButterKnife's click debouncing re-enables clicks that way). */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        // Passing null replaces any profile a test installed, as the place-and-people test does,
        // so it does not reach later tests.
        AccountHelp.updateProfile(null, false);
    }

    private CreatePostActivity open(String postType, String landing, Intent extras) {
        // The post type and landing fragment tag choose which step shows first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatePostActivity.class)
                .putExtra("extra_post_type", postType)
                .putExtra("extra_landing_fragment_tag", landing);
        if (extras != null) {
            // The extra extras are copied in last, so a key they share with the two above wins.
            intent.putExtras(extras);
        }
        return open(intent);
    }

    /** The composer as a Navigator call on a host screen opens it. */
    private CreatePostActivity openVia(java.util.function.Consumer<Activity> navigatorCall) {
        // The bare host activity only records the intent the Navigator call starts for a result.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        navigatorCall.accept(host);
        // peek leaves the intent queued while waiting; the next line then takes it and opens the
        // composer with it.
        awaitFrames(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        return open(shadowOf(host).getNextStartedActivityForResult().intent);
    }

    private CreatePostActivity open(Intent intent) {
        // setup takes the activity through create, start, post-create, resume and visible; the
        // idle then runs fragment transactions and other work posted meanwhile.
        ActivityController<CreatePostActivity> controller = Robolectric.buildActivity(CreatePostActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Lets the main looper's clock run (layout passes come with the frames) until the condition holds. */
    public static void awaitFrames(java.util.function.BooleanSupplier condition) {
        // The deadline is 10 seconds of wall-clock time while each round moves the looper's clock
        // 20 ms, so a condition that never holds fails the test rather than looping forever.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    /**
     * The cast is unchecked: a tag naming another fragment type fails with ClassCastException
     * where the result is assigned, and a missing tag gives null.
     */
    private static <T extends Fragment> T fragment(CreatePostActivity activity, String tag) {
        @SuppressWarnings("unchecked")
        T found = (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return found;
    }

    /** Types the text, taps Next and waits for the finalize step. */
    public static FinalizePostFragment writeTextPost(CreatePostActivity activity, String text) {
        // Only valid while the text step is showing; with no fragment under that tag the getView
        // call throws NullPointerException.
        TextPostFragment textPost = fragment(activity, "fragment_tag_text");
        ((EditText) textPost.getView().findViewById(R.id.descriptionEditText)).setText(text);
        // The preview is captured before Next, since afterwards the text fragment's view may be
        // gone.
        View preview = textPost.getView().findViewById(R.id.previewView);
        textPost.getView().findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getView is null when the switch to finalize has already torn the text fragment's view
        // down.
        if (textPost.getView() != null) {
            // the image is rendered on the next layout pass
            preview.getViewTreeObserver().dispatchOnGlobalLayout();
        }
        // Waits for the finalize fragment to be both added and resumed, since callers use its view
        // and arguments right away.
        awaitFrames(() -> fragment(activity, "fragment_tag_finalize") != null
                && fragment(activity, "fragment_tag_finalize").isResumed());
        return fragment(activity, "fragment_tag_finalize");
    }

    private static File resultFile(FinalizePostFragment finalize) {
        // The finalize step gets the rendered image as a Uri argument; its path names the file on
        // disk.
        Uri uri = finalize.getArguments().getParcelable("result_file");
        return new File(uri.getPath());
    }

    @Test
    public void textPostIsRenderedOnItsBackgroundAndGoesToFinalize() {
        CreatePostActivity activity = open("activity_post_type", "fragment_tag_text", null);
        TextPostFragment textPost = fragment(activity, "fragment_tag_text");
        View next = textPost.getView().findViewById(R.id.btn_next);
        EditText text = textPost.getView().findViewById(R.id.descriptionEditText);

        // empty text: Next is not offered; more than 480 characters are cut to 480
        assertEquals(View.INVISIBLE, next.getVisibility());
        // Builds 500 'a' characters: a new char array holds NULs, which replace turns into 'a'.
        text.setText(new String(new char[500]).replace('\0', 'a'));
        // The field cuts the 500 down to TEXT_LENGTH_MAX.
        assertEquals(TextPostFragment.TEXT_LENGTH_MAX, text.length());
        assertEquals(View.VISIBLE, next.getVisibility());

        // white first, then the picked colour
        FrameLayout preview = textPost.getView().findViewById(R.id.previewView);
        // 0xFFFFFFFF is opaque white.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) preview.getBackground()).getColor());
        RecyclerView picker = textPost.getView().findViewById(R.id.grid_color_picker);
        // The picker offers eight colour swatches.
        assertEquals(8, picker.getAdapter().getItemCount());
        // measure(0, 0) passes UNSPECIFIED specs and the fixed layout gives the picker room, so
        // its children exist for getChildAt.
        picker.measure(0, 0);
        picker.layout(0, 0, 1000, 100);
        picker.getChildAt(2).performClick();
        // The preview takes the exact colour of the tapped swatch's background.
        assertEquals(((ColorDrawable) picker.getChildAt(2).getBackground()).getColor(), ((ColorDrawable) preview.getBackground()).getColor());

        FinalizePostFragment finalize = writeTextPost(activity, "Hello there");
        File image = resultFile(finalize);
        // The render step wrote a non-empty PNG.
        assertTrue(image.getName().endsWith(".png") && image.length() > 0);
        // The post type given at open is handed on to finalize in its arguments.
        assertEquals("activity_post_type", finalize.getArguments().getString("post_type"));
    }

    @Test
    public void youTubeLinkGivesTheVideoIdToFinalize() {
        CreatePostActivity activity = open("activity_post_type", "fragment_you_tube", null);
        YouTubeFragment youTube = fragment(activity, "fragment_you_tube");
        View next = youTube.getView().findViewById(R.id.btn_next);
        EditText url = youTube.getView().findViewById(R.id.youtube_url);

        url.setText("not a link");
        // Text that is not a link hides Next with GONE, where the text step uses INVISIBLE.
        assertEquals(View.GONE, next.getVisibility());
        // A short link with a query string still counts as a link.
        url.setText("https://youtu.be/dQw4w9WgXcQ?si=shared");
        assertEquals(View.VISIBLE, next.getVisibility());
        // The id is checked after idling, as it is set by work posted to the looper;
        // currentYouTubeUrl then holds only the id, without the rest of the link or its query.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("dQw4w9WgXcQ", youTube.currentYouTubeUrl);

        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FinalizePostFragment finalize = fragment(activity, "fragment_tag_finalize");
        // The id reaches finalize as the video_id argument.
        assertEquals("dQw4w9WgXcQ", finalize.getArguments().getString("video_id"));
    }

    @Test
    public void activityPostUploadsCreatesTheAlbumAndCommentsTheCaption() {
        CreatePostActivity activity = open("activity_post_type", "fragment_tag_text", null);
        FinalizePostFragment finalize = writeTextPost(activity, "Our day out");
        ((EditText) finalize.getView().findViewById(R.id.inputTitle)).setText("great fun");
        // The caption is typed in lower case; the stored note shows it capitalized.
        finalize.getView().findViewById(R.id.post_activity_button).performClick();

        // Publishing takes several asynchronous steps, so the test waits for the activity to
        // finish.
        awaitFrames(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AlbumResponse album = shadowOf(activity).getResultIntent().getParcelableExtra("output");
        assertNotNull(album.getAlbumId());
        // An activity post from the text step gets the fixed title "Shared a Post", while the
        // caption goes into a note, the newest record.
        assertEquals("Shared a Post", standIn.platform().field("album", album.getAlbumId(), "title"));
        assertEquals("Great fun", standIn.platform().field("note", lastId(), "comment"));
    }

    @Test
    public void chatPostSendsANoteIntoTheChatAlbum() {
        // A chat album parsed from JSON with only albumId 55 is enough for the chat post type.
        AlbumFullResponse chat = Altazo.getInstance().getGson().fromJson("{\"albumId\": 55}", AlbumFullResponse.class);
        // The cast selects the Parcelable overload of putExtra.
        Intent extras = new Intent().putExtra("extra_chat_album_response", (android.os.Parcelable) chat);
        CreatePostActivity activity = open("chat_post_type", "fragment_tag_text", extras);
        FinalizePostFragment finalize = writeTextPost(activity, "Look");
        ((EditText) finalize.getView().findViewById(R.id.inputTitle)).setText("for you");
        finalize.getView().findViewById(R.id.post_activity_button).performClick();

        awaitFrames(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // For a chat post the output is the created note, not an album.
        NoteFullResponse note = shadowOf(activity).getResultIntent().getParcelableExtra("output");
        assertNotNull(note);
        // The note's notableId ties it to chat album 55.
        assertEquals("55", standIn.platform().field("note", lastId(), "notableId"));
    }

    @Test
    public void returnResultHandsBackTheFilesAndCaptionWithoutUpload() {
        CreatePostActivity activity = open("return_result", "fragment_tag_text", null);
        FinalizePostFragment finalize = writeTextPost(activity, "Mine");
        ((EditText) finalize.getView().findViewById(R.id.inputTitle)).setText("done. next");
        // Requests are counted before the tap so the test can show the tap sends none.
        int requests = standIn.platform().requestCount();
        finalize.getView().findViewById(R.id.post_activity_button).performClick();

        // No wait is needed: returning a result finishes the activity during the tap.
        assertTrue(activity.isFinishing());
        CameraModuleResult result = shadowOf(activity).getResultIntent().getParcelableExtra("result");
        // Only the first letter is raised; the lower-case word after ". " stays as typed.
        assertEquals("Done. next", result.caption);
        // The result carries the same file the text step rendered.
        assertEquals(resultFile(finalize), result.resultFile);
        assertEquals(requests, standIn.platform().requestCount());
    }

    /** Taps Post and gives the album handed back to the caller. */
    private AlbumResponse publish(CreatePostActivity activity, FinalizePostFragment finalize) {
        // Expects the finalize step to be showing; a finalize fragment without a view fails here.
        finalize.getView().findViewById(R.id.post_activity_button).performClick();
        awaitFrames(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The output extra holds the AlbumResponse created by publishing.
        return shadowOf(activity).getResultIntent().getParcelableExtra("output");
    }

    @Test
    public void tournamentEntryCreatesTheMissionAlbumAndTheActivityPointingAtIt() {
        TournamentResponse tournament = Altazo.getInstance().getGson().fromJson("{\"missionId\": 42}", TournamentResponse.class);
        CreatePostActivity activity = openVia(host -> Navigator.openCameraModule(host, null, null, null, null, "tournament_post_type", 1, tournament));
        AlbumResponse entry = publish(activity, writeTextPost(activity, "My entry"));

        // The returned album is the mission entry, typed from the mission id: 42 gives
        // tournament-42.
        assertEquals("tournament-42", standIn.platform().field("album", entry.getAlbumId(), "albumType"));
        // The activity album is created after the entry, so it is the newest record.
        long post = lastId();
        assertEquals("activity", standIn.platform().field("album", post, "albumType"));
        String meta = standIn.platform().field("album", post, "metaData");
        // Its metaData links back to the entry's album id and records the mission id 42 as
        // source_id, as a string.
        assertTrue(meta, meta.contains("\"tournament_album_id\":" + entry.getAlbumId()) && meta.contains("\"source_id\":\"42\""));
    }

    @Test
    public void repostPublishesTheOriginalCoverWithALinkBackToIt() {
        java.util.Map<String, Object> owner = new java.util.HashMap<>();
        owner.put("display", "Ada Lovelace");
        // The original carries an owner display name and cover asset 9, which the repost copies.
        long original = standIn.platform().seed("album", params("albumType", "activity", "title", "Ran 5k", "owner", owner,
                "coverAsset", java.util.Collections.singletonMap("assetId", 9)));
        ActivityItem card = new ActivityItem();
        // The card's user is 7, the signed-in account.
        card.user = "7";
        card.activityId = String.valueOf(original);
        CreatePostActivity activity = openVia(host -> Navigator.repostActivityCard(host, card, null));
        // A repost opens straight at the finalize step, so no text step is written.
        FinalizePostFragment finalize = fragment(activity, "fragment_tag_finalize");
        AlbumResponse repost = publish(activity, finalize);

        // The title is "Reposted from " followed by the original owner's display name.
        assertEquals("Reposted from Ada Lovelace", standIn.platform().field("album", repost.getAlbumId(), "title"));
        assertEquals("activity", standIn.platform().field("album", repost.getAlbumId(), "albumType"));
        // The repost reuses the original's cover asset 9.
        assertEquals("9", standIn.platform().field("album", repost.getAlbumId(), "coverAssetId"));
        String meta = standIn.platform().field("album", repost.getAlbumId(), "metaData");
        // metaData marks the album as a repost and holds a link ending in /activity/ and the
        // original's id.
        assertTrue(meta, meta.contains("\"source_model\":\"repost\"") && meta.contains("/activity/" + original));
    }

    @Test
    public void recordedVoiceNoteIsUploadedWithThePost() throws Exception {
        // The output Uri names a file called post in the cache dir; the recording is expected
        // beside it as post.aac.
        File output = new File(RuntimeEnvironment.getApplication().getCacheDir(), "post");
        CreatePostActivity activity = openVia(host -> Navigator.openCameraModule(host, Uri.fromFile(output), null, null, null, "activity_post_type", 1));
        FinalizePostFragment finalize = writeTextPost(activity, "Listen");
        View play = finalize.getView().findViewById(R.id.play_or_pause_button);
        // No recording yet, so play is INVISIBLE.
        assertEquals(View.INVISIBLE, play.getVisibility());

        // Start opens a confirmation dialog; idling lets it show.
        finalize.getView().findViewById(R.id.record_start_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // what the microphone gave (Robolectric's recorder writes nothing)
        java.nio.file.Files.write(new File(output.getPath() + ".aac").toPath(), new byte[]{1, 2, 3});
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the confirmed recording is kept, the play button shows.
        assertEquals(View.VISIBLE, play.getVisibility());

        AlbumResponse album = publish(activity, finalize);
        // The uploaded audio becomes the album's cover asset.
        String asset = standIn.platform().field("album", album.getAlbumId(), "coverAssetId");
        // The asset records the AAC content type and a URL ending in the recorded file's name.
        assertEquals("audio/aac", standIn.platform().field("asset", Long.parseLong(asset), "attachedMediaContentType"));
        assertTrue(standIn.platform().field("asset", Long.parseLong(asset), "attachedMediaUrl").endsWith("post.aac"));
    }

    /** Runs the picker the finalize screen started and hands its answer back, as the system would. */
    private <A extends Activity> void pick(CreatePostActivity activity, Class<A> picker, java.util.function.Consumer<A> choose) {
        // Takes the pending for-result intent the last tap started, so each pick consumes exactly
        // one.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is built from that intent so it sees the extras the composer sent.
        A screen = Robolectric.buildActivity(picker, started.intent).setup().get();
        choose.accept(screen);
        // receiveResult matches the started intent's request code and delivers the picker's result
        // code and data to the composer's onActivityResult.
        shadowOf(activity).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Idling lets the finalize fragment apply the result to its fields.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView firstListIn(View view) {
        // Searches the view tree depth-first, checking each view before its children; null when
        // there is no ListView.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = firstListIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for the picker's list and taps its first entry. */
    private static void tapFirst(Activity screen) {
        ListView list = firstListIn(screen.getWindow().getDecorView());
        // The picker loads its entries asynchronously; waiting on the adapter's count avoids
        // tapping an empty list.
        awaitFrames(() -> list.getAdapter().getCount() > 0);
        // performItemClick with a null view, position 0 and id 0 calls the item click listener as
        // a tap on the first row would.
        list.performItemClick(null, 0, 0);
    }

    @Test
    public void pickedPlaceAndPeopleReachTheCreatedActivity() {
        // The only seeded location, so it is the picker's first entry.
        standIn.platform().seed("location", params("name", "Central Park", "latitude", 40.78, "longitude", -73.96));
        Connections connections = new Connections();
        // Connection requests go to the registered Connections handler.
        standIn.register("/connection/", connections);
        // friend(7, 8, ...) returns the connection id that the mentions later store.
        long bob = connections.friend(7, 8, "Bob Builder");
        // A profile for account 7, the same id as the saved user.
        AccountHelp.updateProfile(Altazo.getInstance().getGson().fromJson("{\"profileInfo\": {\"accountId\": 7}}", ProfileResponse.class), false);
        CreatePostActivity activity = open("activity_post_type", "fragment_tag_text", null);
        FinalizePostFragment finalize = writeTextPost(activity, "Picnic");

        finalize.getView().findViewById(R.id.locations_layout).performClick();
        // Picking the first place fills inputLocations.
        pick(activity, LocationSelectActivity.class, CreatePostJobsTest::tapFirst);
        assertEquals("Central Park", ((TextView) finalize.getView().findViewById(R.id.inputLocations)).getText().toString());
        finalize.getView().findViewById(R.id.mentions_layout).performClick();
        // The people picker takes a tap on its first row, then a tap on the view beside the list,
        // the second child of the list's parent.
        pick(activity, SingleFragmentActivity.class, screen -> {
            tapFirst(screen);
            ((ViewGroup) firstListIn(screen.getWindow().getDecorView()).getParent()).getChildAt(1).performClick();
        });
        // A mention is @ and the name without its space, followed by a space.
        assertEquals("@BobBuilder ", ((TextView) finalize.getView().findViewById(R.id.inputMentions)).getText().toString());

        AlbumResponse album = publish(activity, finalize);
        assertEquals("Central Park", standIn.platform().field("album", album.getAlbumId(), "locationDescription"));
        // The latitude is read back as text and matches the seeded 40.78.
        assertEquals("40.78", standIn.platform().field("album", album.getAlbumId(), "latitude"));
        // The newest record is the albumUser that joins the album and the mentioned connection.
        assertEquals(String.valueOf(album.getAlbumId()), standIn.platform().field("albumUser", lastId(), "albumId"));
        assertEquals(String.valueOf(bob), standIn.platform().field("albumUser", lastId(), "connectionIds"));
    }

    @Test
    public void taskPostIsTaggedWithItsTaskAndTitledByIt() {
        // A single task with id 5 and hashkey run that is set to create an activity.
        TaskTypeResponse task = new TaskTypeResponse();
        task.id = 5;
        task.title = "Morning run";
        task.hashkey = "run";
        task.is_to_create_activity = true;
        ArrayList<TaskTypeResponse> tasks = new ArrayList<>(Collections.singletonList(task));
        CreatePostActivity activity = openVia(host -> Navigator.openCameraModule(host, null, null, null, tasks, null,
                "activity_post_type", 1, new ArrayList<>(Collections.singletonList("activity")), 10, null));
        AlbumResponse album = publish(activity, writeTextPost(activity, "5k done"));

        // The album takes its title from the task, not from the typed text.
        assertEquals("Morning run", standIn.platform().field("album", album.getAlbumId(), "title"));
        // The task id 5 becomes albumTypeId.
        assertEquals("5", standIn.platform().field("album", album.getAlbumId(), "albumTypeId"));
        String meta = standIn.platform().field("album", album.getAlbumId(), "metaData");
        // metaData lists tag id 5 and an ACTIVITIES entry built from the hashkey run.
        assertTrue(meta, meta.contains("\"tag_ids\":[5]") && meta.contains("ACTIVITIES:run|h"));
    }

    @Test
    public void aPostForTwoTasksWithoutAParentTaskIsPublished() {
        ArrayList<TaskTypeResponse> tasks = new ArrayList<>();
        // Two tasks, ids 5 and 6, with no parent task among the Navigator arguments.
        for (long id = 5; id <= 6; id++) {
            TaskTypeResponse task = new TaskTypeResponse();
            task.id = id;
            task.title = "Task " + id;
            task.hashkey = "task" + id;
            task.is_to_create_activity = true;
            tasks.add(task);
        }
        CreatePostActivity activity = openVia(host -> Navigator.openCameraModule(host, null, null, null, tasks, null,
                "activity_post_type", 1, new ArrayList<>(Collections.singletonList("activity")), 10, null));
        AlbumResponse album = publish(activity, writeTextPost(activity, "Run and swim"));

        String meta = standIn.platform().field("album", album.getAlbumId(), "metaData");
        // Publishing still succeeds, and metaData counts both tasks.
        assertTrue(meta, meta.contains("\"task_count\":2"));
    }

    @Test
    public void aCaptionPieceTakenFromTheMiddleOfATextIsCapitalizedAfterAFullStop() {
        CreatePostActivity activity = open("activity_post_type", "fragment_tag_text", null);
        FinalizePostFragment finalize = writeTextPost(activity, "Hello there");
        EditText caption = finalize.getView().findViewById(R.id.inputTitle);
        // The caption starts as "done.", so the next append lands right after the full stop.
        caption.setText("done.");
        // append(text, 3, 5) adds characters 3 and 4 of "so go on", which are "go", so the field
        // holds "done.go" before its filter acts.
        caption.getText().append("so go on", 3, 5);
        // Both the first letter and the letter right after the full stop are raised, giving
        // "Done.Go"; in "done. next" the word after the space stays lower case.
        assertEquals("Done.Go", caption.getText().toString());
    }
}
