package com.belredex.allysian.ui.channel;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.altazo.sdk.responses.CategoryResponse;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.channel.CChannel;
import com.belredex.allysian.ui.base.BaseFragment;
import com.belredex.allysian.ui.channel.details.ChannelDetailsActivity;
import com.belredex.allysian.ui.main.IDoubleTapMainTabIcon;
import com.belredex.allysian.utils.Navigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One page of the channel list (all or followed): the channels the screen hands it, narrowed by the
 * search text. The page shown first and pull to refresh ask the hosting screen to (re)load. A row opens its channel.
 */
public class ChannelTabsFragment extends BaseFragment implements IDoubleTapMainTabIcon {

    private static final String PAGE = "ChannelTabsFragment.PAGE";

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView rvChannels;
    private TextView tvEmpty;

    private final ChannelAdapter adapter = new ChannelAdapter();
    private List<CChannel> channels = new ArrayList<>();
    private List<CategoryResponse> categories = new ArrayList<>();
    private String keyword;
    private boolean loading;
    private boolean error;
    private String brandingColor;

    public static ChannelTabsFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        ChannelTabsFragment fragment = new ChannelTabsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_channel_tabs;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        rvChannels = view.findViewById(R.id.rvChannels);
        tvEmpty = view.findViewById(R.id.tvEmpty);
        rvChannels.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvChannels.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(() -> {
            if (getActivity() instanceof ChannelActivityView) {
                ((ChannelActivityView) getActivity()).onRefresh();
            } else {
                refreshLayout.setRefreshing(false);
            }
        });
        render();
        // The page shown first asks the screen to load the channels (the others get them when shown)
        if (isMenuVisible() && getActivity() instanceof ChannelActivityView) {
            ((ChannelActivityView) getActivity()).onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        refreshLayout = null;
        rvChannels = null;
        tvEmpty = null;
        super.onDestroyView();
    }

    /** Shows only the channels whose title holds the keyword (any case); null or empty shows all. */
    public void filterTabFragment(String keyword) {
        this.keyword = keyword;
        render();
    }

    /** The categories of the channel entry album (kept; rows carry no category to group by). */
    public void onLoadedCategories(List<CategoryResponse> categories) {
        this.categories = categories != null ? categories : new ArrayList<>();
    }

    public void showContentUi(List<CChannel> channels) {
        this.channels = channels != null ? channels : new ArrayList<>();
        loading = false;
        error = false;
        render();
    }

    public void showLoadingContentUi() {
        loading = true;
        error = false;
        render();
    }

    public void showErrorContentUi() {
        loading = false;
        error = true;
        render();
    }

    /** A channel the user has not seen came in: the list is reloaded. */
    public void onNewUnseenChannel() {
        if (getActivity() instanceof ChannelActivityView) {
            ((ChannelActivityView) getActivity()).onRefresh();
        }
    }

    public void setBrandingColor(String color) {
        brandingColor = color;
        render();
    }

    @Override
    public void onDoubleTappedMainTabIcon() {
        if (rvChannels != null) {
            rvChannels.smoothScrollToPosition(0);
        }
    }

    /** The channels shown now, after the keyword filter. */
    public List<CChannel> getShownChannels() {
        return adapter.items;
    }

    private void render() {
        List<CChannel> shown = new ArrayList<>();
        String key = TextUtils.isEmpty(keyword) ? null : keyword.toLowerCase(Locale.ROOT);
        for (CChannel channel : channels) {
            if (key == null || (channel.title != null && channel.title.toLowerCase(Locale.ROOT).contains(key))) {
                shown.add(channel);
            }
        }
        adapter.setItems(shown);
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setRefreshing(loading);
        if (brandingColor != null) {
            try {
                refreshLayout.setColorSchemeColors(Color.parseColor(brandingColor));
            } catch (IllegalArgumentException ignored) {
                // not a colour: the default stays
            }
        }
        tvEmpty.setText(error ? R.string.channel_list_error : R.string.channel_list_empty);
        tvEmpty.setVisibility(!loading && shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<CChannel> items = new ArrayList<>();

        void setItems(List<CChannel> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CChannel row = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tvChannelTitle)).setText(row.title);
            // A channel opens; a post that the search found opens its channel on the post's comments
            holder.itemView.setOnClickListener(v -> {
                if (row.parent_id == null) {
                    Navigator.openChannelDetail(v.getContext(), row.channel_id);
                } else {
                    ChannelDetailsActivity.start(v.getContext(), row.parent_id, row.channel_id);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
