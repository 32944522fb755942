package com.belredex.allysian.ui.channel.post;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator; it takes the extras its callers put in the intent.
 */
public class ChannelPostDetailsActivity extends AppCompatActivity {
}
