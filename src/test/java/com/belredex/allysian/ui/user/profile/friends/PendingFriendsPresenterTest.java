/*
 * Drives PendingFriendsPresenter against a Connections handler registered under /connection/ on
 * the base class's standIn, with user 7 saved. Screen records what the presenter reports.
 * Connections.request seeds a pending request between two user ids with a name and a place, and
 * state reads the relation back. Results arrive asynchronously, so the tests clear Screen.list
 * before each request or check Screen's recorded lists under await.
 */
package com.belredex.allysian.ui.user.profile.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.altazo.sdk.AltazoTestBase;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.standin.Connections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Pending friend requests against the platform stand-in (its connection calls): pages, search, accept, decline. */
@RunWith(RobolectricTestRunner.class)
public class PendingFriendsPresenterTest extends AltazoTestBase {

    /**
     * JUnit makes a new test instance for each test method, so every test gets a fresh
     * Connections, presenter and Screen.
     */
    private final Connections connections = new Connections();
    private final PendingFriendsPresenter presenter = new PendingFriendsPresenter();
    private final Screen screen = new Screen();

    @Before
    public void setUp() {
        // Routes the presenter's connection requests to this test's Connections.
        standIn.register("/connection/", connections);
        UserDBEntity user = new UserDBEntity();
        user.user_id = "7";
        user.save();
        // The presenter reads the search key and the selection from Screen and reports back to it.
        presenter.bindView(screen);
    }

    @Test
    public void requestsComeInPagesOfAHundredAndBySearchText() {
        // 101 requests to user 7 make one full page of 100 plus a page of 1.
        for (int i = 0; i < 101; i++) {
            connections.request(7, 1000 + i, "Friend " + i, "Oslo");
        }
        // This request is to user 8, so it must never appear in user 7's pages.
        connections.request(8, 2000, "Someone else's", "Rome");

        presenter.getPendingFriendsList(1);
        await(() -> screen.list != null);
        assertEquals(100, screen.list.size());
        // hasNext is true because 101 requests exceed one page of 100.
        assertTrue(screen.hasNext);
        assertEquals("Friend 0", screen.list.get(0).display);
        assertEquals(1000, screen.list.get(0).id);

        // Clearing list before each request lets await tell the new answer from the previous one.
        screen.list = null;
        presenter.getPendingFriendsList(2);
        await(() -> screen.list != null);
        assertEquals(1, screen.list.size());
        assertEquals("Friend 100", screen.list.get(0).display);
        assertFalse(screen.hasNext);

        screen.list = null;
        // Among Friend 0 to Friend 100, only Friend 10 and Friend 100 contain "friend 10" when
        // case is ignored, hence 2.
        screen.key = "friend 10";
        presenter.getPendingFriendsList(1);
        await(() -> screen.list != null);
        assertEquals(2, screen.list.size());
    }

    @Test
    public void acceptAndDeclineRemoveOnlyWhatTheServerTook() {
        connections.request(7, 1001, "Ann", null);
        connections.request(7, 1002, "Bob", null);
        PendingFriendsModel ann = new PendingFriendsModel("Ann", null, null, 1001);
        PendingFriendsModel bob = new PendingFriendsModel("Bob", null, null, 1002);
        // Gone has no request on the server, so declining it must not be reported.
        PendingFriendsModel gone = new PendingFriendsModel("Gone", null, null, 1003);

        presenter.performAcceptFriend(ann);
        await(() -> screen.accepted.contains(ann));
        // Accepting turns the relation into friend.
        assertEquals("friend", connections.state(7, 1001));

        // Declining works on the screen's selection and not on an argument.
        screen.selected.add(bob);
        screen.selected.add(gone);
        presenter.performRejectAllFriend();
        await(() -> screen.rejected.contains(bob));
        // A declined request leaves no relation at all.
        assertNull(connections.state(7, 1002));
        assertFalse(screen.rejected.contains(gone));
    }

    /**
     * Implements only what the assertions read; the remaining callbacks do nothing.
     */
    private static class Screen implements PendingFriendsPresenter.View {
        /**
         * Volatile because await reads these fields in a loop while the presenter sets them.
         */
        volatile ArrayList<PendingFriendsModel> list;
        volatile boolean hasNext;
        /**
         * The empty key leaves the first two pages unfiltered.
         */
        String key = "";
        final List<PendingFriendsModel> accepted = new ArrayList<>();
        final List<PendingFriendsModel> rejected = new ArrayList<>();
        final List<PendingFriendsModel> selected = new ArrayList<>();

        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void friendAccepted(PendingFriendsModel item) { accepted.add(item); }
        @Override public void friendRejected(PendingFriendsModel item) { rejected.add(item); }
        /**
         * Returns the live list, so the items the test adds are what performRejectAllFriend
         * declines.
         */
        @Override public List<PendingFriendsModel> getSelectedPendingFriends() { return selected; }
        @Override public String getSearchKey() { return key; }
        @Override public void setPendingList(ArrayList<PendingFriendsModel> items, boolean isHasNext) { hasNext = isHasNext; list = items; }
        @Override public void pendingListFailed(int page) { }
        @Override public void searchText(String key) { }
        @Override public void onRefresh() { }
        @Override public void onAcceptClick(PendingFriendsModel item, int position) { }
        @Override public void onRejectClick(PendingFriendsModel item, int position) { }
        @Override public void onUserClick(PendingFriendsModel item) { }
        @Override public void isAllItemsSelected() { }
        @Override public void onLoadMoreRequested() { }
    }
}
