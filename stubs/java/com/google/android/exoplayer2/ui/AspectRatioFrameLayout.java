// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.ui.AspectRatioFrameLayout (not served by Maven
// Central): the resize modes the app passes to PlayerView.setResizeMode.
package com.google.android.exoplayer2.ui;

public final class AspectRatioFrameLayout {

    /** The whole picture is shown inside the view. */
    public static final int RESIZE_MODE_FIT = 0;
    /** The picture fills the view and is cropped. */
    public static final int RESIZE_MODE_ZOOM = 4;

    private AspectRatioFrameLayout() {
    }
}
