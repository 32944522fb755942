package com.belredex.allysian.ui.home.contests.appsharing;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belredex.allysian.R;

/**
 * The app-sharing contest row. The contest is not served yet (the presenter reports it), so the
 * row stays hidden unless shown.
 */
public class SharingContestLayout extends LinearLayout {

    public SharingContestLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.layout_home_feature_row, this, true);
        ((TextView) findViewById(R.id.tvHomeFeatureTitle)).setText(R.string.home_sharing_contest_title);
        setVisibility(GONE);
    }

    public void show(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }
}
