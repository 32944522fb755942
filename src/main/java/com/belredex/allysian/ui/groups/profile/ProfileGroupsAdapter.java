/*
 * Feeds a RecyclerView with a profile feed made of up to five fixed header rows (ad, recognition
 * leaderboard, voting contest, trophy case, activity text post), followed by ActivityItem cards
 * held in dataSource. Each header has a hide flag, and updateHeaderSize turns the flags into
 * headerSize. The is...View checks place each shown header by counting the hidden ones before it,
 * so a data index always maps to adapter position index plus headerSize. getItemViewType picks a
 * header type or a card size, onCreateViewHolder builds the matching holder, and onBindViewHolder
 * binds the item, which is null for headers. Like and comment socket events, paging and removals
 * edit dataSource in place and notify the shifted positions.
 */
package com.belredex.allysian.ui.groups.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belredex.allysian.R;
import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.event_bus.socket.CommentEvent;
import com.belredex.allysian.event_bus.socket.LikeEvent;
import com.belredex.allysian.ui.ads.AdsLayout;
import com.belredex.allysian.ui.ads.AdsLayoutHolder;
import com.belredex.allysian.ui.base.BaseAdapter;
import com.belredex.allysian.ui.base.BaseHolder;
import com.belredex.allysian.ui.home.ActivityTextPostLayout;
import com.belredex.allysian.ui.home.HomeAdapter;
import com.belredex.allysian.ui.home.activitycard.ActivityViewHolder;
import com.belredex.allysian.ui.home.contests.voting.VotingContestLayout2;
import com.belredex.allysian.ui.leaderboard.LeaderBoardLayout;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingActivity;

import java.util.ArrayList;
import java.util.List;

class ProfileGroupsAdapter extends BaseAdapter<ActivityItem, BaseHolder> {

    /**
     * View type ids: 1 to 5 are header rows and 6, 8, 9 and 10 are card kinds, kept distinct so
     * RecyclerView never hands one kind's holder to another. The header ids also act as base slots
     * in the is...View checks, where a header's slot is the previous header's id minus the hidden
     * headers before it.
     */
    private static final int ITEM_SIZE_MEDIUM = 8;
    private static final int ITEM_SIZE_LARGE = 6;
    private static final int ITEM_SIZE_SMALL = 9;
    private static final int ITEM_SIZE_AD = 10;
    private static final int HEADER_AD_LAYOUT = 1;
    private static final int HEADER_RECOGNITION_LAYOUT = 2;
    private static final int HEADER_CONTEST_LAYOUT = 3;
    private static final int HEADER_TROPHY_CASE_LAYOUT = 4;
    private static final int HEADER_ACTIVITY_TEXT_POST = 5;
    /**
     * Per instance: HEADER_SIZE_FULL minus the hidden headers. It is also the adapter position of
     * the first data item.
     */
    int headerSize;
    /**
     * Count of header kinds; with all five shown, data index 0 sits at position 5.
     */
    private static final int HEADER_SIZE_FULL = 5;
    private HomeAdapter.Listener listener;
    private boolean isBlocked;
    private boolean isBlockedMe;
    private LeaderBoardLayout recognitionLayout;
    private AdsLayout adsLayout;
    private VotingContestLayout2 votingContestLayout;
    private Long advertisementId;
    /**
     * The defaults leave only the activity text post header shown, so a new adapter has headerSize
     * 1.
     */
    private boolean isHideRecognition = true;
    private boolean isHideAds = true;
    private boolean isHideContest = true;
    private boolean isHideTrophyCase = true;
    private boolean isHideActivityTextPost = false;
    private Context context;
    private RecyclerView recyclerView;
    private String userId;
    private ActivityTextPostLayout activityTextPostLayout;

    ProfileGroupsAdapter(LayoutInflater inflater, Context context, String userId) {
        super(inflater);
        this.context = context;
        this.userId = userId;
        // Needed so headerSize matches the default flags (1) before any setter runs.
        updateHeaderSize();
    }

    public void setActivityTextPostLayout(ActivityTextPostLayout activityTextPostLayout) {
        this.activityTextPostLayout = activityTextPostLayout;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for ActivityViewHolder; it stays null until the adapter is attached.
        this.recyclerView = recyclerView;
    }

    /**
     * Only recomputes the header size. No change notification is sent, although every data position
     * shifts.
     */
    public void setHideRecognition(boolean hideRecognition) {
        isHideRecognition = hideRecognition;
        updateHeaderSize();
    }

    public void setHideAds(boolean hideAds) {
        isHideAds = hideAds;
        updateHeaderSize();
    }

    public void setHideContest(boolean hideContest) {
        isHideContest = hideContest;
        updateHeaderSize();
    }

    public void setHideTrophyCase(boolean hideTrophyCase) {
        isHideTrophyCase = hideTrophyCase;
        updateHeaderSize();
    }

    public void setHideActivityTextPost(boolean hideActivityTextPost) {
        isHideActivityTextPost = hideActivityTextPost;
        updateHeaderSize();
    }

    private void updateHeaderSize() {
        // Example: ads and contest shown, the other three hidden, gives 5 - 3 = 2, so data index 0
        // sits at position 2.
        headerSize = HEADER_SIZE_FULL - (isHideRecognition ? 1 : 0) - (isHideAds ? 1 : 0) - (isHideContest ? 1: 0) - (isHideTrophyCase ? 1: 0) - (isHideActivityTextPost ? 1: 0);
    }

    public void isBlocked(boolean isBlocked, boolean isBlockedMe) {
        this.isBlocked = isBlocked;
        this.isBlockedMe = isBlockedMe;
        // A full refresh is used because getItemCount collapses to one row while either flag is
        // set.
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        System.out.println("VIEWTYPE:" + viewType);
        // Header types wrap the view passed in through the matching setter, so that setter must
        // run before the header's first holder is made.
        switch (viewType) {
            case HEADER_RECOGNITION_LAYOUT:
                return new BaseHolder(recognitionLayout);
            case HEADER_CONTEST_LAYOUT:
                return new BaseHolder(votingContestLayout);
            case HEADER_ACTIVITY_TEXT_POST:
                return new BaseHolder(activityTextPostLayout);
            case ITEM_SIZE_AD:
                // Without an advertisement id, an ad card falls back to the medium activity card.
                if (advertisementId != null) {
                    WhiteLabelSettingResponse whiteLabelSettingResponse = WhiteLabelSettingActivity.whiteLabelSettingPresenter.getWLData();
                    boolean gaugeVisible = true;
                    // Ad cycling stays on when there is no white label data. Otherwise it is on
                    // only if ad_rotation_enabled parses as true, meaning the text "true" in any
                    // letter case; null or any other text turns it off.
                    if(whiteLabelSettingResponse != null) {
                        try {
                            gaugeVisible = Boolean.parseBoolean(whiteLabelSettingResponse.ad_rotation_enabled);
                        } catch (Exception e) {
                            gaugeVisible = true;
                        }
                    }
                    AdsLayout adsLayout = new AdsLayout(context, advertisementId, "click_banner");
                    adsLayout.disableAdCycling(!gaugeVisible);
                    return new AdsLayoutHolder(adsLayout);
                }
                return new ActivityViewHolder(inflater.inflate(R.layout.item_card_single_action_medium_new_design, parent, false), listener, recyclerView);
            case HEADER_AD_LAYOUT:
                return new BaseHolder(adsLayout);
            default:
                // Any other view type (including the trophy case header) is shown as an activity card
                int layoutId;
                if (viewType == ITEM_SIZE_LARGE) {
                    layoutId = R.layout.item_card_single_action_large_new_design;
                } else if (viewType == ITEM_SIZE_SMALL) {
                    layoutId = R.layout.item_card_single_action_small_new_design;
                } else {
                    layoutId = R.layout.item_card_single_action_medium_new_design;
                }
                // Each card holder gets the listener and RecyclerView field values current at
                // creation time.
                return new ActivityViewHolder(inflater.inflate(layoutId, parent, false), listener, recyclerView);
        }
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // Header positions give a null item, so header holders are bound with null.
        ActivityItem item = getItemAt(position);
        // Ad holders that track placement are told their current adapter position before binding.
        if (holder instanceof AdsLayout.PositionableAd){
            ((AdsLayout.PositionableAd) holder).setPosition(position);
        }
        holder.bindData(item);
    }

    @Override
    public int getItemViewType(int position) {
        // Header checks come first, so only positions past every shown header read dataSource.
        if (isAdView(position)) return HEADER_AD_LAYOUT;

        if (isRecognitionView(position)) return HEADER_RECOGNITION_LAYOUT;

        if (isContestView(position)) return HEADER_CONTEST_LAYOUT;

        if (isTrophyCaseView(position)) return HEADER_TROPHY_CASE_LAYOUT;

        if (isActivityTextPost(position)) return HEADER_ACTIVITY_TEXT_POST;

        ActivityItem activityItem = getItemAt(position);
        // cardSize picks the layout; any value other than large, small or ad, including null,
        // gives the medium card.
        if (activityItem != null && "large".equals(activityItem.cardSize)) return ITEM_SIZE_LARGE;
        if (activityItem != null && "small".equals(activityItem.cardSize)) return ITEM_SIZE_SMALL;
        if (activityItem != null && "ad".equals(activityItem.cardSize)) return ITEM_SIZE_AD;
        return ITEM_SIZE_MEDIUM;
    }

    @Override
    public int getItemCount() {
        // A block in either direction shows a single row at position 0, whatever headers or data
        // exist.
        if (isBlocked || isBlockedMe) return 1;
        return dataSource.size() + headerSize;
    }

    private ActivityItem getItemAt(int position) {
        // NO_POSITION (-1) yields null instead of reading dataSource at -1 - headerSize.
        if (position == RecyclerView.NO_POSITION) return null;
        if (isAdView(position)) return null;
        if (isRecognitionView(position)) return null;
        if (isContestView(position)) return null;
        if (isTrophyCaseView(position)) return null;
        if (isActivityTextPost(position)) return null;
        // Converts an adapter position to a data index. With headerSize 2, position 3 reads index
        // 1.
        return dataSource.get(position - headerSize);
    }

    private boolean isUserInformation(int position) {
        return position == 0;
    }

    private boolean isActionStats(int position) {
        return false;
    }

    private boolean isVirtualOffice(int position) {
        return false;
    }

    private boolean isMilestone(int position) {
        return false;
    }

    private boolean isBadges(int position) {
        return false;
    }

    private boolean isShares(int position) {
        return false;
    }

    private boolean isAdView(int position) {
        // The ads header, when shown, is always row 0.
        return (!isHideAds && position == 0);
    }

    public boolean isHideAds() {
        return isHideAds;
    }

    private boolean isRecognitionView(int position) {
        int adsView = isHideAds ? 1: 0;
        // Slot 1, which moves to 0 when the ads header is hidden.
        return (!isHideRecognition && position == (HEADER_AD_LAYOUT - adsView));
    }

    private boolean isContestView(int position) {
        int adsView = isHideAds ? 1: 0;
        int leaderboardView = isHideRecognition ? 1: 0;
        // Example: ads hidden and recognition shown gives 2 - 1 - 0 = 1.
        int contestView = HEADER_RECOGNITION_LAYOUT - adsView - leaderboardView;
        return (!isHideContest && position == contestView);
    }

    private boolean isTrophyCaseView(int position) {
        int adsView = isHideAds ? 1: 0;
        int leaderboardView = isHideRecognition ? 1: 0;
        int contestView = isHideContest ? 1: 0;
        int trophyView = HEADER_CONTEST_LAYOUT - adsView - leaderboardView - contestView;
        return (!isHideTrophyCase && position == trophyView);
    }

    private boolean isActivityTextPost(int position) {
        int adsView = isHideAds ? 1: 0;
        int leaderboardView = isHideRecognition ? 1: 0;
        int contestView = isHideContest ? 1: 0;
        int trophy = isHideTrophyCase ? 1: 0;
        // With the default flags, where only this header is shown, this is 4 - 4 = 0.
        int activityTextPost = HEADER_TROPHY_CASE_LAYOUT - adsView - leaderboardView - contestView - trophy;
        return (!isHideActivityTextPost && position == activityTextPost);
    }

    public void setListener(HomeAdapter.Listener listener) {
        this.listener = listener;
    }

    public void setRecognitionLayout(LeaderBoardLayout recognitionLayout) {
        this.recognitionLayout = recognitionLayout;
    }

    public void setAdsLayout(AdsLayout adsLayout){
        this.adsLayout = adsLayout;
    }


    public void setContestLayout(VotingContestLayout2 votingContestLayout) {
        this.votingContestLayout = votingContestLayout;
    }

    public void setAdvertisementId(Long advertisementId) {
        this.advertisementId = advertisementId;
    }

    @Override
    public void addItemAtFirst(ActivityItem data) {
        if (dataSource.isEmpty()) {
            dataSource = new ArrayList<>();
        }
        dataSource.add(0, data);
        // The new item is data index 0, which sits right after the headers.
        notifyItemInserted(headerSize);
    }

    void updateItem(CommentEvent commentEvent) {
        // Finds the first item with the event's activity id; each item needs a non-null activityId
        // because equals is called on it.
        int insertPoint = -1;
        for (ActivityItem item : dataSource) {
            if (item.activityId.equals(commentEvent.data.activity_id)) {
                insertPoint = dataSource.indexOf(item);
                // A null count leaves the stored count as it is.
                item.commentCount = commentEvent.data.count == null ? item.commentCount : commentEvent.data.count;
                break;
            }
        }
        // Only a matched item is redrawn; events for items that are not loaded change nothing.
        if (insertPoint != -1) {
            notifyItemChanged(insertPoint + headerSize);
        }
    }

    void updateItem(LikeEvent likeEvent) {
        int insertPoint = -1;
        for (ActivityItem item : dataSource) {
            if (!item.activityId.equals(likeEvent.data.activity_id)) continue;
            insertPoint = dataSource.indexOf(item);
            item.likes = likeEvent.data.count == null ? item.likes : likeEvent.data.count;
            // The viewer's own like state changes only for events the current user made, while the
            // count updates for everyone's events.
            if (likeEvent.isMyEvent()) {
                item.userLiked = likeEvent.data.like;
                int unLiked = likeEvent.data.like;
            }
            break;
        }
        if (insertPoint != -1) {
            // Data index plus headerSize gives the row's adapter position.
            notifyItemChanged(insertPoint + headerSize);
        }
    }

    /** Adds the next page's items after the ones shown. */
    void appendItems(List<ActivityItem> items) {
        // start is read before addAll, so the inserted range begins at the old end; for example,
        // 10 items with headerSize 1 insert from position 11.
        int start = dataSource.size();
        dataSource.addAll(items);
        notifyItemRangeInserted(start + headerSize, items.size());
    }

    /** Drops the item with this activity id, if shown. */
    void removeItem(String activityId) {
        // Removes only the first match and stops; activityId must be non-null because equals is
        // called on it.
        for (int i = 0; i < dataSource.size(); i++) {
            if (activityId.equals(dataSource.get(i).activityId)) {
                dataSource.remove(i);
                notifyItemRemoved(i + headerSize);
                return;
            }
        }
    }
}
