/*
 * Opens the chat screens through the app's own entry points: ChatManagerV3,
 * GroupChatDetailsActivity.start, ChatMembersActivity.calling, ProfileGroupsActivity's menu and
 * Navigator.openShareChat. Each started intent is then built into a Robolectric activity and
 * driven. Albums, notes, members, accounts and assets are seeded into the test base's platform
 * before a screen opens, and field reads back what the screen wrote. started pulls the next intent
 * a screen launched, row binds one adapter position into a fresh holder, and text reads its
 * message. User 7 is signed in before each test and owns every seeded album.
 */
package com.belredex.allysian.ui.chat_v3;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.altazo.common.app.SingleFragmentActivity;
import com.altazo.common.dialogs.ListChoiceSelectDialogFragment;
import com.altazo.common.help.AccountHelp;
import com.altazo.sdk.AltazoTestBase;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.view.holder.SkylabIncomingChatPhotoMessageViewHolder;
import com.altazo.view.holder.SkylabIncomingChatVideoAudioMessageViewHolder;
import com.altazo.view.holder.SkylabOutgoingChatPhotoMessageViewHolder;
import com.belredex.allysian.altazo.ShareHelp;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.enums.RoomMode;
import com.belredex.allysian.ui.chat_v2.CreateChatActivity;
import com.belredex.allysian.ui.chat_v2.ShareChatModel;
import com.belredex.allysian.ui.contacts.ContactsAdapter;
import com.belredex.allysian.ui.createpost.CreatePostActivity;
import com.belredex.allysian.ui.groups.profile.ProfileGroupsActivity;
import com.belredex.allysian.utils.Navigator;
import com.belredex.standin.Connections;
import com.google.gson.Gson;
import com.stfalcon.chatkit.messages.MessageInput;
import com.ul.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import static java.util.Collections.singletonList;
import static java.util.Collections.singletonMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat screens as the app opens them: a conversation, group chat details, members, broadcast, sharing. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenJobsTest extends AltazoTestBase {

    /**
     * The plain Activity that the flows start from; their started intents are read back through
     * its Robolectric shadow.
     */
    private Activity screen;

    @Before
    public void signedIn() {
        UserDBEntity me = new UserDBEntity();
        me.user_id = "7";
        me.save();
        // The signed-in account 7 matches both the saved user and the owner of every seeded chat,
        // so notes by account 9 show as another person's.
        AccountHelp.setSignedInStatus(true, 7L);
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns one stored field of a platform record as a string, which is why numbers are compared
     * through String.valueOf; the delete test and lastNote rely on a missing value reading null.
     */
    private String field(String resource, long id, String name) {
        return standIn.platform().field(resource, id, name);
    }

    /**
     * Seeds a chat album owned by account 7, both through ownerId and through an owner object, and
     * returns the platform's id for it.
     */
    private long chat(String title, String type) {
        return standIn.platform().seed("album", params("title", title, "albumType", type, "ownerId", 7,
                "owner", singletonMap("accountId", 7)));
    }

    private static AlbumFullResponse album(long id) {
        // Only the album id ties this response to the seeded record; the title, type and owner are
        // fixed for every call.
        return new Gson().fromJson("{albumId:" + id + ",title:'Hikers',albumType:'chat_group',owner:{accountId:7}}", AlbumFullResponse.class);
    }

    /** A note of the chat by account 9, with an attached asset of the media type when one is given. */
    private void note(long chat, String comment, String mediaType, String url) {
        Map<String, Object> note = params("notableType", "ALBUM", "notableId", chat, "comment", comment, "owner", singletonMap("accountId", 9));
        // Without a media type the note is plain text; with one, both media fields carry it and
        // the file name is the URL's last path segment, so .../files/2/c.mp4 gives c.mp4.
        if (mediaType != null) {
            note.put("attachedAssets", singletonList(params("mediaType", mediaType, "attachedMediaType", mediaType,
                    "fullURL", url, "attachedAssetURL", url, "fileName", url.substring(url.lastIndexOf('/') + 1))));
        }
        standIn.platform().seed("note", note);
    }

    private Intent started(Activity from) {
        Intent[] started = new Intent[1];
        // The one-element array keeps the first intent pulled, because getNextStartedActivity
        // removes it from the queue and a repeated call would miss it.
        await(() -> started[0] != null || (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return row;
    }

    private static String text(RecyclerView.ViewHolder row) {
        return ((TextView) row.itemView.findViewById(R.id.messageText)).getText().toString();
    }

    @Test
    public void anOpenChatShowsItsNotesPagesRefreshesAndSendsAText() {
        long id = chat("Hikers", "chat_group");
        // Twenty-two notes are one more page than fits: the first load shows 20, newest first, so
        // note 22 is at position 0.
        for (int i = 1; i <= 22; i++) {
            note(id, "note " + i, null, null);
        }
        ChatManagerV3.getInstance().openChat(screen, album(id));
        SingleFragmentActivity chat = Robolectric.buildActivity(SingleFragmentActivity.class, started(screen)).setup().get();
        assertEquals("Hikers", ((TextView) chat.findViewById(R.id.tvConversationTitle)).getText().toString());
        RecyclerView list = chat.findViewById(R.id.messagesList);
        await(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("note 22", text(row(list, 0)));

        // the oldest note in view asks for the next page
        list.scrollToPosition(19);
        // Once the second page arrives, the two oldest notes are appended and note 1 sits last, at
        // position 21.
        await(() -> list.getAdapter().getItemCount() == 22);
        assertEquals("note 1", text(row(list, 21)));

        // another's note comes with the next poll
        note(id, "anyone there?", null, null);
        // Two seconds of main-looper time let the next poll run; the new note then takes position
        // 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> list.getAdapter().getItemCount() == 23);
        assertEquals("anyone there?", text(row(list, 0)));

        MessageInput input = chat.findViewById(R.id.messageInput);
        ((EditText) input.getChildAt(1)).setText("On my way");
        input.getChildAt(2).performClick();
        await(() -> list.getAdapter().getItemCount() == 24);
        RecyclerView.ViewHolder sent = row(list, 0);
        assertEquals("On my way", text(sent));
        // The user's own sent text is shown in the outgoing photo holder class.
        assertTrue(sent instanceof SkylabOutgoingChatPhotoMessageViewHolder);
        // The last record created is the sent note, and its notableId ties it to this chat.
        assertEquals(String.valueOf(id), field("note", lastId(), "notableId"));
    }

    @Test
    public void anOpenChatStillShowsItsNotesAfterTheScreenTurns() {
        long id = chat("Hikers", "chat_group");
        note(id, "note 1", null, null);
        ChatManagerV3.getInstance().openChat(screen, album(id));
        ActivityController<SingleFragmentActivity> chat = Robolectric.buildActivity(SingleFragmentActivity.class, started(screen)).setup();
        // recreate destroys and rebuilds the activity as a configuration change would; the rebuilt
        // screen must fill its list again.
        chat.recreate();
        RecyclerView list = chat.get().findViewById(R.id.messagesList);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("note 1", text(row(list, 0)));
    }

    @Test
    public void morePostsThanAPageBetweenTwoPollsLoadTheNewestPageAgain() {
        long id = chat("Hikers", "chat_group");
        note(id, "note 1", null, null);
        ChatManagerV3.getInstance().openChat(screen, album(id));
        SingleFragmentActivity chat = Robolectric.buildActivity(SingleFragmentActivity.class, started(screen)).setup().get();
        RecyclerView list = chat.findViewById(R.id.messagesList);
        await(() -> list.getAdapter().getItemCount() == 1);

        // Twenty-one notes arrive between two polls, more than a page of 20, so the list is
        // replaced with the newest page rather than added to: it ends at exactly 20 rows, note 22
        // down to note 3, and notes 1 and 2 drop out.
        for (int i = 2; i <= 22; i++) {
            note(id, "note " + i, null, null);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("note 22", text(row(list, 0)));
        assertEquals("note 3", text(row(list, 19)));
    }

    @Test
    public void photoVideoAndAudioNotesGetTheirHolders() {
        long id = chat("Hikers", "chat_group");
        // One attachment per note; newest first puts the audio note at 0, the video at 1 and the
        // image at 2.
        note(id, "view", "IMAGE", standIn.getUrl() + "/files/1/p.jpg");
        note(id, "clip", "VIDEO", standIn.getUrl() + "/files/2/c.mp4");
        note(id, "voice", "AUDIO", standIn.getUrl() + "/files/3/v.m4a");
        ChatManagerV3.getInstance().openChat(screen, album(id));
        SingleFragmentActivity chat = Robolectric.buildActivity(SingleFragmentActivity.class, started(screen)).setup().get();
        RecyclerView list = chat.findViewById(R.id.messagesList);
        await(() -> list.getAdapter().getItemCount() == 3);

        RecyclerView.ViewHolder clip = row(list, 1);
        assertTrue(row(list, 0) instanceof SkylabIncomingChatVideoAudioMessageViewHolder);
        assertTrue(clip instanceof SkylabIncomingChatVideoAudioMessageViewHolder);
        assertTrue(row(list, 2) instanceof SkylabIncomingChatPhotoMessageViewHolder);
        assertEquals("clip", text(clip));

        // Tapping the video's bubble starts a viewer; the test checks only that its extras mention
        // c.mp4, and prints the extras as the failure message.
        clip.itemView.findViewById(R.id.bubble).performClick();
        Intent viewer = started(chat);
        assertTrue(String.valueOf(viewer.getExtras()), String.valueOf(viewer.getExtras()).contains("c.mp4"));
    }

    private void member(long chat, long connectionId, long accountId, String name) {
        // Seeds a permission on the chat album for one connection, with its connection id, account
        // id and display name; the removal checks below show the details screen sending the
        // connection id and the members screen the account id.
        standIn.platform().seed("permissions", params("permissionableType", "ALBUM", "permissionableId", chat,
                "connection", params("connectionId", connectionId, "connectionAccountId", accountId, "display", name)));
    }

    /** The details screen as a tap on the conversation's title opens it. */
    private GroupChatDetailsActivity details(long id) {
        GroupChatDetailsActivity.start(screen, album(id));
        return Robolectric.buildActivity(GroupChatDetailsActivity.class, started(screen)).setup().get();
    }

    private static boolean albumLoaded(GroupChatDetailsActivity details) {
        // Reads the private presenter and its albumResponse by reflection; any
        // ReflectiveOperationException, such as one from a renamed field, fails the test as an
        // AssertionError.
        try {
            java.lang.reflect.Field presenter = GroupChatDetailsActivity.class.getDeclaredField("presenter");
            presenter.setAccessible(true);
            java.lang.reflect.Field album = GroupChatDetailsPresenter.class.getDeclaredField("albumResponse");
            album.setAccessible(true);
            return album.get(presenter.get(details)) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void confirm() {
        // Presses the confirm button on the most recently shown dialog; remove, leave and delete
        // all use it, so it must directly follow the click that opened the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubscribe).performClick();
    }

    @Test
    public void groupChatDetailsListMembersRenameAddAndRemove() {
        long id = chat("Hikers", "chat_group");
        member(id, 90, 9, "Ann");
        member(id, 110, 11, "Bo");
        GroupChatDetailsActivity details = details(id);
        ChatContactsAdapter members = (ChatContactsAdapter) details.rvChatMembers.getAdapter();
        await(() -> members.getItemCount() == 2);

        details.edtGroupName.setText("Peaks");
        // Done on the keyboard submits the name; the test waits first for the platform to store
        // it, then for the field to show it.
        details.edtGroupName.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> "Peaks".equals(field("album", id, "title")));
        await(() -> "Peaks".equals(details.edtGroupName.getText().toString()));

        // Keeps the current list object so the wait below can spot a reload, which swaps in a
        // different object, by identity.
        Object before = members.getDataSource();
        // Cy's account id as a string is both what the picker hands back and what the add request
        // must store as connectionIds.
        String cy = String.valueOf(standIn.platform().seed("account", params("firstName", "Cy", "lastName", "Moss")));
        details.findViewById(R.id.llAddContacts).performClick();
        Intent pick = started(details);
        assertEquals(AddContactsChatActivity.class.getName(), pick.getComponent().getClassName());
        // receiveResult delivers the result to the details screen as if the picker had finished
        // with RESULT_OK and one contact id.
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(AddContactsChatActivity.CONTACTS_IDS_KEY, new ArrayList<>(singletonList(cy))));
        await(() -> cy.equals(field("albumUser", lastId(), "connectionIds")));
        await(() -> members.getDataSource() != before && members.getItemCount() == 3); // loaded again, with the one added, by name
        assertTrue(members.getDataSource().stream().anyMatch(member -> "Cy Moss".equals(member.name)));

        // Position 1 is Bo: the remove request carries his connection id 110, and Ann is still
        // first afterwards.
        row(details.rvChatMembers, 1).itemView.findViewById(R.id.btnChatContactRemove).performClick();
        confirm();
        await(() -> members.getItemCount() == 2);
        assertEquals("Ann", members.getDataSource().get(0).name);
        assertEquals("110", field("albumUser.remove", lastId(), "removeFromIds"));
    }

    @Test
    public void groupChatDetailsSortMediaIntoTabsThenLeaveOrDelete() {
        long id = chat("Hikers", "chat_group");
        note(id, "view", "IMAGE", standIn.getUrl() + "/files/1/p.jpg");
        note(id, "fun", "IMAGE", standIn.getUrl() + "/files/2/f.gif");
        note(id, "clip", "VIDEO", standIn.getUrl() + "/files/3/c.mp4");
        GroupChatDetailsActivity details = details(id);
        // Before any tab is chosen, the gallery holds all three attachments.
        await(() -> details.galleryAdapter.getItemCount() == 3);
        // Tabs and expected files pair by index, so photos keeps only p.jpg, videos c.mp4 and GIFs
        // f.gif; the gif is not counted as a photo even though both are seeded as IMAGE.
        int[] tabs = {R.id.tvMediaPhotos, R.id.tvMediaVideos, R.id.tvMediaGifs};
        String[] shown = {"p.jpg", "c.mp4", "f.gif"};
        for (int i = 0; i < tabs.length; i++) {
            details.findViewById(tabs[i]).performClick();
            // The main looper is idled after each tab so the count is read after the work the
            // click posted.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, details.galleryAdapter.getItemCount());
            assertEquals(shown[i], details.galleryAdapter.getDataSource().get(0).assetFullResponse.getFileName());
        }

        await(() -> albumLoaded(details)); // the album loads apart from the media, and leaving reads it
        details.findViewById(R.id.llLeave).performClick();
        confirm();
        await(details::isFinishing);
        // The leave request must name this chat; the album itself stays, which is why a second
        // details screen can open it.
        assertEquals(String.valueOf(id), field("albumUser.leave", lastId(), "albumId"));

        // A fresh details screen, because the first finished when the user left.
        GroupChatDetailsActivity again = details(id);
        await(() -> albumLoaded(again)); // only the loaded album tells whether the user owns the chat
        again.findViewById(R.id.llDelete).performClick();
        confirm();
        await(again::isFinishing);
        // The deleted album's title reads back as null.
        assertNull(field("album", id, "title"));
    }

    @Test
    public void theMembersScreenListsFindsAndRemovesMembers() {
        long id = chat("Hikers", "chat_group");
        member(id, 90, 9, "Ann Lee");
        member(id, 110, 11, "Bo Park");
        ChatMembersActivity members = Robolectric.buildActivity(ChatMembersActivity.class,
                ChatMembersActivity.calling(screen, null, album(id))).setup().get();
        ContactsAdapter list = (ContactsAdapter) members.recyclerUsers.getAdapter();
        await(() -> list.getDataSource().size() == 2);
        assertEquals("Hikers", members.tvTitle.getText().toString());

        members.findViewById(R.id.lnSearch).performClick();
        // The search box is opened first; bo matches only Bo Park, which leaves one row.
        members.edtSearch.setText("bo");
        await(() -> list.getItemCount() == 1);
        row(members.recyclerUsers, 0).itemView.findViewById(R.id.btnContactDelete).performClick();
        confirm();
        await(() -> list.getDataSource().size() == 1);
        assertEquals("Ann", list.getDataSource().get(0).first_name);
        // Here the remove request carries Bo's account id 11, not the connection id 110 that the
        // details screen sends.
        assertEquals("11", field("albumUser.remove", lastId(), "removeFromIds"));
    }

    @Test
    public void aGroupBroadcastsMediaAndTextThroughItsBroadcastChat() {
        // The broadcast chat is titled with the group title, an underscore and the group id, so
        // group 42 would give Runners_42.
        long group = standIn.platform().seed("album", params("title", "Runners", "albumType", "GROUP", "ownerId", 7,
                "owner", singletonMap("accountId", 7), "albumMember", true, "metaData", "{\"albumAudienceId\":5}"));
        shadowOf(screen.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        ProfileGroupsActivity profile = Robolectric.buildActivity(ProfileGroupsActivity.class,
                ProfileGroupsActivity.calling(screen, group, false)).setup().get();
        await(() -> "Runners".equals(((TextView) profile.findViewById(R.id.user_details_name)).getText().toString()));

        // Menu: edit, broadcast message, broadcast media, share
        profile.findViewById(R.id.llMoreMenu).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        Intent post = started(profile);
        assertEquals(CreatePostActivity.class.getName(), post.getComponent().getClassName());
        AlbumFullResponse chat = post.getParcelableExtra("extra_chat_album_response");
        assertEquals("Runners_" + group, chat.getTitle());
        assertEquals("chat_broadcast", chat.getAlbumType());

        profile.findViewById(R.id.llMoreMenu).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        CreateChatMessageActivity compose = Robolectric.buildActivity(CreateChatMessageActivity.class, started(profile)).setup().get();
        compose.etMessageInput.setText("Run at 6");
        compose.findViewById(R.id.tvSendMessage).performClick();
        await(compose::isFinishing);
        // lastNote finds the note the composer sent, and its notableId leads to the album it went
        // to; that album's type and title identify the group's broadcast chat.
        long target = Long.parseLong(field("note", lastNote(), "notableId"));
        assertEquals("Run at 6", field("note", lastNote(), "comment"));
        assertEquals("chat_broadcast", field("album", target, "albumType"));
        assertEquals("Runners_" + group, field("album", target, "title"));
    }

    private long lastNote() {
        // Walks down from the last id to the newest record that has a notableId, skipping records
        // made after the note; it returns 0 when no id down to 1 has one.
        long id = lastId();
        while (id > 0 && field("note", id, "notableId") == null) id--;
        return id;
    }

    @Test
    public void sharingToOnePickedUserPostsTheNoteIntoTheirOneToOneChatThenOpensIt() {
        Connections connections = new Connections();
        // A Connections handler serves the /connection/ path, so the share screen lists account 9
        // as user 7's friend Ann.
        standIn.register("/connection/", connections);
        connections.friend(7, 9, "Ann");
        // A one-to-one chat titled 7-9 already exists, so sharing to Ann must post into it.
        long single = chat("7-9", "chat_single");
        ShareChatModel share = new ShareChatModel();
        share.comment = "Look";
        share.inviteUrl = standIn.getUrl() + "/invite/1";
        // As ShareHelp hands the in-app chat target on
        Navigator.openShareChat(screen, share, null, null, 8123, RoomMode.GROUP.toString());
        // The intent that openShareChat started is built into the user-picking screen.
        CreateChatActivity create = Robolectric.buildActivity(CreateChatActivity.class, started(screen)).setup().get();
        ListView users = create.findViewById(R.id.lvContacts);
        await(() -> users.getCount() == 1);
        assertEquals("Ann", users.getItemAtPosition(0));

        users.setItemChecked(0, true);
        create.findViewById(R.id.btnAddContactsDone).performClick();
        // Pressing done with one row checked finishes this screen at once, before any wait.
        assertTrue(create.isFinishing());
        assertEquals(SingleFragmentActivity.class.getName(), started(create).getComponent().getClassName());
        assertEquals(String.valueOf(single), field("note", lastNote(), "notableId"));
        // The comment is the share comment, a newline, then the invite URL.
        assertEquals("Look\n" + share.inviteUrl, field("note", lastNote(), "comment"));
    }

    @Test
    public void aGroupSharedIntoAChatShowsAsTheGroupWithItsCoverAndOpensIt() {
        // The share session is static and may still be open from an earlier test, so it is ended
        // both before and after this flow.
        endShareSession(screen);
        Connections connections = new Connections();
        standIn.register("/connection/", connections);
        connections.friend(7, 9, "Ann");
        String cover = standIn.getUrl() + "/files/4/runners.jpg";
        // The cover is seeded as its own asset and then referenced by id and URL from the group,
        // so the shared note can show it as an image.
        long coverId = standIn.platform().seed("asset", params("fullURL", cover, "mediaType", "IMAGE", "attachedMediaType", "IMAGE"));
        long group = standIn.platform().seed("album", params("title", "Runners", "albumType", "GROUP", "ownerId", 7,
                "owner", singletonMap("accountId", 7), "albumMember", true, "coverAsset", params("assetId", coverId, "fullURL", cover)));
        shadowOf(screen.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        ProfileGroupsActivity profile = Robolectric.buildActivity(ProfileGroupsActivity.class,
                ProfileGroupsActivity.calling(screen, group, false)).setup().get();
        await(() -> "Runners".equals(((TextView) profile.findViewById(R.id.user_details_name)).getText().toString()));

        // More, Share (the menu's last entry), then Chat: a group is offered to the chat alone
        profile.findViewById(R.id.llMoreMenu).performClick();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Share is picked by position as the menu's last item, so the test does not depend on what
        // comes before it.
        menu.performItemClick(null, menu.getCount() - 1, menu.getCount() - 1);
        // The picker is found among the screen's fragments rather than as the latest dialog, and
        // the test waits until it is showing.
        await(() -> shareTargets(profile) != null && shareTargets(profile).isShowing());
        android.app.AlertDialog targets = shareTargets(profile);
        // Chat, the only offered target, is at position 0; the positive button confirms it.
        shadowOf(targets).clickOnItem(0);
        targets.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        CreateChatActivity create = Robolectric.buildActivity(CreateChatActivity.class, started(profile)).setup().get();
        ListView users = create.findViewById(R.id.lvContacts);
        await(() -> users.getCount() == 1);
        users.setItemChecked(0, true);
        create.findViewById(R.id.btnAddContactsDone).performClick();

        SingleFragmentActivity chat = Robolectric.buildActivity(SingleFragmentActivity.class, started(create)).setup().get();
        RecyclerView list = chat.findViewById(R.id.messagesList);
        await(() -> list.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder shared = row(list, 0);
        assertEquals("Runners", text(shared));
        // The shared note shows the group title as its text and the image view for the cover;
        // tapping the bubble must open the group's profile, with groupId equal to the group's id.
        assertEquals(android.view.View.VISIBLE, shared.itemView.findViewById(R.id.image).getVisibility());
        shared.itemView.findViewById(R.id.bubble).performClick();
        Intent opened = started(chat);
        assertEquals(ProfileGroupsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(group, opened.getLongExtra("groupId", -1));
        // Ending the session here closes whatever this share left open, so later tests start
        // clean.
        endShareSession(profile);
    }

    /**
     * The share-target picker ShareHelp shows on the screen. Not the latest AlertDialog: the group screen's own
     * start-up reloads show ProgressDialogs (AlertDialogs too), and one may come after the picker.
     */
    private static android.app.AlertDialog shareTargets(ProfileGroupsActivity screen) {
        for (androidx.fragment.app.Fragment shown : screen.getSupportFragmentManager().getFragments()) {
            // Only a ListChoiceSelectDialogFragment is taken as the picker; the method returns
            // null until one is attached.
            if (shown instanceof ListChoiceSelectDialogFragment) {
                return (android.app.AlertDialog) ((ListChoiceSelectDialogFragment) shown).getDialog();
            }
        }
        return null;
    }

    /** Ends the static share session that a test (this or an earlier one) left open. */
    private static void endShareSession(Activity host) {
        // The loop runs while doNextSocialShare returns true and discards each activity a step
        // started, so no stale intent reaches a later started() call.
        while (ShareHelp.doNextSocialShare(host)) {
            shadowOf(host).getNextStartedActivity();
        }
    }
}
