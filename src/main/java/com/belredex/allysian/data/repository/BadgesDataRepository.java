package com.belredex.allysian.data.repository;

import android.content.SharedPreferences;

import com.belredex.allysian.data.repository.datastorage.BadgeDataStoreFactory;

import java.util.HashSet;
import java.util.Set;

import rx.Observable;

/**
 * Badges won on this device, kept as a set of badge ids.
 */
public class BadgesDataRepository {
    static final String KEY_IDS = "badge_ids";
    private final BadgeDataStoreFactory badgeDataStoreFactory;

    public BadgesDataRepository(BadgeDataStoreFactory badgeDataStoreFactory) {
        this.badgeDataStoreFactory = badgeDataStoreFactory;
    }

    /** Adds the id to the stored set; emits true once written. */
    public Observable<Boolean> saveBadgeId(String badgeId) {
        return Observable.fromCallable(() -> {
            SharedPreferences preferences = badgeDataStoreFactory.create();
            Set<String> ids = new HashSet<>(preferences.getStringSet(KEY_IDS, new HashSet<>()));
            ids.add(badgeId);
            return preferences.edit().putStringSet(KEY_IDS, ids).commit();
        });
    }

    public Observable<Set<String>> getBadgeIds() {
        return Observable.fromCallable(() -> badgeDataStoreFactory.create().getStringSet(KEY_IDS, new HashSet<>()));
    }
}
