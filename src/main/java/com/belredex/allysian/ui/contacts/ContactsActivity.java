package com.belredex.allysian.ui.contacts;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator; it takes the extras its callers put in the intent.
 */
public class ContactsActivity extends AppCompatActivity {
}
