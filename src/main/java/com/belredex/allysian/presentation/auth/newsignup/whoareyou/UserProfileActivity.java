package com.belredex.allysian.presentation.auth.newsignup.whoareyou;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator; it takes the extras its callers put in the intent.
 */
public class UserProfileActivity extends AppCompatActivity {
}
