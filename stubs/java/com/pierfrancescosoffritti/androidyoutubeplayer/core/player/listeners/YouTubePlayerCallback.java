// Stand-in for android-youtube-player 10.x's
// com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback (not served by Maven
// Central): receives the player once it is ready (the app passes lambdas).
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

public interface YouTubePlayerCallback {

    void onYouTubePlayer(YouTubePlayer youTubePlayer);
}
