package com.belredex.allysian.presentation.audioplayer;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator or a deep link.
 */
public class AudioFullScreenActivity extends AppCompatActivity {
}
