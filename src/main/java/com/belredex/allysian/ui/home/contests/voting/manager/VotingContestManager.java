package com.belredex.allysian.ui.home.contests.voting.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * The selfie contests the app has loaded, by contest (album) id.
 */
public class VotingContestManager {
    private static VotingContestManager sInstance;
    private final Map<String, Selfie> selfies = new HashMap<>();

    public static synchronized VotingContestManager getsInstance() {
        if (sInstance == null) {
            sInstance = new VotingContestManager();
        }
        return sInstance;
    }

    /** The contest with this id, or null when none was loaded. */
    public synchronized Selfie getSelfie(String id) {
        return id == null ? null : selfies.get(id);
    }

    /** The contest with this id, created empty the first time. */
    public synchronized Selfie getOrCreateSelfie(String id) {
        Selfie selfie = selfies.get(id);
        if (selfie == null) {
            selfie = new Selfie(id);
            selfies.put(id, selfie);
        }
        return selfie;
    }
}
