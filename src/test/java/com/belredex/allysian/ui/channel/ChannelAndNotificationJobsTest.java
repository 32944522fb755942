/*
 * Robolectric tests for channel lists, channel comments, pending friend requests, tagged users,
 * the image viewer's report option and notifications. Each screen is started the way the app
 * starts it: through a built intent, a deep link or an attached fragment. Before each test the
 * server API is pointed at standIn's url plus AppApi.PREFIX and user 7 is saved; the Connections
 * data is keyed on that user. Data is seeded through standIn.platform() or a registered
 * Connections handler. Helpers idle the main looper and force a RecyclerView layout so rows exist
 * before counts and texts are read, and asynchronous loads are polled with await.
 */
package com.belredex.allysian.ui.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.altazo.fragments.ConnectionListSkylabFragment;
import com.altazo.sdk.AltazoTestBase;
import com.altazo.sdk.responses.ConnectionResponse;
import com.google.gson.Gson;
import com.belredex.allysian.Dependencies;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.TComment;
import com.belredex.allysian.data.entities.ChatRoomItem;
import com.belredex.allysian.ui.base.EndlessRecyclerViewAdapter;
import com.belredex.allysian.ui.channel.details.ChannelDetailsActivity;
import com.belredex.allysian.ui.common.comment.PostCommentActivity;
import com.belredex.allysian.ui.chat.conversations.ConversationActivitySkylab;
import com.belredex.allysian.ui.common.ImageViewerActivity;
import com.belredex.allysian.ui.common.tagged.TaggedActivity;
import com.belredex.allysian.ui.user.profile.friends.FriendsActivity;
import com.belredex.allysian.ui.user.profile.friends.PendingFriendsFragment;
import com.belredex.allysian.utils.NavigationDLHelper;
import com.belredex.allysian.ui.notification.NotificationActivity;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingPresenter;
import com.belredex.standin.AppApi;
import com.belredex.standin.Connections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.HashMap;
import java.util.Map;

/** Channels, channel comments and notifications, started as the app starts them, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ChannelAndNotificationJobsTest extends AltazoTestBase {

    @Before
    public void signedInAgainstTheAppServer() {
        Application app = RuntimeEnvironment.getApplication();
        // This must run before any screen is built, so the screens' requests go to standIn's
        // server.
        Dependencies.rebuildServerAPIWithUrl(app, standIn.getUrl() + AppApi.PREFIX);
        UserDBEntity user = new UserDBEntity();
        // User 7 is the owner side of every Connections request and friend entry the tests seed.
        user.user_id = "7";
        user.save();
    }

    @Test
    public void commentsOfThePostListOldestFirstAndAnAddedOneJoinsAtTheEnd() {
        comment(500, "First!");
        comment(500, "Nice post");
        // A note on post 501 checks that only notes of the opened post 500 are listed.
        comment(501, "elsewhere");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelCommentActivity.class)
                .putExtra(ChannelCommentActivity.CHANNEL_ID_KEY, "40").putExtra(ChannelCommentActivity.POST_ID_KEY, "500");
        ChannelCommentActivity activity = Robolectric.buildActivity(ChannelCommentActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> items(list) == 2);
        assertEquals("First!", text(list, 0));
        assertEquals("Nice post", text(list, 1));

        // The click's handling is posted to the main looper. Idling it queues the
        // PostCommentActivity intent before it is read.
        activity.findViewById(R.id.btnAddComment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostCommentActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("500", add.getStringExtra("POST_ID_KEY"));
        // The result carries the new comment as JSON under comment_result. The list is expected to
        // append it at once, with no reload, as row 2.
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("comment_result", "{\"id\":\"9\",\"text\":\"Mine\"}"));
        assertEquals(3, items(list));
        assertEquals("Mine", text(list, 2));
    }

    @Test
    public void scrolledToTheEndTheCommentsLoadTheirNextPagesOlderOnesAbove() {
        // The loop below expects pages of 20: counts of 20, then 40, then 45.
        for (int i = 1; i <= 45; i++) comment(500, "Comment " + i);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelCommentActivity.class)
                .putExtra(ChannelCommentActivity.CHANNEL_ID_KEY, "40").putExtra(ChannelCommentActivity.POST_ID_KEY, "500");
        ChannelCommentActivity activity = Robolectric.buildActivity(ChannelCommentActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int page : new int[]{20, 40, 45}) {
            await(() -> items(list) == page);
            // Scrolling to the last adapter position is what the test expects to trigger the next
            // page load.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        // getDataSource reads the wrapped adapter's data rather than laid-out rows, so all 45 are
        // checked even if few are on screen. Order stays oldest first across pages.
        List<TComment.Comment> shown = ((CommentAdapter) ((EndlessRecyclerViewAdapter) list.getAdapter()).getWrappedAdapter()).getDataSource();
        assertEquals("Comment 1", shown.get(0).text);
        assertEquals("Comment 26", shown.get(25).text);
        assertEquals("Comment 45", shown.get(44).text);
        assertEquals(45, list.getAdapter().getItemCount());
    }

    @Test
    public void aReportedCommentStaysOffTheListWhenTheNextPageLoads() {
        for (int i = 1; i <= 25; i++) comment(500, "Comment " + i);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelCommentActivity.class)
                .putExtra(ChannelCommentActivity.CHANNEL_ID_KEY, "40").putExtra(ChannelCommentActivity.POST_ID_KEY, "500");
        ChannelCommentActivity activity = Robolectric.buildActivity(ChannelCommentActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> items(list) == 20);
        // The report goes through the first entry of the dialog. The reported comment should be
        // missing from the result, leaving a gap between Comment 5 and Comment 7.
        list.getChildAt(0).findViewById(R.id.btnCommentReport).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The >= check ends the wait as soon as the next page joins. The exact 24 below then shows
        // the reported comment did not return with that page.
        await(() -> items(list) >= 24);
        List<TComment.Comment> shown = ((CommentAdapter) ((EndlessRecyclerViewAdapter) list.getAdapter()).getWrappedAdapter()).getDataSource();
        assertEquals(24, shown.size());
        assertEquals("Comment 5", shown.get(4).text);
        assertEquals("Comment 7", shown.get(5).text);
    }

    @Test
    public void aChannelOpenedFromTheTabListsItsPostsAndACommentWrittenOnOneReachesThePlatform() {
        // Platform ids follow seeding order, so the curated album names Gardening (2) as its
        // channel. Gardening's metaData names Compost (3) and Seeds (4) as its posts.
        album("Channels", "curated", "{\"albums\":[2]}");
        album("Gardening", "channel", "{\"albumIds\":[3,4]}");
        album("Compost", "channel_post", null);
        album("Seeds", "channel_post", null);
        // One existing comment on Compost, the post opened below, so its comment list starts with
        // one row.
        comment(3, "First!");
        ChannelActivity channels = channelsTab();
        await(() -> titles(channels).size() == 1);
        ViewPager pager = channels.findViewById(R.id.vpChannelList);
        ((RecyclerView) pager.getChildAt(0).findViewById(R.id.rvChannels)).getChildAt(0).performClick();
        // The first channel row's click queues the intent for ChannelDetailsActivity.
        Intent open = shadowOf(channels).getNextStartedActivity();
        ChannelDetailsActivity channel = Robolectric.buildActivity(ChannelDetailsActivity.class, open).setup().get();
        RecyclerView posts = channel.findViewById(R.id.rvChannelPosts);
        // plainItems reads the adapter's own count, without unwrapping it as items() does.
        await(() -> plainItems(posts) == 2);
        assertEquals("Gardening", ((TextView) channel.findViewById(R.id.tvChannelDetailsTitle)).getText().toString());
        assertEquals("Seeds", ((TextView) posts.getChildAt(1).findViewById(R.id.tvChannelTitle)).getText().toString());
        // Row 0 is Compost; clicking it queues the comments screen for that post.
        posts.getChildAt(0).performClick();

        Intent comments = shadowOf(channel).getNextStartedActivity();
        ChannelCommentActivity activity = Robolectric.buildActivity(ChannelCommentActivity.class, comments).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> items(list) == 1);
        activity.findViewById(R.id.btnAddComment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent add = shadowOf(activity).getNextStartedActivity();

        PostCommentActivity post = Robolectric.buildActivity(PostCommentActivity.class, add).setup().get();
        ((EditText) post.findViewById(R.id.edtComment)).setText("Great channel");
        post.findViewById(R.id.btnPostComment).performClick();
        // The post screen finishes once the comment is stored, so isFinishing marks the point
        // where the note can be read.
        await(post::isFinishing);
        long note = standIn.platform().lastId();
        assertEquals("Great channel", standIn.platform().field("note", note, "comment"));
        assertEquals("3", standIn.platform().field("note", note, "notableId"));
        // Robolectric does not pass results between separately built activities, so the post
        // screen's result code and intent are handed to the comments screen here.
        shadowOf(activity).receiveResult(add, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        assertEquals(2, items(list));
        assertEquals("Great channel", text(list, 1));
    }

    @Test
    public void taggedUsersOfACardListedAndTheirChatOpens() {
        ArrayList<ConnectionResponse> tagged = new ArrayList<>();
        // The tagged user is a ConnectionResponse built from JSON. Its connectionAccountId 3 is
        // expected to become the chat room's user id.
        tagged.add(new Gson().fromJson("{\"connectionAccountId\":3,\"display\":\"Ben Ode\"}", ConnectionResponse.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaggedActivity.class)
                .putParcelableArrayListExtra("CardDetailsActivity.TAGGED_USERS", tagged);
        TaggedActivity activity = Robolectric.buildActivity(TaggedActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.liker_rv_users);
        // A forced layout makes the rows exist before getChildAt is called.
        layout(list);
        assertEquals("Ben Ode", ((TextView) list.getChildAt(0).findViewById(R.id.liker_tv_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.liker_iv_chat).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationActivitySkylab.class.getName(), chat.getComponent().getClassName());
        // The room is Parceler-wrapped under the extra key as spelled, ARG_CHAT_ROM_ITEM_OBJ.
        ChatRoomItem room = Parcels.unwrap(chat.getParcelableExtra("ARG_CHAT_ROM_ITEM_OBJ"));
        assertEquals("3", room.users.get(0).user_id);
    }

    @Test
    public void viewerOfACardReportsItsActivityToThePlatform() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class)
                .putExtra(ImageViewerActivity.PHOTO_URL, "http://127.0.0.1:1/photo.png")
                .putExtra(ImageViewerActivity.OPEN_FROM_TAG_NAME_ACTIVITY, "CardDetailsActivity")
                .putExtra(ImageViewerActivity.ACTIVITY_ID, "900");
        ImageViewerActivity activity = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        activity.findViewById(R.id.card_detail_iv_photo_option).performClick();
        // The options dialog shows after posted work, so the looper is idled before the dialog is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(activity.getString(R.string.report), options.getAdapter().getItem(0).toString());
        options.performItemClick(null, 0, 0);
        // Until the flag is stored, lastId may be 0 or point at a record with no flagableId, so
        // both conditions are polled.
        await(() -> standIn.platform().lastId() > 0 && standIn.platform().field("flag", standIn.platform().lastId(), "flagableId") != null);
        assertEquals("900", standIn.platform().field("flag", standIn.platform().lastId(), "flagableId"));
        // The flag names the ACTIVITY_ID extra as its flagableId and ALBUM as its type.
        assertEquals("ALBUM", standIn.platform().field("flag", standIn.platform().lastId(), "flagableType"));
    }

    @Test
    public void pendingRequestsFromTheLinkAreAcceptedOnTheFriendsScreenAndJoinTheFriendsTab() {
        Connections connections = new Connections();
        standIn.register("/connection/", connections);
        // One existing friend and two pending requests for user 7. The second request has a null
        // location.
        connections.friend(7, 1000, "Cy");
        connections.request(7, 1001, "Ann", "Oslo");
        connections.request(7, 1002, "Bob", null);
        // A screen of the app following the pending-friends link
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The deep-link path alone drives navigation. The test expects FriendsActivity to open on
        // its pending tab, page 1.
        NavigationDLHelper.parseDLData(from, "/pendingFriends/", null);
        Intent opened = shadowOf(from).getNextStartedActivity();
        FriendsActivity host = Robolectric.buildActivity(FriendsActivity.class, opened).setup().get();
        ViewPager pager = host.findViewById(R.id.vpFriends);
        assertEquals(1, pager.getCurrentItem());
        RecyclerView list = host.findViewById(R.id.rvPendingList);
        // rows() unwraps the EndlessRecyclerViewAdapter, so a loading row never counts.
        await(() -> rows(list) == 2);
        assertEquals("Ann", ((TextView) list.getChildAt(0).findViewById(R.id.tvPendingName)).getText().toString());

        list.getChildAt(0).findViewById(R.id.btnPendingAccept).performClick();
        await(() -> rows(list) == 1);
        // Accepting turns the first request's Connections state to friend and removes it from the
        // list, leaving the second request as row 0.
        assertEquals("friend", connections.state(7, 1001));
        assertEquals("Bob", ((TextView) list.getChildAt(0).findViewById(R.id.tvPendingName)).getText().toString());

        // The friends tab: the friend there before and the one just accepted, not the request still pending
        pager.setCurrentItem(0);
        // The friends ListView is the first child of the ConnectionListSkylabFragment's view,
        // found by type among the host's fragments. If no such fragment exists, friends stays null
        // and the wait below throws.
        ListView friends = null;
        for (androidx.fragment.app.Fragment tab : host.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ConnectionListSkylabFragment) friends = (ListView) ((ViewGroup) tab.getView()).getChildAt(0);
        }
        // An effectively final copy so the lambda can capture it.
        ListView shown = friends;
        await(() -> shown.getCount() == 2);
        // The earlier friend comes first and the newly accepted one second. The request still
        // pending is absent, so the count stays 2.
        assertEquals(Arrays.asList("Cy", "Ann"), Arrays.asList(shown.getItemAtPosition(0), shown.getItemAtPosition(1)));
    }

    @Test
    public void pendingRequestsScrolledToTheEndLoadTheNextHundred() {
        Connections connections = new Connections();
        standIn.register("/connection/", connections);
        // 101 requests: a first page of 100, and a second page holding only the last one.
        for (int i = 0; i < 101; i++) connections.request(7, 1000 + i, "Friend " + i, null);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its list exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, PendingFriendsFragment.newInstance()).commitNow();
        RecyclerView list = host.findViewById(R.id.rvPendingList);
        await(() -> rows(list) == 100);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> rows(list) == 101);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // row 100 is scrolled to and laid out first.
        list.scrollToPosition(100);
        layout(list);
        assertEquals("Friend 100", ((TextView) list.findViewHolderForAdapterPosition(100).itemView.findViewById(R.id.tvPendingName)).getText().toString());
        assertEquals(101, list.getAdapter().getItemCount());
    }

    @Test
    public void aPendingPageThatFailedToLoadIsAskedForAgain() {
        Connections connections = new Connections();
        standIn.register("/connection/", connections);
        for (int i = 0; i < 101; i++) connections.request(7, 1000 + i, "Friend " + i, null);
        // The second page fails once
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        // Counts every request to /connection/get. The second request, the next-page load, gets a
        // 500 with no body (length -1); all others go to connections.
        standIn.register("/connection/get", exchange -> {
            if (asked.incrementAndGet() == 2) {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            } else {
                connections.handle(exchange);
            }
        });
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, PendingFriendsFragment.newInstance()).commitNow();
        RecyclerView list = host.findViewById(R.id.rvPendingList);
        await(() -> rows(list) == 100);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The OkHttp dispatcher of the Altazo client shows when the failed call has fully ended.
        okhttp3.Dispatcher calls = com.altazo.sdk.Altazo.getInstance().getHttpClient().dispatcher();
        // Waits for the failure and for no call in flight, so the later scroll starts from a
        // settled state.
        await(() -> asked.get() == 2 && calls.runningCallsCount() == 0);
        // Scrolled away and back to the loading row, the same page is asked for again
        list.scrollToPosition(0);
        layout(list);
        list.scrollToPosition(50);
        layout(list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> rows(list) == 101);
        // Exactly three requests: the first page, the failed one, and the retry triggered by
        // scrolling back.
        assertEquals(3, asked.get());
        list.scrollToPosition(100);
        layout(list);
        assertEquals("Friend 100", ((TextView) list.findViewHolderForAdapterPosition(100).itemView.findViewById(R.id.tvPendingName)).getText().toString());
    }

    @Test
    public void curatedChannelsListedAllAndFollowingAndASearchAddsTheirPosts() {
        // the stand-in's settings name album 1 (the first the platform holds) as the curated channels
        album("Channels", "curated", "{\"albums\":[2,3,4]}");
        // Gardening is followed and names album 6 as its post. Hidden is unpublished, and Not
        // curated (5) is not in the curated list, so only two channels show under All.
        album("Gardening", "channel", "{\"followed\":\"true\",\"albumIds\":[6]}");
        album("Cooking", "channel", null);
        album("Hidden", "channel", "{\"is_published\":\"false\"}");
        album("Not curated", "channel", null);
        album("Garden compost", "channel_post", null);
        ChannelActivity activity = channelsTab();
        await(() -> titles(activity).size() == 2);
        // containsAll is used because the order of the two channels is not asserted.
        assertTrue(titles(activity).containsAll(Arrays.asList("Gardening", "Cooking")));
        ((RadioButton) activity.findViewById(R.id.rbFollowing)).setChecked(true);
        // The Following filter keeps only the channel whose metaData says followed.
        assertEquals(Arrays.asList("Gardening"), titles(activity));

        ((RadioButton) activity.findViewById(R.id.rbAll)).setChecked(true);
        ((EditText) activity.findViewById(R.id.edtSearch)).setText("Garden");
        // The search matches the post title, and the post joins as a third row after the two
        // channels.
        await(() -> titles(activity).size() == 3);
        assertEquals("Garden compost", titles(activity).get(2));
        // the post found opens its channel on its comments
        ViewPager pager = activity.findViewById(R.id.vpChannelList);
        ((RecyclerView) pager.getChildAt(0).findViewById(R.id.rvChannels)).getChildAt(2).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        ChannelDetailsActivity channel = Robolectric.buildActivity(ChannelDetailsActivity.class, open).setup().get();
        // Opened from a search result, ChannelDetailsActivity is expected to start the comments
        // screen during setup with channel 2 and post 6.
        Intent comments = shadowOf(channel).getNextStartedActivity();
        assertEquals(ChannelCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("2", comments.getStringExtra(ChannelCommentActivity.CHANNEL_ID_KEY));
        assertEquals("6", comments.getStringExtra(ChannelCommentActivity.POST_ID_KEY));
    }

    /** The Channels tab's screen, once the white-label settings (naming the curated-channels album) are in. */
    private ChannelActivity channelsTab() {
        // Set by the presenter's callback. It stays null until the callback runs, whatever value
        // it receives.
        AtomicReference<Boolean> loaded = new AtomicReference<>();
        new WhiteLabelSettingPresenter().callWhiteLabelUserEnv(loaded::set);
        await(() -> loaded.get() != null);
        // The screen is built only after the settings arrive, because they name the curated album
        // the channel list reads.
        return Robolectric.buildActivity(ChannelActivity.class).setup().get();
    }

    private static int plainItems(RecyclerView list) {
        layout(list);
        return list.getAdapter().getItemCount();
    }

    private List<String> titles(ChannelActivity activity) {
        ViewPager pager = activity.findViewById(R.id.vpChannelList);
        // Reads the page currently shown, so titles follow the radio buttons and the search. Only
        // laid-out children are read, so the 3000-pixel layout height caps how many titles a long
        // list returns.
        RecyclerView list = pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.rvChannels);
        layout(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tvChannelTitle)).getText().toString());
        }
        return titles;
    }

    private long album(String title, String type, String metaData) {
        Map<String, Object> album = new HashMap<>();
        album.put("title", title);
        album.put("albumType", type);
        // A JSON string or null; the tests read it as channel ids, post ids, followed or published
        // flags.
        album.put("metaData", metaData);
        return standIn.platform().seed("album", album);
    }

    @Test
    public void aDeclinedRequestLeavesTheListAndTheServer() {
        Connections connections = new Connections();
        standIn.register("/connection/", connections);
        connections.request(7, 1001, "Ann", "Oslo");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, PendingFriendsFragment.newInstance()).commitNow();
        RecyclerView list = host.findViewById(R.id.rvPendingList);
        await(() -> rows(list) == 1);
        list.getChildAt(0).findViewById(R.id.btnPendingReject).performClick();
        await(() -> rows(list) == 0);
        // Rejecting removes the request, so Connections reports no state for it.
        assertNull(connections.state(7, 1001));
    }

    private static int rows(RecyclerView list) {
        layout(list);
        // Unwraps the EndlessRecyclerViewAdapter so a loading row is left out of the count.
        return ((EndlessRecyclerViewAdapter) list.getAdapter()).getWrappedAdapter().getItemCount();
    }

    private long comment(long postId, String text) {
        Map<String, Object> note = new HashMap<>();
        note.put("notableType", "ALBUM");
        // Comments are notes on an ALBUM whose notableId is the post id.
        note.put("notableId", postId);
        note.put("comment", text);
        return standIn.platform().seed("note", note);
    }

    private static String text(RecyclerView list, int row) {
        // Reads a laid-out child, so the row must be on screen.
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvCommentText)).getText().toString();
    }

    @Test
    public void notificationsListFromTheServerAndATappedOneLeavesTheList() {
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerNotification);
        await(() -> items(list) > 0);
        // Three notifications are expected from the server's answer. Row 1's user name is checked,
        // and the empty-state text must be hidden.
        assertEquals(3, items(list));
        TextView user = list.getChildAt(1).findViewById(R.id.tvNotificationUser);
        assertEquals("Ben Ode", user.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tvEmptyNotifications).getVisibility());

        // Tapping a notification is expected to remove it from the list and start a chat screen.
        // The row that followed it then shows at position 1.
        list.getChildAt(1).performClick();
        layout(list);
        assertEquals(2, items(list));
        assertEquals("Ana Lee", ((TextView) list.getChildAt(1).findViewById(R.id.tvNotificationUser)).getText().toString());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationActivitySkylab.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aReloadForTheOpenedSegmentListsTheOpenedOnesToo() {
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerNotification);
        await(() -> items(list) == 3);
        // A notification.reload broadcast with position 1 is expected to reload the opened
        // segment, growing the list from 3 to 6.
        activity.sendBroadcast(new Intent("notification.reload").putExtra("position", 1));
        await(() -> items(list) == 6);
    }

    private static int items(RecyclerView list) {
        layout(list);
        return ((EndlessRecyclerViewAdapter) list.getAdapter()).getWrappedAdapter().getItemCount();
    }

    private static void layout(RecyclerView list) {
        // Posted work runs first. Then a fixed 1000 by 3000 pixel measure and layout creates the
        // child views that the helpers read.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
    }
}
