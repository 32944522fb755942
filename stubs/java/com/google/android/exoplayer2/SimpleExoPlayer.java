// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.SimpleExoPlayer (not served by Maven Central).
// A plain player without decoding or output: it keeps its state (media, playWhenReady, position, window, repeat
// mode, volume, playback state) and tells its listeners when "is playing" changes.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {

    /** Builds a player; the renderers factory and track selector are kept for the player's life. */
    public static final class Builder {
        private final RenderersFactory renderersFactory;
        private DefaultTrackSelector trackSelector;

        public Builder(Context context, RenderersFactory renderersFactory) {
            this.renderersFactory = renderersFactory;
        }

        public Builder setTrackSelector(DefaultTrackSelector trackSelector) {
            this.trackSelector = trackSelector;
            return this;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(renderersFactory, trackSelector);
        }
    }

    private final RenderersFactory renderersFactory;
    private final DefaultTrackSelector trackSelector;
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private final List<VideoListener> videoListeners = new ArrayList<>();

    private MediaSource mediaSource;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private float volume = 1f;
    private int windowIndex;
    /** Position when playback last started or the position was last set. */
    private long basePositionMs;
    /** Clock time at which playback last started; -1 while not playing. */
    private long playingSinceMs = -1;
    private boolean isPlaying;

    private SimpleExoPlayer(RenderersFactory renderersFactory, DefaultTrackSelector trackSelector) {
        this.renderersFactory = renderersFactory;
        this.trackSelector = trackSelector;
    }

    public void addListener(Player.EventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addVideoListener(VideoListener listener) {
        if (!videoListeners.contains(listener)) {
            videoListeners.add(listener);
        }
    }

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    /**
     * Takes the media. resetPosition starts from window 0 at 0 ms instead of the position set before; the stand-in
     * has no decoded state for resetState to drop. No loading happens, so the player is ready at once.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        if (resetPosition) {
            windowIndex = 0;
            setPosition(0);
        }
        playbackState = STATE_READY;
        updateIsPlaying();
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        updateIsPlaying();
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        setPosition(positionMs);
    }

    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    /** The position advances with the clock while playing. */
    @Override
    public long getCurrentPosition() {
        if (playingSinceMs < 0) {
            return basePositionMs;
        }
        return basePositionMs + (SystemClock.elapsedRealtime() - playingSinceMs);
    }

    public void stop() {
        stop(false);
    }

    /** Goes idle; reset also forgets the media and the position. */
    public void stop(boolean reset) {
        playbackState = STATE_IDLE;
        updateIsPlaying();
        if (reset) {
            mediaSource = null;
            windowIndex = 0;
            setPosition(0);
        }
    }

    /** Stops and lets go of the listeners; the player is not used again afterwards. */
    public void release() {
        stop(false);
        listeners.clear();
        videoListeners.clear();
    }

    private void setPosition(long positionMs) {
        basePositionMs = Math.max(0, positionMs);
        if (playingSinceMs >= 0) {
            playingSinceMs = SystemClock.elapsedRealtime();
        }
    }

    private void updateIsPlaying() {
        boolean nowPlaying = playWhenReady && playbackState == STATE_READY;
        if (nowPlaying == isPlaying) {
            return;
        }
        if (nowPlaying) {
            playingSinceMs = SystemClock.elapsedRealtime();
        } else {
            basePositionMs = getCurrentPosition();
            playingSinceMs = -1;
        }
        isPlaying = nowPlaying;
        for (Player.EventListener listener : new ArrayList<>(listeners)) {
            listener.onIsPlayingChanged(nowPlaying);
        }
    }
}
