package com.belredex.allysian.ui.home.contests.appsharing.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app-sharing contests on screen, by contest id; the sharing socket events reach them here.
 */
public class ViralityContestManager {

    private static final ViralityContestManager sInstance = new ViralityContestManager();

    private final Map<String, ViralityContestItem> items = new ConcurrentHashMap<>();

    public static ViralityContestManager getsInstance() {
        return sInstance;
    }

    public void putViralityContestItem(ViralityContestItem item) {
        items.put(item.viralityContest.id, item);
    }

    public ViralityContestItem getViralityContestItem(String contestId) {
        return contestId == null ? null : items.get(contestId);
    }
}
