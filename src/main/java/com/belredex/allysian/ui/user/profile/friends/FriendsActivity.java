package com.belredex.allysian.ui.user.profile.friends;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Friends, opened on a tab (0 friends, 1 pending).
 */
public class FriendsActivity extends AppCompatActivity {

    public static final String EXTRA_STARTING_TAB = "starting_tab";

    public static void start(Context context, int startingTab) {
        Intent intent = new Intent(context, FriendsActivity.class);
        intent.putExtra(EXTRA_STARTING_TAB, startingTab);
        context.startActivity(intent);
    }
}
