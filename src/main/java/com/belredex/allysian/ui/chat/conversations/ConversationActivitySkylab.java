package com.belredex.allysian.ui.chat.conversations;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator; it takes the extras its callers put in the intent.
 */
public class ConversationActivitySkylab extends AppCompatActivity {
}
