package com.belredex.allysian.ui.tournament.tournaments;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator or a deep link.
 */
public class TournamentCategoryActivity extends AppCompatActivity {
}
