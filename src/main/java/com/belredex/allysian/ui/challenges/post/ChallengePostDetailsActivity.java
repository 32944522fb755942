package com.belredex.allysian.ui.challenges.post;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator; it takes the extras its callers put in the intent.
 */
public class ChallengePostDetailsActivity extends AppCompatActivity {
}
