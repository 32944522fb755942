package com.belredex.allysian.ui.user.setting.user_edit;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator; it takes the extras its callers put in the intent.
 */
public class EditProfileActivity extends AppCompatActivity {
}
