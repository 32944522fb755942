package com.belredex.allysian.ui.tournament.tournaments;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator; it takes the extras its callers put in the intent.
 */
public class TournamentCommentActivity extends AppCompatActivity {
}
