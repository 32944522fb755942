package com.belredex.allysian.ui.tournament;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator; it takes the extras its callers put in the intent.
 */
public class SubmissionStackedDetailsActivity extends AppCompatActivity {
}
