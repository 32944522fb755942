/*
 * Drives one broadcast's lifetime. startLiveStream fetches an access token, then, on the token
 * callback's thread, creates, binds and starts the broadcast and records it on the album;
 * endLiveStream completes the broadcast on a new thread and clears the album's streaming state.
 * broadcastId is the shared live marker: those background threads write it and isLive reads it on
 * the main thread. Every outcome reaches the view through mainHandler and only while a view is
 * bound, so results arriving after the screen unbinds are dropped, and endLiveStream does
 * something only after a start has succeeded.
 */
package com.belredex.allysian.live_stream;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belredex.allysian.altazo.AltazoManager;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.live_stream.model.LiveConfigResponse;
import com.belredex.allysian.live_stream.youtube_util.YouTubeApi;
import com.belredex.allysian.ui.base.MvpView;
import com.belredex.allysian.ui.base.Presenter;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.LiveBroadcast;
import com.google.auth.http.HttpCredentialsAdapter;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import timber.log.Timber;

/**
 * Presenter of the broadcaster screen: puts a broadcast of the curated album on air with the
 * application owner's credentials, marks the album as streaming, and ends both again.
 */
public class LiveStreamPresenter extends Presenter<LiveStreamPresenter.View> {

    public interface View extends MvpView {
        void onLiveStreamStarted(String broadcastId);

        void onLiveStreamEnded(String broadcastId);

        void onLiveStreamFailure(String message);
    }

    private final UserDBEntity user;
    private final LiveConfigResponse config;
    private final AlbumFullResponse album;
    private final String orientation;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Kept from the start so the end reuses the same authorized client and needs no new token.
     */
    private YouTube youTube;
    private String broadcastId;
    private String streamId;
    /**
     * Set while an end is in flight so a second end request is ignored; cleared again on failure
     * so the end can be retried.
     */
    private boolean ending;

    public LiveStreamPresenter(UserDBEntity user, LiveConfigResponse config, AlbumFullResponse album, String orientation) {
        this.user = user;
        this.config = config;
        this.album = album;
        this.orientation = orientation;
    }

    public boolean isLive() {
        return broadcastId != null;
    }

    /**
     * Token, broadcast and stream, bound and put on air; then the album's streaming block names
     * them, with the streamer and title the list shows.
     */
    public void startLiveStream() {
        // Reported through the view like any other failure, so the screen leaves its starting
        // state.
        if (config == null || album == null || user == null) {
            fail("Unable to stream.");
            return;
        }
        YouTubeApi.getNewAccessToken(config, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Timber.e(e);
                fail("Unable to reach YouTube");
            }

            @Override
            public void onResponse(Response response) throws IOException {
                HttpCredentialsAdapter requestInitializer = YouTubeApi.createRequestInitializer(response);
                if (requestInitializer == null) {
                    fail("Unable to gain authorization from YouTube to start the stream.");
                    return;
                }
                try {
                    YouTube api = YouTubeApi.getYouTube(requestInitializer);
                    String title = album.getTitle();
                    LiveBroadcast broadcast = YouTubeApi.createEvent(api, title, config.getResolution());
                    YouTubeApi.startEvent(api, broadcast.getId());
                    // The fields are set only after the transition to live returns, so isLive
                    // stays false if creating or starting the broadcast throws.
                    youTube = api;
                    streamId = broadcast.getContentDetails().getBoundStreamId();
                    broadcastId = broadcast.getId();
                    AltazoManager.getInstance().updateCuratedLiveStreamAlbumForStreaming(album, true, broadcastId, streamId, true,
                            orientation, Long.valueOf(user.user_id), streamerName(), null, title);
                    mainHandler.post(() -> {
                        if (view() != null) {
                            view().onLiveStreamStarted(broadcastId);
                        }
                    });
                } catch (IOException e) {
                    Timber.e(e);
                    fail("Unable to start the stream.");
                }
            }
        });
    }

    /**
     * Ends the broadcast and marks the album as no longer streaming.
     */
    public void endLiveStream() {
        if (!isLive() || ending) {
            return;
        }
        ending = true;
        // Copied before the thread runs because broadcastId is cleared once the end succeeds, yet
        // the album update and the view still need the id.
        final String endedBroadcastId = broadcastId;
        new Thread(() -> {
            try {
                YouTubeApi.endEvent(youTube, endedBroadcastId);
                broadcastId = null;
                AltazoManager.getInstance().updateCuratedLiveStreamAlbumForStreaming(album, false, endedBroadcastId, streamId, null, null, null, null, null, null);
                mainHandler.post(() -> {
                    if (view() != null) {
                        view().onLiveStreamEnded(endedBroadcastId);
                    }
                });
            } catch (IOException e) {
                Timber.e(e);
                // broadcastId is untouched on failure, so isLive stays true and another
                // endLiveStream call tries again.
                ending = false;
                fail("Unable to end stream.");
            }
        }).start();
    }

    private String streamerName() {
        String first = user.first_name == null ? "" : user.first_name;
        String last = user.last_name == null ? "" : user.last_name;
        // Example: first "X" and last null give "X"; first null and last "Y" give " Y", trimmed to
        // "Y"; both set give "X Y".
        return TextUtils.isEmpty(last) ? first : (first + " " + last).trim();
    }

    private void fail(String message) {
        mainHandler.post(() -> {
            if (view() != null) {
                view().onLiveStreamFailure(message);
            }
        });
    }
}
