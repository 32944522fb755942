// Stand-in for android-youtube-player 10.x's
// com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView (not served by Maven Central).
// A plain view with no web player: initialize makes its player ready at once and calls onReady; loadVideo, play and
// pause change the player's state and call onStateChange; the full-screen button and exitFullScreen tell the
// full-screen listeners. No video is fetched or shown.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.PlayerUiController;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayerView extends FrameLayout {

    /** The player behind the view: it keeps the video id, state and mute flag and tells its listeners. */
    private static final class Player implements YouTubePlayer {
        final List<YouTubePlayerListener> listeners = new ArrayList<>();
        String videoId;
        boolean muted;
        PlayerConstants.PlayerState state = PlayerConstants.PlayerState.UNSTARTED;

        @Override
        public void loadVideo(String videoId, float startSeconds) {
            this.videoId = videoId;
            setState(PlayerConstants.PlayerState.PLAYING);
        }

        @Override
        public void play() {
            if (videoId != null) {
                setState(PlayerConstants.PlayerState.PLAYING);
            }
        }

        @Override
        public void pause() {
            if (state == PlayerConstants.PlayerState.PLAYING) {
                setState(PlayerConstants.PlayerState.PAUSED);
            }
        }

        @Override
        public void mute() {
            muted = true;
        }

        @Override
        public void unMute() {
            muted = false;
        }

        @Override
        public boolean removeListener(YouTubePlayerListener listener) {
            return listeners.remove(listener);
        }

        private void setState(PlayerConstants.PlayerState newState) {
            if (state == newState) {
                return;
            }
            state = newState;
            for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
                listener.onStateChange(this, newState);
            }
        }
    }

    private final Player player = new Player();
    private final List<YouTubePlayerCallback> waitingForReady = new ArrayList<>();
    private final List<YouTubePlayerFullScreenListener> fullScreenListeners = new ArrayList<>();
    private final PlayerUiController playerUiController;
    private boolean initialized;
    private boolean ready;
    private boolean fullScreen;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout overlay = new LinearLayout(context);
        overlay.setOrientation(LinearLayout.HORIZONTAL);
        View fullscreenButton = new View(context);
        fullscreenButton.setOnClickListener(v -> toggleFullScreen());
        int buttonSize = (int) (48 * context.getResources().getDisplayMetrics().density);
        overlay.addView(fullscreenButton, new LinearLayout.LayoutParams(buttonSize, buttonSize));
        addView(overlay, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        playerUiController = new PlayerUiController(overlay, fullscreenButton);
    }

    /**
     * Makes the player ready and calls listener.onReady, then any callback waiting for the player. A view is
     * initialized once: a second call throws IllegalStateException.
     */
    public void initialize(YouTubePlayerListener listener, boolean handleNetworkEvents) {
        if (initialized) {
            throw new IllegalStateException("This YouTubePlayerView has already been initialized.");
        }
        initialized = true;
        player.listeners.add(listener);
        ready = true;
        listener.onReady(player);
        List<YouTubePlayerCallback> callbacks = new ArrayList<>(waitingForReady);
        waitingForReady.clear();
        for (YouTubePlayerCallback callback : callbacks) {
            callback.onYouTubePlayer(player);
        }
    }

    /** Hands the player to callback now if it is ready, else once initialize has made it ready. */
    public void getYouTubePlayerWhenReady(YouTubePlayerCallback callback) {
        if (ready) {
            callback.onYouTubePlayer(player);
        } else {
            waitingForReady.add(callback);
        }
    }

    /** Stops the player and drops its listeners and waiting callbacks; the view is not used to play again. */
    public void release() {
        player.pause();
        player.listeners.clear();
        waitingForReady.clear();
        ready = false;
    }

    public PlayerUiController getPlayerUiController() {
        return playerUiController;
    }

    public boolean addFullScreenListener(YouTubePlayerFullScreenListener listener) {
        return fullScreenListeners.add(listener);
    }

    public boolean removeFullScreenListener(YouTubePlayerFullScreenListener listener) {
        return fullScreenListeners.remove(listener);
    }

    /** Leaves full screen and tells the listeners; nothing happens when not in full screen. */
    public void exitFullScreen() {
        if (!fullScreen) {
            return;
        }
        fullScreen = false;
        for (YouTubePlayerFullScreenListener listener : new ArrayList<>(fullScreenListeners)) {
            listener.onYouTubePlayerExitFullScreen();
        }
    }

    private void toggleFullScreen() {
        if (fullScreen) {
            exitFullScreen();
            return;
        }
        fullScreen = true;
        for (YouTubePlayerFullScreenListener listener : new ArrayList<>(fullScreenListeners)) {
            listener.onYouTubePlayerEnterFullScreen();
        }
    }
}
