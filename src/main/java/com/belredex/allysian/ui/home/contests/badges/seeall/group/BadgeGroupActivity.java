/*
 * Screen for one badge group, opened with an intent from getCallingIntent that carries a badge id,
 * a type and an account id as String extras under the keys below.
 */
package com.belredex.allysian.ui.home.contests.badges.seeall.group;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;

/**
 * One badge group.
 */
public class BadgeGroupActivity extends AppCompatActivity {

    public static final String EXTRA_BADGE_ID = "badge_id";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_ACCOUNT_ID = "account_id";

    public static Intent getCallingIntent(Context context, String badgeId, String type, String accountId) {
        Intent intent = new Intent(context, BadgeGroupActivity.class);
        // Null arguments are stored as null extras rather than left out.
        intent.putExtra(EXTRA_BADGE_ID, badgeId);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ACCOUNT_ID, accountId);
        return intent;
    }
}
