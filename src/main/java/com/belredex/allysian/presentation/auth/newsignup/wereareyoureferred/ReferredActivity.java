/*
 * Sign-up step for the referral; getCallingIntent returns a plain explicit intent that carries no
 * extras.
 */
package com.belredex.allysian.presentation.auth.newsignup.wereareyoureferred;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Sign-up step opened through Navigator.
 */
public class ReferredActivity extends AppCompatActivity {

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, ReferredActivity.class);
    }
}
