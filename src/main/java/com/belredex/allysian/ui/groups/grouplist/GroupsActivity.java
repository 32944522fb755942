package com.belredex.allysian.ui.groups.grouplist;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The list of groups, opened on its own (with a back arrow) or as a main tab.
 */
public class GroupsActivity extends AppCompatActivity {

    public static final String EXTRA_SHOW_BACK = "show_back";

    public static void start(Context context, boolean showBack) {
        Intent intent = new Intent(context, GroupsActivity.class);
        intent.putExtra(EXTRA_SHOW_BACK, showBack);
        context.startActivity(intent);
    }
}
