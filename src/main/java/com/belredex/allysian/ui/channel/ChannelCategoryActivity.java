/*
 * Lists the public channel albums of one category, fetched from the album API and shown as titles
 * in a vertical list. Every load, whether from creation, pull to refresh or a new search keyword,
 * replaces the whole list with one page of results. The refresh spinner shows while a request is
 * in flight. Edit mode swaps the Edit and Done buttons and shows the create-channel button. The
 * search row toggles between a tappable label and a text field.
 */
package com.belredex.allysian.ui.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.altazo.common.api.AltazoApiHelper;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.AlbumApiMap;
import com.altazo.sdk.enums.Ownership;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.sdk.responses.CategoryResponse;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.ui.base.BaseActivity;
import com.belredex.allysian.ui.channel.manage.ChannelManageActivity;
import com.belredex.allysian.ui.view.ClearableEditText;
import com.belredex.allysian.utils.UIUtils;
import com.belredex.allysian.utils.listener.SearchTextWatcher;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The channels of one category ("category" extra) of the curated channels: a list with pull to
 * refresh and a search box; edit mode offers creating a channel.
 */
public class ChannelCategoryActivity extends BaseActivity {

    /**
     * Intent extra keys: start writes category, position and name tag, and onCreate reads category
     * and home.
     */
    static final String CATEGORY = "category";
    static final String HOME = "home";
    static final String POSITION = "position";
    static final String NAME_TAG = "name_tag";

    RecyclerView rvChannels;
    SwipeRefreshLayout refreshLayout;
    AppCompatTextView doneButton;
    AppCompatTextView editButton;
    ImageButton btnCreateChannel;
    ClearableEditText edtSearch;
    AppCompatTextView txtSearch;
    LinearLayout lnEdiText;
    LinearLayout lnSearch;
    AppCompatTextView txtCancel;
    AppCompatTextView txtTitle;
    ImageView backBtn;
    AppBarLayout appBarLayout;

    /**
     * Null when the intent carries no category, in which case no category id is sent.
     */
    private CategoryResponse category;
    /**
     * Last keyword from the search watcher; null or empty means no text filter.
     */
    private String searchKey;
    /**
     * Backing list of the adapter, emptied and refilled on each successful load.
     */
    private final List<AlbumFullResponse> channels = new ArrayList<>();
    /**
     * Inline adapter that inflates item_channel rows and shows only each album's title.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.tvChannelTitle)).setText(channels.get(position).getTitle());
        }

        @Override
        public int getItemCount() {
            return channels.size();
        }
    };

    /**
     * The category must be a Parcelable CategoryResponse; the cast throws ClassCastException
     * otherwise.
     */
    public static void start(Context context, CategoryResponse category, int position, String nameTag) {
        Intent intent = new Intent(context, ChannelCategoryActivity.class);
        intent.putExtra(CATEGORY, (Parcelable) category);
        intent.putExtra(POSITION, position);
        intent.putExtra(NAME_TAG, nameTag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_category);
        category = getIntent().getParcelableExtra(CATEGORY);
        // The app bar hides only when the intent sets home to true; when the extra is absent it
        // defaults to false and the bar stays visible.
        appBarLayout.setVisibility(getIntent().getBooleanExtra(HOME, false) ? View.GONE : View.VISIBLE);
        rvChannels.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvChannels.setAdapter(adapter);
        // Pull to refresh reruns the same search with the current keyword.
        refreshLayout.setOnRefreshListener(this::loadChannels);
        edtSearch.addTextChangedListener(new SearchTextWatcher() {
            @Override
            public void onSearch(String keyword) {
                searchKey = keyword;
                loadChannels();
            }
        });
        // Starts outside edit mode, so Edit shows and Done and create stay hidden.
        setEditing(false);
        loadChannels();
    }

    /** The public channel albums of this category, with the search text when there is one. */
    void loadChannels() {
        // Without a category or its id the filter list is null rather than an empty list.
        List<Long> categoryIds = category != null && category.getCategoryId() != null
                ? Collections.singletonList(category.getCategoryId()) : null;
        // Set before the call and cleared in the callback whatever the outcome, so the spinner
        // tracks the request.
        refreshLayout.setRefreshing(true);
        // Asks for public albums of the channel type with 0 and 100 as the start and size of the
        // page; an empty keyword is sent as null.
        AltazoApiHelper.set(this)
                .accountId(UserDBEntity.loggedInId())
                .albumApi()
                .performSearchAlbums(null, null, null, TextUtils.isEmpty(searchKey) ? null : searchKey,
                        Collections.singletonList(Ownership.PUBLIC), Collections.singletonList("channel"), null, null,
                        AlbumApiMap.ALBUM_ID, false, 0, 100, null, null, null, categoryIds, null,
                        0, 0, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null,
                        (status, response, error, extras) -> {
                            // The reply can arrive after the screen is finishing or its views are
                            // gone; it is then dropped, so no view or toast is touched.
                            if (isFinishing() || refreshLayout == null) return;
                            refreshLayout.setRefreshing(false);
                            if (status == AltazoApiCall.Status.Valid) {
                                // Clearing first makes each load replace the list, so a refresh or
                                // a new keyword never mixes in older results.
                                channels.clear();
                                channels.addAll(response.getItems());
                                adapter.notifyDataSetChanged();
                            } else {
                                // On failure the previous list stays on screen and a short toast
                                // reports the error.
                                Toast.makeText(this, R.string.channel_list_error, Toast.LENGTH_SHORT).show();
                            }
                        });
    }

    /**
     * Edit and Done never show together; create shows only while editing.
     */
    private void setEditing(boolean editing) {
        editButton.setVisibility(editing ? View.GONE : View.VISIBLE);
        doneButton.setVisibility(editing ? View.VISIBLE : View.GONE);
        btnCreateChannel.setVisibility(editing ? View.VISIBLE : View.GONE);
    }

    void OnClickEdit(View view) {
        setEditing(true);
    }

    void OnClickDone(View view) {
        setEditing(false);
    }

    void OnClickCreateChannel() {
        ChannelManageActivity.start(this);
    }

    /**
     * Swaps the search label for the text field and opens the keyboard on it.
     */
    void onClickLnSearch() {
        lnEdiText.setVisibility(View.VISIBLE);
        lnSearch.setVisibility(View.GONE);
        edtSearch.requestFocus();
        UIUtils.showSoftKeyboard(this, edtSearch);
    }

    /**
     * Empties the field, returns to the label and hides the keyboard.
     */
    void onClickCancel() {
        edtSearch.setText("");
        lnEdiText.setVisibility(View.GONE);
        lnSearch.setVisibility(View.VISIBLE);
        UIUtils.hideSoftKeyboard(this);
    }

    void OnClickBack(View view) {
        onBackPressed();
    }
}
