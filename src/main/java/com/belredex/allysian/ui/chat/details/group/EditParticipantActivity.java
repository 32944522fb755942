package com.belredex.allysian.ui.chat.details.group;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator; it takes the extras its callers put in the intent.
 */
public class EditParticipantActivity extends AppCompatActivity {
}
