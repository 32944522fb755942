package com.belredex.allysian.ui.chat_v3;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altazo.common.app.SingleFragmentActivity;
import com.altazo.common.help.AccountHelp;
import com.altazo.sdk.AltazoTestBase;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.view.holder.SkylabIncomingChatPhotoMessageViewHolder;
import com.altazo.view.holder.SkylabIncomingChatVideoAudioMessageViewHolder;
import com.altazo.view.holder.SkylabOutgoingChatPhotoMessageViewHolder;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.ui.contacts.ContactsAdapter;
import com.google.gson.Gson;
import com.stfalcon.chatkit.messages.MessageInput;
import com.ul.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat screens as the app opens them: a conversation, a group chat's details, its members, sharing into a chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenJobsTest extends AltazoTestBase {

    private Activity screen;

    @Before
    public void signedIn() {
        UserDBEntity me = new UserDBEntity();
        me.user_id = "7";
        me.save();
        AccountHelp.setSignedInStatus(true, 7L);
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private long chat(String title, String type) {
        return standIn.platform().seed("album", params("title", title, "albumType", type, "ownerId", 7,
                "owner", Collections.singletonMap("accountId", 7)));
    }

    private static AlbumFullResponse album(long id, String title, String type) {
        return new Gson().fromJson("{\"albumId\":" + id + ",\"title\":\"" + title + "\",\"albumType\":\"" + type
                + "\",\"owner\":{\"accountId\":7}}", AlbumFullResponse.class);
    }

    /** A note of the chat by the account, with an attached asset of the media type when one is given. */
    private long note(long chat, long author, String comment, String mediaType, String url) {
        Map<String, Object> note = params("notableType", "ALBUM", "notableId", chat, "comment", comment,
                "owner", Collections.singletonMap("accountId", author));
        if (mediaType != null) {
            note.put("attachedAssets", Collections.singletonList(params("mediaType", mediaType, "attachedMediaType", mediaType,
                    "fullURL", url, "attachedAssetURL", url, "fileName", url.substring(url.lastIndexOf('/') + 1))));
        }
        return standIn.platform().seed("note", note);
    }

    private Intent started(Activity from) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The row the list's adapter makes and binds for the position. */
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
        for (int i = 1; i <= 22; i++) {
            note(id, 9, "note " + i, null, null);
        }
        ChatManagerV3.getInstance().openChat(screen, album(id, "Hikers", "chat_group"));
        SingleFragmentActivity chat = Robolectric.buildActivity(SingleFragmentActivity.class, started(screen)).setup().get();
        assertEquals("Hikers", ((TextView) chat.findViewById(R.id.tvConversationTitle)).getText().toString());
        RecyclerView list = chat.findViewById(R.id.messagesList);
        await(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("note 22", text(row(list, 0)));

        // Reaching the oldest note asks for the next page
        list.scrollToPosition(19);
        await(() -> list.getAdapter().getItemCount() == 22);
        assertEquals("note 1", text(row(list, 21)));

        // A note from someone else comes in with the next poll
        note(id, 9, "anyone there?", null, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> list.getAdapter().getItemCount() == 23);
        assertEquals("anyone there?", text(row(list, 0)));

        MessageInput input = chat.findViewById(R.id.messageInput);
        ((EditText) input.getChildAt(1)).setText("On my way");
        input.getChildAt(2).performClick();
        await(() -> list.getAdapter().getItemCount() == 24);
        RecyclerView.ViewHolder sent = row(list, 0);
        assertEquals("On my way", text(sent));
        assertTrue(sent instanceof SkylabOutgoingChatPhotoMessageViewHolder);
        assertEquals("On my way", standIn.platform().field("note", lastId(), "comment"));
        assertEquals(String.valueOf(id), standIn.platform().field("note", lastId(), "notableId"));
    }

    @Test
    public void photoVideoAndAudioNotesGetTheirHolders() {
        long id = chat("Hikers", "chat_group");
        note(id, 9, "view", "IMAGE", standIn.getUrl() + "/files/1/p.jpg");
        note(id, 9, "clip", "VIDEO", standIn.getUrl() + "/files/2/c.mp4");
        note(id, 9, "voice", "AUDIO", standIn.getUrl() + "/files/3/v.m4a");
        ChatManagerV3.getInstance().openChat(screen, album(id, "Hikers", "chat_group"));
        SingleFragmentActivity chat = Robolectric.buildActivity(SingleFragmentActivity.class, started(screen)).setup().get();
        RecyclerView list = chat.findViewById(R.id.messagesList);
        await(() -> list.getAdapter().getItemCount() == 3);

        RecyclerView.ViewHolder voice = row(list, 0);
        RecyclerView.ViewHolder clip = row(list, 1);
        RecyclerView.ViewHolder photo = row(list, 2);
        assertTrue(voice instanceof SkylabIncomingChatVideoAudioMessageViewHolder);
        assertTrue(clip instanceof SkylabIncomingChatVideoAudioMessageViewHolder);
        assertTrue(photo instanceof SkylabIncomingChatPhotoMessageViewHolder);
        assertEquals("clip", text(clip));

        // A tap on a video opens the viewer with the clip
        ((ViewGroup) clip.itemView).findViewById(R.id.bubble).performClick();
        Intent viewer = started(chat);
        assertTrue(String.valueOf(viewer.getExtras()), String.valueOf(viewer.getExtras()).contains("c.mp4"));
    }

    private void member(long chat, long connectionId, long accountId, String name) {
        standIn.platform().seed("permissions", params("permissionableType", "ALBUM", "permissionableId", chat,
                "connection", params("connectionId", connectionId, "connectionAccountId", accountId, "display", name)));
    }

    /** The details screen as a tap on the conversation's title opens it. */
    private GroupChatDetailsActivity details(long id) {
        GroupChatDetailsActivity.start(screen, album(id, "Hikers", "chat_group"));
        return Robolectric.buildActivity(GroupChatDetailsActivity.class, started(screen)).setup().get();
    }

    private static void confirm() {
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
        assertEquals("Ann", members.getDataSource().get(0).name);

        details.edtGroupName.setText("Peaks");
        details.edtGroupName.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> "Peaks".equals(standIn.platform().field("album", id, "title")));
        await(() -> "Peaks".equals(details.edtGroupName.getText().toString()));

        java.util.List<ChatContactsAdapterModel> before = members.getDataSource();
        details.findViewById(R.id.llAddContacts).performClick();
        Intent pick = started(details);
        assertEquals(AddContactsChatActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(AddContactsChatActivity.CONTACTS_IDS_KEY, new ArrayList<>(Collections.singletonList("12"))));
        await(() -> "12".equals(standIn.platform().field("albumUser", lastId(), "connectionIds")));
        await(() -> members.getDataSource() != before); // the members are loaded again

        row(details.rvChatMembers, 1).itemView.findViewById(R.id.btnChatContactRemove).performClick();
        confirm();
        await(() -> members.getItemCount() == 1);
        assertEquals("Ann", members.getDataSource().get(0).name);
        assertEquals("110", standIn.platform().field("albumUser.remove", lastId(), "removeFromIds"));
    }

    @Test
    public void groupChatDetailsSortMediaIntoTabsThenLeaveOrDelete() {
        long id = chat("Hikers", "chat_group");
        note(id, 9, "view", "IMAGE", standIn.getUrl() + "/files/1/p.jpg");
        note(id, 9, "fun", "IMAGE", standIn.getUrl() + "/files/2/f.gif");
        note(id, 9, "clip", "VIDEO", standIn.getUrl() + "/files/3/c.mp4");
        GroupChatDetailsActivity details = details(id);
        await(() -> details.galleryAdapter.getItemCount() == 3);
        int[] tabs = {R.id.tvMediaPhotos, R.id.tvMediaVideos, R.id.tvMediaGifs};
        String[] shown = {"p.jpg", "c.mp4", "f.gif"};
        for (int i = 0; i < tabs.length; i++) {
            details.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, details.galleryAdapter.getItemCount());
            assertEquals(shown[i], details.galleryAdapter.getDataSource().get(0).assetFullResponse.getFileName());
        }

        details.findViewById(R.id.llLeave).performClick();
        confirm();
        await(details::isFinishing);
        assertEquals(String.valueOf(id), standIn.platform().field("albumUser.leave", lastId(), "albumId"));

        GroupChatDetailsActivity again = details(id);
        again.findViewById(R.id.llDelete).performClick();
        confirm();
        await(again::isFinishing);
        assertNull(standIn.platform().field("album", id, "title"));
    }

    @Test
    public void theMembersScreenListsFindsAndRemovesMembers() {
        long id = chat("Hikers", "chat_group");
        member(id, 90, 9, "Ann Lee");
        member(id, 110, 11, "Bo Park");
        ChatMembersActivity members = Robolectric.buildActivity(ChatMembersActivity.class,
                ChatMembersActivity.calling(screen, null, album(id, "Hikers", "chat_group"))).setup().get();
        ContactsAdapter list = (ContactsAdapter) members.recyclerUsers.getAdapter();
        await(() -> list.getDataSource().size() == 2);
        assertEquals("Hikers", members.tvTitle.getText().toString());

        members.findViewById(R.id.lnSearch).performClick();
        members.edtSearch.setText("bo");
        await(() -> list.getItemCount() == 1);
        row(members.recyclerUsers, 0).itemView.findViewById(R.id.btnContactDelete).performClick();
        confirm();
        await(() -> list.getDataSource().size() == 1);
        assertEquals("Ann", list.getDataSource().get(0).first_name);
        assertEquals("11", standIn.platform().field("albumUser.remove", lastId(), "removeFromIds"));
    }
}
