// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.video.VideoListener (not served by Maven Central). The
// stand-in player decodes no video, so it has no sizes to report; both methods have empty defaults.
package com.google.android.exoplayer2.video;

public interface VideoListener {

    default void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    default void onSurfaceSizeChanged(int width, int height) {
    }
}
