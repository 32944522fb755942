// Stand-in for android-youtube-player 10.x's com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
// (not served by Maven Central): the player states the stand-in player goes through.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

public final class PlayerConstants {

    public enum PlayerState {
        UNSTARTED, PLAYING, PAUSED, ENDED
    }

    private PlayerConstants() {
    }
}
