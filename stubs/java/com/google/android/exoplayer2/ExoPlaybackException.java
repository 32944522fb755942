// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.ExoPlaybackException (not served by Maven Central).
package com.google.android.exoplayer2;

/** A playback failure, reported through Player.EventListener.onPlayerError. */
public final class ExoPlaybackException extends Exception {
}
