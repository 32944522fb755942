package com.belredex.allysian.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belredex.allysian.Dependencies;
import com.belredex.allysian.R;
import com.belredex.allysian.data.socket.SocketManager;
import com.belredex.allysian.ui.createpost.CreatePostActivity;
import com.belredex.allysian.ui.widget.WidgetLayout;
import com.belredex.allysian.utils.FileUtils;
import com.belredex.allysian.utils.uicomponents.PreferencesManager;
import com.belredex.standin.AppApi;
import com.belredex.standin.HomeRoutes;
import com.corundumstudio.socketio.SocketIOServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Home header rows and live parts as the app opens them: new post, widget, unseen count, badges, top users, socket updates. */
@RunWith(RobolectricTestRunner.class)
public class HomeWidgetsJobsTest extends HomeTestBase {

    /** Opens home with these feature rows (and the wall) and waits for the wall's cards. */
    private long seedCard(String title, String metaData) {
        Map<String, Object> album = new HashMap<>();
        album.put("title", title);
        album.put("albumType", "activity");
        if (metaData != null) album.put("metaData", metaData);
        return standIn.platform().seed("album", album);
    }

    private HomeActivity open(int cards, String... keys) {
        StringBuilder items = new StringBuilder();
        // A bare key is wrapped as {"key":...}, while an argument starting with "{" is taken as a
        // ready JSON object, which is how the contest test adds ids. Every item gets a trailing
        // comma, which is valid only because the activity item is always appended after them: keys
        // ("a") give "{\"key\":\"a\"},".
        for (String key : keys) items.append(key.startsWith("{") ? key : "{\"key\":\"" + key + "\"}").append(",");
        FileUtils.setStringPreference(app, "white_label_setting_server", "{\"activity_wall_enabled\":\"on\",\"home_screen_feature\":{\"items\":["
                + items + "{\"key\":\"home_screen_feature_activity\"}]}}");
        // The preference is written before the activity is built so the settings are already
        // stored when setup runs.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The size counts wall cards only, so callers pass the number of activity albums they
        // seeded, not the number of header rows.
        await(() -> activity.adapter != null && activity.adapter.activitydata().size() == cards);
        return activity;
    }

    private static RecyclerView wall(HomeActivity activity) {
        // Runs posted main-thread work first, so rows added by pending adapter updates are in
        // place before layout.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rvActions);
        // Robolectric gives a RecyclerView no size, and so no children, until it is measured and
        // laid out. The 4000 px height is tall enough for the header rows and cards to be laid out
        // together, and getChildAt only sees rows that fit in it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T row(HomeActivity activity, Class<T> type) {
        // Returns the first child that is an instance of the class, and fails with an
        // AssertionError naming that class when none is laid out.
        RecyclerView list = wall(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (type.isInstance(list.getChildAt(i))) return (T) list.getChildAt(i);
        }
        throw new AssertionError("no row " + type.getSimpleName());
    }

    private static View card(HomeActivity activity, String summary) {
        RecyclerView list = wall(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Header rows have no card_summary view, so text is null and they are skipped.
            // contentEquals compares the characters of the CharSequence without needing toString.
            TextView text = list.getChildAt(i).findViewById(R.id.card_summary);
            if (text != null && summary.contentEquals(text.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no card " + summary);
    }

    @Test
    public void eachNewPostButtonOpensTheCameraModuleOnItsOwnScreen() {
        seedCard("Card 1", null);
        HomeActivity activity = open(1, HomeAdapter.KEY_TEXT_POST);
        // ActivityTextPostLayout is the new-post strip added by KEY_TEXT_POST.
        ActivityTextPostLayout strip = row(activity, ActivityTextPostLayout.class);
        ShadowActivity shadow = shadowOf(activity);
        // buttons and screens are parallel arrays, so button i must land on screens[i]: btnCamera
        // on fragment_tag_camera, btnYouTube on fragment_you_tube.
        int[] buttons = {R.id.btnTxtPost, R.id.btnCamera, R.id.btnLibrary, R.id.btnGifs, R.id.btnYouTube};
        String[] screens = {"fragment_tag_text", "fragment_tag_camera", "fragment_tag_library", "fragment_tag_gif", "fragment_you_tube"};
        for (int i = 0; i < buttons.length; i++) {
            // The looper is idled before every click, not only the first, because each click must
            // be allowed through the same way the closing line allows it.
            shadowOf(Looper.getMainLooper()).idle();
            strip.findViewById(buttons[i]).performClick();
            // getNextStartedActivityForResult removes the intent it returns, so each pass sees
            // only the one its own click started.
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            Intent intent = started.intent;
            assertEquals(CreatePostActivity.class.getName(), intent.getComponent().getClassName());
            // The request code, post type, photo_verify flag and type list are the same for every
            // button. Only the landing fragment tag differs between them.
            assertEquals(10, started.requestCode);
            assertEquals(screens[i], intent.getStringExtra("extra_landing_fragment_tag"));
            assertEquals("activity_post_type", intent.getStringExtra("extra_post_type"));
            assertEquals(1, intent.getIntExtra("photo_verify", -1));
            assertEquals(Arrays.asList("activity"), intent.getStringArrayListExtra("extra_post_type_list"));
        }
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
    }

    @Test
    public void aTextPostPublishedFromTheStripIsOnTheWallAtOnce() {
        seedCard("Card 1", null);
        HomeActivity activity = open(1, HomeAdapter.KEY_TEXT_POST);
        row(activity, ActivityTextPostLayout.class).findViewById(R.id.btnTxtPost).performClick();
        ShadowActivity.IntentForResult post = shadowOf(activity).getNextStartedActivityForResult();
        // published by its author, as the post screen does: the text drawn into a picture
        com.belredex.allysian.data.database.user.UserDBEntity author = com.belredex.allysian.data.database.user.UserDBEntity.get();
        // The saved user gets the id of a seeded account named Ana Lee, so the published card can
        // show that name.
        author.user_id = String.valueOf(standIn.platform().seed("account", Map.of("firstName", "Ana", "lastName", "Lee")));
        author.save();
        // The post screen is built from the exact intent home started, so it receives the same
        // extras.
        CreatePostActivity screen = Robolectric.buildActivity(CreatePostActivity.class, post.intent).setup().get();
        com.belredex.allysian.ui.createpost.CreatePostJobsTest.writeTextPost(screen, "Fresh run").getView().findViewById(R.id.post_activity_button).performClick();
        com.belredex.allysian.ui.createpost.CreatePostJobsTest.awaitFrames(screen::isFinishing);
        // Robolectric does not pass results between activities by itself, so the post screen's
        // result code and intent are handed to home explicitly.
        shadowOf(activity).receiveResult(post.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Two cards are expected: the seeded card plus the new post.
        await(() -> activity.adapter.activitydata().size() == 2);
        // Index 0 is the new post, so new items are expected at the top of the list.
        com.belredex.allysian.data.entities.ActivityItem made = activity.adapter.activitydata().get(0);
        // Follows the post album's coverAssetId to that asset's fullURL, which is the picture the
        // text was drawn into.
        String picture = standIn.platform().field("asset", Long.parseLong(standIn.platform().field("album", Long.parseLong(made.activityId), "coverAssetId")), "fullURL");
        // The timestamp is in milliseconds and must fall within a minute of now.
        assertTrue(Math.abs(System.currentTimeMillis() - made.timestamp) < 60_000);
        View card = card(activity, "Shared a Post");
        assertEquals("Ana Lee", ((TextView) card.findViewById(R.id.card_name)).getText().toString());
        assertEquals(picture, made.getImageUrl());
        assertEquals(View.VISIBLE, card.findViewById(R.id.card_image).getVisibility());
    }

    @Test
    public void aCardsExternalCallToActionOpensItsLink() {
        // The linkto value external_url carries the button title, the url and extra headers.
        seedCard("Book now", "{\"linkto\":{\"title\":\"Book a slot\",\"value\":\"external_url\","
                + "\"url\":\"http://127.0.0.1/book\",\"linkto_headers\":{\"ref\":\"home\"}}}");
        HomeActivity activity = open(1);
        TextView cta = card(activity, "Book now").findViewById(R.id.card_cta);
        // The call-to-action shows the linkto title, not the card title.
        assertEquals("Book a slot", cta.getText().toString());
        cta.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.belredex.allysian.ui.store.SkylabWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/book", web.getStringExtra(com.belredex.allysian.ui.store.SkylabWebViewActivity.EXTRA_URL));
    }

    @Test
    public void theWidgetRowAppearsAndTheUnseenNotificationCountArrives() {
        seedCard("Card 1", null);
        HomeActivity activity = open(1, HomeAdapter.KEY_WIDGET);
        // Both the unseen count and the widget row's visibility arrive after setup, so each is
        // awaited rather than asserted once.
        await(() -> activity.getUnseenNotifications() == 3);
        await(() -> row(activity, WidgetLayout.class).getVisibility() == View.VISIBLE);
    }

    @Test
    public void socketLikeAndCommentEventsChangeACardsCountsOnScreen() throws Exception {
        // Port 0 lets the system choose a free port, which is then read back from the server's
        // configuration.
        SocketIOServer socket = AppApi.startSocket(0);
        java.lang.reflect.Field field = Dependencies.class.getDeclaredField("socketManager");
        field.setAccessible(true);
        // closed before it is dropped, or its socket would go on reconnecting to the app's socket address in later tests
        Dependencies.getSocketManager().disconnect();
        // Clears the static socketManager field through reflection, so the manager held from
        // earlier is dropped before the socket URL preference is pointed at the local server.
        field.set(null, null);
        PreferencesManager.setPreferenceByKey(app, Dependencies.PREF_SOCKET_URL, "http://127.0.0.1:" + socket.getConfiguration().getPort());
        try {
            seedCard("Card 1", null);
            seedCard("Card 2", null);
            HomeActivity activity = open(2);
            // Index 1 is the card whose counts change. The later checks on the "Card 1" summary
            // show this is the first-seeded card, with Card 2 at index 0.
            String id = activity.adapter.activitydata().get(1).activityId;
            // Waits for the app to connect first, since events emitted before any client is
            // connected would not reach it.
            await(() -> !socket.getAllClients().isEmpty());
            AppApi.emit(SocketManager.EVENT_LIKE, "{\"data\":{\"activity_id\":\"" + id + "\",\"count\":\"5\",\"like\":1,\"user_id\":\"30\"}}");
            AppApi.emit(SocketManager.EVENT_COMMENT, "{\"data\":{\"activity_id\":\"" + id + "\",\"count\":\"2\"}}");
            // The comment event is emitted second, so seeing its count arrive is taken to mean
            // both events have been handled.
            await(() -> "2".equals(activity.adapter.activitydata().get(1).commentCount));
            View card = card(activity, "Card 1");
            assertEquals("5", ((TextView) card.findViewById(R.id.card_like_count)).getText().toString());
            assertEquals("2", ((TextView) card.findViewById(R.id.card_comment_count)).getText().toString());
            // Card 2 keeps 0 likes because both events name only Card 1's activity_id.
            assertEquals("0", ((TextView) card(activity, "Card 2").findViewById(R.id.card_like_count)).getText().toString());
        } finally {
            // Restores shared state for later tests: the new manager is closed and dropped, the
            // URL preference is blanked and the server is stopped.
            Dependencies.getSocketManager().disconnect();
            field.set(null, null);
            PreferencesManager.setPreferenceByKey(app, Dependencies.PREF_SOCKET_URL, "");
            AppApi.stopSocket();
        }
    }

    @Test
    public void aWonBadgeCardShowsItsBadgeAndSharingACardSendsTheShareAnalytic() {
        // related_object of object_type badge supplies the badge's id, title and description,
        // which the dialog shows later.
        seedCard("Badge won", "{\"related_object\":{\"object_type\":\"badge\",\"object_data\":{\"id\":\"5\",\"title\":\"Early bird\",\"description\":\"Ten posts\"}}}");
        seedCard("Plain", null);
        HomeActivity activity = open(2, HomeAdapter.KEY_BADGES);
        // Asserts only that the badges row exists, since row throws when it is missing.
        row(activity, com.belredex.allysian.ui.home.contests.badges.home.BadgeHomeLayout.class);
        // A card without badge metadata hides the badge view entirely.
        assertEquals(View.GONE, card(activity, "Plain").findViewById(R.id.card_badge).getVisibility());
        View badge = card(activity, "Badge won").findViewById(R.id.card_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        badge.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found through the fragment manager by BadgeDetailDialog.TAG after the
        // click's work has run on the looper.
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag(com.belredex.allysian.ui.dialog.BadgeDetailDialog.TAG);
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("Ten posts", ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString());

        com.belredex.allysian.altazo.analytics.BatchAnalyticsManager batch =
                com.belredex.allysian.SkylabApplication.getInstance().batchAnalyticsManager();
        // Measuring the batch size before and after shows that one share adds exactly one analytic
        // to the batch.
        int before = batch.getBatchSize();
        card(activity, "Plain").findViewById(R.id.card_share).performClick();
        assertEquals(before + 1, batch.getBatchSize());
    }

    @Test
    public void theTopUsersOpenTheirProfilesAndTheLastTileTheWholeList() {
        com.belredex.allysian.data.api.models.WhiteLabelSettingResponse wl = new com.belredex.allysian.data.api.models.WhiteLabelSettingResponse();
        // The rank type must match the rankType of the seeded records, "streaks", for them to be
        // listed.
        wl.streaks_rank_type = "streaks";
        settingsWithWall(wl);
        // Each pair is {accountId, score}: account 31 scores 5 and account 32 scores 9.
        for (long[] rank : new long[][]{{31, 5}, {32, 9}}) {
            Map<String, Object> owner = new HashMap<>();
            owner.put("accountId", rank[0]);
            owner.put("display", "User " + rank[0]);
            Map<String, Object> record = new HashMap<>();
            record.put("accountId", rank[0]);
            record.put("appKey", "public-key");
            record.put("rankType", "streaks");
            record.put("scoreValue", rank[1]);
            record.put("countValue", 1);
            record.put("owner", owner);
            standIn.platform().seed("ranking", record);
        }
        seedCard("Card 1", null);
        HomeActivity activity = open(1, HomeAdapter.KEY_LEADERBOARD);
        RecyclerView users = row(activity, com.belredex.allysian.ui.leaderboard.LeaderBoardLayout.class).findViewById(R.id.rvTopUsers);
        await(() -> users.getAdapter() != null);
        // The inner list needs its own layout for its tiles to exist as children.
        users.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        users.layout(0, 0, 1080, 400);
        // Three items: the two ranked users plus a final tile that opens the whole list.
        assertEquals(3, users.getAdapter().getItemCount());
        // The first tile is expected to be account 32, the higher score of 9, so its id appears in
        // the profile intent's extras.
        users.getChildAt(0).findViewById(R.id.ivUserAvatar).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.belredex.allysian.ui.user.profile.ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(String.valueOf(profile.getExtras()), profile.getExtras().toString().contains("32"));
        shadowOf(Looper.getMainLooper()).idle();
        // Child 2 is that final tile, and its bgTop50 view opens TopUsersActivity.
        users.getChildAt(2).findViewById(R.id.bgTop50).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        assertEquals(com.belredex.allysian.ui.top_user.TopUsersActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theChallengeAndVotingRowsShowTheirContestsWithTheContestsPhotosAndAVoteReachesTheServer() {
        while (lastId() < 104) standIn.platform().seed("filler", new HashMap<>());
        Map<String, Object> tournament = new HashMap<>();
        tournament.put("title", "Selfies");
        long id = standIn.platform().seed("tournament", tournament); // 105: the app server holds photos p1 and p2 for it
        seedCard("Card 1", null);
        // Each row is passed as a ready JSON item carrying an ids array with the tournament id,
        // using the "{" path of open.
        HomeActivity activity = open(1, "{\"key\":\"" + HomeAdapter.KEY_CHALLENGES + "\",\"ids\":[" + id + "]}",
                "{\"key\":\"" + HomeAdapter.KEY_VOTING_CONTESTS + "\",\"ids\":[" + id + "]}");
        com.belredex.allysian.ui.home.contests.challenge.ChallengeContestLayout challenge =
                row(activity, com.belredex.allysian.ui.home.contests.challenge.ChallengeContestLayout.class);
        await(() -> challenge.getContest() != null);
        assertEquals(View.VISIBLE, challenge.getVisibility());
        com.belredex.allysian.ui.home.contests.voting.VotingContestLayout2 voting =
                row(activity, com.belredex.allysian.ui.home.contests.voting.VotingContestLayout2.class);
        RecyclerView photos = voting.findViewById(R.id.rvVotingPhotos);
        await(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 2);
        // The voting row's own title stays hidden while its two photos are listed.
        assertEquals(View.GONE, voting.findViewById(R.id.tvVotingContestTitle).getVisibility());
        photos.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        photos.layout(0, 0, 1000, 400);
        photos.getChildAt(0).findViewById(R.id.btnVote).performClick();
        // HomeRoutes.VOTES is keyed "tournamentId/photoId". For tournament 105 the first photo's
        // key is "105/p1", and it must reach 1 vote.
        await(() -> Integer.valueOf(1).equals(HomeRoutes.VOTES.get(id + "/p1")));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
