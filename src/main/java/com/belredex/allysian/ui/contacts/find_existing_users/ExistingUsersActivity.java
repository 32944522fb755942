package com.belredex.allysian.ui.contacts.find_existing_users;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator; it takes the extras its callers put in the intent.
 */
public class ExistingUsersActivity extends AppCompatActivity {
}
