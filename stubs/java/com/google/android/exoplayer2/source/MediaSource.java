// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.source.MediaSource (not served by Maven Central).
package com.google.android.exoplayer2.source;

/** Media a player is prepared with. */
public interface MediaSource {
}
