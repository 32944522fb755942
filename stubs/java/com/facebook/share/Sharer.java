// Stand-in for the Facebook SDK's com.facebook.share.Sharer (not served by Maven Central as usable AARs): only its
// Result type is named by the app.
package com.facebook.share;

public interface Sharer {

    /** The outcome of a finished share. */
    final class Result {
        private Result() {
        }
    }
}
