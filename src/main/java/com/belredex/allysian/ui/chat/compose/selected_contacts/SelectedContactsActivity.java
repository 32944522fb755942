package com.belredex.allysian.ui.chat.compose.selected_contacts;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator; it takes the extras its callers put in the intent.
 */
public class SelectedContactsActivity extends AppCompatActivity {
}
