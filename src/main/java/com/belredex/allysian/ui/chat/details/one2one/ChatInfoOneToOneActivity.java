package com.belredex.allysian.ui.chat.details.one2one;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator; it takes the extras its callers put in the intent.
 */
public class ChatInfoOneToOneActivity extends AppCompatActivity {
}
