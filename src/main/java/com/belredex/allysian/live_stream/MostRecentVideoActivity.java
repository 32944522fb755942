package com.belredex.allysian.live_stream;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the most recent recording of an album whose stream has ended: opened with the same
 * extras as the viewer.
 */
public class MostRecentVideoActivity extends AppCompatActivity {
}
