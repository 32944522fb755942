/*
 * Builds the intent for the deleted or deactivated account notice, carrying its
 * UserSecurityMessage.
 */
package com.belredex.allysian.ui.user.profile;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Notice shown when the account was deleted or deactivated (UserSecurityMessage).
 */
public class DeleteUserActivity extends AppCompatActivity {

    public static final String EXTRA_MESSAGE = "user_security_message";

    public static Intent getCalling(Context context, UserSecurityMessage message) {
        Intent intent = new Intent(context, DeleteUserActivity.class);
        // UserSecurityMessage implements Serializable, so this selects the Serializable overload
        // and the title and text are serialized into the intent.
        intent.putExtra(EXTRA_MESSAGE, message);
        return intent;
    }
}
