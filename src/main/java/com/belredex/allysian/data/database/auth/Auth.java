package com.belredex.allysian.data.database.auth;

import com.belredex.allysian.data.database.LocalStore;

/**
 * The stored session of a third-party (OAuth) sign-in; at most one.
 */
public class Auth {

    private static final String KEY = "auth";

    public String access_token;
    public String refresh_token;

    public static Auth get() {
        return LocalStore.read(KEY, Auth.class);
    }

    public void save() {
        LocalStore.write(KEY, this);
    }

    public void delete() {
        LocalStore.remove(KEY);
    }
}
