package com.belredex.allysian.ui.tags.manager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator; it takes the extras its callers put in the intent.
 */
public class EditPrivateTagsActivity extends AppCompatActivity {
}
