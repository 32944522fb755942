/*
 * Builds a card's picture area in code, with no layout file: a placeholder background and a
 * centered column holding a title and a description, which bind fills from a badge or clears.
 */
package com.belredex.allysian.ui.home.activitycard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belredex.allysian.R;
import com.belredex.allysian.data.api.models.badge.BadgeDetailEntity;

/**
 * The picture area of a badge activity card: in place of an image or video, the badge's title
 * and description on a plain background. bind(null) empties it.
 */
public class BadgeActivityCardBackgroundLayout extends FrameLayout {

    private TextView tvTitle;
    private TextView tvDescription;

    public BadgeActivityCardBackgroundLayout(Context context) {
        super(context);
        init(context);
    }

    public BadgeActivityCardBackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors call this, so the two text fields exist before bind can run; the column
     * fills the frame and centers its texts both ways.
     */
    private void init(Context context) {
        setBackgroundResource(R.drawable.bg_card_placeholder);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        // Plain setTextSize takes scaled pixels, so the title is 18 sp and follows the user's font
        // scale, while the description keeps the default size.
        tvTitle.setTextSize(18);
        tvDescription = new TextView(context);
        tvDescription.setGravity(Gravity.CENTER);
        column.addView(tvTitle);
        column.addView(tvDescription);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void bind(BadgeDetailEntity badge) {
        // A null badge sets both texts to null, which a TextView shows as empty.
        tvTitle.setText(badge != null ? badge.title : null);
        tvDescription.setText(badge != null ? badge.description : null);
    }
}
