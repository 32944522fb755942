// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.trackselection.TrackSelection (not served by Maven
// Central): only its Factory type is named by the app.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
