// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.RenderersFactory (not served by Maven Central).
package com.google.android.exoplayer2;

/** Builds the renderers of a player; the stand-in player renders nothing, so this is only a type. */
public interface RenderersFactory {
}
