package com.belredex.allysian.ui.tags.new_tag;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator; it takes the extras its callers put in the intent.
 */
public class AddContactsToTagActivity extends AppCompatActivity {
}
