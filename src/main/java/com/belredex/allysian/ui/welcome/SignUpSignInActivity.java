package com.belredex.allysian.ui.welcome;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sign-up or sign-in, chosen by ARG_TYPE.
 */
public class SignUpSignInActivity extends AppCompatActivity {

    public static final String ARG_TYPE = "target_view";
}
