/*
 * Robolectric tests of CardStackedDetailsActivity as Navigator.openActivityCardStackedDetail
 * launches it, against records seeded through standIn.platform(). Before each test a user with id
 * 7 is saved and three activity albums are seeded, the third owned by account 7, so the newest
 * card is the user's own; ids keeps their platform ids in seeding order. Each test goes through
 * open(), which captures the launch intent from a throwaway host, builds the wall and waits for
 * the grid count. It then taps views through tap() and checks either the platform's records or the
 * next started intent. settle() drains the main looper after every test.
 */
package com.belredex.allysian.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.altazo.sdk.AltazoTestBase;
import com.altazo.sdk.enums.Ownership;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.enums.SocialShareType;
import com.belredex.allysian.ui.channel.ChannelCommentActivity;
import com.belredex.allysian.ui.createpost.CreatePostActivity;
import com.belredex.allysian.ui.store.SkylabWebViewActivity;
import com.belredex.allysian.utils.Navigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The stacked card wall as Navigator opens it: the newest card featured, the others in the grid below. */
@RunWith(RobolectricTestRunner.class)
public class CardWallTest extends AltazoTestBase {

    /**
     * Platform ids of the seeded cards in seeding order. ids[2] is the newest, the user's own, and
     * the card the tests expect to be featured.
     */
    private final long[] ids = new long[3];

    @Before
    public void threeCardsOneOfThemTheUsers() {
        UserDBEntity user = new UserDBEntity();
        user.user_id = "7";
        user.save();
        for (int i = 0; i < 3; i++) {
            Map<String, Object> album = new HashMap<>();
            album.put("title", "Card " + (i + 1));
            album.put("albumType", "activity");
            // Only i == 2 gets accountId 7, matching the saved user_id, so the featured card
            // belongs to the signed-in user. The delete test relies on this. The other two belong
            // to account 21.
            album.put("owner", Collections.singletonMap("accountId", i == 2 ? 7 : 21));
            ids[i] = standIn.platform().seed("album", album);
        }
    }

    /** Lets ButterKnife's "taps enabled again" post run, so later tests can tap. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CardStackedDetailsActivity open() {
        // Three seeded cards with one featured leave two in the grid.
        return open(2);
    }

    /** The wall once its grid holds gridSize cards (the newest card is featured above it). */
    private CardStackedDetailsActivity open(int gridSize) {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // A null second argument and a single PUBLIC ownership filter. The first test expects that
        // filter to reach the /album/search request as the plain enum name.
        Navigator.openActivityCardStackedDetail(host, null, new ArrayList<>(Collections.singletonList(Ownership.PUBLIC)));
        Intent intent = shadowOf(host).getNextStartedActivity();
        CardStackedDetailsActivity activity = Robolectric.buildActivity(CardStackedDetailsActivity.class, intent).setup().get();
        // Loading is asynchronous, so the grid count is polled. The expected size is all cards
        // minus the featured one; for example, four seeded cards give 3.
        await(() -> grid(activity).getAdapter().getItemCount() == gridSize);
        return activity;
    }

    /** A fourth, newest card: the one the wall features. */
    private long seedFeatured(String title, String key, Object value) {
        Map<String, Object> album = new HashMap<>();
        album.put("title", title);
        album.put("albumType", "activity");
        // Account 21 is not the signed-in user 7, so this extra card belongs to someone else.
        album.put("owner", Collections.singletonMap("accountId", 21));
        // The extra key lets a test attach a comments list or a metaData string to the newest
        // card.
        album.put(key, value);
        return standIn.platform().seed("album", album);
    }

    private static Map<String, Object> comment(String writer, String text) {
        Map<String, Object> owner = new HashMap<>();
        // Account 30 matches no seeded owner. Only the display name and the text are asserted
        // later.
        owner.put("accountId", 30);
        owner.put("display", writer);
        Map<String, Object> note = new HashMap<>();
        note.put("comment", text);
        note.put("owner", owner);
        return note;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView grid(CardStackedDetailsActivity activity) {
        return activity.findViewById(R.id.stacked_activities_list);
    }

    private static String featured(CardStackedDetailsActivity activity) {
        return ((TextView) activity.findViewById(R.id.activity_card_summary_text_view)).getText().toString();
    }

    private static AlertDialog menu(CardStackedDetailsActivity activity) {
        tap(activity.findViewById(R.id.ivReportButton));
        // Takes the most recent dialog. The isShowing check proves the report-button tap opened it
        // before a test picks an item.
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** A tap; ButterKnife takes one tap per main-looper turn, and its "enabled again" post can be lost between tests. */
    public static void tap(View view) {
        try {
            // DebouncingOnClickListener's enabled flag is static, since setBoolean takes a null
            // target. The listener clears it on each click and sets it again through a main-looper
            // post. Forcing it true lets a second tap in the same looper turn, or a tap after a
            // lost reset, still register.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test loudly instead of leaving taps silently
            // ignored.
            throw new AssertionError(e);
        }
        view.performClick();
    }

    @Test
    public void theNewestCardIsFeaturedAndTheFilterGoesToTheServer() {
        CardStackedDetailsActivity activity = open();
        // The featured text doubles as the failure message, so a failing run shows which card was
        // featured.
        assertTrue(featured(activity), featured(activity).startsWith("Card 3"));
        // lastParams reads the latest /album/search request; the ownership list arrives as the
        // string PUBLIC.
        assertEquals("PUBLIC", standIn.platform().lastParams("/album/search").get("ownerships"));
    }

    @Test
    public void aLikeOfTheFeaturedCardReachesTheServerAndShowsItsCount() {
        CardStackedDetailsActivity activity = open();
        tap(activity.findViewById(R.id.cbxLikeCount));
        TextView likes = activity.findViewById(R.id.txtLikesCount);
        // The count changes only after the like request returns, so it is polled rather than read
        // at once.
        await(() -> likes.getText().toString().contains("1"));
        // The likableId must equal ids[2], showing the like went to the featured card and not to a
        // grid card.
        assertEquals(String.valueOf(ids[2]), standIn.platform().lastParams("/like").get("likableId"));
    }

    @Test
    public void theUsersOwnFeaturedCardIsDeletedAndTheNextOneTakesItsPlace() {
        CardStackedDetailsActivity activity = open();
        AlertDialog dialog = menu(activity);
        // The user's own card offers two menu entries. Index 1 deletes here, and index 0 reports
        // in the next test.
        assertEquals(2, dialog.getListView().getCount());
        shadowOf(dialog.getListView()).performItemClick(1);
        // After the delete, the next newest card, Card 2, moves up to featured. The deleted
        // record's title then reads back as null from the platform.
        await(() -> featured(activity).startsWith("Card 2"));
        assertEquals(null, standIn.platform().field("album", ids[2], "title"));
    }

    @Test
    public void aReportedCardIsFlaggedOnTheServer() {
        CardStackedDetailsActivity activity = open();
        shadowOf(menu(activity).getListView()).performItemClick(0);
        // lastId is the newest platform record. The wait holds until that record is a flag whose
        // flagableId names the featured card.
        await(() -> String.valueOf(ids[2]).equals(standIn.platform().field("flag", lastId(), "flagableId")));
    }

    @Test
    public void sharingTheFeaturedCardOffersEveryShareTarget() {
        CardStackedDetailsActivity activity = open();
        tap(activity.findViewById(R.id.ivShare));
        await(() -> ShadowAlertDialog.getLatestDialog() != null);
        // The share list is the framework android.app.AlertDialog, not the appcompat one the menu
        // uses. It is expected to have one row per SocialShareType value.
        assertEquals(SocialShareType.values().length, ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().getCount());
    }

    @Test
    public void theFeaturedCardShowsItsFirstAndLastCommentAndTheCounterOpensTheComments() {
        // The fourth card is the newest, so it is featured and the three earlier ones fill the
        // grid, hence open(3).
        long card = seedFeatured("Card 4", "comments", java.util.Arrays.asList(comment("Ada Lovelace", "Well run"), comment("Alan Turing", "Next time")));
        CardStackedDetailsActivity activity = open(3);
        // The captions fill in after loading, so the test waits on the last comment's text. The
        // first comment then fills the Title/Text views and the last comment fills the Last views.
        await(() -> text(activity, R.id.commentCaptionTextLast).equals("Next time"));
        assertEquals("Ada Lovelace", text(activity, R.id.commentCaptionTitle));
        assertEquals("Well run", text(activity, R.id.commentCaptionText));
        assertEquals("Alan Turing", text(activity, R.id.commentCaptionLast));
        // The counter shows the number of seeded comments, two here.
        assertEquals("2", text(activity, R.id.commentCounter));

        tap(activity.findViewById(R.id.commentCounter));
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardDetailsActivity.class.getName(), comments.getComponent().getClassName());
        // Tapping the counter opens CardDetailsActivity with the comment flag set. The featured
        // card travels as a Parceler-wrapped ActivityItem under arg_activity_obj.
        assertTrue(comments.getBooleanExtra("ARG_ACTIVITY_TO_COMMENT", false));
        ActivityItem shown = org.parceler.Parcels.unwrap(comments.getParcelableExtra("arg_activity_obj"));
        assertEquals(String.valueOf(card), shown.activityId);
        CardDetailsActivity details = Robolectric.buildActivity(CardDetailsActivity.class, comments).setup().get();
        // Built with that flag, CardDetailsActivity is expected to start ChannelCommentActivity
        // during setup, passing the card id as POST_ID_KEY.
        Intent list = shadowOf(details).getNextStartedActivity();
        assertEquals(ChannelCommentActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(String.valueOf(card), list.getStringExtra(ChannelCommentActivity.POST_ID_KEY));
    }

    @Test
    public void repostingTheFeaturedCardOpensThePostScreenInRepostModeWithItsAlbum() {
        CardStackedDetailsActivity activity = open();
        tap(activity.findViewById(R.id.ivRepost));
        // peek leaves the intent queued, so getNextStartedActivityForResult below can still take
        // it together with its request code.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        Intent started = forResult.intent;
        assertEquals(CreatePostActivity.class.getName(), started.getComponent().getClassName());
        // Request code 10 is expected. The first entry of the post-type list is the card's
        // albumType, activity.
        assertEquals(10, forResult.requestCode);
        assertTrue(started.getBooleanExtra("extra_post_is_repost", false));
        assertEquals("activity", started.getStringArrayListExtra("extra_post_type_list").get(0));
        com.altazo.sdk.responses.AlbumFullResponse album = started.getParcelableExtra("extra_post_album");
        // The album extra is Parcelable, and its id must be the featured card's.
        assertEquals(Long.valueOf(ids[2]), album.getAlbumId());
    }

    @Test
    public void aCardLinkingOutOpensTheWebViewWithItsUrlFromTheCallToAction() {
        // metaData is a JSON string whose linkto object holds the button title, the external_url
        // kind, the url and extra headers.
        seedFeatured("Card 4", "metaData", "{\"linkto\":{\"title\":\"Sign up\",\"value\":\"external_url\","
                + "\"url\":\"http://127.0.0.1/signup\",\"linkto_headers\":{\"ref\":\"wall\"}}}");
        CardStackedDetailsActivity activity = open(3);
        View cta = activity.findViewById(R.id.activity_card_cta_text_view);
        // The call-to-action is expected to be visible, labelled with linkto.title. Tapping it
        // should pass linkto.url to the web view as EXTRA_URL.
        assertEquals(View.VISIBLE, cta.getVisibility());
        assertEquals("Sign up", text(activity, R.id.activity_card_cta_text_view));
        tap(cta);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkylabWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/signup", web.getStringExtra(SkylabWebViewActivity.EXTRA_URL));
    }
}
