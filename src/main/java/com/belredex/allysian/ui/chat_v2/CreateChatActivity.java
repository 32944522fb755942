package com.belredex.allysian.ui.chat_v2;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator; it takes the extras its callers put in the intent.
 */
public class CreateChatActivity extends AppCompatActivity {
}
