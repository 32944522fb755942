/*
 * Robolectric tests of group albums against the seeded `standIn` platform: opening a group,
 * joining it with or without a code, creating, editing and deleting it in
 * `CreateAffiliateGroupActivity`, and the subgroups, members, private tags, header menu, cover,
 * chat, actions and profile editor reached from `ProfileGroupsActivity`. `@Before` seeds a
 * signed-in account whose id is kept in `me`, and `@After` clears the executive id cached in a
 * static by `AltazoManager`. Tests that need the executive call `appLoaded` before they open the
 * form. Results are read back as platform fields, started intents, toasts and activity results,
 * and a start that asks for a result is answered by building that screen from its intent and
 * handing its result back.
 */
package com.belredex.allysian.ui.groups;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.altazo.sdk.responses.AlbumFullResponse;
import com.google.gson.Gson;

import com.altazo.sdk.AltazoTestBase;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.ui.groups.profile.ProfileGroupsActivity;
import com.belredex.allysian.ui.user.setting.user_edit.EditProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Groups (platform albums): open one by id, join it, create it, delete it. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest extends AltazoTestBase {

    /**
     * The signed-in account's id on the platform, and the id the permissions and profile checks
     * use.
     */
    private long me;

    @Before
    public void signedIn() {
        Map<String, Object> account = new HashMap<>();
        account.put("username", "ada@example.test");
        account.put("password", "pw");
        me = standIn.platform().seed("account", account);
        UserDBEntity user = new UserDBEntity();
        // The app's local user row gets the same id, which makes the seeded account the signed-in
        // user.
        user.user_id = String.valueOf(me);
        user.save();
    }

    /** The executive id stays cached in a static past this test's app: forget it, as a fresh start would. */
    @org.junit.After
    public void forgetTheExecutive() throws Exception {
        java.lang.reflect.Field cached = com.belredex.allysian.altazo.AltazoManager.class.getDeclaredField("EXECUTIVE_ACCOUNT_ID");
        cached.setAccessible(true);
        // The field is static, so it is set on a null instance.
        cached.set(null, null);
    }

    /** The app's record loaded as at start: it names the executive account that owns categories and leaderboards. */
    private void appLoaded() {
        Map<String, Object> app = new HashMap<>();
        app.put("appKey", "public-key");
        // The responsible account of the app's billing is `me`, which makes the signed-in user the
        // executive.
        app.put("billable", java.util.Collections.singletonMap("responsible", java.util.Collections.singletonMap("accountId", me)));
        app.put("metaData", "{\"wl_items\":{}}");
        standIn.platform().seed("application", app);
        // A one-element array lets the callback lambda set a flag that the wait below reads.
        boolean[] loaded = new boolean[1];
        com.belredex.allysian.altazo.AltazoManager.getInstance().getWhiteLabel(false, (status, wl, e, x) -> loaded[0] = true);
        await(() -> loaded[0]);
    }

    /**
     * Seeds a group owned by account 9; `userCount` 12 feeds the header count and the owner's
     * picture feeds the cover viewer, and with null metadata no `metaData` field is stored.
     */
    private long group(String metaData, boolean member) {
        Map<String, Object> owner = new HashMap<>();
        owner.put("accountId", 9L);
        owner.put("profileImage", "http://127.0.0.1/owner.png");
        Map<String, Object> album = new HashMap<>();
        album.put("title", "Runners");
        album.put("description", "We run");
        album.put("userCount", 12);
        album.put("owner", owner);
        album.put("albumMember", member);
        album.put("visibility", "PUBLIC");
        album.put("publicPermissions", java.util.Collections.singletonMap("add", true));
        if (metaData != null) album.put("metaData", metaData);
        return standIn.platform().seed("album", album);
    }

    private ProfileGroupsActivity open(long id) {
        return Robolectric.buildActivity(ProfileGroupsActivity.class,
                ProfileGroupsActivity.calling(RuntimeEnvironment.getApplication(), id, false)).setup().get();
    }

    @Test
    public void openingAGroupShowsItsHeaderAndMemberCount() {
        ProfileGroupsActivity activity = open(group(null, false));
        TextView name = activity.findViewById(R.id.user_details_name);
        await(() -> "Runners".equals(name.getText().toString()));
        // The header shows the album's `userCount`, 12.
        assertEquals("12", ((TextView) activity.findViewById(R.id.membersCount)).getText().toString());
    }

    /** The group that a join request (/permissions/add) named last, or null when none came in. */
    private String joinedGroup() {
        // Walks ids down from the newest; ids with no permissions row give null and are passed
        // over, so the newest join wins.
        for (long id = standIn.platform().lastId(); id > 0; id--) {
            String group = standIn.platform().field("permissions", id, "permissionableId");
            if (group != null) return group;
        }
        return null;
    }

    /**
     * Depth-first search for the first `EditText`, which in the code dialog is the code field.
     */
    private static EditText editTextIn(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editTextIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void joiningAGroupWithoutACodeAsksTheServerToAddMe() {
        long id = group(null, false);
        ProfileGroupsActivity activity = open(id);
        await(() -> "Runners".equals(((TextView) activity.findViewById(R.id.user_details_name)).getText().toString()));
        // Without a group code the join is sent at once, with no dialog shown.
        click(activity.findViewById(R.id.llJoinMenu));
        await(() -> joinedGroup() != null);
        assertEquals(String.valueOf(id), joinedGroup());
    }

    @Test
    public void aGroupCodeMustMatchBeforeTheJoinIsSent() {
        // "RUN42" is the code the join dialog has to receive.
        long id = group("{\"groupCode\":\"RUN42\"}", false);
        ProfileGroupsActivity activity = open(id);
        await(() -> "Runners".equals(((TextView) activity.findViewById(R.id.user_details_name)).getText().toString()));

        click(activity.findViewById(R.id.llJoinMenu));
        Dialog dialog = lastAlert();
        editTextIn(dialog.getWindow().getDecorView()).setText("WRONG");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued work so the mismatch toast has been shown before it is checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.error_group_code_not_match)));
        // A wrong code sends nothing to the platform.
        assertNull(joinedGroup());

        click(activity.findViewById(R.id.llJoinMenu));
        Dialog again = lastAlert();
        editTextIn(again.getWindow().getDecorView()).setText("RUN42");
        ((AlertDialog) again).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> joinedGroup() != null);
        assertEquals(String.valueOf(id), joinedGroup());
    }

    private CreateAffiliateGroupActivity groupForm(boolean isEdit, AlbumFullResponse group) {
        // With `isEdit` false and a null group the form creates a new group; otherwise it edits
        // the given one.
        return Robolectric.buildActivity(CreateAffiliateGroupActivity.class,
                CreateAffiliateGroupActivity.buildIntent(RuntimeEnvironment.getApplication(), isEdit, group)).setup().get();
    }

    private AlbumFullResponse stored(long id) {
        // A minimal stored group for the form, owned by account 9 rather than `me`.
        return new Gson().fromJson("{\"albumId\":" + id + ",\"ownerId\":9,\"owner\":{\"accountId\":9},\"title\":\"Runners\"}",
                AlbumFullResponse.class);
    }

    /** The id of the album with this title, or -1. */
    private long albumTitled(String title) {
        // Walks from the newest id down, so the latest album with the title is the one found.
        for (long id = standIn.platform().lastId(); id > 0; id--) {
            if (title.equals(standIn.platform().field("album", id, "title"))) return id;
        }
        return -1;
    }

    @Test
    public void creatingAGroupMakesAGroupAlbumWithItsMetaData() {
        CreateAffiliateGroupActivity activity = groupForm(false, null);
        ((EditText) activity.findViewById(R.id.etGroupName)).setText("Trail Club");
        ((EditText) activity.findViewById(R.id.etGroupDescription)).setText("Hills");
        activity.findViewById(R.id.btnGroupSave).performClick();
        await(() -> albumTitled("Trail Club") > 0);
        long id = albumTitled("Trail Club");
        assertEquals("Hills", standIn.platform().field("album", id, "description"));
        // Creating stores the group's metadata along with its texts.
        assertNotNull(standIn.platform().field("album", id, "metaData"));
        // its screen counts its owner as its member
        ProfileGroupsActivity screen = open(id);
        await(() -> "Trail Club".equals(((TextView) screen.findViewById(R.id.user_details_name)).getText().toString()));
        // A new group counts exactly 1 member, its owner.
        assertEquals("1", ((TextView) screen.findViewById(R.id.membersCount)).getText().toString());
    }

    @Test
    public void deletingAGroupRemovesItsAlbumAndTellsTheGroupScreen() {
        long id = group(null, true);
        CreateAffiliateGroupActivity activity = groupForm(true, stored(id));
        activity.findViewById(R.id.btnGroupDelete).performClick();
        await(activity::isFinishing);
        // A deleted album has no title left.
        assertNull(standIn.platform().field("album", id, "title"));
        ShadowActivity shadow = org.robolectric.Shadows.shadowOf(activity);
        assertEquals(android.app.Activity.RESULT_OK, shadow.getResultCode());
        // The result flags the deletion, so the screen that started the form can tell it from an
        // edit.
        assertTrue(shadow.getResultIntent().getBooleanExtra(CreateAffiliateGroupActivity.EXTRA_GROUP_DELETED, false));
    }

    @Test
    public void editingAGroupSavesItsNewTextsToTheAlbum() {
        long id = group(null, true);
        // Editing needs the executive id, so the app record is loaded before the form opens.
        appLoaded();
        CreateAffiliateGroupActivity activity = groupForm(true, stored(id));
        // The save progress must be hidden before Save is tapped, or the form is still loading.
        await(() -> activity.findViewById(R.id.pbGroupSave).getVisibility() != View.VISIBLE);
        ((EditText) activity.findViewById(R.id.etGroupName)).setText("Runners Two");
        activity.findViewById(R.id.btnGroupSave).performClick();
        await(activity::isFinishing);
        assertEquals("Runners Two", standIn.platform().field("album", id, "title"));
    }

    @Test
    public void editingAPrivateSecretGroupKeepsItPrivateAndSecret() {
        long id = group(null, true);
        appLoaded();
        // The group is private and allows public reads but not adds; it is saved without any
        // change.
        AlbumFullResponse group = new Gson().fromJson("{\"albumId\":" + id + ",\"ownerId\":9,\"owner\":{\"accountId\":9},\"title\":\"Runners\","
                + "\"visibility\":\"PRIVATE\",\"publicPermissions\":{\"read\":true,\"write\":false,\"add\":false}}", AlbumFullResponse.class);
        CreateAffiliateGroupActivity activity = groupForm(true, group);
        await(() -> activity.findViewById(R.id.pbGroupSave).getVisibility() != View.VISIBLE);
        activity.findViewById(R.id.btnGroupSave).performClick();
        await(activity::isFinishing);
        assertEquals("PRIVATE", standIn.platform().field("album", id, "visibility"));
        // The platform keeps public add off after the save.
        assertEquals("false", standIn.platform().field("album", id, "publicAdd"));
    }

    @Test
    public void creatingAGroupRunsTheWholeChainAndEndsTheForm() {
        appLoaded();
        CreateAffiliateGroupActivity activity = groupForm(false, null);
        ((EditText) activity.findViewById(R.id.etGroupName)).setText("Trail Club");
        activity.findViewById(R.id.btnGroupSave).performClick();
        await(activity::isFinishing);
        // A create that runs to the end finishes the form with RESULT_OK.
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
    }

    private ProfileGroupsActivity opened(long id) {
        // Opens the group and waits for its seeded title in the header.
        ProfileGroupsActivity activity = open(id);
        await(() -> "Runners".equals(((TextView) activity.findViewById(R.id.user_details_name)).getText().toString()));
        return activity;
    }

    /** A tap on a bound view; idling lets ButterKnife take the next tap (it waits one main-looper turn). */
    private static void click(View view) {
        view.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The alert shown last (a loading dialog may have come after it). */
    private static AlertDialog lastAlert() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks back from the newest shown dialog, because a loading dialog may have come after
        // the alert.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog) return (AlertDialog) shown.get(i);
        }
        return null;
    }

    private static android.content.Intent nextStarted(android.app.Activity activity) {
        // Takes the next started intent from the queue, with no filtering.
        return org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theSubgroupsTabListsThemOpensOneAndRemovesOne() {
        appLoaded();
        Map<String, Object> sub = new HashMap<>();
        sub.put("title", "Hill Runners");
        sub.put("albumType", "GROUP");
        long subId = standIn.platform().seed("album", sub);
        // Its spotlight user picked today, so the screen's spotlight update does not write the old metadata back
        long id = group("{\"subgroups\":\"" + subId + "\",\"spotlightUserAccountId\":3,\"spotlightUserLastUpdated\":" + System.currentTimeMillis() + "}", true);
        ProfileGroupsActivity activity = opened(id);
        ((android.widget.RadioButton) activity.findViewById(R.id.rbSubgroups)).setChecked(true);
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.rvSubgroups);
        await(() -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list creates its row, so the row's views can be read and
        // tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(0);
        assertEquals("Hill Runners", ((TextView) row.findViewById(R.id.tvSubgroupTitle)).getText().toString());

        click(row.findViewById(R.id.arrow));
        android.content.Intent opened = nextStarted(activity);
        assertEquals(ProfileGroupsActivity.class.getName(), opened.getComponent().getClassName());
        // The arrow opens the subgroup's own group screen with its id.
        assertEquals(subId, opened.getLongExtra(ProfileGroupsActivity.EXTRA_GROUP_ID, -1));

        click(row.findViewById(R.id.btn_delete_cmt));
        // Removing the subgroup rewrites the parent's metadata without that id, e.g. no
        // "\"subgroups\":\"5" remains for subId 5.
        await(() -> !standIn.platform().field("album", id, "metaData").contains("\"subgroups\":\"" + subId));
    }

    @Test
    public void membersOpensTheGroupsMembersScreen() {
        long id = group(null, true);
        ProfileGroupsActivity activity = opened(id);
        click(activity.findViewById(R.id.llMembers));
        android.content.Intent members = nextStarted(activity);
        assertEquals(GroupMembersActivity.class.getName(), members.getComponent().getClassName());
        assertEquals(id, members.getLongExtra(GroupMembersActivity.EXTRA_ALBUM_ID, -1));
        // The member is seeded after the intent is taken but before the screen is built, so the
        // screen's own load sees it.
        standIn.platform().seed("permissions", params("permissionableType", "ALBUM", "permissionableId", id,
                "connection", params("connectionId", 90, "connectionAccountId", 9, "display", "Ann Lee")));
        GroupMembersActivity screen = Robolectric.buildActivity(GroupMembersActivity.class, members).setup().get();
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.recyclerUsers);
        await(() -> list.getAdapter().getItemCount() == 1);
        // The screen's title is the group's title.
        assertEquals("Runners", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void anAdminPicksPrivateTagsForAMemberAndTheMembersScreenTellsOfThem() {
        // Points the app's server API at `standIn` under `AppApi.PREFIX`, the server that holds
        // private tags.
        com.belredex.allysian.Dependencies.rebuildServerAPIWithUrl(RuntimeEnvironment.getApplication(), standIn.getUrl() + com.belredex.standin.AppApi.PREFIX);
        long id = group(null, true);
        // Makes `me` an admin of the group, and only an admin sees the tag button.
        permission(id, true, false);
        long annId = standIn.platform().seed("account", params("username", "ann@example.test"));
        standIn.platform().seed("permissions", params("permissionableType", "ALBUM", "permissionableId", id,
                "connection", params("connectionId", 90, "connectionAccountId", annId, "display", "Ann Lee")));
        ProfileGroupsActivity activity = opened(id);
        click(activity.findViewById(R.id.llMembers));
        GroupMembersActivity screen = Robolectric.buildActivity(GroupMembersActivity.class, nextStarted(activity)).setup().get();
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.recyclerUsers);
        com.belredex.allysian.ui.contacts.ContactsAdapter members = (com.belredex.allysian.ui.contacts.ContactsAdapter) list.getAdapter();
        // The admin state arrives after the members: a row shows the tag button once it has come
        int[] ann = {-1};
        await(() -> {
            for (int i = 0; i < members.getDataSource().size(); i++) {
                // Ann's position is found by her account id, because rows may load in any order.
                if (String.valueOf(annId).equals(members.getDataSource().get(i).user_id)) ann[0] = i;
            }
            if (ann[0] < 0) return false;
            // Each poll binds a fresh holder at Ann's position, so the row shows the latest admin
            // state.
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = members.createViewHolder(list, members.getItemViewType(ann[0]));
            members.bindViewHolder(row, ann[0]);
            if (row.itemView.findViewById(R.id.btnContactTag).getVisibility() != View.VISIBLE) return false;
            row.itemView.findViewById(R.id.btnContactTag).performClick();
            return true;
        });
        org.robolectric.shadows.ShadowActivity.IntentForResult tagging = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult();
        // The tag picker is started for a result with request code 15.
        assertEquals(15, tagging.requestCode);
        com.belredex.allysian.ui.contacts.invite_friends.SelectPrivateTagsActivity tags = Robolectric.buildActivity(
                com.belredex.allysian.ui.contacts.invite_friends.SelectPrivateTagsActivity.class, tagging.intent).setup().get();
        android.widget.ListView picks = tags.findViewById(R.id.lvPrivateTags);
        // The app server's private tags that the two share (its smart tag is not one to pick; Family is only the admin's)
        await(() -> picks.getCount() == 1);
        assertEquals("Work", picks.getItemAtPosition(0));
        // Picks "Work"; Done must then finish the picker with the picked tag.
        picks.setItemChecked(0, true);
        tags.findViewById(R.id.btnPrivateTagsDone).performClick();
        assertTrue(tags.isFinishing());
        org.robolectric.Shadows.shadowOf(screen).receiveResult(tagging.intent, android.app.Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(tags).getResultIntent());
        TextView told = screen.findViewById(R.id.txtSuccess);
        assertEquals(View.VISIBLE, told.getVisibility());
        // The members screen tells of the tag it got back, naming both the member and the tag.
        assertEquals("Ann Lee was tagged with Work", told.getText().toString());
    }

    /**
     * Seeds the signed-in user's permission on the group with the given admin and pending flags.
     */
    private void permission(long group, boolean admin, boolean pending) {
        standIn.platform().seed("permissions", params("permissionableType", "ALBUM", "permissionableId", group,
                "connectionAccountIds", me, "admin", admin, "pending", pending));
    }

    @Test
    public void theHeaderShowsAPendingRequestAndAnAdminGetsTheEditMenu() {
        long pendingGroup = group(null, false);
        permission(pendingGroup, false, true);
        ProfileGroupsActivity pending = opened(pendingGroup);
        android.widget.ImageView icon = pending.findViewById(R.id.ivGroupMenu);
        // A pending join request shows the pending icon in the header.
        await(() -> org.robolectric.Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_group_pending);

        long adminGroup = group(null, true);
        permission(adminGroup, true, false);
        ProfileGroupsActivity admin = opened(adminGroup);
        // The admin state arrives after the header: the menu is opened again until it has come
        await(() -> {
            click(admin.findViewById(R.id.llMoreMenu));
            AlertDialog menu = lastAlert();
            // Each round's menu is dismissed before the next tap opens a fresh one.
            menu.dismiss();
            // An admin's menu has the edit entry first.
            return admin.getString(R.string.edit_group).equals(menu.getListView().getAdapter().getItem(0).toString());
        });
    }

    @Test
    public void theCoverOpensTheOwnersPicture() {
        long id = group(null, true);
        ProfileGroupsActivity activity = opened(id);
        // The blurred cover opens the owner's picture in the image viewer.
        click(activity.findViewById(R.id.user_details_avatar_background));
        android.content.Intent viewer = nextStarted(activity);
        assertEquals("http://127.0.0.1/owner.png", viewer.getStringExtra("ImageViewerActivity.PHOTO_NAME"));
    }

    @Test
    public void messageOpensTheGroupsConversation() {
        long id = group(null, true);
        ProfileGroupsActivity activity = opened(id);
        click(activity.findViewById(R.id.llMessage));
        android.content.Intent chat = nextStarted(activity);
        // The chat is a `SingleFragmentActivity` that names the conversation fragment and passes
        // the group's album in its arguments.
        assertEquals(com.altazo.fragments.SkylabConversationV3Fragment.class.getName(),
                chat.getStringExtra(com.altazo.common.app.SingleFragmentActivity.EXTRA_FRAGMENT_CLASS));
        android.os.Bundle args = chat.getBundleExtra(com.altazo.common.app.SingleFragmentActivity.EXTRA_FRAGMENT_ARGS);
        assertEquals(Long.valueOf(id), ((com.altazo.sdk.responses.AlbumResponse)
                args.getParcelable(com.altazo.fragments.SkylabBaseChatDetailFragment.ARG_ALBUM_RESPONSE)).getAlbumId());
    }

    @Test
    public void anActionOfTheGroupOpensItsLink() {
        long id = group("{\"settings\":{\"actions\":{\"enabled\":true,\"settings\":{\"actions\":[{\"title\":\"Donate\","
                + "\"linkto_value\":\"external_url\",\"linkto_url\":\"http://127.0.0.1/donate\"}]}}}}", true);
        ProfileGroupsActivity activity = opened(id);
        click(activity.findViewById(R.id.llActions));
        TextView row = findText(lastAlert().getWindow().getDecorView(), "Donate");
        row.performClick();
        // An `external_url` action starts an intent whose data is the link itself.
        assertEquals("http://127.0.0.1/donate", String.valueOf(nextStarted(activity).getData()));
    }

    private static TextView findText(View view, String text) {
        // Like `textIn`, except the text must equal the label exactly as a String; returns null
        // when nothing matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the group screen blurs the picture handed back: legacy bitmaps scaled by Picasso hold no pixels
    public void theProfileEditorSavesBothNamesAndAPictureAndHandsThePictureBack() {
        ProfileGroupsActivity screen = opened(group(null, true));
        screen.findViewById(R.id.user_details_edit).performClick();
        ShadowActivity.IntentForResult edit = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult();
        // The editor is started for a result with request code 20, which the group screen handles
        // on return.
        assertEquals(20, edit.requestCode);
        EditProfileActivity form = Robolectric.buildActivity(EditProfileActivity.class, edit.intent).setup().get();
        ((EditText) form.findViewById(R.id.edtFirstName)).setText("Ada");
        form.findViewById(R.id.btnEditSave).performClick();
        // Without a last name nothing is sent
        assertEquals(form.getString(R.string.profile_name_required), ((EditText) form.findViewById(R.id.edtLastName)).getError().toString());
        assertFalse(form.isFinishing());

        form.findViewById(R.id.ivEditAvatar).performClick();
        ShadowActivity.IntentForResult pick = org.robolectric.Shadows.shadowOf(form).getNextStartedActivityForResult();
        android.net.Uri picked = android.net.Uri.parse("content://media/external/images/media/5/me.jpg");
        // The picked URI serves real PNG bytes, so the editor can decode and upload them.
        org.robolectric.Shadows.shadowOf(form.getContentResolver()).registerInputStream(picked, new java.io.ByteArrayInputStream(png()));
        org.robolectric.Shadows.shadowOf(form).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new android.content.Intent().setData(picked));
        // Save becomes enabled again once the picture has been handled.
        await(() -> form.findViewById(R.id.btnEditSave).isEnabled());
        ((EditText) form.findViewById(R.id.edtLastName)).setText("Byron");
        form.findViewById(R.id.btnEditSave).performClick();
        await(form::isFinishing);
        // The platform account gets the last name and a picture asset.
        assertEquals("Byron", standIn.platform().field("account", me, "lastName"));
        long picture = Long.parseLong(standIn.platform().field("account", me, "assetId"));
        // The local user row keeps the first name as well.
        assertEquals("Ada", UserDBEntity.get().first_name);
        android.content.Intent result = org.robolectric.Shadows.shadowOf(form).getResultIntent();
        assertEquals(standIn.platform().field("asset", picture, "fullURL"), result.getStringExtra(EditProfileActivity.EXTRA_IMAGE_PATH_USER_PROFILE));
        // The result hands back the uploaded asset's full URL, and the local user row stores that
        // same path.
        assertEquals(result.getStringExtra(EditProfileActivity.EXTRA_IMAGE_PATH_USER_PROFILE), UserDBEntity.get().image_name);
        org.robolectric.Shadows.shadowOf(screen).receiveResult(edit.intent, org.robolectric.Shadows.shadowOf(form).getResultCode(), result);
        android.widget.ImageView background = screen.findViewById(R.id.user_details_avatar_background);
        await(() -> { // Picasso hands its results on after a delay on the clock, which only the test moves
            // Each poll moves the main looper's clock by 50 ms, so the delayed delivery can run.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return background.getDrawable() instanceof android.graphics.drawable.BitmapDrawable;
        });
        // The width of the background bitmap is checked against 300.
        assertEquals(300, ((android.graphics.drawable.BitmapDrawable) background.getDrawable()).getBitmap().getWidth());
    }

    /** A picture as a gallery holds one. */
    private static byte[] png() {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // A 4 by 4 ARGB bitmap encoded as PNG; PNG is lossless, so the quality value of 100 has no
        // effect.
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }
}
