package com.belredex.allysian.ui.home.contests.voting;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Voting contest, opened at the item index given under KEY_INDEX.
 */
public class VotingContestActivity extends AppCompatActivity {

    public static final String KEY_INDEX = "key_index";
    public static final String CONTEST = "contest";
}
