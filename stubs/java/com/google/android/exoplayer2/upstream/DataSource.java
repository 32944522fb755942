// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.upstream.DataSource (not served by Maven Central): only
// its Factory type is named by the app.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
