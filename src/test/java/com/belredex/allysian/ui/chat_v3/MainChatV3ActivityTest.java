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

    private MainActivity main;

    /** The signed-in account's main screen, before its chat tab is opened. */
    private long signedIn() {
        main = signInToMain();
        return UserDBEntity.loggedInId();
    }

    /** A group chat of the account, last updated at the given time, with this many unread messages. */
    private long chat(long me, String title, long updated, int unread) {
        Map<String, Object> chat = new HashMap<>();
        chat.put("title", title);
        chat.put("albumType", "chat_group");
        chat.put("ownerId", me);
        chat.put("owner", singletonMap("accountId", me));
        chat.put("dateUpdated", updated);
        chat.put("completableAction", singletonMap("notificationCount", unread));
        return standIn.platform().seed("album", chat);
    }

    /** The chat tab as a tap on it opens it. */
    private MainChatV3Activity chatTab() {
        main.getTabHost().setCurrentTabByTag("chat");
        return (MainChatV3Activity) main.getCurrentActivity();
    }

    /** The list's rows, laid out. */
    private static ChatItemPresenter.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return (ChatItemPresenter.ViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static String title(RecyclerView list, int position) {
        return row(list, position).title.getText().toString();
    }

    private static void click(MainChatV3Activity tab, int id) {
        tab.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theChatTabListsTheAccountsChatsNewestFirstAndOpensOneToSendAMessage() {
        long me = signedIn();
        chat(me, "Hikers", 1_000L, 0);
        long climbers = chat(me, "Climbers", 2_000L, 2);
        MainChatV3Activity tab = chatTab();
        RecyclerView list = tab.chatsView;
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Climbers", title(list, 0));
        assertEquals(View.VISIBLE, row(list, 0).imvBlueDot.getVisibility());
        assertEquals("Hikers", title(list, 1));
        assertEquals(View.INVISIBLE, row(list, 1).imvBlueDot.getVisibility());
        assertEquals(View.GONE, tab.layoutNoConversation.getVisibility());

        row(list, 0).itemView.performClick();
        Intent open = shadowOf(tab).getNextStartedActivity();
        assertEquals(SingleFragmentActivity.class.getName(), open.getComponent().getClassName());
        SingleFragmentActivity chat = Robolectric.buildActivity(SingleFragmentActivity.class, open).setup().get();
        assertEquals("Climbers", ((TextView) chat.findViewById(com.ul.R.id.tvConversationTitle)).getText().toString());
        MessageInput input = chat.findViewById(com.ul.R.id.messageInput);
        ((EditText) input.getChildAt(1)).setText("Hello climbers");
        input.getChildAt(2).performClick();
        await(() -> "Hello climbers".equals(standIn.platform().field("note", standIn.platform().lastId(), "comment")));
        assertEquals(String.valueOf(climbers), standIn.platform().field("note", standIn.platform().lastId(), "notableId"));
    }

    @Test
    public void theSearchBarFindsChatsByTitleAndAPullBringsNewOnes() throws Exception {
        long me = signedIn();
        chat(me, "Hikers", 1_000L, 0);
        chat(me, "Climbers", 2_000L, 0);
        MainChatV3Activity tab = chatTab();
        RecyclerView list = tab.chatsView;
        await(() -> list.getAdapter().getItemCount() == 2);

        click(tab, R.id.lnSearch);
        tab.edtSearch.setText("hik");
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Hikers", title(list, 0));
        click(tab, R.id.txtCancel);
        assertEquals(2, list.getAdapter().getItemCount());

        chat(me, "Runners", 3_000L, 0);
        java.lang.reflect.Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(tab.swipeRefreshLayout)).onRefresh();
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Runners", title(list, 0));
    }

    @Test
    public void withNoChatTheTabSaysSoAndItsNewChatMenuOpensThePickers() {
        signedIn();
        MainChatV3Activity tab = chatTab();
        await(() -> tab.layoutNoConversation.getVisibility() == View.VISIBLE);
        assertEquals(0, tab.chatsView.getAdapter().getItemCount());

        int[] entries = {R.id.llPeople, R.id.llTag, R.id.llBroadcast};
        Class<?>[] opened = {CreateChatActivity.class, SelectingTagsActivity.class, SelectingTagsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(tab, R.id.imgAdd);
            assertEquals(View.VISIBLE, tab.llFloatLayout.getVisibility());
            click(tab, entries[i]);
            assertEquals(View.GONE, tab.llFloatLayout.getVisibility());
            assertEquals(opened[i].getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
