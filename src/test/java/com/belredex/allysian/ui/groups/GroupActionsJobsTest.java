/*
 * Robolectric tests that drive a group's screen against the seeded `standIn` platform, from a deep
 * link through its feed tabs, chat, actions, photo posting, sharing, more-menu entries, card likes
 * and deletes, event count and the edit form. Each test seeds albums, cards, accounts or
 * permissions first, opens `ProfileGroupsActivity` for the seeded id and waits for `loaded` before
 * tapping anything. Screens that the group screen starts are found with `started`, then built from
 * that same intent, so each step runs the real next activity. Results are checked on the views, on
 * the started intents and on the records the platform holds afterwards.
 */
package com.belredex.allysian.ui.groups;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altazo.sdk.AltazoTestBase;
import com.belredex.allysian.R;
import com.belredex.allysian.ui.base.BaseAdapter;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.ui.groups.profile.ProfileGroupsActivity;
import com.belredex.allysian.ui.setting.SettingActivity;
import com.belredex.allysian.utils.NavigationDLHelper;
import com.belredex.allysian.ui.base.EndlessRecyclerViewAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.widget.ListView;

import com.altazo.common.app.SingleFragmentActivity;
import com.altazo.sdk.responses.AlbumResponse;
import com.belredex.allysian.ui.createpost.CreatePostActivity;
import com.belredex.allysian.ui.store.SkylabWebViewActivity;
import com.google.gson.Gson;

import com.belredex.allysian.Dependencies;
import com.belredex.standin.AppApi;
import com.belredex.standin.HomeRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A group's screen as the app opens it: deep link, feed tabs, message, actions, photo, menus, cards, live. */
@RunWith(RobolectricTestRunner.class)
public class GroupActionsJobsTest extends AltazoTestBase {

    @Before
    public void signedIn() {
        // Signed in as user "7", the id that the Mine tab, the like key "7/<card>" and the cards
        // seeded with owner 7 all rely on.
        UserDBEntity user = new UserDBEntity();
        user.user_id = "7";
        user.save();
    }

    /** Group metadata (open) whose spotlight user was picked today. */
    private static final String SPOTLIT = "{\"spotlightUserAccountId\":3,\"spotlightUserLastUpdated\":" + System.currentTimeMillis();

    /**
     * Seeds an open group album owned by account 9; with null metadata it also gets `SPOTLIT` and
     * an `audienceIds` of -1, while a given metadata string is stored as it is with no audience.
     */
    private long group(String metaData) {
        Map<String, Object> album = new HashMap<>();
        album.put("title", "Runners");
        album.put("albumType", "GROUP");
        album.put("owner", java.util.Collections.singletonMap("accountId", 9L));
        album.put("albumMember", true);
        album.put("visibility", "PUBLIC");
        album.put("publicPermissions", java.util.Collections.singletonMap("add", true));
        // Already in its audience (the screen's default -1 without one) and its spotlight user picked today, so opening
        // it does not update it and reload the feed under the paging
        album.put("metaData", metaData != null ? metaData : SPOTLIT + "}");
        if (metaData == null) album.put("audienceIds", java.util.Collections.singletonList(-1L));
        return standIn.platform().seed("album", album);
    }

    /**
     * Seeds a card album that belongs to the group through its type, e.g. group 4 gives
     * "GroupID-4", the same value the photo test expects as the post type.
     */
    private long card(long groupId, long owner, String title) {
        Map<String, Object> album = new HashMap<>();
        album.put("title", title);
        album.put("albumType", "GroupID-" + groupId);
        album.put("ownerId", owner);
        album.put("owner", java.util.Collections.singletonMap("accountId", owner));
        return standIn.platform().seed("album", album);
    }

    private ProfileGroupsActivity open(long id) {
        // `setup()` takes the activity through create, start and resume, so the screen begins
        // loading the group at once.
        return Robolectric.buildActivity(ProfileGroupsActivity.class,
                ProfileGroupsActivity.calling(RuntimeEnvironment.getApplication(), id, false)).setup().get();
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void loaded(ProfileGroupsActivity activity) {
        // The header shows the seeded title only once the group has been fetched, so matching
        // "Runners" marks the screen as loaded.
        await(() -> "Runners".equals(((TextView) activity.findViewById(R.id.user_details_name)).getText().toString()));
    }

    private static BaseAdapter<?, ?> feed(ProfileGroupsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rvProfile);
        // The list's adapter is an `EndlessRecyclerViewAdapter` around the `BaseAdapter`;
        // unwrapping it counts data items only.
        return (BaseAdapter<?, ?>) ((EndlessRecyclerViewAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void aGroupDeepLinkOpensTheGroupScreen() {
        long id = group(null);
        // The deep link needs an activity to start from; `SettingActivity` serves only as that
        // host.
        SettingActivity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        NavigationDLHelper.parseDLData(host, "/groups/" + id + "/", null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ProfileGroupsActivity.class.getName(), intent.getComponent().getClassName());
        // The intent the link produced is itself built into an activity, which proves it carries
        // enough for the screen to load the group.
        ProfileGroupsActivity activity = Robolectric.buildActivity(ProfileGroupsActivity.class, intent).setup().get();
        loaded(activity);
    }

    @Test
    public void feedTabsPageThroughTheGroupsCardsAndMineShowsOnlyMine() {
        long id = group(null);
        // 28 cards by owner 9 plus the 2 below by user 7 make 30, which is more than the first
        // page of 25.
        for (int i = 0; i < 28; i++) card(id, 9, "Run " + i);
        card(id, 7, "My run");
        card(id, 7, "My hill");
        ProfileGroupsActivity activity = open(id);
        loaded(activity);

        activity.findViewById(R.id.rbActivity).performClick();
        await(() -> feed(activity).getDataSource().size() == 25);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rvProfile).getVisibility());
        // Asking for the next page has to add to the 25 rows rather than replace them.
        activity.onLoadMoreRequested();
        await(() -> feed(activity).getDataSource().size() > 25);

        activity.findViewById(R.id.rbMine).performClick();
        // Mine keeps only the 2 cards whose owner is the signed-in user 7.
        await(() -> feed(activity).getDataSource().size() == 2);

        activity.findViewById(R.id.rbAbout).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rvProfile).getVisibility());
    }

    private static TextView textIn(View view, String text) {
        // `contentEquals` compares against the CharSequence, so styled text still matches; the
        // search is depth-first and returns the first match, or null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textIn(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A tap on a bound view; the binding's debounce is let go again before the next tap. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The latest shown dialog of this kind. */
    private static <T extends Dialog> T shown(Class<T> kind) {
        T found = null;
        for (Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (kind.isInstance(dialog)) found = kind.cast(dialog);
        }
        return found;
    }

    /** The next screen started of this class, passing over the others. */
    private static Intent started(Activity activity, Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            // Intents with no component are passed over, and every intent read is taken off the
            // queue, including those skipped.
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        throw new AssertionError("not started: " + screen.getName());
    }

    @Test
    public void messagingTheGroupOpensTheGroupsChat() {
        ProfileGroupsActivity activity = open(group(null));
        loaded(activity);
        click(activity, R.id.llMessage);
        Intent chat = started(activity, SingleFragmentActivity.class);
        Activity screen = Robolectric.buildActivity(SingleFragmentActivity.class, chat).setup().get();
        // The chat screen's title shows the group's title, which shows the group itself was passed
        // to it.
        assertEquals("Runners", ((TextView) screen.findViewById(R.id.tvConversationTitle)).getText().toString());
    }

    @Test
    public void anActionFromTheGroupsActionsDialogOpensItsLink() {
        // Actions live under `settings.actions`, which must be enabled; an `internal_url` action
        // opens its link in the app's web view.
        ProfileGroupsActivity activity = open(group("{\"settings\":{\"actions\":{\"enabled\":true,\"settings\":{\"actions\":"
                + "[{\"title\":\"Club page\",\"linkto_value\":\"internal_url\",\"linkto_url\":\"http://127.0.0.1/club\"}]}}}}"));
        loaded(activity);
        click(activity, R.id.llActions);
        Dialog dialog = shown(androidx.appcompat.app.AlertDialog.class);
        textIn(dialog.getWindow().getDecorView(), "Club page").performClick();
        Intent page = started(activity, SkylabWebViewActivity.class);
        assertEquals("http://127.0.0.1/club", page.getStringExtra(SkylabWebViewActivity.EXTRA_URL));
    }

    @Test
    public void anActionWhoseAchievementsCannotBeReadClosesItsLoadingDialog() {
        // An `action` entry carries its number in `linkto_data`; tapping it reads achievements
        // first.
        ProfileGroupsActivity activity = open(group("{\"settings\":{\"actions\":{\"enabled\":true,\"settings\":{\"actions\":"
                + "[{\"title\":\"Log a run\",\"linkto_value\":\"action\",\"linkto_data\":12}]}}}}"));
        loaded(activity);
        click(activity, R.id.llActions);
        Dialog actions = shown(androidx.appcompat.app.AlertDialog.class);
        textIn(actions.getWindow().getDecorView(), "Log a run").performClick();
        Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A dialog different from the actions list must now be the newest, which is the loading
        // dialog.
        org.junit.Assert.assertNotSame(actions, loading);
        // the stand-in's white-label settings name no achievements file, so reading it fails
        await(() -> !loading.isShowing());
    }

    @Test
    public void aPhotoPostedToTheGroupIsTaggedWithTheGroupAndItsCardOpens() {
        long id = group(null);
        ProfileGroupsActivity activity = open(id);
        loaded(activity);
        click(activity, R.id.llPhoto);
        org.robolectric.shadows.ShadowActivity.IntentForResult post = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CreatePostActivity.class.getName(), post.intent.getComponent().getClassName());
        // The screen asks for a result with request code 10, and the same screen handles that
        // result.
        assertEquals(10, post.requestCode);
        assertEquals("GroupID-" + id, post.intent.getStringArrayListExtra("extra_post_type_list").get(0));

        long card = card(id, 7, "Fresh run");
        // The response names the card seeded just above, so the screen has a real album to open.
        AlbumResponse made = new Gson().fromJson("{\"valid\":true,\"albumId\":" + card + ",\"title\":\"Fresh run\"}", AlbumResponse.class);
        // The cast picks the Parcelable overload of `putExtra` under the key "output", the key the
        // screen reads back.
        shadowOf(activity).receiveResult(post.intent, Activity.RESULT_OK, new Intent().putExtra("output", (Parcelable) made));
        started(activity, com.belredex.allysian.ui.card.CardDetailsActivity.class);
    }

    /** The next SMS handed to the messaging app, passing over other screens; null when none. */
    private static Intent sms(Activity activity) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if ("sms".equals(intent.getScheme())) return intent;
        }
        return null;
    }

    @Test
    public void shareViaSmsSendsTheInvitationToATypedNumber() {
        ProfileGroupsActivity activity = open(group(null));
        loaded(activity);
        activity.onShareClick();
        ListView options = shown(androidx.appcompat.app.AlertDialog.class).getListView();
        // The item is clicked before its label is checked; the following assertion confirms item 0
        // is the SMS entry.
        options.performItemClick(null, 0, 0);
        assertEquals("Share via SMS", options.getAdapter().getItem(0));
        Activity invite = Robolectric.buildActivity(com.belredex.allysian.ui.contacts.invite_friends.InviteFriendsActivity.class,
                started(activity, com.belredex.allysian.ui.contacts.invite_friends.InviteFriendsActivity.class)).setup().get();
        ((android.widget.EditText) invite.findViewById(R.id.edtInvitePhone)).setText("5550100");
        invite.findViewById(R.id.btnInviteSend).performClick();
        Intent sms = sms(invite);
        assertEquals("sms:5550100", sms.getDataString());
        // The message body is the app's shared invitation text, not text typed by the user.
        assertEquals(com.belredex.allysian.utils.ShareUtils.appText(invite), sms.getStringExtra("sms_body"));

        // No number typed: nothing goes out and the user is told
        ((android.widget.EditText) invite.findViewById(R.id.edtInvitePhone)).setText("");
        invite.findViewById(R.id.btnInviteSend).performClick();
        assertNull(sms(invite));
        assertEquals(invite.getString(R.string.contact_has_no_phone_number), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void flaggingTheGroupFromTheMoreMenuReachesTheServer() {
        long id = group(null);
        ProfileGroupsActivity activity = open(id);
        loaded(activity);
        choose(activity, R.string.flag);
        // Waits until the newest record is a flag naming this group's id, with the type checked on
        // the next line.
        await(() -> String.valueOf(id).equals(standIn.platform().field("flag", standIn.platform().lastId(), "flagableId")));
        assertEquals("ALBUM", standIn.platform().field("flag", standIn.platform().lastId(), "flagableType"));
    }

    /** The entry of the group's more menu with this label. */
    private static void choose(ProfileGroupsActivity activity, int label) {
        click(activity, R.id.llMoreMenu);
        ListView items = shown(androidx.appcompat.app.AlertDialog.class).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Each entry whose label matches is clicked, using its index as both position and id.
            if (activity.getString(label).contentEquals((CharSequence) items.getAdapter().getItem(i))) items.performItemClick(null, i, i);
        }
    }

    @Test
    public void aMemberLeavesFromTheMoreMenuAndIsNoLongerAmongItsMembers() {
        long me = account(true);
        // The audience id is appended to `SPOTLIT`, so the spotlight stays fresh while the group
        // has an audience.
        long id = group(SPOTLIT + ",\"albumAudienceId\":5}");
        for (long member : new long[]{me, 11}) {
            // Two membership rows are seeded, one for the signed-in account and one for account
            // 11, with the names the members list shows.
            standIn.platform().seed("permissions", params("permissionableType", "ALBUM", "permissionableId", id,
                    "connection", params("connectionAccountId", member, "display", member == me ? "Ada Me" : "Ann Lee")));
        }
        ProfileGroupsActivity activity = open(id);
        loaded(activity);
        choose(activity, R.string.leave_group);
        // the screen reloads the group: no longer a member (a member is given its audience again)
        await(() -> !activity.getGroup().isAlbumMember());

        click(activity, R.id.llMembers);
        com.belredex.allysian.ui.groups.GroupMembersActivity members = Robolectric.buildActivity(
                com.belredex.allysian.ui.groups.GroupMembersActivity.class, started(activity, com.belredex.allysian.ui.groups.GroupMembersActivity.class)).setup().get();
        RecyclerView list = members.findViewById(R.id.recyclerUsers);
        // Only Ann Lee's row remains, so leaving removed the signed-in account's membership.
        await(() -> list.getAdapter().getItemCount() == 1);
    }

    /** The laid-out card of the feed showing this summary. */
    private static View card(ProfileGroupsActivity activity, String summary) {
        RecyclerView list = activity.findViewById(R.id.rvProfile);
        // Measuring and laying out the list at 1080 by 4000 gives it child rows to search; only
        // rows that fit in that area can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.card_summary);
            if (text != null && summary.contentEquals(text.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no card " + summary);
    }

    @Test
    public void aGroupCardIsLikedAndMyOwnIsDeleted() throws Exception {
        // Clears the likes recorded by earlier tests so the key checked below can only come from
        // this one.
        HomeRoutes.reset();
        // Points the app's server API at `standIn` under `AppApi.PREFIX`, where the like route is
        // recorded.
        Dependencies.rebuildServerAPIWithUrl(RuntimeEnvironment.getApplication(), standIn.getUrl() + AppApi.PREFIX);
        long id = group(null);
        long theirs = card(id, 9, "Their run");
        long mine = card(id, 7, "My run");
        ProfileGroupsActivity activity = open(id);
        loaded(activity);
        activity.findViewById(R.id.rbActivity).performClick();
        await(() -> feed(activity).getDataSource().size() == 2);

        card(activity, "Their run").findViewById(R.id.card_like).performClick();
        // Likes are keyed "<user>/<card>", e.g. "7/12" for user 7 liking card 12.
        await(() -> Boolean.TRUE.equals(HomeRoutes.LIKES.get("7/" + theirs)));

        card(activity, "My run").findViewById(R.id.card_menu).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with its first item, the delete entry on the user's
        // own card.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        await(() -> feed(activity).getDataSource().size() == 1);
        // The deleted card album has no title left on the platform.
        assertNull(standIn.platform().field("album", mine, "title"));
    }

    @Test
    public void theGroupsEventCountComesFromTheServerAndOpensItsEventsPage() {
        long audience = standIn.platform().seed("audience", java.util.Collections.singletonMap("name", "Runners"));
        long id = group("{\"albumAudienceId\":" + audience + "}");
        Map<String, Object> event = new HashMap<>();
        event.put("offerType", "EVENT");
        event.put("offerAudienceId", audience);
        event.put("latitude", 40.5);
        event.put("longitude", -74.25);
        standIn.platform().seed("offer", event);
        // The same event is seeded again for another audience, so it must not be counted.
        event.put("offerAudienceId", audience + 100);
        standIn.platform().seed("offer", event);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Location is granted and placed near both events, leaving the audience as the only thing
        // that separates them.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location here = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
        here.setLatitude(40.6);
        here.setLongitude(-74.2);
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER, here);
        ProfileGroupsActivity activity = open(id);
        loaded(activity);
        // The count "1" shows that only the offer in the group's own audience was counted.
        await(() -> "1".contentEquals(((TextView) activity.findViewById(R.id.tvEventCount)).getText()));

        click(activity, R.id.llEventsMenu);
        Intent events = started(activity, GroupsEventsActivity.class);
        assertEquals(id, events.getLongExtra(GroupsEventsActivity.EXTRA_ALBUM_ID, -1));
    }

    /** An account of the stand-in; with signIn, the signed-in user too (as signing in keeps it, in the app and the SDK). */
    private long account(boolean signIn) {
        long id = standIn.platform().seed("account", params("username", "u@example.test"));
        if (signIn) {
            UserDBEntity user = new UserDBEntity();
            user.user_id = String.valueOf(id);
            user.save();
            // Marks the SDK as signed in with this id as well, in addition to the app's user row.
            com.altazo.common.help.AccountHelp.setSignedInStatus(true, id);
        }
        return id;
    }

    /**
     * Seeds a permissions row making the account an admin of the group, under the name the admins
     * list shows.
     */
    private void admin(long group, long account, String name) {
        standIn.platform().seed("permissions", params("permissionableType", "ALBUM", "permissionableId", group, "admin", true,
                "connection", params("connectionAccountId", account, "display", name)));
    }

    /**
     * Holds the intent that started the edit form, so the form's result can be handed back against
     * it.
     */
    private Intent edit;

    /** The group's form as its creator opens it from the more menu (its category, audience and leaderboard made already). */
    private CreateAffiliateGroupActivity editForm(ProfileGroupsActivity screen) {
        loaded(screen);
        click(screen, R.id.llMoreMenu);
        // For the group's creator, entry 0 of the more menu is the edit entry.
        shown(androidx.appcompat.app.AlertDialog.class).getListView().performItemClick(null, 0, 0);
        edit = started(screen, CreateAffiliateGroupActivity.class);
        CreateAffiliateGroupActivity form = Robolectric.buildActivity(CreateAffiliateGroupActivity.class, edit).setup().get();
        // The save progress hides once the form has loaded what it needs.
        await(() -> form.findViewById(R.id.pbGroupSave).getVisibility() == View.GONE);
        return form;
    }

    private long ownGroup(long me) {
        // A group owned by `me` whose category 1, audience 2 and leaderboard 3 are already set,
        // with `audienceIds` matching audience 2.
        long id = standIn.platform().seed("album", params("title", "Runners", "albumType", "GROUP", "ownerId", me,
                "owner", params("accountId", me), "albumMember", true, "visibility", "PUBLIC", "metaData",
                SPOTLIT + ",\"groupCategoryId\":1,\"albumAudienceId\":2,\"groupRankType\":\"group_run\",\"groupLeaderboardId\":3}", "audienceIds", "2"));
        admin(id, me, "Ada Me");
        return id;
    }

    @Test
    public void anAdminTakenOffInTheEditFormLosesTheGroup() {
        long me = account(true);
        long ann = account(false);
        long id = ownGroup(me);
        admin(id, ann, "Ann Lee");
        // Taken directly after `admin`, the newest record is Ann's admin row.
        long annAdmin = standIn.platform().lastId();
        ProfileGroupsActivity screen = open(id);
        CreateAffiliateGroupActivity form = editForm(screen);
        // Tapping Ann's name in the admins list removes her as an admin.
        textIn(form.findViewById(R.id.llGroupAdmins), "Ann Lee").performClick();
        form.findViewById(R.id.btnGroupSave).performClick();
        await(form::isFinishing);
        // Ann's admin row is gone, while the last add call names only `me`, as admin.
        assertNull(standIn.platform().field("permissions", annAdmin, "permissionableId"));
        assertEquals("true", standIn.platform().lastParams("/permissions/add").get("admin"));
        assertEquals(String.valueOf(me), standIn.platform().lastParams("/permissions/add").get("connectionAccountIds"));

        // Handing an edit result back leaves the group screen open.
        shadowOf(screen).receiveResult(edit, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPickedAvatarIsUploadedAndSavedAsTheGroupsCover() {
        long me = account(true);
        long id = ownGroup(me);
        CreateAffiliateGroupActivity form = editForm(open(id));
        form.findViewById(R.id.ivGroupAvatar).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        android.net.Uri picked = android.net.Uri.parse("content://media/external/images/media/5/run.jpg");
        // Registers 3 bytes under the picked URI, so the form can read that image.
        shadowOf(form.getContentResolver()).registerInputStream(picked, new java.io.ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        await(() -> form.findViewById(R.id.pbGroupSave).getVisibility() == View.GONE);
        form.findViewById(R.id.btnGroupSave).performClick();
        await(form::isFinishing);
        // Saving points the album's cover at the uploaded asset.
        long cover = Long.parseLong(standIn.platform().field("album", id, "coverAssetId"));
        assertEquals("image/jpeg", standIn.platform().field("asset", cover, "mediaContentType"));
        // The stored file keeps the picked name after a prefix, e.g. "..._run.jpg".
        org.junit.Assert.assertTrue(standIn.platform().field("asset", cover, "mediaUrl").endsWith("_run.jpg"));
    }
}
