// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.C (not served by Maven Central): the constant the app reads.
package com.google.android.exoplayer2;

public final class C {

    /** An index that is not set, e.g. no current window. */
    public static final int INDEX_UNSET = -1;

    private C() {
    }
}
