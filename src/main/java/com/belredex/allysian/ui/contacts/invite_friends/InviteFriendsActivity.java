package com.belredex.allysian.ui.contacts.invite_friends;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator; it takes the extras its callers put in the intent.
 */
public class InviteFriendsActivity extends AppCompatActivity {
}
