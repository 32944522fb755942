/*
 * Builds, without starting, the intent for one training tier, carrying its level id and tier id.
 */
package com.belredex.allysian.ui.training.details;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;

/**
 * One training tier; the keys are those of the deep-link intent ("level_id", "tierhash").
 */
public class TrainingDetailsActivity extends AppCompatActivity {

    public static final String EXTRA_LEVEL_ID = "level_id";
    /**
     * The tier id travels under "tierhash", while TrainingPostDetailActivity uses "tier_id";
     * readers must use this class's constant.
     */
    public static final String EXTRA_TIER_ID = "tierhash";

    public static Intent getCallingIntent(Context context, String levelId, String tierId) {
        Intent intent = new Intent(context, TrainingDetailsActivity.class);
        intent.putExtra(EXTRA_LEVEL_ID, levelId);
        intent.putExtra(EXTRA_TIER_ID, tierId);
        return intent;
    }
}
