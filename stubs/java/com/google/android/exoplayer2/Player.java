// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.Player (not served by Maven Central): the constants,
// the member read through a Player reference and the listener the app implements.
package com.google.android.exoplayer2;

public interface Player {

    int STATE_IDLE = 1;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;
    int REPEAT_MODE_ALL = 2;

    /** Playback position in the current window, in milliseconds. */
    long getCurrentPosition();

    /** Told of changes in the player; every method has an empty default. */
    interface EventListener {

        default void onIsPlayingChanged(boolean isPlaying) {
        }

        default void onLoadingChanged(boolean isLoading) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }
    }
}
