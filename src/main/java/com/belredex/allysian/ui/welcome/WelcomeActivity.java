package com.belredex.allysian.ui.welcome;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belredex.allysian.R;
import com.belredex.allysian.utils.Navigator;

/**
 * The first screen for someone not signed in (Navigator.openWelcome, from the splash screen): log in, or go on as a
 * guest, which the splash screen does when started with {@link SplashActivity#EXTRA_CREATE_GUEST_ACCOUNT}.
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        findViewById(R.id.btnWelcomeLogin).setOnClickListener(v -> Navigator.navigateToLoginActivity(this));
        findViewById(R.id.btnWelcomeGuest).setOnClickListener(v -> {
            startActivity(new Intent(this, SplashActivity.class).putExtra(SplashActivity.EXTRA_CREATE_GUEST_ACCOUNT, true));
            finish();
        });
    }
}
