/*
 * Builds a full-width vertical row by inflating the shared home feature row layout into itself,
 * and keeps its title view so setTitle can change the text later.
 */
package com.belredex.allysian.ui.home.contests.daily;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belredex.allysian.R;

/**
 * The daily contest row of the home screen, titled from its white-label feature item.
 */
public class DailyContestLayout extends LinearLayout {

    private final TextView tvTitle;

    public DailyContestLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.layout_home_feature_row, this, true);
        // Looked up once; the inflated layout must contain tvHomeFeatureTitle, or setTitle fails
        // on a null view.
        tvTitle = findViewById(R.id.tvHomeFeatureTitle);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
