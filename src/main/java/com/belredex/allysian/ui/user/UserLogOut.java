package com.belredex.allysian.ui.user;

import android.content.Context;

import com.altazo.common.help.AccountHelp;
import com.belredex.allysian.data.database.auth.Auth;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.utils.uicomponents.PreferencesManager;

/**
 * Signs the user out on this device: forgets the stored user, the platform sign-in and profile,
 * the third-party session and the sign-in details kept for the next start.
 */
public class UserLogOut {

    private final Context context;

    public UserLogOut(Context context) {
        this.context = context.getApplicationContext();
    }

    public void logOut() {
        UserDBEntity.delete();
        AccountHelp.setSignedInStatus(false, null);
        Auth auth = Auth.get();
        if (auth != null) {
            auth.delete();
        }
        context.getSharedPreferences("ENVIRONMENT", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("NOTIFICATION_PRE", Context.MODE_PRIVATE).edit().clear().apply();
        PreferencesManager.setPreferenceByKey(context, "user_is_verified", String.valueOf(false));
    }
}
