package com.belredex.allysian.ui.chat_v3;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.altazo.common.adapters.AltazoRecyclerAdapter;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.Ownership;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.google.android.material.tabs.TabLayout;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.enums.RoomMode;
import com.belredex.allysian.ui.base.BaseActivity;
import com.belredex.allysian.utils.Navigator;
import com.belredex.allysian.utils.listener.SearchTextWatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Observable;

/**
 * Chat list tab: the account's chats (ChatManagerV3's cache of the chat albums it owns or shares),
 * newest first, a tap opening one; pull to refresh, the search bar (a title search of the chats),
 * the add button (for those ChatCreationManager lets start a chat) and the floating menu of new-chat
 * kinds (broadcast, tag, bcc, people). With no chat, the "no conversation" texts show.
 */
public class MainChatV3Activity extends BaseActivity {

    private static final List<Ownership> OWNERSHIPS = Arrays.asList(Ownership.MINE, Ownership.SHARED);
    private static final List<String> TYPES = Arrays.asList("chat_single", "chat_group", "chat_smart", "chat_broadcast", "GROUP");
    /** The tag picker in broadcast mode (its result is the picker's own). */
    private static final int REQUEST_BROADCAST_TAGS = 19;

    TabLayout tabLayout;
    RecyclerView chatsView;
    LinearLayout linearLayoutBttn;
    ImageView btnAdd;
    LinearLayout llBroadcast;
    LinearLayout llTag;
    LinearLayout llBcc;
    LinearLayout llPeople;
    LinearLayout llOverFloat;
    ImageView imgBorderBroadcast;
    ImageView imgBorderTag;
    ImageView imgBorderBcc;
    ImageView imgBorderPeople;
    LinearLayout llFloatLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout layoutNoConversation;
    TextView txtNoConversationMsg;
    TextView txtNoConversationPeople;
    TextView txtNoConversationBcc;
    TextView txtNoConversationTags;
    TextView txtNoConversationBroadcast;
    LinearLayout layoutMain;
    RelativeLayout smartLayout;
    RelativeLayout bccLayout;
    RelativeLayout broadcastLayout;
    EditText edtSearch;
    LinearLayout lnSearch;
    LinearLayout lnEdiText;
    TextView txtCancel;
    LinearLayout layoutNoContact;
    TextView headerNoContact;
    TextView txtNoContactMessage;
    ImageView findContacts;
    TextView txtNoContactAbilityMessage;

    AltazoRecyclerAdapter<AlbumFullResponse> adapter;
    private final ChatManagerV3.AllChatsObserver chatsObserver = new ChatManagerV3.AllChatsObserver() {
        @Override
        public void update(Observable o, Object arg) {
            swipeRefreshLayout.setRefreshing(false);
            if (searchText().isEmpty()) {
                showChats(observable.getValue().values());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_chat_v3);
        chatsView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AltazoRecyclerAdapter<>(this);
        adapter.setOnItemClickListener((chat, view, position) -> ChatManagerV3.getInstance().openChat(this, chat));
        chatsView.setAdapter(adapter);
        llFloatLayout.setVisibility(View.GONE);
        lnEdiText.setVisibility(View.GONE);
        boolean mayStartChat = new ChatCreationManager(() -> this).canUserStartChat(UserDBEntity.get());
        linearLayoutBttn.setVisibility(mayStartChat ? View.VISIBLE : View.GONE);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            ChatManagerV3.getInstance().performGetAllChats(0, false);
            if (!searchText().isEmpty()) {
                search();
            }
        });
        edtSearch.addTextChangedListener(new SearchTextWatcher() {
            @Override
            public void onSearch(String keyword) {
                search();
            }
        });
        // The shared cache starts from this account's chats alone (another account may have filled it)
        ChatManagerV3.getInstance().addAllChatObserver(chatsObserver);
        chatsObserver.observable.clear();
    }

    /** Loads the chats each time the tab shows (back from a chat, its unread count is gone). */
    @Override
    protected void onResume() {
        super.onResume();
        ChatManagerV3.getInstance().performGetAllChats(0, false);
    }

    @Override
    protected void onDestroy() {
        chatsObserver.observable.deleteObserver(chatsObserver);
        super.onDestroy();
    }

    private String searchText() {
        return edtSearch.getText().toString().trim();
    }

    /** The chats whose title holds the search text; with none typed, all the account's chats. */
    private void search() {
        String text = searchText();
        if (text.isEmpty()) {
            showChats(chatsObserver.observable.getValue().values());
            return;
        }
        ChatManagerV3.getInstance().performGetChats(OWNERSHIPS, TYPES, 0, text, (status, result, error, extras) -> {
            if (status == AltazoApiCall.Status.Valid && text.equals(searchText())) {
                showChats(result.getItems());
            }
        });
    }

    /** The chats newest first, or the "no conversation" texts when there is none and nothing is searched. */
    private void showChats(Collection<AlbumFullResponse> chats) {
        List<AlbumFullResponse> newestFirst = new ArrayList<>(chats);
        newestFirst.sort((a, b) -> Long.compare(b.getDateUpdated(), a.getDateUpdated()));
        adapter.clear();
        adapter.addAll(newestFirst, ChatItemPresenter.class);
        layoutNoConversation.setVisibility(newestFirst.isEmpty() && searchText().isEmpty() ? View.VISIBLE : View.GONE);
        ChatManagerV3.getInstance().updateMainActivityUnreadChatCount(this);
    }

    void onAddClick() {
        llFloatLayout.setVisibility(llFloatLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void clickFloatLayout() {
        llFloatLayout.setVisibility(View.GONE);
    }

    void onBroadcastClick() {
        clickFloatLayout();
        Navigator.openSelectingTags(this, new ArrayList<Integer>(), "OR", REQUEST_BROADCAST_TAGS, true, false);
    }

    void onTagClick() {
        clickFloatLayout();
        Navigator.openSmartChatCreateActivity(this);
    }

    void onBccClick() {
        clickFloatLayout();
    }

    void onPeopleClick() {
        clickFloatLayout();
        Navigator.openCreateChatScreen(this, RoomMode.GROUP.toString(), null, null);
    }

    void onClickLnSearch() {
        lnEdiText.setVisibility(View.VISIBLE);
        edtSearch.requestFocus();
    }

    void onClickCancel() {
        edtSearch.setText("");
        lnEdiText.setVisibility(View.GONE);
    }

    void onFindUserNoContactClick() {
    }
}
