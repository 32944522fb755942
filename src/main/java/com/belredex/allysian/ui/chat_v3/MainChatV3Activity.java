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

import com.google.android.material.tabs.TabLayout;
import com.belredex.allysian.R;
import com.belredex.allysian.ui.base.BaseActivity;

/**
 * Chat list tab: the list of chats with its search bar, the add button and the floating menu of
 * new-chat kinds (broadcast, tag, bcc, people).
 */
public class MainChatV3Activity extends BaseActivity {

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_chat_v3);
        chatsView.setLayoutManager(new LinearLayoutManager(this));
        llFloatLayout.setVisibility(View.GONE);
        lnEdiText.setVisibility(View.GONE);
    }

    void onAddClick() {
        llFloatLayout.setVisibility(llFloatLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void clickFloatLayout() {
        llFloatLayout.setVisibility(View.GONE);
    }

    void onBroadcastClick() {
        clickFloatLayout();
    }

    void onTagClick() {
        clickFloatLayout();
    }

    void onBccClick() {
        clickFloatLayout();
    }

    void onPeopleClick() {
        clickFloatLayout();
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
