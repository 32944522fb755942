package com.altazo.utils.AutoAddFriendsUtil;

import android.text.TextUtils;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.helpers.LogCat;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Makes a new account friends with the accounts the white-label settings name for new users
 * (onboarding_users_added_as_friends: their ids, separated by commas or blanks).
 */
public class AutoAddFriendsUtil {

    private static final String TAG = AutoAddFriendsUtil.class.getSimpleName();

    /** One friend call per listed account (other than the account itself); entries that are no id are skipped. */
    public static void autoAddUsersAsFriends(Long accountId, String users) {
        if (accountId == null || TextUtils.isEmpty(users)) {
            return;
        }
        Set<Long> ids = new LinkedHashSet<>();
        for (String part : users.split("[^0-9]+")) {
            if (!part.isEmpty()) {
                try {
                    ids.add(Long.parseLong(part));
                } catch (NumberFormatException e) {
                    LogCat.w(TAG, "Not an account id: " + part);
                }
            }
        }
        ids.remove(accountId);
        for (Long id : ids) {
            Map<String, Object> params = new HashMap<>();
            params.put("accountId", accountId);
            params.put("connectionAccountId", id);
            params.put("autoAccept", true);
            if (Altazo.getInstance().getAppKey() != null) {
                params.put("appKey", Altazo.getInstance().getAppKey());
            }
            Altazo.getInstance().api().connectionApi().addFriend(params).execute((status, response, exception, extras) ->
                    LogCat.d(TAG, "Friend " + id + ": " + status));
        }
    }
}
