/*
 * Shows a horizontal list of the top users for one rank type, fetched through the ranking API and
 * followed by a closing tile. When isGroup is set, the rank type comes from the group value given
 * to the constructor; otherwise it comes from the white-label streaks_rank_type. If there is no
 * rank type, the whole layout is hidden. The constructor stores its arguments and calls onRefresh
 * at once, and each successful refresh replaces the list's adapter with one built from the latest
 * answer. The setters only store values, so onRefresh has to follow them before a change shows.
 */
package com.belredex.allysian.ui.leaderboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.view.ViewGroup;

import com.belredex.allysian.R;
import com.belredex.allysian.altazo.AltazoProxy;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.ui.base.BaseAdapter;
import com.belredex.allysian.ui.base.BaseHolder;
import com.belredex.allysian.ui.home.SimpleLastUserHolder;
import com.belredex.allysian.ui.home.SimpleTopUserHolder;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingActivity;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.RankApiMap;
import com.altazo.sdk.enums.RankMode;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.sdk.responses.RankListResponse;
import com.altazo.sdk.responses.RankResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The leaderboard (recognition) row: the top users of a rank type, each opening their profile,
 * then a tile that opens the whole list. On the home screen it shows the app's ranking; on a
 * group it shows the group's rank type and its spotlight user.
 */
public class LeaderBoardLayout extends LinearLayout {

    /**
     * Fixed at construction; it decides whether rankType returns groupRankType or reads the app
     * settings.
     */
    private final boolean isGroup;
    /**
     * Compared with each ranked owner's account id; when it is null, no user is moved to the
     * front.
     */
    private Long spotlightUserAccountId;
    private String groupRankType;
    private AlbumFullResponse group;
    private RecyclerView rvTopUsers;

    public LeaderBoardLayout(Context context, boolean isGroup, Long spotlightUserAccountId, String groupRankType, AlbumFullResponse group) {
        super(context);
        this.isGroup = isGroup;
        this.spotlightUserAccountId = spotlightUserAccountId;
        this.groupRankType = groupRankType;
        this.group = group;
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.layout_leader_board, this, true);
        rvTopUsers = findViewById(R.id.rvTopUsers);
        // A horizontal manager, so the users and the closing tile scroll sideways in a single row.
        rvTopUsers.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Called last, so every field above is set before the rank type is chosen.
        onRefresh();
    }

    public void setSpotlightUserAccountId(Long spotlightUserAccountId) {
        this.spotlightUserAccountId = spotlightUserAccountId;
    }

    public void setGroupRankType(String groupRankType) {
        this.groupRankType = groupRankType;
    }

    public Long getSpotlightUserAccountId() {
        return spotlightUserAccountId;
    }

    public String getGroupRankType() {
        return groupRankType;
    }

    /** The rank type shown: the group's, else the app's (white-label streaks rank type). */
    String rankType() {
        // For a group, groupRankType is returned even when it is null, and onRefresh then hides
        // the layout.
        if (isGroup) {
            return groupRankType;
        }
        if (WhiteLabelSettingActivity.whiteLabelSettingPresenter == null || WhiteLabelSettingActivity.whiteLabelSettingPresenter.getWLData() == null) {
            return null;
        }
        return WhiteLabelSettingActivity.whiteLabelSettingPresenter.getWLData().streaks_rank_type;
    }

    /** Loads the ranking again: its top users (the spotlight user first), then the "top 50" tile. */
    public void onRefresh() {
        String rankType = rankType();
        // With no rank type the layout is hidden and no request is sent.
        if (rankType == null) {
            setVisibility(GONE);
            return;
        }
        // The one rank type is sent as a single-item list, in global mode with the total map, and
        // TOP_USERS is passed along with the query.
        AltazoApiHelper.set(getContext()).accountId(UserDBEntity.loggedInId()).rankingApi()
                .performSearchRankings(null, Collections.singletonList(rankType), RankMode.GLOBAL, null, false,
                        RankApiMap.TOTAL, true, 0, TOP_USERS, (status, response, e, os) -> {
                            // On a failed status or an empty answer the callback returns without
                            // touching the view, so the previous list and visibility stay as they
                            // were.
                            if (status != AltazoApiCall.Status.Valid || response == null || response.getRankings() == null) {
                                return;
                            }
                            List<UserEntity> users = new ArrayList<>();
                            // Users from every returned rank list are merged into one list in the
                            // order given; a list with no items is skipped.
                            for (RankListResponse list : response.getRankings()) {
                                if (list.getItems() == null) continue;
                                for (RankResponse rank : list.getItems()) {
                                    UserEntity user = AltazoProxy.toUserEntity(rank.getOwner());
                                    // Owners that cannot be turned into a user entity are left out
                                    // of the row.
                                    if (user == null) continue;
                                    if (spotlightUserAccountId != null && rank.getOwner().getAccountId() != null
                                            && spotlightUserAccountId.equals(rank.getOwner().getAccountId())) {
                                        // The spotlight user moves to index 0. For example, ranks
                                        // A, B, S, C with S as the spotlight give S, A, B, C. If
                                        // the same owner appears in several lists, each match is
                                        // moved to the front again.
                                        users.add(0, user);
                                    } else {
                                        users.add(user);
                                    }
                                }
                            }
                            // The layout is shown even when no user is left, and the adapter then
                            // holds only the closing tile.
                            setVisibility(VISIBLE);
                            // A fresh adapter is built on each refresh, so no old data or holder
                            // carries over between refreshes.
                            TopUsersAdapter adapter = new TopUsersAdapter(LayoutInflater.from(getContext()));
                            adapter.setData(users);
                            rvTopUsers.setAdapter(adapter);
                        });
    }

    static final int TOP_USERS = 10;
    private static final int TYPE_USER = 0;
    private static final int TYPE_LAST = 1;

    /** The top users, then one "top 50" tile. */
    static class TopUsersAdapter extends BaseAdapter<UserEntity, BaseHolder> {

        TopUsersAdapter(LayoutInflater inflater) {
            super(inflater);
        }

        @Override
        public int getItemCount() {
            // One extra slot holds the closing tile: 3 users give a count of 4.
            return dataSource.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // With 3 users, positions 0 to 2 are user cards and position 3 is TYPE_LAST.
            return position < dataSource.size() ? TYPE_USER : TYPE_LAST;
        }

        @Override
        public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_LAST) {
                // The closing tile gets its own new empty list, independent of the adapter's
                // users.
                return new SimpleLastUserHolder(inflater.inflate(R.layout.item_top_user_last, parent, false), new ArrayList<>());
            }
            return new SimpleTopUserHolder(inflater.inflate(R.layout.item_top_user, parent, false));
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(BaseHolder holder, int position) {
            // The closing tile has no user of its own, so it is bound to a new empty UserEntity.
            holder.bindData(position < dataSource.size() ? dataSource.get(position) : new UserEntity());
        }
    }

    /** Lets go of the list (the screen is closing). */
    public void remove() {
        // Setting the adapter to null detaches its holders from the list.
        rvTopUsers.setAdapter(null);
        group = null;
    }
}
