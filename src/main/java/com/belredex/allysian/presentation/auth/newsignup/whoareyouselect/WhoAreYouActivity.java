/*
 * Sign-up screen with no behaviour of its own; getCallingIntent gives callers an explicit intent
 * that opens it.
 */
package com.belredex.allysian.presentation.auth.newsignup.whoareyouselect;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Sign-up step opened through Navigator.
 */
public class WhoAreYouActivity extends AppCompatActivity {

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, WhoAreYouActivity.class);
    }
}
