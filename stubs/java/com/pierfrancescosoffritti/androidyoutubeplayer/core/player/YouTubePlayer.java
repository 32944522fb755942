// Stand-in for android-youtube-player 10.x's com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
// (not served by Maven Central): the controls the app calls.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

public interface YouTubePlayer {

    /** Loads the video with this id and plays it from startSeconds. */
    void loadVideo(String videoId, float startSeconds);

    void play();

    void pause();

    void mute();

    void unMute();

    boolean removeListener(YouTubePlayerListener listener);
}
