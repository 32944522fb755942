package com.altazo.common.help;

import android.content.Context;
import android.content.SharedPreferences;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.data.AltazoDataObject;
import com.altazo.sdk.responses.ProfileResponse;

/**
 * The signed-in account: whether one is signed in, its id, and its profile as last received (kept in
 * memory and, when asked, in the app's files so that it outlives the process).
 */
public class AccountHelp {

    private static final String PREFS = "altazo_account";
    private static final String KEY_SIGNED_IN = "signed_in";
    private static final String KEY_ACCOUNT_ID = "account_id";
    private static final String PROFILE_FILE = "altazo_profile";

    private static ProfileResponse profile;

    private static Context context() {
        return Altazo.getInstance().getContext();
    }

    private static SharedPreferences prefs() {
        Context context = context();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Records whether an account is signed in, and which; signing out forgets the profile too. */
    public static synchronized void setSignedInStatus(boolean signedIn, Long accountId) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit().putBoolean(KEY_SIGNED_IN, signedIn);
            if (signedIn && accountId != null) {
                editor.putLong(KEY_ACCOUNT_ID, accountId);
            } else if (!signedIn) {
                editor.remove(KEY_ACCOUNT_ID);
            }
            editor.apply();
        }
        if (!signedIn) {
            profile = null;
            Context context = context();
            if (context != null) {
                AltazoDataObject.deleteObject(context.getFilesDir(), PROFILE_FILE, ProfileResponse.class);
            }
        }
    }

    /** The id of the account signed in, or null when none is. */
    public static synchronized Long accountId() {
        SharedPreferences prefs = prefs();
        if (prefs == null || !prefs.getBoolean(KEY_SIGNED_IN, false) || !prefs.contains(KEY_ACCOUNT_ID)) {
            return null;
        }
        return prefs.getLong(KEY_ACCOUNT_ID, 0);
    }

    /** Keeps the profile; save also writes it to the app's files. */
    public static synchronized void updateProfile(ProfileResponse response, boolean save) {
        profile = response;
        Context context = context();
        if (save && response != null && context != null) {
            AltazoDataObject.saveObject(response, context.getFilesDir(), PROFILE_FILE, ProfileResponse.class);
        }
    }

    /** The profile last kept (read back from the app's files after a restart); an empty one when none. */
    public static synchronized ProfileResponse profile() {
        if (profile == null) {
            Context context = context();
            if (context != null) {
                profile = AltazoDataObject.getObject(context.getFilesDir(), PROFILE_FILE, ProfileResponse.class);
            }
        }
        return profile != null ? profile : new ProfileResponse();
    }
}
