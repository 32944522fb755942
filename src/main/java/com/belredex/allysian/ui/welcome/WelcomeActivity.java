package com.belredex.allysian.ui.welcome;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The first screen for someone not signed in (Navigator.openWelcome, from the splash screen).
 */
public class WelcomeActivity extends AppCompatActivity {
}
