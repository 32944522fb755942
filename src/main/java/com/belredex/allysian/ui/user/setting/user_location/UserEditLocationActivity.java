package com.belredex.allysian.ui.user.setting.user_location;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator; it takes the extras its callers put in the intent.
 */
public class UserEditLocationActivity extends AppCompatActivity {
}
