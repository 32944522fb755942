/*
 * Keeps all training tiers, with their posts, as one JSON list under a single LocalStore key.
 * all() reads the whole list and saveAll() replaces it, so changing one tier means reading all,
 * editing, and saving the full list back.
 */
package com.belredex.allysian.data.database.training;

import com.belredex.allysian.data.database.LocalStore;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A training tier kept on the device, with its posts.
 */
public class Tier {

    private static final String KEY = "training_tiers";

    public String tier_id;
    public String title;
    public boolean content_locked;
    public boolean access_locked;
    public List<TPost> posts = new ArrayList<>();

    /** Every stored tier. */
    public static List<Tier> all() {
        List<Tier> tiers = LocalStore.read(KEY, new TypeToken<List<Tier>>() {
        }.getType());
        return tiers == null ? new ArrayList<>() : tiers;
    }

    /** Replaces the stored tiers. */
    public static void saveAll(List<Tier> tiers) {
        LocalStore.write(KEY, tiers);
    }

    /**
     * Stored JSON can leave posts null, so this then returns a fresh empty list that is not
     * attached to the tier.
     */
    public List<TPost> posts() {
        return posts == null ? new ArrayList<>() : posts;
    }
}
