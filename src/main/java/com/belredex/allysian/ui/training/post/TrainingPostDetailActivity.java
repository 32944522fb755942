/*
 * Builds intents for one training post, carrying the level, tier, tier title and post id. The
 * longer overload builds the same intent through the shorter one and then adds whether it was
 * opened from an app link.
 */
package com.belredex.allysian.ui.training.post;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;

/**
 * One training post; the keys are those of the deep-link intent.
 */
public class TrainingPostDetailActivity extends AppCompatActivity {

    public static final String EXTRA_LEVEL_ID = "level_id";
    /**
     * This key is "tier_id", unlike the "tierhash" key that TrainingDetailsActivity uses for a
     * tier.
     */
    public static final String EXTRA_TIER_ID = "tier_id";
    public static final String EXTRA_TIER_TITLE = "tier_title";
    public static final String EXTRA_POST_ID = "post_id";
    /**
     * Only the six-argument buildIntent sets this extra; intents from the four-argument form lack
     * it.
     */
    public static final String EXTRA_FROM_APP_LINK = "is_from_app_link";

    public static Intent buildIntent(Context context, String levelId, String tierId, String tierTitle, String postId) {
        Intent intent = new Intent(context, TrainingPostDetailActivity.class);
        intent.putExtra(EXTRA_LEVEL_ID, levelId);
        intent.putExtra(EXTRA_TIER_ID, tierId);
        intent.putExtra(EXTRA_TIER_TITLE, tierTitle);
        intent.putExtra(EXTRA_POST_ID, postId);
        return intent;
    }

    public static Intent buildIntent(Context context, String levelId, String tierId, String tierTitle, String postId, boolean isFromAppLink) {
        // putExtra returns the intent it was called on, so the flag is added to the intent built
        // by the first overload.
        return buildIntent(context, levelId, tierId, tierTitle, postId).putExtra(EXTRA_FROM_APP_LINK, isFromAppLink);
    }
}
