package com.belredex.allysian.presentation.auth.login;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The sign-in screen (e-mail and password, or a third-party network).
 */
public class LoginActivity extends AppCompatActivity {
}
