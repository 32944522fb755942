/*
 * Feeds the home screen's RecyclerView one list with two parts: a header run of prebuilt feature
 * views, one per white-label item, followed by a recognition-wall row and then the activity cards
 * held in dataSource. getItemViewType turns an adapter position into either a feature type, chosen
 * by item key, or a card type, chosen by cardSize. onCreateViewHolder then turns that type into a
 * holder, either by wrapping a layout the host handed in through the set...Layout methods or by
 * inflating a new card. Every card position is offset by getHeaderViewCount, which reads the
 * static HEADER_SIZE. Comment and like events patch single cards in place, and remove tears the
 * header views down.
 */
package com.belredex.allysian.ui.home;

import android.content.Context;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belredex.allysian.Constants;
import com.belredex.allysian.R;
import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.event_bus.socket.CommentEvent;
import com.belredex.allysian.event_bus.socket.LikeEvent;
import com.belredex.allysian.ui.ads.AdsLayout;
import com.belredex.allysian.ui.ads.AdsLayoutHolder;
import com.belredex.allysian.ui.base.BaseAdapter;
import com.belredex.allysian.ui.base.BaseHolder;
import com.belredex.allysian.ui.communityimpact.CommunityImpactLayout;
import com.belredex.allysian.ui.home.activitycard.ActivityViewHolder;
import com.belredex.allysian.ui.home.contests.appsharing.SharingContestLayout;
import com.belredex.allysian.ui.home.contests.badges.Badge;
import com.belredex.allysian.ui.home.contests.badges.home.BadgeHomeLayout;
import com.belredex.allysian.ui.home.contests.challenge.ChallengeContestLayout;
import com.belredex.allysian.ui.home.contests.daily.DailyContestLayout;
import com.belredex.allysian.ui.home.contests.voting.VotingContestLayout2;
import com.belredex.allysian.ui.home.dashboard.ActionsDashboardLayout;
import com.belredex.allysian.ui.leaderboard.LeaderBoardLayout;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingActivity;
import com.belredex.allysian.ui.widget.WidgetLayout;
import com.altazo.sdk.enums.Ownership;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseAdapter<ActivityItem, BaseHolder> {

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder; each must
     * stay distinct, since RecyclerView reuses holders only among positions of the same type.
     */
    private final static int ITEM_SIZE_MEDIUM = 1;
    private final static int ITEM_SIZE_LARGE = 2;
    private static final int HEADER_ACTION_DASHBOARD = 3;
    private static final int HEADER_TOP_USER = 4;
    private static final int HEADER_ACTION_REWARDS_RECOGNITION = 5;
    private static final int HEADER_RECOGNITION_WALL = 6;
    private static final int HEADER_CHALLENGES = 7;
    private static final int HEADER_CONTEST = 8;
    private static final int ITEM_SIZE_SMALL = 9;
    private static final int HEADER_TEXT_POST = 25;
    private static final int HEADER_ACTION_WIDGET = 18;
    private static final int HEADER_DAILY_CONTEST = 20;
    private static final int HEADER_ADS = 23;
    private static final int HEADER_COMMUNITY_IMPACT = 22;
    private static final int HEADER_VOTING_CHALLENGE = 21;
    private static final int HEADER_VIRALITY_CONTEST = 15;
    private static final int HEADER_ACTIVITY_TITLE = 26;
    private static final int HEADER_ACTIVITY_TABS = 27;
    public static final String KEY_ACTIONS = "home_screen_feature_actions";
    public static final String KEY_COMMUNITY_IMPACT = "home_screen_feature_community_impact";
    public static final String KEY_ACTIVITY = "home_screen_feature_activity";
    public static final String KEY_CHALLENGES = "home_screen_feature_challenges";
    public static final String KEY_VIRALITY_CONTEST = "home_screen_feature_virality_contest";
    public static final String KEY_VOTING_CONTESTS = "home_screen_feature_voting_contest";
    public static final String KEY_VOTING_CHALLENGE = "home_screen_feature_voting_challenge";
    public static final String KEY_ADS = "home_screen_feature_ads";
    public static final String KEY_WIDGET = "home_screen_feature_widget";
    public static final String KEY_DAILY_CONTEST = "home_screen_feature_daily_contest";
    public static final String KEY_ACTIVITY_ADS = "home_screen_feature_activity_ads";
    public static final String KEY_BADGES = "home_screen_feature_badges";
    public static final String KEY_TEXT_POST = "home_screen_feature_text_post";
    public static final String KEY_LEADERBOARD = "home_screen_feature_leaderboard";
    public final static int ITEM_SIZE_AD = 24;
    /**
     * Static, so every HomeAdapter shares one value; each constructor and setHeaderSize overwrite
     * it, and it sets both the recognition-wall position and the offset of every card.
     */
    static int HEADER_SIZE;
    private int middlepos;
    private RecyclerView mRecyclerView;
    private Context context;
    private LeaderBoardLayout leaderBoardLayout;
    private ChallengeContestLayout challengeCategoryLayout;
    private ActionsDashboardLayout dashboardLayout;
    private ActivityTextPostLayout activityTextPostLayout;
    private RecognitionWallLayout recognitionWallLayout;
    private CommunityImpactLayout communityImpactLayout;
    private AdsLayout adsLayout;
    private SharingContestLayout sharingContestLayout;
    private BadgeHomeLayout badgeHomeLayout;
    private WidgetLayout widgetLayout;
    private Pair<Boolean, Boolean> stackedEnabled;
    private DailyContestLayout dailyContestLayout;
    private View oldFocusedLayout;
    private View currentFocusedLayout;
    private VotingContestLayout2 votingContestLayout;
    private Listener listener;
    /**
     * Holds whichever activity card holder was created last; each new card holder replaces it.
     */
    private ActivityViewHolder activityViewHolder;
    /**
     * White-label home-screen feature items; a position i below HEADER_SIZE takes its view type
     * from items.get(i).key.
     */
    private List<WhiteLabelSettingResponse.HomeScreenFeature.Item> items;
    private RecyclerView recyclerView;
    private Long advertisementId;
    private PreCachingLayoutManager layoutManager;

    /**
     * The header size starts as the number of feature items, so with 3 items the rows are features
     * 0 to 2, the recognition wall at 3, and cards from 4.
     */
    HomeAdapter(Context context, LayoutInflater layoutInflater, List<WhiteLabelSettingResponse.HomeScreenFeature.Item> items, Listener listener, PreCachingLayoutManager layoutManager) {
        super(layoutInflater);
        this.context = context;
        this.listener = listener;
        this.items = items;
        this.layoutManager = layoutManager;
        HEADER_SIZE = items.size();
    }

    /**
     * Replaces the count taken from items in the constructor; getItemViewType still compares card
     * positions against items.size(), not against this value.
     */
    public void setHeaderSize(int size) {
        HEADER_SIZE = size;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder;

        int resHolder;

        // Header types return a holder around the single layout instance handed in by its setter,
        // so the same view is wrapped each time that type is created; card types set resHolder and
        // fall through to the inflation below.
        switch (viewType) {
            case ITEM_SIZE_MEDIUM:
                resHolder = R.layout.item_card_single_action_medium_new_design;
                break;
            case ITEM_SIZE_LARGE:
                resHolder = R.layout.item_card_single_action_large_new_design;
                break;
            case ITEM_SIZE_SMALL:
                resHolder = R.layout.item_card_single_action_small_new_design;
                break;
            case HEADER_ACTION_DASHBOARD:
                return new BaseHolder(dashboardLayout);

            case HEADER_ACTION_REWARDS_RECOGNITION:
                return new BaseHolder(badgeHomeLayout);

            case HEADER_RECOGNITION_WALL:
                return new BaseHolder(recognitionWallLayout);

            case HEADER_TOP_USER:
                // The leader board is the only header view built here, lazily on first use, and it
                // is kept until remove.
                if (leaderBoardLayout == null)
                    leaderBoardLayout = new LeaderBoardLayout(parent.getContext(), false, null, null, null);
                return new BaseHolder(leaderBoardLayout);

            case HEADER_CHALLENGES:
                return new BaseHolder(challengeCategoryLayout);
            case HEADER_VIRALITY_CONTEST:
                return new BaseHolder(sharingContestLayout);
            case HEADER_ACTION_WIDGET:
                return new BaseHolder(widgetLayout);
            case HEADER_CONTEST:
                return new BaseHolder(votingContestLayout);
            case HEADER_TEXT_POST:
                return new BaseHolder(activityTextPostLayout);
            case HEADER_COMMUNITY_IMPACT:
                return new BaseHolder(communityImpactLayout);
            case HEADER_ADS:
                return new BaseHolder(adsLayout);
            case HEADER_DAILY_CONTEST:
                return new BaseHolder(dailyContestLayout);
            case HEADER_VOTING_CHALLENGE:
                resHolder = R.layout.item_card_single_action_medium_new_design;
                break;
            case ITEM_SIZE_AD:
                // An ad card gets its own AdsLayout only when an advertisement id has been set;
                // otherwise it is inflated as a medium card.
                if (advertisementId != null) {
                    WhiteLabelSettingResponse wlData = WhiteLabelSettingActivity.whiteLabelSettingPresenter.getWLData();
                    boolean adCycling = true;
                    if (wlData != null) {
                        try {
                            // parseBoolean gives true only for "true" in any letter case, so a
                            // null or any other value turns rotation off; with no white-label data
                            // loaded, rotation stays on.
                            adCycling = Boolean.parseBoolean(wlData.ad_rotation_enabled);
                        } catch (Exception e) {
                            adCycling = true;
                        }
                    }
                    AdsLayout view = new AdsLayout(context, advertisementId, "click_banner");
                    view.disableAdCycling(!adCycling);
                    return new AdsLayoutHolder(view);
                } else
                    resHolder = R.layout.item_card_single_action_medium_new_design;
                break;
            default:
                resHolder = R.layout.item_card_single_action_medium_new_design;
        }

        // mRecyclerView comes from onAttachedToRecyclerView, which RecyclerView calls when the
        // adapter is set, before it asks for any holders.
        activityViewHolder = new ActivityViewHolder(inflater.inflate(resHolder, parent, false), listener, mRecyclerView);
        holder = activityViewHolder;
        return holder;
    }

    @Override
    public void onViewRecycled(@NonNull BaseHolder holder) {
        // Card holders release their subscription here, since RecyclerView calls this before it
        // reuses the holder for another position.
        if (holder instanceof ActivityViewHolder) {
            ((ActivityViewHolder) holder).clearSubscription();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }


    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // getItemAt returns null once the offset index runs past dataSource, and such positions
        // are left unbound.
        ActivityItem item = getItemAt(position);

        if (item == null) return;
        // Ad holders are told their adapter position before they bind their data.
        if (holder instanceof AdsLayout.PositionableAd) {
            ((AdsLayout.PositionableAd) holder).setPosition(position);
        }
        holder.bindData(item);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseHolder holder) {
        super.onViewAttachedToWindow(holder);
        Log.e("Attach", "" + holder.getAdapterPosition());
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Log.e("Detach", "" + holder.getAdapterPosition());
        holder.getAdapterPosition();
    }

    @Override
    public List<ActivityItem> activitydata() {
        return super.activitydata();
    }

    @Override
    public int getItemViewType(int position) {
        // The row right after the feature headers is always the recognition wall.
        if (position == HEADER_SIZE) {
            return HEADER_RECOGNITION_WALL;
        } else if (position > items.size()) {
            final ActivityItem item = getItemAt(position);

            if (item != null && "large".equals(item.cardSize)) {
                return ITEM_SIZE_LARGE;
            } else if (item != null && "small".equals(item.cardSize)) {
                return ITEM_SIZE_SMALL;
            } else if (item != null && "ad".equals(item.cardSize)) {
                return ITEM_SIZE_AD;
            } else {
                return ITEM_SIZE_MEDIUM;
            }
        }
        // The remaining positions are feature headers looked up by key; keys with no case here,
        // such as KEY_ACTIVITY or KEY_VOTING_CHALLENGE, fall through to a medium card.
        String key = items.get(position).key;

        switch (key) {
            case KEY_VIRALITY_CONTEST:
                return HEADER_VIRALITY_CONTEST;
            case KEY_CHALLENGES:
                return HEADER_CHALLENGES;
            case KEY_VOTING_CONTESTS:
                return HEADER_CONTEST;
            case KEY_DAILY_CONTEST:
                return HEADER_DAILY_CONTEST;
            case KEY_COMMUNITY_IMPACT:
                return HEADER_COMMUNITY_IMPACT;
            case KEY_ADS:
                return HEADER_ADS;
            case KEY_ACTIONS:
                return HEADER_ACTION_DASHBOARD;
            case KEY_BADGES:
                return HEADER_ACTION_REWARDS_RECOGNITION;
            case KEY_TEXT_POST:
                return HEADER_TEXT_POST;
            case KEY_LEADERBOARD:
                return HEADER_TOP_USER;
            case KEY_WIDGET:
                return HEADER_ACTION_WIDGET;
        }
        return ITEM_SIZE_MEDIUM;
    }

    private ActivityItem getItemAt(int pos) {
        // Converts an adapter position to a dataSource index by subtracting the header count; with
        // HEADER_SIZE 3, position 4 maps to index 0 and position 6 maps to index 2.
        int postion = Math.abs(pos - getHeaderViewCount());
        if (postion < dataSource.size())
            return dataSource.get(postion);
        return null;
    }

    @Override
    public int getItemCount() {
        // The header count includes the recognition-wall row, so 3 features and 10 activities give
        // 14 rows.
        return dataSource.size() + getHeaderViewCount();
    }

    @Override
    public void addItemAtFirst(ActivityItem item) {
        boolean isPresent = false;
        // An empty source list is swapped for a fresh ArrayList so the insert below works on a
        // mutable list.
        if (dataSource.isEmpty()) dataSource = new ArrayList<>();
        // An item whose activityId is already present is not added again, so delivering the same
        // activity twice does not duplicate its card.
        for (ActivityItem item1 : dataSource) {
            if (item1.activityId.equals(item.activityId)) {
                isPresent = true;
                break;
            }
        }
        if (!isPresent) {
            dataSource.add(0, item);
            // The new card comes first after the headers, at adapter position
            // getHeaderViewCount(), which is 4 when HEADER_SIZE is 3.
            notifyItemInserted(getHeaderViewCount());
        }
    }

    /**
     * Returns the index within dataSource, not the adapter position, or -1 for a null item or no
     * match; adding getHeaderViewCount() gives the row.
     */
    public int getItemPosition(ActivityItem item) {
        if (item == null) return -1;
        int position = -1;
        for (ActivityItem item1 : dataSource) {
            if (item1.activityId.equals(item.activityId)) {
                position = dataSource.indexOf(item1);
                break;
            }
        }
        return position;
    }

    public int getHeaderViewCount() {
        return HEADER_SIZE + 1;
    }


    /**
     * Also passed to ActivityViewHolder's static setter instead of to single holders.
     */
    public void setStackedEnabled(Pair<Boolean, Boolean> stackedEnabled) {
        this.stackedEnabled = stackedEnabled;
        ActivityViewHolder.setStackedEnabled(stackedEnabled);
    }


    /**
     * Applies a comment count to the first card with a matching activity id; a null count keeps
     * the old value, and only that card's row is refreshed, at its index plus the header count.
     */
    void updateItem(CommentEvent commentEvent) {
        int position = -1;
        for (ActivityItem item : dataSource) {
            if (item.activityId.equals(commentEvent.data.activity_id)) {
                position = dataSource.indexOf(item);
                item.commentCount = commentEvent.data.count == null ? item.commentCount : commentEvent.data.count;
                break;
            }
        }
        if (position != -1) {
            notifyItemChanged(position + getHeaderViewCount());
        }
    }

    /**
     * Uses the same lookup for likes; the like count is updated for anyone's event, but userLiked
     * changes only when the event is the current user's own, so other users' likes leave this
     * user's liked state alone.
     */
    void updateItem(LikeEvent likeEvent) {
        int position = -1;
        for (ActivityItem item : dataSource) {
            if (item.activityId.equals(likeEvent.data.activity_id)) {
                position = dataSource.indexOf(item);
                item.likes = likeEvent.data.count == null ? item.likes : likeEvent.data.count;
                if (likeEvent.isMyEvent()) item.userLiked = likeEvent.data.like;
                break;
            }
        }

        if (position != -1) {
            notifyItemChanged(position + getHeaderViewCount());
        }
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }


    /**
     * These setters hand in the prebuilt header views that onCreateViewHolder wraps; each must be
     * called before its matching header row is created.
     */
    void setWidgetView(WidgetLayout widgetLayout) {
        this.widgetLayout = widgetLayout;
    }

    void setDashboardLayout(ActionsDashboardLayout dashboardLayout) {
        this.dashboardLayout = dashboardLayout;
    }

    void setChallengeCategoryLayout(ChallengeContestLayout challengeCategoryLayout) {
        this.challengeCategoryLayout = challengeCategoryLayout;
    }

    void setActivityTextPostLayout(ActivityTextPostLayout activityTextPostLayout) {
        this.activityTextPostLayout = activityTextPostLayout;
    }

    void setRecognitionWallLayout(RecognitionWallLayout recognitionWallLayout) {
        this.recognitionWallLayout = recognitionWallLayout;
    }


    void setSharingContestLayout(SharingContestLayout sharingContestLayout) {
        this.sharingContestLayout = sharingContestLayout;
    }

    void setCommunityImpactLayout(CommunityImpactLayout communityImpactLayout) {
        this.communityImpactLayout = communityImpactLayout;
    }

    void setBadgeHomeLayout(BadgeHomeLayout badgeHomeLayout) {
        // A null argument is ignored, so an earlier badge layout stays in place; setAdsLayout
        // below does the same.
        if (badgeHomeLayout != null)
            this.badgeHomeLayout = badgeHomeLayout;
    }

    void setAdsLayout(AdsLayout adsLayout) {
        if (adsLayout != null)
            this.adsLayout = adsLayout;
    }

    void setDailyContestLayout(DailyContestLayout dailyContestLayout) {
        this.dailyContestLayout = dailyContestLayout;
    }

    void setVotingContestLayout(VotingContestLayout2 votingContestLayout) {
        this.votingContestLayout = votingContestLayout;
    }

    /**
     * Releases the header views and the listener when the screen is done: the leader board is told
     * to remove itself, the other header references are dropped, and the feature list is cleared.
     */
    public void remove() {
        if (leaderBoardLayout != null) {
            leaderBoardLayout.remove();
            leaderBoardLayout = null;
        }

        challengeCategoryLayout = null;
        dashboardLayout = null;
        activityTextPostLayout = null;
        recognitionWallLayout = null;
        communityImpactLayout = null;
        adsLayout = null;
        sharingContestLayout = null;
        badgeHomeLayout = null;
        votingContestLayout = null;
        // items is the list given to the constructor, so clear empties the caller's list too;
        // after this getItemViewType can no longer run, because it reads items.
        if (items != null) {
            items.clear();
        }
        items = null;
        listener = null;

    }

    public void setMiddlepos(int middlepos) {
        this.middlepos = middlepos;
        // Also published to the shared Constants.middlePos, where code outside this adapter can
        // read it.
        Constants.middlePos = middlepos;
    }

    public void setAdvertisementId(Long advertisementId) {
        this.advertisementId = advertisementId;
    }

    /**
     * Callbacks from the activity cards to the host screen; HomeView extends this interface.
     */
    public interface Listener {

        void shareClicked(ActivityItem activityItem);

        void repostClicked(ActivityItem activityItem);

        void showBadge(Badge badge);

        void deleteActivity(ActivityItem activityItem);

        void reportActivity(ActivityItem activityItem);

        void showLoadingCommentUi(ActivityItem activityItem);

        ArrayList<Ownership> getSelectedFilters();

        void loadAvatar(ImageView avatarView, ActivityItem item);

        void onCTAChannelPublished(String name, String description, String tags);

        void onCTATrainingPublished(String name, String description, String tags, String typeId);

        void onUserAvatarClick(UserEntity data);
    }
}
