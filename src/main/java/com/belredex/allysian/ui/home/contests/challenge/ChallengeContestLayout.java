/*
 * Home-screen row showing one challenge's title in the shared feature-row layout; it starts
 * hidden, and setContest shows or hides it depending on whether the given contest has an item.
 */
package com.belredex.allysian.ui.home.contests.challenge;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belredex.allysian.R;
import com.altazo.sdk.responses.WrappedTournamentResponse;

/**
 * The challenge row of the home screen: the challenge (tournament) picked from the white-label
 * challenge ids; hidden until one is loaded.
 */
public class ChallengeContestLayout extends LinearLayout {

    private final TextView tvTitle;
    private WrappedTournamentResponse contest;

    public ChallengeContestLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.layout_home_feature_row, this, true);
        tvTitle = findViewById(R.id.tvHomeFeatureTitle);
        setVisibility(GONE);
    }

    public void setContest(WrappedTournamentResponse contest) {
        // The contest is kept before the check, so getContest returns whatever was last given,
        // even null or an item-less one that left the row hidden.
        this.contest = contest;
        boolean shown = contest != null && contest.getItem() != null;
        setVisibility(shown ? VISIBLE : GONE);
        // When the row is hidden, the title keeps its previous text.
        if (shown) {
            tvTitle.setText(contest.getItem().getTitle());
        }
    }

    public WrappedTournamentResponse getContest() {
        return contest;
    }
}
