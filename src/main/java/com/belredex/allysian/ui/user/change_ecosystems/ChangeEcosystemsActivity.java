/*
 * Builds the intent for the ecosystem switch screen, carrying the account id.
 */
package com.belredex.allysian.ui.user.change_ecosystems;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Ecosystem switch for an account.
 */
public class ChangeEcosystemsActivity extends AppCompatActivity {

    public static final String BUNDLE_ARG_ACTION_NAME = "action_name";
    public static final String EXTRA_ACCOUNT_ID = "account_id";

    /**
     * Returns the intent unstarted, so the caller decides how to start it.
     */
    public static Intent buildIntent(Context context, String accountId) {
        Intent intent = new Intent(context, ChangeEcosystemsActivity.class);
        intent.putExtra(EXTRA_ACCOUNT_ID, accountId);
        return intent;
    }
}
