package com.belredex.allysian.ui.leaderboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belredex.allysian.R;
import com.altazo.sdk.responses.AlbumFullResponse;

/**
 * The leaderboard (recognition) row: the top users of a rank type, each opening their profile,
 * then a tile that opens the whole list. On the home screen it shows the app's ranking; on a
 * group it shows the group's rank type and its spotlight user.
 */
public class LeaderBoardLayout extends LinearLayout {

    private final boolean isGroup;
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
        rvTopUsers.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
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

    /** Loads the ranking again. */
    public void onRefresh() {
    }

    /** Lets go of the list (the screen is closing). */
    public void remove() {
        rvTopUsers.setAdapter(null);
        group = null;
    }
}
