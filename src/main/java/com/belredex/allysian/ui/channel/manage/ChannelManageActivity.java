package com.belredex.allysian.ui.channel.manage;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Channel management (create and edit channels), opened from the channel screens.
 */
public class ChannelManageActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChannelManageActivity.class));
    }
}
