/*
 * Builds the launch intent for the rankings detail screen. The EXTRA_ constants are the keys, so a
 * reader of the intent must use the same names.
 */
package com.belredex.allysian.ui.rankings.view;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import com.belredex.allysian.ui.rankings.model.RankingItemModel;

/**
 * Screen opened through Navigator or a deep link.
 */
public class RankingsDetailActivity extends AppCompatActivity {

    public static final String EXTRA_PERIOD_CODE = "period_code";
    public static final String EXTRA_PERIOD = "period";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_RANKING_ITEM = "ranking_item";
    public static final String EXTRA_STATISTIC_ID = "statistic_id";

    public static Intent buildIntent(Context context, String periodCode, String period, String title,
                                     RankingItemModel rankingItemModel, Long statisticId) {
        Intent intent = new Intent(context, RankingsDetailActivity.class);
        intent.putExtra(EXTRA_PERIOD_CODE, periodCode);
        intent.putExtra(EXTRA_PERIOD, period);
        intent.putExtra(EXTRA_TITLE, title);
        // RankingItemModel goes in as a Serializable, so the receiver reads it back with
        // getSerializableExtra.
        intent.putExtra(EXTRA_RANKING_ITEM, rankingItemModel);
        // A Long selects the Serializable overload of putExtra, so null is stored as-is and the
        // value must be read back as Serializable, not with getLongExtra.
        intent.putExtra(EXTRA_STATISTIC_ID, statisticId);
        return intent;
    }
}
