/*
 * Checks two things about a live-stream list row. Binding a row must put the streamer's display
 * name and the stream title into its text views. The swipe-for-options check must pass only when
 * the saved user's id 42 equals either the album's owner id or the stream's streamer id. stream()
 * builds each row model from an album parsed by Gson and metadata parsed from JSON, so a test
 * varies only those two ids.
 */
package com.belredex.allysian.ui.livestream;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.altazo.responses.AlbumLiveStreamMetaData;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A row of the live-stream list: what it shows, and who may swipe it open to stop the stream. */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamListRowTest {

    /**
     * Runs before each test so that user 42 is saved; the swipe asserts compare the stream's ids
     * with this user.
     */
    @Before
    public void signIn() {
        UserDBEntity user = new UserDBEntity();
        user.user_id = "42";
        user.save();
    }

    private static LiveStreamListItemAdapterModel stream(long ownerId, long streamerId) {
        // The JSON carries only albumId and ownerId, so every other album field keeps its Gson
        // default.
        AlbumFullResponse album = new Gson().fromJson("{\"albumId\":5,\"ownerId\":" + ownerId + "}", AlbumFullResponse.class);
        // The id, name and title sit in a nested streamer object; the name and title are the texts
        // that rowShowsTheStreamerAndTitle expects on screen.
        AlbumLiveStreamMetaData metaData = AlbumLiveStreamMetaData.parse(JsonParser.parseString(
                "{\"timeStamp\":1000,\"streamer\":{\"streamerId\":" + streamerId
                        + ",\"streamerDisplayName\":\"Ana Lee\",\"streamTitle\":\"Morning stream\"}}").getAsJsonObject());
        return new LiveStreamListItemAdapterModel(album, metaData);
    }

    @Test
    public void rowShowsTheStreamerAndTitle() {
        LiveStreamListAdapter adapter = new LiveStreamListAdapter(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        adapter.setDataSource(Collections.singletonList(stream(9, 7)));
        // A bare FrameLayout from the application is enough as parent, and view type 0 is passed.
        LiveStreamListItemViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Binding position 0 fills the row from the only model in the data source.
        adapter.onBindViewHolder(holder, 0);

        assertEquals("Ana Lee", ((TextView) holder.itemView.findViewById(R.id.tvStreamerName)).getText().toString());
        assertEquals("Morning stream", ((TextView) holder.itemView.findViewById(R.id.tvStreamTitle)).getText().toString());
    }

    @Test
    public void theStreamerAndTheAlbumOwnerMaySwipeOthersMayNot() {
        // The row layout is inflated with no parent, and the holder's second constructor argument
        // is left null.
        LiveStreamListItemViewHolder holder = new LiveStreamListItemViewHolder(LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.item_live_stream_list_entry, null), null);

        // Streamer 42 is the saved user, so the swipe is allowed even though the album owner is 9.
        assertTrue(holder.canUserSwipeToShowOptions(stream(9, 42)));
        // Album owner 42 is the saved user, so the swipe is allowed even though someone else
        // streams.
        assertTrue(holder.canUserSwipeToShowOptions(stream(42, 7)));
        // Neither 9 nor 7 equals 42, so this row may not be swiped.
        assertFalse(holder.canUserSwipeToShowOptions(stream(9, 7)));
    }
}
