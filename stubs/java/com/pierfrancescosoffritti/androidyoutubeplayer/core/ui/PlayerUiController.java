// Stand-in for android-youtube-player 10.x's player UI controller (returned by YouTubePlayerView.getPlayerUiController;
// not served by Maven Central): an overlay on the player view holding a full-screen button and the views the app
// adds. The stand-in has no menu, custom action or YouTube buttons, so there is nothing for those calls to show.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class PlayerUiController {

    private final LinearLayout overlay;
    private final View fullscreenButton;

    /** overlay is the bar added to the player view; fullscreenButton is its first child. */
    public PlayerUiController(LinearLayout overlay, View fullscreenButton) {
        this.overlay = overlay;
        this.fullscreenButton = fullscreenButton;
    }

    public void showUi(boolean show) {
        overlay.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showFullscreenButton(boolean show) {
        fullscreenButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showMenuButton(boolean show) {
    }

    public void showCustomAction1(boolean show) {
    }

    public void showCustomAction2(boolean show) {
    }

    public void showYouTubeButton(boolean show) {
    }

    public void addView(View view) {
        overlay.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void removeView(View view) {
        overlay.removeView(view);
    }
}
