/*
 * Gives callers one way to open the spotlight screen: buildIntent puts the Serializable spotlight
 * entry and the integer list of tag ids under the two public keys, and the receiving screen has to
 * read them back with those same keys.
 */
package com.belredex.allysian.ui.leaderboard;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import com.belredex.allysian.ui.leaderboard.model.SpotlightModel;
import java.util.ArrayList;

/**
 * Spotlight details, filtered by tag ids.
 */
public class SpotlightActivity extends AppCompatActivity {

    public static final String EXTRA_SPOTLIGHT = "spotlight_model";
    public static final String EXTRA_FILTER_TAGS = "filter_tags";

    public static Intent buildIntent(Context context, SpotlightModel spotlightModel, ArrayList<Integer> filterTags) {
        Intent intent = new Intent(context, SpotlightActivity.class);
        intent.putExtra(EXTRA_SPOTLIGHT, spotlightModel);
        intent.putIntegerArrayListExtra(EXTRA_FILTER_TAGS, filterTags);
        return intent;
    }
}
