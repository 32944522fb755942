package com.belredex.allysian.ui.home.contests.appsharing;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator; it takes the extras its callers put in the intent.
 */
public class AppSharingContestActivity extends AppCompatActivity {
}
