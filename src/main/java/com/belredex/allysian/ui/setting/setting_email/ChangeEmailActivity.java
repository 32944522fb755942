package com.belredex.allysian.ui.setting.setting_email;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator; it takes the extras its callers put in the intent.
 */
public class ChangeEmailActivity extends AppCompatActivity {
}
