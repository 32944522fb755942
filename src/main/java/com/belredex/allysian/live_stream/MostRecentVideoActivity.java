package com.belredex.allysian.live_stream;

/**
 * Shows the most recent recording of an album whose stream has ended: opened with the same extras
 * as the viewer, it plays the ended broadcast's video and stays open when it finishes.
 */
public class MostRecentVideoActivity extends ViewLiveStreamActivity {

    @Override
    protected void onVideoEnded() {
    }
}
