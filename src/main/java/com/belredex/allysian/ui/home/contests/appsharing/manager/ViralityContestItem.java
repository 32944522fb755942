package com.belredex.allysian.ui.home.contests.appsharing.manager;

import com.belredex.allysian.event_bus.appsharingcontest.AppSharingContestEvent;
import com.belredex.allysian.event_bus.appsharingcontest.CloseAppSharingContestEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * One app-sharing contest and its leaderboard (users by their share count, highest first).
 */
public class ViralityContestItem {

    public static class ViralityContest {
        public String id;
        public String type_of_action;
        public boolean closed;
    }

    public static class Sharer {
        public String user_id;
        public int count;
        public String type_of_action;
    }

    /** The contest's row on screen. */
    public interface Listener {
        void onLeaderBoardChanged(int position);

        void onContestClosed(String contestId);
    }

    public ViralityContest viralityContest;
    public final List<Sharer> users = new ArrayList<>();
    public Listener listener;

    /** Puts the user's new count into the leaderboard and returns the user's position in it. */
    public synchronized int updateUserList(AppSharingContestEvent event, String typeOfAction) {
        Sharer sharer = null;
        for (Sharer user : users) {
            if (user.user_id != null && user.user_id.equals(event.user_id)) {
                sharer = user;
            }
        }
        if (sharer == null) {
            sharer = new Sharer();
            sharer.user_id = event.user_id;
            users.add(sharer);
        }
        sharer.count = event.count;
        sharer.type_of_action = typeOfAction;
        users.sort((a, b) -> Integer.compare(b.count, a.count));
        return users.indexOf(sharer);
    }

    public void updateLeaderBoard(int position) {
        if (listener != null) {
            listener.onLeaderBoardChanged(position);
        }
    }

    /** Closes this contest when the event is about it: 1 when it closed now, else 0. */
    public synchronized int updateViralityContest(CloseAppSharingContestEvent event) {
        if (viralityContest == null || viralityContest.closed || !viralityContest.id.equals(event.contest.id)) {
            return 0;
        }
        viralityContest.closed = true;
        return 1;
    }

    public void updateUI(String contestId) {
        if (listener != null) {
            listener.onContestClosed(contestId);
        }
    }
}
