package com.belredex.allysian.ui.createpost;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.AltazoTestBase;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.sdk.responses.AlbumResponse;
import com.altazo.sdk.responses.NoteFullResponse;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The composer's jobs: text post, YouTube post, and publishing from the finalize step against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CreatePostJobsTest extends AltazoTestBase {

    @Before
    public void signIn() {
        UserDBEntity user = new UserDBEntity();
        user.user_id = "7";
        user.save();
    }

    /** Runs what the last tap left queued (ButterKnife's click debouncing re-enables clicks that way). */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CreatePostActivity open(String postType, String landing, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatePostActivity.class)
                .putExtra("extra_post_type", postType)
                .putExtra("extra_landing_fragment_tag", landing);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityController<CreatePostActivity> controller = Robolectric.buildActivity(CreatePostActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Lets the main looper's clock run (layout passes come with the frames) until the condition holds. */
    private static void awaitFrames(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    private static <T extends Fragment> T fragment(CreatePostActivity activity, String tag) {
        @SuppressWarnings("unchecked")
        T found = (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return found;
    }

    /** Types the text, taps Next and waits for the finalize step. */
    private FinalizePostFragment writeTextPost(CreatePostActivity activity, String text) {
        TextPostFragment textPost = fragment(activity, "fragment_tag_text");
        ((EditText) textPost.getView().findViewById(R.id.descriptionEditText)).setText(text);
        View preview = textPost.getView().findViewById(R.id.previewView);
        textPost.getView().findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (textPost.getView() != null) {
            // the image is rendered on the next layout pass
            preview.getViewTreeObserver().dispatchOnGlobalLayout();
        }
        awaitFrames(() -> fragment(activity, "fragment_tag_finalize") != null
                && fragment(activity, "fragment_tag_finalize").isResumed());
        return fragment(activity, "fragment_tag_finalize");
    }

    private static File resultFile(FinalizePostFragment finalize) {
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
        text.setText(new String(new char[500]).replace('\0', 'a'));
        assertEquals(TextPostFragment.TEXT_LENGTH_MAX, text.length());
        assertEquals(View.VISIBLE, next.getVisibility());

        // white first, then the picked colour
        FrameLayout preview = textPost.getView().findViewById(R.id.previewView);
        assertEquals(0xFFFFFFFF, ((ColorDrawable) preview.getBackground()).getColor());
        RecyclerView picker = textPost.getView().findViewById(R.id.grid_color_picker);
        assertEquals(8, picker.getAdapter().getItemCount());
        picker.measure(0, 0);
        picker.layout(0, 0, 1000, 100);
        picker.getChildAt(2).performClick();
        assertEquals(((ColorDrawable) picker.getChildAt(2).getBackground()).getColor(), ((ColorDrawable) preview.getBackground()).getColor());

        FinalizePostFragment finalize = writeTextPost(activity, "Hello there");
        File image = resultFile(finalize);
        assertTrue(image.getName().endsWith(".png") && image.length() > 0);
        assertEquals("activity_post_type", finalize.getArguments().getString("post_type"));
    }

    @Test
    public void youTubeLinkGivesTheVideoIdToFinalize() {
        CreatePostActivity activity = open("activity_post_type", "fragment_you_tube", null);
        YouTubeFragment youTube = fragment(activity, "fragment_you_tube");
        View next = youTube.getView().findViewById(R.id.btn_next);
        EditText url = youTube.getView().findViewById(R.id.youtube_url);

        url.setText("not a link");
        assertEquals(View.GONE, next.getVisibility());
        url.setText("https://youtu.be/dQw4w9WgXcQ?si=shared");
        assertEquals(View.VISIBLE, next.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("dQw4w9WgXcQ", youTube.currentYouTubeUrl);

        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FinalizePostFragment finalize = fragment(activity, "fragment_tag_finalize");
        assertEquals("dQw4w9WgXcQ", finalize.getArguments().getString("video_id"));
    }

    @Test
    public void activityPostUploadsCreatesTheAlbumAndCommentsTheCaption() {
        CreatePostActivity activity = open("activity_post_type", "fragment_tag_text", null);
        FinalizePostFragment finalize = writeTextPost(activity, "Our day out");
        ((EditText) finalize.getView().findViewById(R.id.inputTitle)).setText("great fun");
        finalize.getView().findViewById(R.id.post_activity_button).performClick();

        awaitFrames(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AlbumResponse album = shadowOf(activity).getResultIntent().getParcelableExtra("output");
        assertNotNull(album.getAlbumId());
        assertEquals("Shared a Post", standIn.platform().field("album", album.getAlbumId(), "title"));
        assertEquals("Great fun", standIn.platform().field("note", lastId(), "comment"));
    }

    @Test
    public void chatPostSendsANoteIntoTheChatAlbum() {
        AlbumFullResponse chat = Altazo.getInstance().getGson().fromJson("{\"albumId\": 55}", AlbumFullResponse.class);
        Intent extras = new Intent().putExtra("extra_chat_album_response", (android.os.Parcelable) chat);
        CreatePostActivity activity = open("chat_post_type", "fragment_tag_text", extras);
        FinalizePostFragment finalize = writeTextPost(activity, "Look");
        ((EditText) finalize.getView().findViewById(R.id.inputTitle)).setText("for you");
        finalize.getView().findViewById(R.id.post_activity_button).performClick();

        awaitFrames(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        NoteFullResponse note = shadowOf(activity).getResultIntent().getParcelableExtra("output");
        assertNotNull(note);
        assertEquals("55", standIn.platform().field("note", lastId(), "notableId"));
    }

    @Test
    public void returnResultHandsBackTheFilesAndCaptionWithoutUpload() {
        CreatePostActivity activity = open("return_result", "fragment_tag_text", null);
        FinalizePostFragment finalize = writeTextPost(activity, "Mine");
        ((EditText) finalize.getView().findViewById(R.id.inputTitle)).setText("done. next");
        int requests = standIn.platform().requestCount();
        finalize.getView().findViewById(R.id.post_activity_button).performClick();

        assertTrue(activity.isFinishing());
        CameraModuleResult result = shadowOf(activity).getResultIntent().getParcelableExtra("result");
        assertEquals("Done. next", result.caption);
        assertEquals(resultFile(finalize), result.resultFile);
        assertEquals(requests, standIn.platform().requestCount());
    }
}
