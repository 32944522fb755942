package com.belredex.allysian.live_stream;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Broadcaster screen: opened with the extras "live_stream_config" (LiveConfigResponse), "curatedLiveStreamAlbum"
 * (the album that carries the stream), "flag" and the orientation.
 */
public class LiveStreamActivity extends AppCompatActivity {
}
