/*
 * Home-screen row that reuses the shared feature-row layout under a badges title and opens the
 * badge dashboard when tapped.
 */
package com.belredex.allysian.ui.home.contests.badges.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belredex.allysian.R;
import com.belredex.allysian.ui.home.contests.badges.seeall.BadgesActivity;

/**
 * The badges (rewards and recognition) row of the home screen; a tap opens all badges.
 */
public class BadgeHomeLayout extends LinearLayout {

    public BadgeHomeLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Attaching to this view makes the row's views its children, so the findViewById below
        // finds the title.
        LayoutInflater.from(context).inflate(R.layout.layout_home_feature_row, this, true);
        ((TextView) findViewById(R.id.tvHomeFeatureTitle)).setText(R.string.home_badges_title);
        // This intent carries none of the extras getCallingIntent sets, so the dashboard receives
        // none of those values.
        setOnClickListener(v -> getContext().startActivity(new Intent(getContext(), BadgesActivity.class)));
    }
}
