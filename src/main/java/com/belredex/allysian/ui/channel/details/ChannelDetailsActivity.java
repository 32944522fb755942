package com.belredex.allysian.ui.channel.details;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator; it takes the extras its callers put in the intent.
 */
public class ChannelDetailsActivity extends AppCompatActivity {
}
