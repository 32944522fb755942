package com.belredex.allysian.ui.channel.createchannel;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The channel editor: creates a channel, or edits one (the main screen's create and edit buttons).
 */
public class CreateEditChannelActivity extends AppCompatActivity {

    public static final String EXTRA_EDIT = "extra_edit";
    public static final String EXTRA_FROM_MAIN = "extra_from_main";

    public static void start(Activity activity, boolean edit, boolean fromMain) {
        Intent intent = new Intent(activity, CreateEditChannelActivity.class);
        intent.putExtra(EXTRA_EDIT, edit);
        intent.putExtra(EXTRA_FROM_MAIN, fromMain);
        activity.startActivity(intent);
    }
}
