/*
 * Shows the details of one chat album: an editable title, the member list, a four-tab media
 * gallery that loads more items on scroll, and delete and add-member actions for the owner.
 * start() passes the album in the intent. onCreate reads it back, sets up the owner- and
 * type-dependent UI, and asks GroupChatDetailsPresenter for the album and the first media page.
 * The presenter replies through the View callbacks below, which fill the member list, refresh the
 * gallery, rename the chat, remove users or close the screen. albumResponse, currentTab and
 * hasMoreMediaResults are the state these callbacks and the click handlers share.
 */
package com.belredex.allysian.ui.chat_v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.event_bus.rxbus.RxBusPublish;
import com.belredex.allysian.event_bus.rxbus.events.ChatDeleted;
import com.belredex.allysian.ui.base.BaseActivity;
import com.belredex.allysian.ui.base.EndlessRecyclerViewAdapter;
import com.belredex.allysian.ui.chat_v3.models.ChatMediaAdapterModel;
import com.belredex.allysian.utils.UIUtils;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.sdk.responses.ConnectionResponse;

import java.util.ArrayList;
import java.util.List;

public class GroupChatDetailsActivity extends BaseActivity implements GroupChatDetailsPresenter.View, EndlessRecyclerViewAdapter.RequestToLoadMoreListener {
    public static final String ARG_ALBUM_RESPONSE = "album_response";
    @BindView(R.id.rvMediaList)
    RecyclerView rvMediaList;
    @BindView(R.id.edtGroupName)
    AppCompatEditText edtGroupName;
    @BindView(R.id.rvChatMembers)
    RecyclerView rvChatMembers;
    @BindView(R.id.llAddContacts)
    LinearLayout llAddContacts;
    @BindView(R.id.ibAddContact)
    ImageButton ibAddContact;
    @BindView(R.id.swDisturb)
    SwitchCompat swDisturb;
    @BindView(R.id.llDelete)
    LinearLayout llDelete;
    @BindView(R.id.llLeave)
    LinearLayout llLeave;
    @BindView(R.id.tvMediaAll)
    AppCompatTextView tvMediaAll;
    @BindView(R.id.tvMediaPhotos)
    AppCompatTextView tvMediaPhotos;
    @BindView(R.id.tvMediaVideos)
    AppCompatTextView tvMediaVideos;
    @BindView(R.id.tvMediaGifs)
    AppCompatTextView tvMediaGifs;
    @BindView(R.id.progressBarChatMembers)
    ProgressBar progressBarChatMembersList;
    @BindView(R.id.ivBackArrow)
    ImageButton ibBack;
    @BindView(R.id.tvViewAll)
    TextView viewAll;
    private GroupChatDetailsPresenter presenter;
    private ChatContactsAdapter adapter;
    /**
     * Its items are replaced as a whole by updateMediaGallery whenever the tab or the loaded media
     * changes.
     */
    MediaAdapter galleryAdapter;
    private AlbumFullResponse albumResponse;
    /**
     * Selects which presenter list the gallery shows. It must hold one of the four TAB_ constants,
     * because any other value matches no case in updateMediaGallery and leaves the gallery empty
     * with no tab highlighted.
     */
    private String currentTab = TAB_ALL;
    private EndlessRecyclerViewAdapter endlessRecyclerViewAdapter;
    /**
     * Starts false, so scroll-triggered load requests are ignored until setMediaAssets reports
     * that more media exists.
     */
    private boolean hasMoreMediaResults = false;
    private static final String TAB_ALL = "ALL";
    private static final String TAB_PHOTOS = "PHOTOS";
    private static final String TAB_VIDEOS = "VIDEOS";
    private static final String TAB_GIFS = "GIFS";

    public static void start(Context context, AlbumFullResponse albumResponse){
        Intent intent = new Intent(context, GroupChatDetailsActivity.class);
        // The album travels as a Parcelable extra under ARG_ALBUM_RESPONSE, and onCreate reads it
        // back under the same key.
        intent.putExtra(ARG_ALBUM_RESPONSE, (Parcelable) albumResponse);
        context.startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested(){
        // Later pages pass false as the second argument, while the first load in onCreate passes
        // true.
        if (hasMoreMediaResults) {
            presenter.loadMedia(albumResponse.getAlbumId(), false);
        }
    }
    @OnClick(R.id.tvMediaAll)
    void onMediaAllClick(){
        currentTab = TAB_ALL;
        updateMediaGallery();
    }
    @OnClick(R.id.tvMediaPhotos)
    void onMediaPhotosClick(){
        currentTab = TAB_PHOTOS;
        updateMediaGallery();
    }
    @OnClick(R.id.tvMediaVideos)
    void onMediaVideosClick(){
        currentTab = TAB_VIDEOS;
        updateMediaGallery();
    }
    @OnClick(R.id.tvMediaGifs)
    void onMediaGifsClick(){
        currentTab = TAB_GIFS;
        updateMediaGallery();
    }

    private void updateMediaGallery(){
        // Clears the current items, then resets all four tabs to white so that only the tab chosen
        // below ends up highlighted.
        galleryAdapter.getDataSource().clear();
        tvMediaAll.setBackgroundResource(R.color.white);
        tvMediaPhotos.setBackgroundResource(R.color.white);
        tvMediaVideos.setBackgroundResource(R.color.white);
        tvMediaGifs.setBackgroundResource(R.color.white);
        // Each case highlights its own tab and loads the matching presenter list. For example,
        // after onMediaVideosClick only tvMediaVideos gets the selector background and the grid
        // shows getVideoAssets().
        switch (currentTab){
            case TAB_ALL:
                tvMediaAll.setBackgroundResource(R.drawable.post_menu_selector);
                galleryAdapter.setDataSource(presenter.getAllAssets());
                break;
            case TAB_PHOTOS:
                tvMediaPhotos.setBackgroundResource(R.drawable.post_menu_selector);
                galleryAdapter.setDataSource(presenter.getImagesAssets());
                break;
            case TAB_VIDEOS:
                tvMediaVideos.setBackgroundResource(R.drawable.post_menu_selector);
                galleryAdapter.setDataSource(presenter.getVideoAssets());
                break;
            case TAB_GIFS:
                tvMediaGifs.setBackgroundResource(R.drawable.post_menu_selector);
                galleryAdapter.setDataSource(presenter.getGifAssets());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatv3_info_layout);
        // The presenter is created and bound before anything can call it, since the member
        // adapter's remove callback and the title listener below both call into it.
        presenter = new GroupChatDetailsPresenter();
        presenter.bindView(this);
        adapter = new ChatContactsAdapter(getLayoutInflater(), new ChatContactsAdapter.ChatContactsClickListener() {
            @Override
            public void onUserClick() {}

            @Override
            public void onUserRemoveClick(ChatContactsAdapterModel contact, int position) {
                presenter.removeUserFromChat(contact);
            }
        });
        galleryAdapter = new MediaAdapter(getLayoutInflater());
        edtGroupName.clearFocus();
        // Consumes the Done action or an Enter key-down and returns true; any other action returns
        // false and is left to the default handling.
        edtGroupName.setOnEditorActionListener((view, actionId, event) -> {
            // If the event is a key-down event on the "enter" button
            boolean enterPressed = (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN);
            if (actionId == EditorInfo.IME_ACTION_DONE || enterPressed) {
                // The title is trimmed, so input of only spaces counts as empty. In that case the
                // error is shown and nothing is sent to the presenter.
                String title = edtGroupName.getText().toString().trim();
                if (!title.isEmpty()) {
                    presenter.updateChatTitle(title);
                } else {
                    edtGroupName.setError(getString(R.string.empty_title_chat));
                }
                return true;
            }
            return false;
        });

        // albumResponse must be set here, before setupUi and the two loads below, because all of
        // them read it.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(ARG_ALBUM_RESPONSE)){
            albumResponse = (AlbumFullResponse) getIntent().getExtras().get(ARG_ALBUM_RESPONSE);
        }
        setupUi();
        rvChatMembers.setLayoutManager(new LinearLayoutManager(GroupChatDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
        rvChatMembers.setAdapter(adapter);
        rvMediaList.setLayoutManager(new GridLayoutManager(this, 4));
        // The endless adapter wraps galleryAdapter and calls back onLoadMoreRequested on this
        // activity. It is attached before loadMedia so that setMediaAssets can report readiness to
        // it.
        endlessRecyclerViewAdapter = new EndlessRecyclerViewAdapter(this, galleryAdapter, this, R.layout.item_loading_with_text, true);
        rvMediaList.setAdapter(endlessRecyclerViewAdapter);
        // The member adapter is still empty at this point, so the View all link starts hidden.
        hideViewAllButton();
        presenter.loadAlbumResponse(albumResponse.getAlbumId());
        presenter.loadMedia(albumResponse.getAlbumId(), true);
        setColorFilterWhiteLabel(ibBack);
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Re-evaluated on each resume so the link matches the current member count.
        hideViewAllButton();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result reaches presenter.addContact only if it has request code 1230, RESULT_OK and a
        // CONTACTS_IDS_KEY list. Anything else is dropped without feedback.
        if (requestCode == 1230) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        if (bundle.containsKey("CONTACTS_IDS_KEY")) {
                            presenter.addContact(bundle.getStringArrayList("CONTACTS_IDS_KEY"));
                        }
                    }
                }
            }
        }
    }

    private void setupUi() {
        updateTitle(albumResponse.getTitle());
        // Delete is shown only to the album owner, and Add contacts only when that owner's album
        // also has type "chat_group". Every other user sees neither action.
        if (albumResponse.getOwner().getAccountId().equals(UserDBEntity.loggedInId())) {
            llDelete.setVisibility(android.view.View.VISIBLE);
            if ("chat_group".equals(this.albumResponse.getAlbumType())) {
                llAddContacts.setVisibility(android.view.View.VISIBLE);
            } else {
                llAddContacts.setVisibility(android.view.View.GONE);
            }
        } else {
            llDelete.setVisibility(android.view.View.GONE);
            llAddContacts.setVisibility(android.view.View.GONE);
        }
    }

    @OnClick(R.id.ivBackArrow)
    void onBackClick(){
        onBackPressed();
    }

    @OnClick(R.id.llDelete)
    void onDeleteClick(){
        presenter.deleteChat();
    }

    @OnClick(R.id.llLeave)
    void onLeaveClick(){
        presenter.leaveChat();
    }

    @OnClick(R.id.llAddContacts)
    void onAddMemberClick(){
        AddContactsChatActivity.start(GroupChatDetailsActivity.this);
    }

    @OnClick(R.id.tvViewAll)
    void onViewAllMembersClick(){
        // ChatMembersActivity.calling may return null, and in that case the click does nothing.
        Intent intent = ChatMembersActivity.calling(this, null, albumResponse);
        if (intent != null)
            startActivity(intent);
    }

    private void hideViewAllButton() {
        // The link appears only for more than 20 members: 21 members show it, 20 hide it.
        viewAll.setVisibility(adapter.getDataSource().size() > 20 ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    @Override
    public void setContactsList(List<ChatContactsAdapterModel> contacts) {
        adapter.setDataSource(contacts);
        hideViewAllButton();
    }

    @Override
    public void chatDeleted(AlbumFullResponse album) {
        // Publishes ChatDeleted with the deleted album on the event bus, then closes this screen.
        RxBusPublish.getInstance().send(new ChatDeleted(album));
        finish();
    }

    @Override
    public void userRemoved(ChatContactsAdapterModel contact) {
        ConnectionResponse asConnection = new ConnectionResponse();
        // Looks for the album connection whose id equals the removed contact's connectionId; if
        // several match, the last one wins. That connection is dropped from the album's list, and
        // then the row is removed from the adapter.
        for (ConnectionResponse con : albumResponse.getConnections()) {
            if (con.getConnectionId().longValue() == contact.connectionId) {
                asConnection = con;
            }
        }
        albumResponse.getConnections().remove(asConnection);
        adapter.removeUserFromList(contact);
    }

    @Override
    public void updateTitle(String title) {
        // The three flags compare the same type string against different values, so at most one of
        // them is true.
        boolean isGroupChat = this.albumResponse.getAlbumType().equals("GROUP");
        boolean isBasicChat = "chat_single".equals(this.albumResponse.getAlbumType());
        boolean isBroadcastChat = this.albumResponse.getAlbumType().equals("chat_broadcast");
        // The displayed name starts from the given title (the album's, or the new one after a
        // rename) without its "_<number>" suffix.
        Long suffix = ChatItemPresenter.ViewHolder.lastLong(title);
        String chatName = title;
        // Example: with suffix 42 and title "Team_42", the name becomes "Team". A title
        // without "_42" at its end is left unchanged.
        if(suffix != null && chatName.endsWith("_" + suffix.toString())){
            chatName = chatName.substring(0, chatName.lastIndexOf("_"));
        }
        ConnectionResponse asConnection = null;
        if(isGroupChat || isBroadcastChat || isBasicChat){
            // Title editing is disabled for these chats
            edtGroupName.setOnEditorActionListener(null) ;
        }
        // Because the flags exclude each other, this branch runs exactly when the type is
        // "chat_single". The name then becomes the display of the first connection that is not the
        // logged-in user, and stays the stripped title if there is no such connection.
        if (!isGroupChat && isBasicChat && !isBroadcastChat) {
            //Basic chat
            for (ConnectionResponse con : albumResponse.getConnections()) {
                if (!con.getConnectionAccountId().equals(UserDBEntity.loggedInId())) {
                    asConnection = con;
                    break;
                }
            }
            if (asConnection != null) {
                chatName = asConnection.getDisplay();
            }
        }

        // After every title update the keyboard is hidden and focus is cleared, which ends any
        // edit in progress.
        edtGroupName.setText(chatName);
        UIUtils.hideSoftKeyboard(this);
        edtGroupName.clearFocus();
    }

    @Override
    public void setAlbum(AlbumFullResponse albumResponse) {
        // Replaces the album that later media loads, title updates, member removals and View all
        // all read.
        this.albumResponse = albumResponse;
    }

    @Override
    public void setMediaAssets(ArrayList<ChatMediaAdapterModel> assets, boolean hasMore) {
        // The gallery is rebuilt from the presenter's lists for the current tab. The endless
        // adapter is then told whether another page exists, and the flag is kept for
        // onLoadMoreRequested.
        updateMediaGallery();
        endlessRecyclerViewAdapter.onDataReady(hasMore);
        this.hasMoreMediaResults = hasMore;
    }

    @Override
    public void showLoadChatMembersProgress(boolean show) {
        // Toggles between VISIBLE and GONE, so a hidden bar takes no layout space.
        progressBarChatMembersList.setVisibility(show ? android.view.View.VISIBLE: android.view.View.GONE);
    }
}
