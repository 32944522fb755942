package com.belredex.allysian.ui.tags.details;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator; it takes the extras its callers put in the intent.
 */
public class TagDetailsActivity extends AppCompatActivity {
}
