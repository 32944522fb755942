package com.belredex.allysian.ui.chat.compose.select_tags;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator; it takes the extras its callers put in the intent.
 */
public class SelectingTagsActivity extends AppCompatActivity {
}
