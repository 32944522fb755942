// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection (not served by
// Maven Central): only its Factory is used by the app.
package com.google.android.exoplayer2.trackselection;

public final class AdaptiveTrackSelection {

    public static final class Factory implements TrackSelection.Factory {
    }

    private AdaptiveTrackSelection() {
    }
}
