/*
 * Sign-up step for the phone number; getCallingIntent returns a plain explicit intent that carries
 * no extras.
 */
package com.belredex.allysian.presentation.auth.newsignup.phonenumber;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Sign-up step opened through Navigator.
 */
public class PhoneNumberActivity extends AppCompatActivity {

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, PhoneNumberActivity.class);
    }
}
