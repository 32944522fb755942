/*
 * Badge dashboard screen; getCallingIntent builds the intent that tells it which badge is
 * selected, which is not, and whether the badge belongs to a group.
 */
package com.belredex.allysian.ui.home.contests.badges.seeall;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Badge dashboard.
 */
public class BadgesActivity extends AppCompatActivity {

    public static final String EXTRA_SELECTED_BADGE_ID = "selected_badge_id";
    public static final String EXTRA_UNSELECTED_BADGE_ID = "unselected_badge_id";
    public static final String EXTRA_IS_GROUP_BADGE = "is_group_badge";

    public static Intent getCallingIntent(Context context, int selectedBadgeId, String unSelectedBadgeId, boolean isGroupBadge) {
        Intent intent = new Intent(context, BadgesActivity.class);
        // The selected id goes in as an int and the unselected one as a String, so readers need
        // getIntExtra and getStringExtra under these keys.
        intent.putExtra(EXTRA_SELECTED_BADGE_ID, selectedBadgeId);
        intent.putExtra(EXTRA_UNSELECTED_BADGE_ID, unSelectedBadgeId);
        intent.putExtra(EXTRA_IS_GROUP_BADGE, isGroupBadge);
        return intent;
    }
}
