/*
 * Drives AudioActivity through clicks. One test records a clip, stops it, fills in caption and
 * location and posts it; it expects RESULT_OK with the file path, caption and location as extras,
 * and the activity finishing. The other test deletes the clip, checks that post then leaves the
 * activity open, and checks that close finishes it with RESULT_CANCELED. Every tap goes through
 * the click helper, which idles the main looper after the click.
 */
package com.belredex.allysian.ui.chat_v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.belredex.allysian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AudioActivityTest {

    @Test
    public void recordsAClipAndPostsItWithCaptionAndLocation() throws Exception {
        AudioActivity activity = Robolectric.buildActivity(AudioActivity.class).setup().get();

        click(activity, R.id.record_button);
        assertTrue(activity.isRecording());
        // The file is read while recording is still on, and the posted result must carry this same
        // path.
        File clip = activity.getAudioFile();
        // the recorder is a stand-in here: the test writes what a real one would have recorded
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // Only the file and its path are checked later; the byte values themselves play no
            // part.
            out.write(new byte[]{1, 2, 3});
        }
        // Tapping the audio image while recording stops it, as the next assertion shows.
        click(activity, R.id.ivAudioImage);
        assertFalse(activity.isRecording());

        activity.inputCaption.setText("Morning run");
        activity.inputLocations.setText("Park");
        click(activity, R.id.tvPost);

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(clip.getAbsolutePath(), result.getStringExtra(AudioActivity.EXTRA_AUDIO_PATH));
        assertEquals("Morning run", result.getStringExtra(AudioActivity.EXTRA_CAPTION));
        assertEquals("Park", result.getStringExtra(AudioActivity.EXTRA_LOCATION));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletedClipCannotBePostedAndCloseCancels() {
        AudioActivity activity = Robolectric.buildActivity(AudioActivity.class).setup().get();
        click(activity, R.id.record_button);
        click(activity, R.id.delete_button);
        assertFalse(activity.isRecording());
        // After delete the activity holds no file, so the post tap below has nothing to send and
        // must not finish the activity.
        assertNull(activity.getAudioFile());

        click(activity, R.id.tvPost);
        assertFalse(activity.isFinishing());

        click(activity, R.id.ivClose);
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /** ButterKnife's click listeners ignore a second click until the main looper has run. */
    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        // idle() runs every task waiting on the main looper before the next click.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
