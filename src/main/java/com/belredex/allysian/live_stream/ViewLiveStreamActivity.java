package com.belredex.allysian.live_stream;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Viewer of a running stream: opened with "live_stream_data" (FetchLiveStreamResponse),
 * "LIVE_STREAM_CHAT_ALBUM_ID", "LIVE_STREAM_STARTED_DATE_KEY", the orientation and "curatedLiveStreamAlbum".
 */
public class ViewLiveStreamActivity extends AppCompatActivity {
}
