package com.belredex.allysian.ui.chat_v3;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Picks contacts to add to a group chat. Its caller waits for request code 1230 and reads the
 * chosen account ids, as strings, under CONTACTS_IDS_KEY.
 */
public class AddContactsChatActivity extends AppCompatActivity {

    public static final int REQUEST_CODE = 1230;
    public static final String CONTACTS_IDS_KEY = "CONTACTS_IDS_KEY";

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, AddContactsChatActivity.class), REQUEST_CODE);
    }
}
