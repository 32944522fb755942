/*
 * Opens the two viewer screens with a FetchLiveStreamResponse in the "live_stream_data" extra.
 * intent() builds the same stream data for either screen. One test checks that
 * ViewLiveStreamActivity shows the stream's title and streamer; the other checks that
 * MostRecentVideoActivity closes itself when the stream has no video id.
 */
package com.belredex.allysian.live_stream;

import android.content.Intent;
import android.widget.TextView;

import com.belredex.allysian.R;
import com.belredex.allysian.live_stream.model.FetchLiveStreamResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Viewing a stream: the screens the list and the live button open with "live_stream_data". */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamViewerTest {

    /**
     * The target screen is a parameter, so both tests send identical stream data; a null videoId
     * gives the case with no video.
     */
    private static Intent intent(Class<?> screen, String videoId) {
        FetchLiveStreamResponse stream = new FetchLiveStreamResponse();
        stream.setVideoId(videoId);
        stream.setTitle("Morning stream");
        stream.setFirstName("Ana");
        stream.setLastName("Lee");
        stream.setLive(true);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("live_stream_data", stream);
    }

    @Test
    public void viewerShowsTheStreamItPlays() {
        ViewLiveStreamActivity activity = Robolectric.buildActivity(ViewLiveStreamActivity.class,
                intent(ViewLiveStreamActivity.class, "b7")).setup().get();

        // Still running after setup, so the screen accepted the stream.
        assertFalse(activity.isFinishing());
        assertEquals("Morning stream", ((TextView) activity.findViewById(R.id.tvLiveStreamTitle)).getText().toString());
        // The streamer label joins the first and last name with a space.
        assertEquals("Ana Lee", ((TextView) activity.findViewById(R.id.tvLiveStreamStreamer)).getText().toString());
    }

    @Test
    public void aStreamWithoutVideoIsNotOpened() {
        // Finishing right after setup means the screen closed itself during creation because the
        // video id was null.
        assertTrue(Robolectric.buildActivity(MostRecentVideoActivity.class,
                intent(MostRecentVideoActivity.class, null)).setup().get().isFinishing());
    }
}
