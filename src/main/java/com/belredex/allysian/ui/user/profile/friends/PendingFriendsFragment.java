/*
 * Shows the logged-in user's pending friend requests in a list that gets 100 rows per page from
 * PendingFriendsPresenter. The presenter calls back into this fragment with each page, each failed
 * page and each accepted or rejected request. The fields currentPage, isNext and key hold the
 * shared state. Load-more raises the page, and a refresh or new search key resets it to 1. A
 * failed load-more lowers it again. A row is removed only after the server reports success.
 */
package com.belredex.allysian.ui.user.profile.friends;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belredex.allysian.R;
import com.belredex.allysian.ui.base.BaseFragment;
import com.belredex.allysian.ui.contacts.EndlessRecyclerAdapterContacts;
import com.belredex.allysian.ui.main.IDoubleTapMainTabIcon;
import com.belredex.allysian.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PendingFriendsFragment extends BaseFragment implements PendingFriendsPresenter.View, IDoubleTapMainTabIcon {
    @BindView(R.id.rvPendingList)
    RecyclerView rvPendingList;
    @BindView(R.id.tvSelectAll)
    AppCompatTextView tvSelectAll;
    private PendingFriendsPresenter presenter;
    private PendingFriendsAdapter adapter;
    private EndlessRecyclerAdapterContacts endlessAdapter;
    /**
     * Empty until searchText supplies a key; the presenter reads it through getSearchKey on every
     * page request.
     */
    private String key = "";
    /**
     * The presenter asks for offset (page - 1) * 100, so the first page is 1.
     */
    private int currentPage = 1;
    /**
     * Has-more flag of the last page received; onLoadMoreRequested asks for nothing while it is
     * false.
     */
    private boolean isNext;

    public static PendingFriendsFragment newInstance() {
        Bundle args = new Bundle();
        PendingFriendsFragment fragment = new PendingFriendsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pending_friends_list;
    }

    @Override
    public void onDoubleTappedMainTabIcon() {
        if (rvPendingList != null) {
            rvPendingList.smoothScrollToPosition(0);
        }
    }

    @OnClick(R.id.tvSelectAll)
    void onSelectAllClick() {
        // Toggles the selection: when every row is already selected this clears it, otherwise it
        // selects all.
        adapter.selectAll(!adapter.isSelectedAll());
    }

    @OnClick(R.id.tvAcceptAll)
    void onAcceptAllClick() {
        presenter.performAcceptAllFriend();
    }

    @OnClick(R.id.tvRejectAll)
    void onRejectAllClick() {
        presenter.performRejectAllFriend();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is bound and both adapters are built before the first page is requested,
        // so setPendingList finds adapter and endlessAdapter ready when the result lands.
        presenter = new PendingFriendsPresenter();
        presenter.bindView(this);
        rvPendingList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new PendingFriendsAdapter(getLayoutInflater(), this);
        endlessAdapter = new EndlessRecyclerAdapterContacts(getContext(), adapter, this);
        rvPendingList.setAdapter(endlessAdapter);
        presenter.getPendingFriendsList(currentPage);
    }

    @Override
    public void onAcceptClick(PendingFriendsModel item, int position) {
        presenter.performAcceptFriend(item);
    }

    @Override
    public void isAllItemsSelected() {
        tvSelectAll.setText(adapter.isItemsSelected() ? "Deselect All" : "Select All");
    }

    @Override
    public void onUserClick(PendingFriendsModel item) {
        Navigator.openUserProfile(getContext(), String.valueOf(item.id));
    }

    @Override
    public void onRejectClick(PendingFriendsModel item, int position) {
        presenter.performRejectPending(item);
    }

    @Override
    public void setPendingList(ArrayList<PendingFriendsModel> items, boolean isNext) {
        this.isNext = isNext;
        // A later page is added after the rows already shown
        if (currentPage > 1) items.addAll(0, adapter.getDataSource());
        // Example: page 1 replaces the rows outright, while page 2 with 100 rows shown and 40 new
        // ones leaves 140. An isNext of false then stops load-more.
        adapter.setDataSource(items);
        endlessAdapter.onDataReady(isNext);
    }

    @Override
    public void pendingListFailed(int page) {
        // A failed load-more is asked for again at the next one; a refresh has moved on already
        if (page == 1 || page != currentPage) return;
        // Example: page 3 fails while currentPage is 3, so it drops to 2 and load-more is turned
        // back on. The next request raises it to 3 and asks for that page again.
        currentPage--;
        endlessAdapter.onDataReady(true);
    }

    @Override
    public String getSearchKey() {
        return key;
    }

    @Override
    public void friendAccepted(PendingFriendsModel accepted) {
        // Removes the same model object the presenter was handed, which came from this adapter's
        // rows, then redraws the whole list.
        adapter.getDataSource().remove(accepted);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void friendRejected(PendingFriendsModel accepted) {
        adapter.getDataSource().remove(accepted);
        adapter.notifyDataSetChanged();
    }

    @Override
    public List<PendingFriendsModel> getSelectedPendingFriends() {
        // Null before onViewCreated builds the adapter; the presenter treats null as nothing
        // selected.
        return adapter != null ? adapter.getAllSelected() : null;
    }

    @Override
    public void searchText(String key) {
        Timber.e(" PendingFriendsFragment -------------->>> " + key);
        this.key = key;
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Returns quietly before onViewCreated has run, or after unbind has cleared the list view.
        if (adapter == null || presenter == null || rvPendingList == null) return;
        endlessAdapter.onDataReady(false);
        currentPage = 1;
        presenter.getPendingFriendsList(currentPage);
        rvPendingList.scrollToPosition(0);
    }

    @Override
    public void onLoadMoreRequested() {
        if (isNext) {
            // The pre-increment moves to the next page before the call, so going from page 1 asks
            // the presenter for offset 100.
            presenter.getPendingFriendsList(++currentPage);
        }
    }
}
