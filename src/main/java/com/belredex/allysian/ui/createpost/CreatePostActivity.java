/*
 * Chooses the first step from intent extras, then swaps step fragments inside
 * create_post_container. The device camera and pickers answer through onActivityResult, which
 * copies their output into a temp file and moves on to the finalize step. When the activity is
 * recreated, the landing choice is skipped because the fragment manager restores the current step
 * itself. Steps call back into the activity for the chat album, the tournament, location, YouTube
 * rules and share flags, and end the flow through doSocialSharesAndFinishWithResult.
 */
package com.belredex.allysian.ui.createpost;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.altazo.common.help.BundleHelp;
import com.altazo.common.help.ToastHelp;
import com.altazo.common.interfaces.IOnBackPressed;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.sdk.responses.AlbumResponse;
import com.altazo.sdk.responses.LocationResponse;
import com.altazo.sdk.responses.NoteFullResponse;
import com.altazo.sdk.responses.TournamentResponse;
import com.altazo.sdk.services.LocationService;
import com.belredex.allysian.R;
import com.belredex.allysian.data.enums.SocialShareType;
import com.belredex.allysian.ui.base.BaseActivity;
import com.belredex.allysian.utils.imagepicker.utils.FileCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import timber.log.Timber;

/**
 * The post composer. Its steps are fragments: the text post, the YouTube post and the finalize
 * step, which publishes. Camera, library and GIF hand off to the device's own camera and picker,
 * and what they give goes to the finalize step. Opened by Navigator.openCameraModule (with
 * "extra_post_type", "parent_task", "photo_verify", "extra_landing_fragment_tag", ...), by the
 * group profile's media broadcast (with "extra_chat_album_response") and plainly by start(Activity).
 */
public class CreatePostActivity extends BaseActivity {

    public static final String TAG = CreatePostActivity.class.getSimpleName();

    /** Values of "extra_landing_fragment_tag": the step the composer opens on. */
    private static final String FRAGMENT_TAG_TEXT = "fragment_tag_text", FRAGMENT_TAG_CAMERA = "fragment_tag_camera",
            FRAGMENT_TAG_LIBRARY = "fragment_tag_library", FRAGMENT_TAG_GIF = "fragment_tag_gif",
            FRAGMENT_TAG_YOUTUBE = "fragment_you_tube", FRAGMENT_TAG_FINALIZE = "fragment_tag_finalize";

    /**
     * Request codes that tell onActivityResult which external app answered; any other code is
     * ignored there.
     */
    private static final int REQUEST_CAMERA = 7401, REQUEST_LIBRARY = 7402, REQUEST_GIF = 7403;

    /**
     * Defaults to "activity_post_type". Only "chat_post_type" and "return_result" change what
     * finalize offers or whether YouTube is allowed.
     */
    private String postType;
    private AlbumFullResponse chatAlbum;
    private TournamentResponse tournamentResponse;
    private String youtubeVideoId;
    private boolean youtubeLiveStream;
    /**
     * One flag per SocialShareType, indexed by ordinal; all false until a step sets one.
     */
    private final boolean[] doSocialShares = new boolean[SocialShareType.values().length];

    /**
     * Uses the default post type and no landing tag, so the composer opens on the text step.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CreatePostActivity.class)
                .putExtra("extra_post_type", "activity_post_type"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_post);

        Bundle extras = getIntent().getExtras();
        // Every field is read again from the intent on recreation, since none of them is saved in
        // the state bundle.
        postType = BundleHelp.getString(extras, "extra_post_type", "activity_post_type");
        chatAlbum = BundleHelp.getParcelable(extras, "extra_chat_album_response", null);
        tournamentResponse = BundleHelp.getParcelable(extras, "extra_tournament_response", null);
        youtubeVideoId = BundleHelp.getString(extras, "extra_youtube_video_id", null);
        youtubeLiveStream = BundleHelp.getBool(extras, "extra_youtube_video_id_is_live_stream", false);

        // The fragment manager brings back the shown step after a configuration change or a
        // process restore, so adding a step here again would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        // A tag that matches no branch, or no tag at all, leaves only the text step. The text and
        // finalize tags are never landing choices here.
        String landing = BundleHelp.getString(extras, "extra_landing_fragment_tag", null);
        if (BundleHelp.getBool(extras, "extra_post_is_repost", false)) {
            // A repost has its media already: it goes straight to the finalize step.
            toFinalize(null, null, youtubeVideoId);
        } else if (FRAGMENT_TAG_YOUTUBE.equals(landing) && allowYouTube()) {
            // A YouTube landing for a "return_result" post falls through to the text step.
            toYouTube();
        } else {
            // The text step is placed first under a camera, library or GIF pick, so cancelling the
            // pick leaves the user on it.
            toText();
            if (FRAGMENT_TAG_CAMERA.equals(landing)) {
                toCamera();
            } else if (FRAGMENT_TAG_LIBRARY.equals(landing)) {
                toLibrary();
            } else if (FRAGMENT_TAG_GIF.equals(landing)) {
                toGif();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.create_post_container);
        // The current step may consume the back press. Otherwise the default handling pops the
        // back stack, or finishes the activity when the stack is empty.
        if (current instanceof IOnBackPressed && ((IOnBackPressed) current).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    public void toText() {
        show(TextPostFragment.newInstance(), FRAGMENT_TAG_TEXT);
    }

    public void toYouTube() {
        show(YouTubeFragment.newInstance(youtubeVideoId), FRAGMENT_TAG_YOUTUBE);
    }

    public void toCamera() {
        pick(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public void toLibrary() {
        pick(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), REQUEST_LIBRARY);
    }

    public void toGif() {
        pick(new Intent(Intent.ACTION_GET_CONTENT).setType("image/gif").addCategory(Intent.CATEGORY_OPENABLE), REQUEST_GIF);
    }

    public void toFinalize(File resultFile, File attachedResultFile, String videoId) {
        toFinalize(resultFile, attachedResultFile, videoId, null, null);
    }

    /**
     * People, location and shares are offered for every post; the finalize step itself hides
     * people for chat posts, and shares for posts that are not published (chat, returned result).
     */
    public void toFinalize(File resultFile, File attachedResultFile, String videoId, String internalUrl, String description) {
        // Any value other than those two, including the default, counts as published.
        boolean published = !"chat_post_type".equals(postType) && !"return_result".equals(postType);
        FinalizePostFragment fragment = FinalizePostFragment.newInstance(resultFile, attachedResultFile, videoId, postType,
                true, true, published, internalUrl, description);
        // Live only when finalize gets the very video id passed in at launch; any other id, or
        // null, is treated as not live.
        fragment.setYouTubeLiveStream(youtubeLiveStream && videoId != null && videoId.equals(youtubeVideoId));
        // Back from the finalize step returns to the step that led to it, if any.
        boolean fromStep = getSupportFragmentManager().findFragmentById(R.id.create_post_container) != null;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.create_post_container, fragment, FRAGMENT_TAG_FINALIZE);
        // A repost reaches this with an empty container, so nothing is pushed and back leaves the
        // composer.
        if (fromStep) {
            transaction.addToBackStack(FRAGMENT_TAG_FINALIZE);
        }
        transaction.commit();
    }

    /** A result handed back to the caller has no room for a YouTube video. */
    public boolean allowYouTube() {
        return !"return_result".equals(postType);
    }

    public AlbumFullResponse getChatAlbum() {
        return chatAlbum;
    }

    public TournamentResponse getTournamentResponse() {
        return tournamentResponse;
    }

    /** The device's last known position, or null. */
    public Location getRawLocation() {
        try {
            // A RuntimeException from the location lookup is logged and treated as no position.
            return LocationService.getLastLocation();
        } catch (RuntimeException e) {
            Timber.e(e, "No last location.");
            return null;
        }
    }

    /** No place is picked for the post until the user picks one. */
    public LocationResponse getDefaultLocation() {
        return null;
    }

    public void setDoSocialShares(SocialShareType socialShareType, boolean doShare) {
        // Indexed by ordinal, so the third SocialShareType constant sets doSocialShares[2].
        doSocialShares[socialShareType.ordinal()] = doShare;
    }

    /**
     * Ends the composer with the post (an AlbumResponse, or the chat note) under "output".
     */
    public void doSocialSharesAndFinishWithResult(int resultCode, Intent data, AlbumResponse albumResponse, NoteFullResponse noteResponse) {
        // The caller's code and intent go to setResult unchanged before the activity finishes.
        setResult(resultCode, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, an empty result or another request code leaves the current step as it
        // is.
        if (resultCode != Activity.RESULT_OK || data == null
                || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_LIBRARY && requestCode != REQUEST_GIF)) {
            return;
        }
        // Named after the current time in milliseconds. Only GIF picks get ".gif"; camera and
        // library output is saved with ".jpg".
        File file = FileCache.getTempFile(this, System.currentTimeMillis() + (requestCode == REQUEST_GIF ? ".gif" : ".jpg"));
        try {
            if (requestCode == REQUEST_CAMERA) {
                // ACTION_IMAGE_CAPTURE without an output Uri returns a small Bitmap under "data",
                // which is written out as JPEG at quality 90.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                try (OutputStream out = new FileOutputStream(file)) {
                    photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } else {
                Uri uri = data.getData();
                // Library and GIF picks are copied byte for byte in 8192-byte chunks, so their
                // content is not re-encoded.
                try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            // Finalize opens only after the copy completes. A failure anywhere above is logged,
            // shown as a toast, and leaves the current step in place.
            toFinalize(file, null, null);
        } catch (Exception e) {
            Timber.e(e, "Error reading the picked media.");
            ToastHelp.textError("Error reading the picked media.");
        }
    }

    /**
     * Replace without adding to the back stack: the new step takes the old one's place, and back
     * does not return to it.
     */
    private void show(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.create_post_container, fragment, tag)
                .commit();
    }

    private void pick(Intent intent, int requestCode) {
        try {
            // startActivityForResult throws ActivityNotFoundException when no app can handle the
            // intent; the user gets a toast and stays on the current step.
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastHelp.textError("No app on this device can do that.");
        }
    }
}
