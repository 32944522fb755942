package com.belredex.allysian.ui.verification_email;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened through Navigator; it takes the extras its callers put in the intent.
 */
public class VerificationEmailActivity extends AppCompatActivity {
}
