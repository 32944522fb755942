package com.belredex.allysian.ui.tournament.tournaments.post;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator; it takes the extras its callers put in the intent.
 */
public class TournamentPostDetailsActivity extends AppCompatActivity {
}
