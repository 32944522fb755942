package com.belredex.allysian.data.database.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belredex.allysian.SkylabApplication;
import com.belredex.allysian.data.enums.user.UserInfoStatus;
import com.google.gson.Gson;

import java.util.List;

/**
 * The signed-in user, stored on the device (one row, kept as JSON in the app's preferences). A
 * null get() means nobody is signed in.
 */
public class UserDBEntity {

    private static final String PREFS_NAME = "user_db";
    private static final String KEY_USER = "logged_in_user";
    private static final Gson GSON = new Gson();

    public String user_id;
    public String id;
    public String first_name;
    public String last_name;
    public String email;
    public String phone;
    public String image_path;
    public String image_name;
    public String image_name_small;
    public String country;
    public String state;
    public String city;
    public String gender;
    public String generation;
    public String shares;
    public String sign_ups;
    public String ripples;
    public UserInfoStatus userInfoStatus;
    /** The user is the app's owner or one of its employees. */
    public boolean isBEadmin;
    /** The user's account is flagged: posting and tagging are limited. */
    public boolean is_flagged;
    /** The user still has to pick interest tags. */
    public boolean required_fill_tag;
    /** Audience (tag) ids on the user's account. */
    public List<Long> audience_ids;

    /** A training post to open instead of the main screen at the next start. */
    public String traning_level_id;
    public String traning_tier_id;
    public String traning_tier_title;
    public String traning_post_id;

    /** A channel post to open instead of the main screen at the next start. */
    public String chanel_channel_id;
    public String chanel_post_id;
    public String chanel_post_title;

    private static SharedPreferences prefs() {
        return SkylabApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored user, or null when nobody is signed in. Each call reads a fresh copy. */
    public static UserDBEntity get() {
        String json = prefs().getString(KEY_USER, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, UserDBEntity.class);
    }

    /** Stores this user as the signed-in one, replacing any other. */
    public void save() {
        prefs().edit().putString(KEY_USER, GSON.toJson(this)).commit();
    }

    /** Forgets the signed-in user. */
    public static void delete() {
        prefs().edit().remove(KEY_USER).commit();
    }

    public static boolean loggedIn() {
        return loggedInIdString() != null;
    }

    /** The signed-in user's account id, or null. */
    public static Long loggedInId() {
        String id = loggedInIdString();
        if (id == null) {
            return null;
        }
        try {
            return Long.valueOf(id);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String loggedInIdString() {
        UserDBEntity user = get();
        return user == null || TextUtils.isEmpty(user.user_id) ? null : user.user_id;
    }

    public static boolean loggedInAdmin() {
        UserDBEntity user = get();
        return user != null && user.isAdmin();
    }

    public static boolean loggedInIsFlagged() {
        UserDBEntity user = get();
        return user != null && user.is_flagged;
    }

    public static boolean loggedInHasTag(Long audienceId) {
        UserDBEntity user = get();
        return user != null && user.audience_ids != null && user.audience_ids.contains(audienceId);
    }

    public String getId() {
        return user_id;
    }

    public boolean isAdmin() {
        return isBEadmin;
    }

    /** A user without a first or last name has not finished the sign-up profile. */
    public boolean requiresOnboarding() {
        return TextUtils.isEmpty(first_name) || TextUtils.isEmpty(last_name);
    }
}
