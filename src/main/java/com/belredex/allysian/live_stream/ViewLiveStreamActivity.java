/*
 * Plays one stream's video in an embedded player. The video id, title and streamer labels all come
 * from the FetchLiveStreamResponse extra, and the player loads the video once it reports ready.
 * The end of playback goes through the overridable onVideoEnded, so a subclass can keep the screen
 * open, as MostRecentVideoActivity does.
 */
package com.belredex.allysian.live_stream;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.belredex.allysian.Constants;
import com.belredex.allysian.R;
import com.belredex.allysian.live_stream.model.FetchLiveStreamResponse;
import com.belredex.allysian.ui.base.BaseActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Viewer of a running stream: opened with "live_stream_data" (FetchLiveStreamResponse),
 * "LIVE_STREAM_CHAT_ALBUM_ID", "LIVE_STREAM_STARTED_DATE_KEY", the orientation and
 * "curatedLiveStreamAlbum". Plays the stream's video and shows its title and streamer; closes when
 * the stream ends.
 */
public class ViewLiveStreamActivity extends BaseActivity {

    YouTubePlayerView youTubePlayerView;
    FetchLiveStreamResponse liveStream;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_live_stream);
        if ("landscape".equalsIgnoreCase(getIntent().getStringExtra(Constants.KEY_ORIENTATION))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        liveStream = (FetchLiveStreamResponse) getIntent().getSerializableExtra("live_stream_data");
        // Looked up before the early exit, so onDestroy can release it even when the screen closes
        // at once.
        youTubePlayerView = findViewById(R.id.youtube_player_view);
        // Without a video id there is nothing to play, so the screen finishes before the labels or
        // the player are set up.
        if (liveStream == null || TextUtils.isEmpty(liveStream.getVideoId())) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tvLiveStreamTitle)).setText(liveStream.getTitle());
        ((TextView) findViewById(R.id.tvLiveStreamStreamer)).setText(streamerName(liveStream));

        youTubePlayerView.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // Loaded and played at once from 0 seconds.
                youTubePlayer.loadVideo(liveStream.getVideoId(), 0f);
            }

            @Override
            public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
                if (PlayerConstants.PlayerState.ENDED.equals(state)) {
                    onVideoEnded();
                }
            }
        }, true);
    }

    /** The stream is over: the viewer closes. */
    protected void onVideoEnded() {
        finish();
    }

    static String streamerName(FetchLiveStreamResponse response) {
        String first = response.getFirstName() == null ? "" : response.getFirstName();
        String last = response.getLastName() == null ? "" : response.getLastName();
        // Unlike the broadcaster's version, this always joins with a space before trimming: first
        // "X" and last null give "X " and then "X"; both null give "".
        return (first + " " + last).trim();
    }

    @Override
    protected void onDestroy() {
        if (youTubePlayerView != null) {
            youTubePlayerView.release();
        }
        super.onDestroy();
    }
}
