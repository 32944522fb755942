/*
 * Drives the main screen's chat tab under Robolectric against chats seeded on standIn's platform,
 * checking order, unread markers, search, pull-to-refresh and the new-chat menu. Each test first
 * calls signedIn, which stores the main screen in main, then seeds albums and notes with chat,
 * then opens the tab with chatTab and waits for the list to fill. Rows are read through row, which
 * lays the RecyclerView out before asking for a holder, so every row check forces a fresh layout.
 * Taps that post work are followed by idling the main looper so their effects can be asserted at
 * once.
 */
package com.belredex.allysian.ui.chat_v3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.altazo.common.app.SingleFragmentActivity;
import com.belredex.allysian.AppStandInTest;
import com.belredex.allysian.R;
import com.belredex.allysian.SplashRoutingTest;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.ui.chat.compose.select_tags.SelectingTagsActivity;
import com.belredex.allysian.ui.chat_v2.CreateChatActivity;
import com.belredex.allysian.ui.main.MainActivity;
import com.stfalcon.chatkit.messages.MessageInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import static java.util.Collections.singletonMap;

/** The chat tab of the main screen: the account's chats, opening one, search, refresh, the new-chat menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SplashRoutingTest.FrameworkActivityGroup.class, SplashRoutingTest.FrameworkTabActivity.class,
        SplashRoutingTest.FrameworkTabHost.class, SplashRoutingTest.FrameworkTabSpec.class, SplashRoutingTest.TabActivities.class})
public class MainChatV3ActivityTest extends AppStandInTest {

    // Set by signedIn and read by chatTab, so signedIn has to run before the tab is opened.
    private MainActivity main;

    /** The signed-in account's main screen, before its chat tab is opened. */
    private long signedIn() {
        // The id is read after sign-in so that seeded chats can name this account as owner or
        // member.
        main = signInToMain();
        return UserDBEntity.loggedInId();
    }

    /** A group chat of the owner, last updated at the given time, with this many messages by another account that nobody saw. */
    private long chat(long owner, String title, long updated, int unread) {
        // The fields mirror an album record: ownerId and the nested owner map both carry the
        // owner, and dateUpdated decides where the chat sorts in the list.
        Map<String, Object> chat = new HashMap<>();
        chat.put("title", title);
        chat.put("albumType", "chat_group");
        chat.put("ownerId", owner);
        chat.put("owner", singletonMap("accountId", owner));
        chat.put("dateUpdated", updated);
        // The seeded album's id links each unread note to this chat through notableId.
        long id = standIn.platform().seed("album", chat);
        // With unread 2 this seeds notes "message 1" then "message 2"; the list later shows the
        // last one as the row's summary.
        for (int i = 1; i <= unread; i++) {
            Map<String, Object> note = new HashMap<>();
            note.put("notableType", "ALBUM");
            note.put("notableId", id);
            note.put("comment", "message " + i);
            // An ownerId of -1 belongs to no seeded account, so the notes count as another
            // account's messages.
            note.put("ownerId", -1);
            standIn.platform().seed("note", note);
        }
        return id;
    }

    /** The chat tab as a tap on it opens it. */
    private MainChatV3Activity chatTab() {
        // Switching the TabHost to the "chat" tag creates the tab's activity; getCurrentActivity
        // then returns it, cast to the chat screen.
        main.getTabHost().setCurrentTabByTag("chat");
        return (MainChatV3Activity) main.getCurrentActivity();
    }

    /** The list's rows, laid out. */
    private static ChatItemPresenter.ViewHolder row(RecyclerView list, int position) {
        // Measures exactly 1080 by 1920 and lays out so the adapter binds rows;
        // findViewHolderForAdapterPosition gives null for a position that has no laid-out row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return (ChatItemPresenter.ViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static String title(RecyclerView list, int position) {
        return row(list, position).title.getText().toString();
    }

    /** A pull on the list, as SwipeRefreshLayout hands it on. */
    private static void pull(MainChatV3Activity tab) throws ReflectiveOperationException {
        // SwipeRefreshLayout keeps the listener from setOnRefreshListener in its private mListener
        // field and has no public trigger, so the field is read by reflection and called directly,
        // skipping the drag; a renamed field throws NoSuchFieldException.
        java.lang.reflect.Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(tab.swipeRefreshLayout)).onRefresh();
    }

    private static void click(MainChatV3Activity tab, int id) {
        tab.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theChatTabListsTheAccountsChatsNewestFirstAndOpensOneToSendAMessage() throws Exception {
        long me = signedIn();
        // Dates 1000 and 2000, with the one-to-one chat at 3000, give the newest-first order
        // one-to-one chat, Climbers, Hikers.
        chat(me, "Hikers", 1_000L, 0);
        long climbers = chat(me, "Climbers", 2_000L, 2);
        // Tomas's chat with Wren alone is not listed; his one-to-one chat with the account shows under his name
        Map<String, Object> tomas = new HashMap<>();
        tomas.put("firstName", "Tomas");
        tomas.put("lastName", "Reed");
        long him = standIn.platform().seed("account", tomas);
        chat(him, "Tomas and Wren only", 4_000L, 1);
        // A chat_single album titled by the two account ids and owned by the other account; the
        // tab shows it under that account's first and last name instead of its title.
        long single = standIn.platform().seed("album", Map.of("title", him + "-" + me, "albumType", "chat_single", "ownerId", him,
                "owner", singletonMap("accountId", him), "dateUpdated", 3_000L));
        // The permissions record lists this account among the album's connections, which puts the
        // other account's one-to-one chat in this account's list.
        standIn.platform().seed("permissions", Map.of("permissionableType", "ALBUM", "permissionableId", single, "connectionAccountIds", me));
        MainChatV3Activity tab = chatTab();
        RecyclerView list = tab.chatsView;
        // Three rows: the chat dated 4000 is left out although it is the newest, since this
        // account neither owns it nor has a permission on it.
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Tomas Reed", title(list, 0));
        assertEquals("Climbers", title(list, 1));
        // Climbers was seeded with two unread notes, so its dot shows and its summary is the later
        // note.
        assertEquals(View.VISIBLE, row(list, 1).imvBlueDot.getVisibility());
        assertEquals("message 2", row(list, 1).tvSummary.getText().toString());
        assertEquals("Hikers", title(list, 2));
        // Hikers has no unread notes; its dot is INVISIBLE rather than GONE, so the row keeps the
        // dot's space.
        assertEquals(View.INVISIBLE, row(list, 2).imvBlueDot.getVisibility());
        // The empty-state layout stays hidden once at least one chat is listed.
        assertEquals(View.GONE, tab.layoutNoConversation.getVisibility());

        row(list, 1).itemView.performClick();
        // The tap starts SingleFragmentActivity; its intent is then built into a real activity to
        // drive the conversation screen.
        Intent open = shadowOf(tab).getNextStartedActivity();
        assertEquals(SingleFragmentActivity.class.getName(), open.getComponent().getClassName());
        SingleFragmentActivity chat = Robolectric.buildActivity(SingleFragmentActivity.class, open).setup().get();
        assertEquals("Climbers", ((TextView) chat.findViewById(com.ul.R.id.tvConversationTitle)).getText().toString());
        MessageInput input = chat.findViewById(com.ul.R.id.messageInput);
        ((EditText) input.getChildAt(1)).setText("Hello climbers");
        input.getChildAt(2).performClick();
        // Sending is asynchronous, so the wait polls the newest note record until its comment
        // matches.
        await(() -> "Hello climbers".equals(standIn.platform().field("note", standIn.platform().lastId(), "comment")));
        assertEquals(String.valueOf(climbers), standIn.platform().field("note", standIn.platform().lastId(), "notableId"));
        // with its new message the chat is the latest. Marking the chat seen puts the copy opened before the message back in
        // the shared list; when that answer comes after the pull's, the next pull shows the new order
        await(() -> {
            if (!"Climbers".equals(title(list, 0))) {
                // Each round pulls and advances the looper 100 ms; a reflection failure becomes an
                // AssertionError because the lambda cannot throw a checked exception.
                try { pull(tab); } catch (ReflectiveOperationException e) { throw new AssertionError(e); }
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            }
            return "Climbers".equals(title(list, 0));
        });
    }

    @Test
    public void theSearchBarFindsChatsByTitleAndAPullBringsNewOnes() throws Exception {
        long me = signedIn();
        // Two chats, Climbers the newer, so both are listed before searching.
        chat(me, "Hikers", 1_000L, 0);
        chat(me, "Climbers", 2_000L, 0);
        MainChatV3Activity tab = chatTab();
        RecyclerView list = tab.chatsView;
        await(() -> list.getAdapter().getItemCount() == 2);

        // Tapping lnSearch opens the search bar that edtSearch belongs to.
        click(tab, R.id.lnSearch);
        tab.edtSearch.setText("hik");
        // A lower-case "hik" keeps Hikers, so the match ignores case and looks at the title.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Hikers", title(list, 0));
        click(tab, R.id.txtCancel);
        // Cancel restores the full list without waiting, unlike the search itself.
        assertEquals(2, list.getAdapter().getItemCount());

        chat(me, "Runners", 3_000L, 0);
        // The new chat is seeded after the list loaded, so only the pull brings it; dated 3000 it
        // is the newest and lands on top.
        pull(tab);
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Runners", title(list, 0));
    }

    @Test
    public void withNoChatTheTabSaysSoAndItsNewChatMenuOpensThePickers() {
        signedIn();
        MainChatV3Activity tab = chatTab();
        // With no chats seeded the empty layout shows once loading ends, and the adapter stays
        // empty.
        await(() -> tab.layoutNoConversation.getVisibility() == View.VISIBLE);
        assertEquals(0, tab.chatsView.getAdapter().getItemCount());

        int[] entries = {R.id.llPeople, R.id.llTag, R.id.llBroadcast};
        // Paired by index with entries: people opens CreateChatActivity, while tag and broadcast
        // both open SelectingTagsActivity.
        Class<?>[] opened = {CreateChatActivity.class, SelectingTagsActivity.class, SelectingTagsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // imgAdd is tapped each round because choosing an entry hides llFloatLayout again.
            click(tab, R.id.imgAdd);
            assertEquals(View.VISIBLE, tab.llFloatLayout.getVisibility());
            click(tab, entries[i]);
            assertEquals(View.GONE, tab.llFloatLayout.getVisibility());
            assertEquals(opened[i].getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
