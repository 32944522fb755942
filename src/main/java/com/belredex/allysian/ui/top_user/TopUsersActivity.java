package com.belredex.allysian.ui.top_user;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator; it takes the extras its callers put in the intent.
 */
public class TopUsersActivity extends AppCompatActivity {
}
