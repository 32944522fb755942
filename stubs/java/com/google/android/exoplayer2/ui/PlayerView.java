// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.ui.PlayerView (not served by Maven Central): a frame
// that holds its player and shows the default artwork, scaled by the resize mode. No video is drawn.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.Player;

/**
 * The player is only stored here: no surface, video or playback controls are shown, and the
 * default artwork is always shown, unlike ExoPlayer, which renders video and shows controls.
 */
public class PlayerView extends FrameLayout {

    private final ImageView artworkView;
    private Player player;
    private int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        artworkView = new ImageView(context);
        artworkView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(artworkView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
        artworkView.setScaleType(resizeMode == AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
    }

    public void setDefaultArtwork(Drawable defaultArtwork) {
        artworkView.setImageDrawable(defaultArtwork);
    }
}
