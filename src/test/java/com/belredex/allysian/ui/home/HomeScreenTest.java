package com.belredex.allysian.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belredex.allysian.R;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.ui.base.EndlessRecyclerViewAdapter;
import com.belredex.allysian.ui.card.CardDetailsActivity;
import com.belredex.allysian.ui.channel.ChannelCommentActivity;
import com.belredex.allysian.ui.chat.compose.select_tags.SelectingTagsActivity;
import com.belredex.allysian.ui.common.comment.PostCommentActivity;
import com.belredex.allysian.utils.FileUtils;
import com.belredex.standin.HomeRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The home screen as the app opens it: feature rows from the white-label settings, the activity wall and its cards. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends HomeTestBase {

    @Before
    public void signedInWithAWall() throws Exception {
        FileUtils.setStringPreference(app, "white_label_setting_server",
                "{\"activity_wall_enabled\":\"on\",\"home_screen_feature\":{\"items\":[{\"key\":\"home_screen_feature_activity\",\"title\":\"Wall\"}]}}");
        // Card 3 belongs to account 7, the signed-in user, so it is the user's own card for the
        // delete test. Cards 1 and 2 belong to accounts 21 and 22, so they are other people's
        // cards for the report and like tests.
        for (int i = 1; i <= 3; i++) {
            Map<String, Object> album = new HashMap<>();
            album.put("title", "Card " + i);
            album.put("albumType", "activity");
            Map<String, Object> owner = new HashMap<>();
            owner.put("accountId", i == 3 ? 7 : 20 + i);
            album.put("owner", owner);
            // Seeded in the order Card 1, Card 2, Card 3; the tests expect the wall to list them
            // newest first as Card 3, Card 2, Card 1.
            standIn.platform().seed("album", album);
        }
    }

    /** The settings as the app keeps them (stored copy, presenter made as MainActivity makes it), with the wall's row and these rows and fields. */
    private static void settings(String rows, String fields) {
        Application app = RuntimeEnvironment.getApplication();
        // The rows argument is placed before the wall's own item and the fields argument after the
        // home_screen_feature object, so a non-empty fields string must start with a comma. With
        // both empty the result is
        // {"activity_wall_enabled":"on","home_screen_feature":{"items":[{"key":"home_screen_feature_activity"}]}}.
        FileUtils.setStringPreference(app, "white_label_setting_server", "{\"activity_wall_enabled\":\"on\",\"home_screen_feature\":{\"items\":["
                + rows + "{\"key\":\"home_screen_feature_activity\"}]}" + fields + "}");
        com.belredex.allysian.ui.white_label.WhiteLabelSettingPresenter presenter = new com.belredex.allysian.ui.white_label.WhiteLabelSettingPresenter();
        // The context is set before s3BucketWLSetting runs, which needs it to read the preference
        // written just above.
        presenter.setmContext(app);
        presenter.s3BucketWLSetting();
        // The static field outlives the test; HomeTestBase sets it back to null after each test so
        // the next one starts without these settings.
        com.belredex.allysian.ui.white_label.WhiteLabelSettingActivity.whiteLabelSettingPresenter = presenter;
    }

    /**
     * These albums carry no albumType or owner. Together with the three from setup, 24 of them
     * give the 27 items the paging test expects.
     */
    private void seedCards(int count) {
        for (int i = 0; i < count; i++) {
            Map<String, Object> album = new HashMap<>();
            album.put("title", "More " + i);
            standIn.platform().seed("album", album);
        }
    }

    /** The first row of the wall that is of this kind. */
    private static <T extends View> T row(HomeActivity activity, Class<T> kind) {
        // wall() forces a layout first, so only rows that fit in its 4000-pixel height are
        // searched. A missing row fails the test through the AssertionError.
        RecyclerView list = wall(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (kind.isInstance(list.getChildAt(i))) return kind.cast(list.getChildAt(i));
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    private String sent(String name) {
        // Reads the most recent /album/search request. The result is null when no search has been
        // made yet or when that request did not carry the parameter.
        Map<String, String> params = standIn.platform().lastParams("/album/search");
        return params == null ? null : params.get(name);
    }

    private HomeActivity open() {
        // setup() takes the activity through create, start and resume. The wall loads
        // asynchronously, so callers wait on the adapter rather than reading it straight away.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        return activity;
    }

    private static RecyclerView wall(HomeActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rvActions);
        // The RecyclerView creates and binds its children only during layout, so the size is fixed
        // at exactly 1080 by 4000 and laid out before children are read. Rows that would fall
        // below 4000 pixels are not created.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static HomeActivity withWall(HomeActivity activity) {
        // Three is the number of albums seeded in setup. Tests that add more cards or an ad row
        // wait on their own count instead.
        await(() -> activity.adapter != null && activity.adapter.activitydata().size() == 3);
        return activity;
    }

    /** The card view showing the wall's item with this summary. */
    private static View card(HomeActivity activity, String summary) {
        RecyclerView list = wall(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Rows without a card_summary view, such as the wall header or a dashboard row, return
            // null here and are skipped.
            android.widget.TextView text = child.findViewById(R.id.card_summary);
            if (text != null && summary.contentEquals(text.getText())) return child;
        }
        throw new AssertionError("no card " + summary);
    }

    private static java.util.List<String> summaries(HomeActivity activity) {
        java.util.List<String> list = new java.util.ArrayList<>();
        // Built from the adapter's data rather than from views, so it also includes items not laid
        // out on screen.
        for (ActivityItem item : activity.adapter.activitydata()) list.add(item.summary);
        return list;
    }

    @Test
    public void theWallShowsTheServersCardsNewestFirstAndAPullBringsANewOne() {
        HomeActivity activity = withWall(open());
        assertEquals(java.util.Arrays.asList("Card 3", "Card 2", "Card 1"), summaries(activity));
        // Only checks that Card 2 is drawn; card() throws if it is not.
        card(activity, "Card 2");

        Map<String, Object> album = new HashMap<>();
        album.put("title", "Card 4");
        standIn.platform().seed("album", album);
        // The refresh must bring the newly seeded album to the top, so the list grows from 3 to 4
        // items with Card 4 first.
        activity.onRefresh();
        await(() -> activity.adapter.activitydata().size() == 4);
        assertEquals("Card 4", summaries(activity).get(0));
    }

    @Test
    public void aLikeShowsAtOnceAndReachesTheServer() {
        HomeActivity activity = withWall(open());
        // Index 1 is Card 2 in the newest-first list.
        String id = activity.adapter.activitydata().get(1).activityId;
        View card = card(activity, "Card 2");
        card.findViewById(R.id.card_like).performClick();
        // Asserted right after the click without waiting, so the count must change before any
        // server reply arrives.
        assertEquals("1", ((android.widget.TextView) card.findViewById(R.id.card_like_count)).getText().toString());
        await(() -> HomeRoutes.LIKES.containsKey("7/" + id));
        assertEquals(Boolean.TRUE, HomeRoutes.LIKES.get("7/" + id));

        // a pull (with a new card to show it came) keeps the like, shown as the user's: a second tap takes it back on the server
        pullWithANewCard(activity, 4);
        // Card 4 now sits on top, so Card 2 has moved from index 1 to index 2 and still carries
        // its like.
        assertEquals("1", activity.adapter.activitydata().get(2).likes);
        View again = card(activity, "Card 2");
        assertTrue(again.findViewById(R.id.card_like).isSelected());
        // Walks back from the newest platform record until it finds the like record whose
        // likableId is Card 2's id.
        long like = standIn.platform().lastId();
        while (!id.equals(standIn.platform().field("like", like, "likableId"))) like--;
        again.findViewById(R.id.card_like).performClick();
        assertEquals("0", ((android.widget.TextView) again.findViewById(R.id.card_like_count)).getText().toString());
        // Copied into an effectively final variable so the lambda below can capture it.
        long liked = like;
        // Taking the like back removes the platform record, so reading its accountId gives null.
        await(() -> standIn.platform().field("like", liked, "accountId") == null);
        assertEquals(Boolean.FALSE, HomeRoutes.LIKES.get("7/" + id));
    }

    /**
     * The size is the expected total after the refresh. Waiting on both the size and Card 4 on top
     * keeps an unchanged list of the same length from passing. For example, after one of three
     * cards is deleted, the two left plus Card 4 give 3.
     */
    private void pullWithANewCard(HomeActivity activity, int size) {
        Map<String, Object> album = new HashMap<>();
        album.put("title", "Card 4");
        standIn.platform().seed("album", album);
        activity.onRefresh();
        await(() -> activity.adapter.activitydata().size() == size && "Card 4".equals(summaries(activity).get(0)));
    }

    @Test
    public void commentOnACardOpensItWithItsCommentsAndAWrittenOneJoinsThemButNoEmptyOne() {
        HomeActivity activity = withWall(open());
        String id = activity.adapter.activitydata().get(1).activityId;
        for (String text : new String[]{"Well run", "Next time"}) {
            // notableId is stored as a number parsed from the string id, so the details screen has
            // to match the card to its notes by that number.
            standIn.platform().seed("note", map("notableType", "ALBUM", "notableId", Long.parseLong(id), "comment", text,
                    "owner", map("accountId", 30, "display", "Ada Lovelace")));
        }
        card(activity, "Card 2").findViewById(R.id.card_comment).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The card details screen is built from the intent the comment tap started, as the system
        // would launch it.
        CardDetailsActivity details = Robolectric.buildActivity(CardDetailsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView last = details.findViewById(R.id.commentCaptionTextLast);
        // The newest note shows in the last caption and the older one in the first caption.
        await(() -> "Next time".contentEquals(last.getText()));
        assertEquals("Well run", ((TextView) details.findViewById(R.id.commentCaptionText)).getText().toString());
        // Tapping the cover opens the image viewer with extras naming the source screen and the
        // card's id.
        details.findViewById(R.id.ivBackgroundCover).performClick();
        android.content.Intent viewer = shadowOf(details).getNextStartedActivity();
        assertEquals("CardDetailsActivity", viewer.getStringExtra("ImageViewerActivity.OPEN_FROM_TAG_NAME_ACTIVITY"));
        assertEquals(id, viewer.getStringExtra("ImageViewerActivity.ACTIVITY_ID"));

        com.belredex.allysian.ui.card.CardWallTest.tap(details.findViewById(R.id.commentCounter));
        ChannelCommentActivity comments = Robolectric.buildActivity(ChannelCommentActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        // The list's adapter is wrapped by EndlessRecyclerViewAdapter; the count of the wrapped
        // adapter must reach the two seeded notes.
        await(() -> ((EndlessRecyclerViewAdapter) list.getAdapter()).getWrappedAdapter().getItemCount() == 2);
        comments.findViewById(R.id.btnAddComment).performClick();
        // Runs the posted work from the click so the compose screen's intent has been started
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        PostCommentActivity post = Robolectric.buildActivity(PostCommentActivity.class, shadowOf(comments).getNextStartedActivity()).setup().get();
        // With the comment empty, posting must keep the screen open and send no /note/create
        // request.
        post.findViewById(R.id.btnPostComment).performClick();
        assertFalse(post.isFinishing());
        assertEquals(null, standIn.platform().lastParams("/note/create"));
        ((EditText) post.findViewById(R.id.edtComment)).setText("Count me in");
        post.findViewById(R.id.btnPostComment).performClick();
        await(post::isFinishing);
        // The newest note record on the platform is attached to Card 2.
        assertEquals(id, standIn.platform().field("note", lastId(), "notableId"));
        // Refreshing the details screen shows the posted comment as the latest one.
        details.onRefresh();
        await(() -> "Count me in".contentEquals(last.getText()));
    }

    private static void chooseFromCardMenu(HomeActivity activity, String summary) {
        card(activity, summary).findViewById(R.id.card_menu).performClick();
        // The menu item's listener is called directly through the Robolectric shadow. For another
        // user's card the first item reports it; for the user's own card it deletes it, as the two
        // tests below show.
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
    }

    @Test
    public void anothersCardIsReportedAndLeavesTheWall() {
        HomeActivity activity = withWall(open());
        String id = activity.adapter.activitydata().get(1).activityId;
        chooseFromCardMenu(activity, "Card 2");
        // The reported card is removed once the request completes, leaving two cards.
        await(() -> activity.adapter.activitydata().size() == 2);
        assertEquals(java.util.Arrays.asList("Card 3", "Card 1"), summaries(activity));
        // The newest flag record on the platform points at Card 2 as an ALBUM.
        assertEquals(id, standIn.platform().field("flag", lastId(), "flagableId"));
        assertEquals("ALBUM", standIn.platform().field("flag", lastId(), "flagableType"));
    }

    @Test
    public void theUsersOwnCardIsDeletedOnTheServerAndLeavesTheWall() {
        HomeActivity activity = withWall(open());
        String id = activity.adapter.activitydata().get(0).activityId;
        chooseFromCardMenu(activity, "Card 3");
        // Checked without waiting, so the user's own card must leave the list at once, before the
        // server confirms.
        assertEquals(java.util.Arrays.asList("Card 2", "Card 1"), summaries(activity));
        await(() -> HomeRoutes.ACTIONS.contains("delete-activity/7/" + id));
        pullWithANewCard(activity, 3);
        // The refresh does not bring Card 3 back; only the new Card 4 joins the two left.
        assertEquals(java.util.Arrays.asList("Card 4", "Card 2", "Card 1"), summaries(activity));
    }

    @Test
    public void aDashboardRowFromTheSettingsLeadsTheWall() {
        String json = "{\"activity_wall_enabled\":\"on\",\"home_screen_feature\":{\"items\":[{\"key\":\"home_screen_feature_actions\"},"
                + "{\"key\":\"home_screen_feature_activity\"}]}}";
        FileUtils.setStringPreference(RuntimeEnvironment.getApplication(), "white_label_setting_server", json);
        // Here the presenter returns this parsed response directly and reports the wall as on,
        // instead of the one settings() builds.
        com.belredex.allysian.data.api.models.WhiteLabelSettingResponse wl =
                new com.google.gson.Gson().fromJson(json, com.belredex.allysian.data.api.models.WhiteLabelSettingResponse.class);
        settingsWithWall(wl);
        HomeActivity activity = withWall(open());
        View first = wall(activity).getChildAt(0);
        // The dashboard row comes first in the list, and the seeded cards are still drawn below
        // it.
        assertTrue(String.valueOf(first), first instanceof com.belredex.allysian.ui.home.dashboard.ActionsDashboardLayout);
        card(activity, "Card 3");
    }

    @Test
    public void theWallsTabsFromTheSettingsSendTheirFilter() {
        // Adds two tab settings; the fields string starts with a comma as settings() requires.
        settings("", ",\"recognition_wall_all\":{\"value\":\"on\",\"title\":\"All\",\"tab_order\":1},"
                + "\"recognition_wall_my_posts\":{\"value\":\"on\",\"title\":\"Mine\",\"tab_order\":2}");
        HomeActivity activity = withWall(open());
        // Before any tab is chosen, the first search asks for all three ownerships.
        assertEquals("PUBLIC,MINE,SHARED", sent("ownerships"));
        RecognitionWallLayout header = row(activity, RecognitionWallLayout.class);
        // The tab at index 1 of the segmented filters is the one titled Mine.
        android.widget.RadioButton mine = (android.widget.RadioButton) header.recognitionSegmentedFilters.getChildAt(1);
        assertEquals("Mine", mine.getText().toString());
        mine.performClick();
        // After Mine is tapped, a new search sends only MINE.
        await(() -> "MINE".equals(sent("ownerships")));
    }

    @Test
    public void theTagsChosenWithTheFilterButtonFilterTheWallUntilClearedAgain() {
        // Tags are looked up by username, so this test signs in as an account seeded with one.
        signedInAs("ada@example.test");
        HomeActivity activity = withWall(open());
        RecognitionWallLayout header = row(activity, RecognitionWallLayout.class);
        com.belredex.allysian.ui.card.CardWallTest.tap(header.findViewById(R.id.tv_recognition_wall_filter));
        org.robolectric.shadows.ShadowActivity.IntentForResult choice = shadowOf(activity).getNextStartedActivityForResult();
        // The tag picker is started for a result with request code 18, and that result is fed back
        // below.
        assertEquals(18, choice.requestCode);
        SelectingTagsActivity tags = Robolectric.buildActivity(SelectingTagsActivity.class, choice.intent).setup().get();
        android.widget.ListView list = tags.findViewById(R.id.lvTags);
        await(() -> list.getCount() == 3);
        assertEquals("Springfield", list.getItemAtPosition(0));
        list.setItemChecked(0, true);
        list.setItemChecked(1, true);
        tags.findViewById(R.id.rbTagsOr).performClick();
        tags.findViewById(R.id.btnSelectingTagsDone).performClick();
        assertEquals("OR", shadowOf(tags).getResultIntent().getStringExtra(SelectingTagsActivity.FILTER));
        // Delivers the picker's result to the home screen as if the picker had finished.
        shadowOf(activity).receiveResult(choice.intent, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        // The two checked tags are sent as a comma-separated category filter.
        await(() -> "11,12".equals(sent("categoryIds")));
        com.belredex.allysian.ui.card.CardWallTest.tap(header.findViewById(R.id.tv_recognition_wall_filter));
        // With tags already chosen, tapping the filter again clears them instead of opening the
        // picker, so no activity is started and the next search sends no categoryIds.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        await(() -> sent("categoryIds") == null);
    }

    @Test
    public void tagsChosenBeforeComeCheckedWhenSentAsIntegers() {
        signedInAs("ada@example.test");
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The preselected id is passed as an Integer.
        com.belredex.allysian.utils.Navigator.openSelectingTags(host, new java.util.ArrayList<>(java.util.Collections.singletonList(12)), "OR", 5, false, false);
        SelectingTagsActivity tags = Robolectric.buildActivity(SelectingTagsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        android.widget.ListView list = tags.findViewById(R.id.lvTags);
        await(() -> list.getCount() == 3);
        tags.findViewById(R.id.btnSelectingTagsDone).performClick();
        // Finishing without changes returns the preselected tag as a Long, so Integer ids passed
        // in are still matched and come back checked.
        assertEquals(java.util.Collections.singletonList(12L), shadowOf(tags).getResultIntent().getSerializableExtra(SelectingTagsActivity.SELECTED_TAGS_IDS));
        assertEquals("OR", shadowOf(tags).getResultIntent().getStringExtra(SelectingTagsActivity.FILTER));
    }

    @Test
    public void scrollingToTheEndBringsTheNextPageBelow() {
        // 24 extra cards plus the 3 from setup make 27, more than one page.
        seedCards(24);
        HomeActivity activity = open();
        // The first page holds 25 items, requested with start 0.
        await(() -> activity.adapter != null && activity.adapter.activitydata().size() == 25);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", sent("start"));
        assertEquals(25, activity.adapter.activitydata().size());
        RecyclerView list = activity.findViewById(R.id.rvActions);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Measures and lays out again at the current size so the scroll is applied and the last
        // rows are bound, which makes the wall ask for its next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getWidth(), list.getHeight());
        await(() -> activity.adapter.activitydata().size() == 27);
        // The second request starts at 25 and brings the last 2 items, which end with the oldest
        // card, Card 1, at index 26.
        assertEquals("25", sent("start"));
        assertEquals("Card 1", summaries(activity).get(26));
    }

    /** Signs in as a platform account of this username (the app server keeps its tags by username). */
    private void signedInAs(String username) {
        com.belredex.allysian.data.database.user.UserDBEntity user = new com.belredex.allysian.data.database.user.UserDBEntity();
        // The user row's id is the platform id of the seeded account, so the app server finds that
        // account's username.
        user.user_id = String.valueOf(standIn.platform().seed("account", map("username", username)));
        user.save();
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        // Arguments alternate key and value. An odd count throws on pairs[i + 1], and a key that
        // is not a String throws on the cast.
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    private static Map<String, Object> items(Object item) {
        // Wraps one item as {"items":[item]} to build the nested games, packs and levels of a
        // mission.
        return map("items", java.util.Collections.singletonList(item));
    }

    @Test
    public void anAdRowComesAmongTheCardsAtTheSettingsFrequencyAndLeadsToItsPage() {
        seedCards(2);
        // The level's gameData carries the action URL that a tap on the ad must open.
        Map<String, Object> level = map("image", map("fullURL", standIn.getUrl() + "/files/ad.png"), "gameData", "{\"action\":\"http://127.0.0.1/offer\"}");
        long mission = standIn.platform().seed("mission", map("games", items(map("packs", items(map("levels", items(level)))))));
        // Frequency 2 puts an ad after every two cards; the ads feature is switched on and points
        // at the seeded mission.
        settings("", ",\"activity_wall_ads_frequency\":2,\"home_screen_feature_activity_ads\":{\"value\":\"on\"},\"home_screen_feature_ads\":{\"id\":" + mission + "}");
        HomeActivity activity = open();
        // 3 cards from setup, 2 more here and 1 ad row make 6 items.
        await(() -> activity.adapter != null && activity.adapter.activitydata().size() == 6);
        // The ad sits at index 2, right after the first two cards.
        assertEquals("ad", activity.adapter.activitydata().get(2).cardSize);
        View image = row(activity, com.belredex.allysian.ui.ads.AdsLayout.class).findViewById(R.id.ivAltazoAd);
        // The click listener is attached only after the ad has loaded, so the test waits for it
        // before tapping.
        await(image::hasOnClickListeners);
        image.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1/offer", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void anAdWithoutGameDataIsTappedWithoutACrash() {
        seedCards(2);
        // This level has an image but no gameData.
        Map<String, Object> level = map("image", map("fullURL", standIn.getUrl() + "/files/ad.png"));
        long mission = standIn.platform().seed("mission", map("games", items(map("packs", items(map("levels", items(level)))))));
        settings("", ",\"activity_wall_ads_frequency\":2,\"home_screen_feature_activity_ads\":{\"value\":\"on\"},\"home_screen_feature_ads\":{\"id\":" + mission + "}");
        HomeActivity activity = open();
        await(() -> activity.adapter != null && activity.adapter.activitydata().size() == 6);
        View image = row(activity, com.belredex.allysian.ui.ads.AdsLayout.class).findViewById(R.id.ivAltazoAd);
        await(image::hasOnClickListeners);
        image.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no action URL, a tap on the ad starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theCommunityImpactRowShowsTheWeeksSumOfEveryonesRanking() {
        for (long score : new long[]{30, 12}) {
            // accountId is set to the score only to keep the two rankings on different accounts;
            // 30 plus 12 must show as 42.
            standIn.platform().seed("ranking", map("rankType", "STEPS", "appKey", "public-key", "accountId", score, "scoreValue", score, "countValue", 1L));
        }
        settings("{\"key\":\"home_screen_feature_community_impact\"},", ",\"home_screen_feature_community_impact\":{\"value\":\"on\","
                + "\"impactStats\":[{\"rankType\":\"STEPS\",\"rankTypeDisplayName\":\"Steps\",\"sortField\":\"TOTAL\"}]}");
        HomeActivity activity = withWall(open());
        View impact = row(activity, com.belredex.allysian.ui.communityimpact.CommunityImpactLayout.class);
        assertEquals("Steps", ((android.widget.TextView) impact.findViewById(R.id.tvFirstBlockType)).getText().toString());
        android.widget.TextView count = impact.findViewById(R.id.tvFirstdBlockCount);
        await(() -> "42".contentEquals(count.getText()));
    }

    @Test
    public void theCommunityImpactSumGoesPastTheRankingsFirstPage() {
        // 150 rankings of score 1 each sum to 150, which needs more than the first page of
        // rankings to be read.
        for (long account = 1; account <= 150; account++) {
            standIn.platform().seed("ranking", map("rankType", "STEPS", "appKey", "public-key", "accountId", account, "scoreValue", 1L, "countValue", 1L));
        }
        settings("{\"key\":\"home_screen_feature_community_impact\"},", ",\"home_screen_feature_community_impact\":{\"value\":\"on\","
                + "\"impactStats\":[{\"rankType\":\"STEPS\",\"rankTypeDisplayName\":\"Steps\",\"sortField\":\"TOTAL\"}]}");
        android.widget.TextView count = row(withWall(open()), com.belredex.allysian.ui.communityimpact.CommunityImpactLayout.class).findViewById(R.id.tvFirstdBlockCount);
        await(() -> "150".contentEquals(count.getText()));
    }

    @Test
    public void theDashboardRowShowsTheButtonsOfTheStoredSettings() {
        settings("{\"key\":\"home_screen_feature_actions\"},", ",\"actions_dashboard_buttons_0\":{\"title\":\"Lesson\",\"linkto\":{\"value\":\"next_available_lesson\"}},"
                + "\"actions_dashboard_buttons_12\":{\"title\":\"More\"}");
        HomeActivity activity = withWall(open());
        android.view.ViewGroup buttons = row(activity, com.belredex.allysian.ui.home.dashboard.ActionsDashboardLayout.class).findViewById(R.id.llDashboardButtons);
        // Only one button is drawn from the two button settings, the one titled Lesson.
        assertEquals(1, buttons.getChildCount());
        assertEquals("Lesson", ((android.widget.TextView) buttons.getChildAt(0).findViewById(R.id.tvDashboardButtonTitle)).getText().toString());
    }

    @Test
    public void theChallengeRowShowsTheChallengeOfTheSettings() {
        long challenge = standIn.platform().seed("tournament", map("title", "Ten thousand steps"));
        // The challenge row lists the seeded tournament's id.
        settings("{\"key\":\"home_screen_feature_challenges\",\"ids\":[" + challenge + "]},", "");
        HomeActivity activity = withWall(open());
        View row = row(activity, com.belredex.allysian.ui.home.contests.challenge.ChallengeContestLayout.class);
        // The row stays hidden until the challenge has loaded.
        await(() -> row.getVisibility() == View.VISIBLE);
        assertEquals("Ten thousand steps", ((android.widget.TextView) row.findViewById(R.id.tvHomeFeatureTitle)).getText().toString());
    }

    @Test
    public void theWallsOwnRowAmongTheSettingsRowsDrawsNoCardAboveTheWallsHeader() {
        HomeActivity activity = withWall(open());
        RecyclerView list = wall(activity);
        // The wall's header is the first row, even though the settings list the wall's own feature
        // row.
        assertTrue(String.valueOf(list.getChildAt(0)), list.getChildAt(0) instanceof RecognitionWallLayout);
        java.util.List<String> drawn = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView text = list.getChildAt(i).findViewById(R.id.card_summary);
            if (text != null) drawn.add(text.getText().toString());
        }
        // Only the three seeded cards carry summaries, so the wall's feature row adds no card of
        // its own.
        assertEquals(java.util.Arrays.asList("Card 3", "Card 2", "Card 1"), drawn);
    }

    @Test
    public void theLeaderboardRowShowsTheTopUsersEachOpeningTheirProfileThenTheTop50Tile() {
        for (long account : new long[]{21, 22}) {
            // Account 22 has the higher score, so it is expected first.
            standIn.platform().seed("ranking", map("rankType", "STREAKS", "appKey", "public-key", "accountId", account, "scoreValue", account, "owner", map("accountId", account)));
        }
        settings("{\"key\":\"home_screen_feature_leaderboard\"},", ",\"streaks_rank_type\":\"STREAKS\"");
        HomeActivity activity = withWall(open());
        RecyclerView users = row(activity, com.belredex.allysian.ui.leaderboard.LeaderBoardLayout.class).findViewById(R.id.rvTopUsers);
        await(() -> users.getAdapter() != null);
        // Lays the wall out again so the nested list, whose adapter was just set, creates its
        // children.
        wall(activity);
        // Two user tiles and one Top 50 tile.
        assertEquals(3, users.getChildCount());
        com.belredex.allysian.ui.card.CardWallTest.tap(users.getChildAt(0).findViewById(R.id.ivUserAvatar));
        // The first tile opens the profile of account 22, the top scorer.
        assertEquals("22", shadowOf(activity).getNextStartedActivity().getStringExtra(com.belredex.allysian.ui.user.profile.ProfileActivity.EXTRA_USER_ID));
        shadowOf(Looper.getMainLooper()).idle();
        com.belredex.allysian.ui.card.CardWallTest.tap(users.getChildAt(2).findViewById(R.id.bgTop50));
        // The Top 50 tile at index 2 opens the top users screen.
        assertEquals(com.belredex.allysian.ui.top_user.TopUsersActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
