/*
 * Builds the home screen in two stages: onCreate binds HomePresenter, registers the reload
 * receiver and the socket listener, then asks for the feature rows, and the presenter's answer
 * reaches showUIView, which builds HomeAdapter with one layout per configured row and starts each
 * row's own load. The wall is loaded through presenter.loadActivities from many places: the first
 * load, pull-to-refresh, end-of-list paging, tab and tag filter changes, the reload broadcast and
 * returning from the tag picker or from creating a post. Every wall load sends the same two inputs
 * held here: a copy of the ownership filters and the combined tag and category ids. Row and card
 * callbacks either forward to the presenter or open another screen through Navigator.
 */
package com.belredex.allysian.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belredex.allysian.Dependencies;
import com.belredex.allysian.R;
import com.belredex.allysian.altazo.AltazoProxy;
import com.belredex.allysian.altazo.ShareHelp;
import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.data.api.models.CognifitResponse;
import com.belredex.allysian.data.api.models.GetTasksResponse;
import com.belredex.allysian.data.api.models.TaskTypeResponse;
import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;
import com.belredex.allysian.data.api.models.WidgetResponse;
import com.belredex.allysian.data.api.models.selfiecontest.SelfieContestPhoto;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.entities.Category;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.data.repository.ContestsDataRepository;
import com.belredex.allysian.data.repository.TaskDataRepository;
import com.belredex.allysian.data.repository.TrainingDataRepository;
import com.belredex.allysian.data.repository.UserActivitiesDataRepository;
import com.belredex.allysian.data.repository.WhiteLabelDataRepository;
import com.belredex.allysian.domain.base.UIThread;
import com.belredex.allysian.domain.base.executor.JobExecutor;
import com.belredex.allysian.domain.interactor.home.GetHomeScreenFeature;
import com.belredex.allysian.event_bus.badges.WinBadge;
import com.belredex.allysian.event_bus.socket.CommentEvent;
import com.belredex.allysian.event_bus.socket.LikeEvent;
import com.belredex.allysian.event_bus.socket.listener.SimpleListener;
import com.belredex.allysian.ui.ads.AdsLayout;
import com.belredex.allysian.ui.base.BaseActivity;
import com.belredex.allysian.ui.base.EndlessRecyclerViewAdapter;
import com.belredex.allysian.ui.channel.ChannelActivity;
import com.belredex.allysian.ui.groups.grouplist.GroupsActivity;
import com.belredex.allysian.ui.training.TrainingActivityNew;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingActivity;
import com.belredex.allysian.ui.communityimpact.CommunityImpactLayout;
import com.belredex.allysian.ui.dialog.DialogFactory;
import com.belredex.allysian.ui.home.contests.appsharing.SharingContestLayout;
import com.belredex.allysian.ui.home.contests.badges.Badge;
import com.belredex.allysian.ui.home.contests.badges.home.BadgeHomeLayout;
import com.belredex.allysian.ui.home.contests.challenge.ChallengeContestLayout;
import com.belredex.allysian.ui.home.contests.daily.DailyContestLayout;
import com.belredex.allysian.ui.home.contests.voting.VotingContestLayout2;
import com.belredex.allysian.ui.home.dashboard.ActionsDashboardFragment;
import com.belredex.allysian.ui.home.dashboard.ActionsDashboardLayout;
import com.belredex.allysian.ui.view.BetterViewAnimator;
import com.belredex.allysian.ui.widget.WidgetLayout;
import com.belredex.allysian.utils.Navigator;
import com.altazo.sdk.enums.Ownership;
import com.altazo.sdk.responses.AlbumResponse;
import com.altazo.sdk.responses.WrappedTournamentResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The home screen: the white-label feature rows (dashboard, leaderboard, contests, ads, widget,
 * community impact, new post), the activity wall's title and filter tabs, then the activity cards,
 * paged and refreshed by pulling. It hosts HomePresenter through HomeActivity_ViewBinding and
 * answers every listener of the rows and cards.
 */
public class HomeActivity extends BaseActivity implements HomeView, ActionsDashboardFragment.onDashBoardListener {

    public static final String TAG = "HomeActivity";
    /** Broadcast that makes an open home screen load everything again. */
    public static final String ACTION_FORCE_RELOAD = "com.belredex.allysian.home.force_reload";
    /**
     * Request code that onActivityResult matches the tag-picking result against.
     */
    private static final int REQUEST_SELECT_TAGS = 18;

    BetterViewAnimator animatorView;
    RecyclerView rvActions;
    SwipeRefreshLayout refreshLayout;
    LinearLayout errorLoadingLayout;
    ProgressBar progressBar;

    HomePresenter presenter;
    HomeAdapter adapter;
    EndlessRecyclerViewAdapter endlessAdapter;
    private RecognitionWallLayout recognitionWallLayout;
    private ActionsDashboardLayout dashboardLayout;
    private VotingContestLayout2 votingContestLayout;
    private ChallengeContestLayout challengeContestLayout;
    private WidgetLayout widgetLayout;
    private SharingContestLayout sharingContestLayout;
    /**
     * Ownership filters of the wall's tabs; final and only replaced in place, and handed out as
     * copies by getSelectedFilters.
     */
    private final ArrayList<Ownership> selectedFilters = new ArrayList<>();
    /**
     * Tag ids chosen with the wall's filter button; replaced by a new list on each choice or reset
     * rather than edited.
     */
    private List<Long> selectedTagIds = new ArrayList<>();
    /**
     * The listeners that connect returned, kept so onDestroy can hand the same map back to
     * disconnect.
     */
    private java.util.Map<String, io.socket.emitter.Emitter.Listener> socketEvents;
    /**
     * Last count from showNotificationUnseen; 0 until the presenter reports one.
     */
    private int unseenNotifications;

    /**
     * Any ACTION_FORCE_RELOAD broadcast reloads the wall, but only once showUIView has built the
     * adapters (see needRefresh).
     */
    private final BroadcastReceiver forceReloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            needRefresh(true);
        }
    };

    /**
     * Intent other screens can broadcast to trigger that reload; it carries no extras.
     */
    public static Intent intentToForceReload() {
        return new Intent(ACTION_FORCE_RELOAD);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        ServerAPI serverAPI = Dependencies.getServerAPI();
        // All the repositories share the one ServerAPI instance taken from Dependencies.
        presenter = new HomePresenter(null, new TaskDataRepository(serverAPI), new ContestsDataRepository(serverAPI), null,
                new UserActivitiesDataRepository(serverAPI), new TrainingDataRepository(serverAPI), null, null,
                new GetHomeScreenFeature(new WhiteLabelDataRepository(this), new JobExecutor(), new UIThread()), null);
        // The view is bound before any presenter call below, so results that come back can reach
        // this activity.
        presenter.bindView(this);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
        // Registered here and unregistered in onDestroy, so the reload broadcast is heard for the
        // activity's whole life, not only while it is in front.
        registerReceiver(forceReloadReceiver, new IntentFilter(ACTION_FORCE_RELOAD));
        // Live updates start before the rows exist, which is why socketListener checks adapter for
        // null.
        socketEvents = Dependencies.getSocketManager().connect(socketListener);
        // Loads the feature rows; the answer arrives in showUIView, which builds the adapter and
        // starts the wall.
        presenter.getItemsView();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(forceReloadReceiver);
        if (socketEvents != null) {
            Dependencies.getSocketManager().disconnect(socketEvents);
        }
        // Passes the lifecycle on to the voting row, as onPause and onResume do below; the row
        // exists only when the voting contests row was configured.
        if (votingContestLayout != null) {
            votingContestLayout.onDestroyed();
        }
        if (adapter != null) {
            adapter.remove();
        }
        // Unbound only after the layouts and adapter are released.
        presenter.unbindView(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (votingContestLayout != null) votingContestLayout.onPaused();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (votingContestLayout != null) votingContestLayout.onResumed();
    }

    /** Live updates of the wall: likes, comments and new posts. */
    private final SimpleListener socketListener = new SimpleListener() {
        @Override
        public void onLikeEvent(LikeEvent likeEvent) {
            // runOnUiThread moves each event to the main thread, whatever thread the socket
            // manager calls from, because the adapter changes views; events that arrive before
            // showUIView are dropped while adapter is still null.
            runOnUiThread(() -> {
                if (adapter != null) adapter.updateItem(likeEvent);
            });
        }

        @Override
        public void onCommentEvent(CommentEvent commentEvent) {
            runOnUiThread(() -> {
                if (adapter != null) adapter.updateItem(commentEvent);
            });
        }

        @Override
        public void onNewActivityEvent(ActivityItem activityItem) {
            // showNewActivity itself ignores items without an activityId.
            runOnUiThread(() -> showNewActivity(activityItem));
        }

        @Override
        public void onNormalWinBadge(WinBadge winBadge) {
            runOnUiThread(() -> presenter.saveWinBadge(winBadge));
        }
    };

    private WhiteLabelSettingResponse whiteLabelSettings() {
        // Reads the static presenter of WhiteLabelSettingActivity and gives null when it has not
        // been created; callers below skip their white-label step in that case.
        return WhiteLabelSettingActivity.whiteLabelSettingPresenter != null ? WhiteLabelSettingActivity.whiteLabelSettingPresenter.getWLData() : null;
    }

    /**
     * Starts over from the feature rows, not just the wall.
     */
    void onClickTryAgain() {
        presenter.getItemsView();
    }

    // region HomeView: feature rows
    @Override
    public void showUIView(List<WhiteLabelSettingResponse.HomeScreenFeature.Item> items) {
        hideLoading();
        // A new layout manager and adapter are made on every call, because updateWL and
        // onClickTryAgain call getItemsView again, so this method can run more than once.
        PreCachingLayoutManager layoutManager = new PreCachingLayoutManager(this);
        rvActions.setLayoutManager(layoutManager);
        // The wall's own row (home_screen_feature_activity) is the adapter's recognition wall row, drawn after the features.
        List<WhiteLabelSettingResponse.HomeScreenFeature.Item> rows = new ArrayList<>();
        for (WhiteLabelSettingResponse.HomeScreenFeature.Item item : items) {
            if (!HomeAdapter.KEY_ACTIVITY.equals(item.key)) rows.add(item);
        }
        adapter = new HomeAdapter(this, getLayoutInflater(), rows, this, layoutManager);
        recognitionWallLayout = new RecognitionWallLayout(this);
        recognitionWallLayout.setListener(this);
        recognitionWallLayout.setColorImageFilter();
        adapter.setRecognitionWallLayout(recognitionWallLayout);
        for (WhiteLabelSettingResponse.HomeScreenFeature.Item item : rows) {
            // Skipped because a switch on a null String throws NullPointerException.
            if (item.key == null) continue;
            switch (item.key) {
                case HomeAdapter.KEY_ACTIONS:
                    dashboardLayout = new ActionsDashboardLayout(this, this);
                    adapter.setDashboardLayout(dashboardLayout);
                    // Each case gives the adapter its row layout before asking the presenter for
                    // the row's data, so the matching show* callback finds the layout already set.
                    presenter.loadActionsDashboard();
                    break;
                case HomeAdapter.KEY_VOTING_CONTESTS:
                    // A row left from an earlier call is destroyed before it is replaced, since
                    // only the newest one gets lifecycle calls.
                    if (votingContestLayout != null) votingContestLayout.onDestroyed();
                    votingContestLayout = (VotingContestLayout2) getLayoutInflater().inflate(R.layout.item_voting_contest_layout_2, rvActions, false);
                    votingContestLayout.setUpViews();
                    votingContestLayout.setVotingListener(this);
                    adapter.setVotingContestLayout(votingContestLayout);
                    presenter.getVotingContest();
                    break;
                case HomeAdapter.KEY_CHALLENGES:
                    challengeContestLayout = new ChallengeContestLayout(this);
                    adapter.setChallengeCategoryLayout(challengeContestLayout);
                    presenter.getChallengeContest();
                    break;
                case HomeAdapter.KEY_WIDGET:
                    widgetLayout = new WidgetLayout(this);
                    adapter.setWidgetView(widgetLayout);
                    presenter.loadWidget();
                    break;
                case HomeAdapter.KEY_VIRALITY_CONTEST:
                    sharingContestLayout = new SharingContestLayout(this);
                    adapter.setSharingContestLayout(sharingContestLayout);
                    presenter.loadCurrentAppSharingContests(false);
                    break;
                case HomeAdapter.KEY_BADGES:
                    adapter.setBadgeHomeLayout(new BadgeHomeLayout(this));
                    break;
                case HomeAdapter.KEY_TEXT_POST:
                    adapter.setActivityTextPostLayout(new ActivityTextPostLayout(this));
                    break;
                case HomeAdapter.KEY_COMMUNITY_IMPACT:
                    CommunityImpactLayout communityImpactLayout = new CommunityImpactLayout(this);
                    adapter.setCommunityImpactLayout(communityImpactLayout);
                    WhiteLabelSettingResponse wlData = whiteLabelSettings();
                    // The community impact row gets its settings only when the white-label
                    // presenter exists.
                    if (wlData != null) {
                        communityImpactLayout.setWLSettingsForWidget(wlData.home_screen_feature_community_impact);
                    }
                    break;
                case HomeAdapter.KEY_ADS:
                    AdsLayout adsLayout = new AdsLayout(this);
                    adapter.setAdsLayout(adsLayout);
                    break;
                case HomeAdapter.KEY_DAILY_CONTEST:
                    DailyContestLayout dailyContestLayout = new DailyContestLayout(this);
                    dailyContestLayout.setTitle(item.title);
                    adapter.setDailyContestLayout(dailyContestLayout);
                    break;
                // Unknown keys add no row.
                default:
                    break;
            }
        }
        adapter.setStackedEnabled(isStackedEnabled());
        WhiteLabelSettingResponse settings = whiteLabelSettings();
        // The ad id is set whenever the white-label settings carry an ads block, whether or not an
        // ads row was configured.
        if (settings != null && settings.home_screen_feature_ads != null) {
            adapter.setAdvertisementId(settings.home_screen_feature_ads.id);
        }
        // No loading row (and so no next page) until the first page is shown: the header rows alone would ask for page 2.
        endlessAdapter = new EndlessRecyclerViewAdapter(this, adapter, this, R.layout.item_loading, false);
        rvActions.setAdapter(endlessAdapter);
        // Only stores the count; see showNotificationUnseen.
        presenter.getCountNotificationUnseen();
        // Checking the first tab loads the wall with that tab's filters; without tabs it loads here.
        recognitionWallLayout.setEnabledTabs();
        // Example: with two tabs, checking the first one starts the load; with zero child views
        // nothing would start it, so the wall loads here with the current filters.
        if (recognitionWallLayout.recognitionSegmentedFilters.getChildCount() == 0) {
            presenter.loadActivities(true, null, null, getSelectedFilters(), getAllFilterSearchCategoryIds());
        }
    }

    @Override
    public void showErrorLoadingItems() {
        // Error and loading states switch the animator's visible child; hideLoading shows the
        // refresh layout that holds the list.
        animatorView.setDisplayedChildId(R.id.home_error_loading_linear_layout);
    }

    @Override
    public void hideErrorLoadingItems() {
        errorLoadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        animatorView.setDisplayedChildId(R.id.home_progress);
    }

    @Override
    public void hideLoading() {
        animatorView.setDisplayedChildId(R.id.swipeRefreshLayout);
    }

    @Override
    public void hideLoadingUI() {
        hideLoading();
    }
    // endregion

    // region HomeView: the wall
    @Override
    public void onRefresh() {
        // Passes true, where onLoadMoreRequested passes false; both send the current filters and
        // ids.
        presenter.loadActivities(true, null, null, getSelectedFilters(), getAllFilterSearchCategoryIds());
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.loadActivities(false, null, null, getSelectedFilters(), getAllFilterSearchCategoryIds());
    }

    @Override
    public void showLoadingActivitiesUi() {
        if (refreshLayout != null) refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideActivitiesUi(boolean performSetupAgain) {
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
        // Reports no data to the endless adapter, as an empty page does in showActivitiesUi.
        if (endlessAdapter != null) endlessAdapter.onDataReady(false);
    }

    @Override
    public void showActivitiesUi(List<ActivityItem> data, boolean pullToRefresh, Pair<Boolean, Boolean> stackedEnabled) {
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
        // A refresh replaces the list and a page appends to it. adapter and endlessAdapter are
        // used without null checks, so this relies on showUIView having run first.
        if (pullToRefresh) {
            adapter.activitydata().clear();
        }
        adapter.activitydata().addAll(data);
        adapter.notifyDataSetChanged();
        // Example: a page of 20 items passes true and an empty page passes false.
        endlessAdapter.onDataReady(!data.isEmpty());
    }

    @Override
    public void showErrorActivitiesUi(Throwable throwable) {
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
    }

    @Override
    public void showNewActivity(ActivityItem activityItem) {
        // Items without an activityId are dropped, and so is any item that comes before the
        // adapter exists.
        if (adapter != null && activityItem != null && activityItem.activityId != null) {
            adapter.addItemAtFirst(activityItem);
        }
    }

    @Override
    public ArrayList<Ownership> getSelectedFilters() {
        // A copy, so callers such as the presenter cannot change the tabs' filters.
        return new ArrayList<>(selectedFilters);
    }

    @Override
    public void onFilterSelected(List<Ownership> filteredOwnership) {
        // Replaces the whole set rather than adding to it, then reloads from the top with the new
        // set.
        selectedFilters.clear();
        selectedFilters.addAll(filteredOwnership);
        presenter.loadActivities(true, null, null, getSelectedFilters(), getAllFilterSearchCategoryIds());
    }

    @Override
    public void resetRecognitionWallFilter() {
        // Clears only the tags from the filter button; the ownership filters and the tab's
        // categories stay.
        selectedTagIds = new ArrayList<>();
        presenter.loadActivities(true, null, null, getSelectedFilters(), getAllFilterSearchCategoryIds());
    }

    /** The Ours tab's categories and the tags chosen with the wall's filter button; null when none. */
    @Override
    public List<Long> getAllFilterSearchCategoryIds() {
        List<Long> ids = new ArrayList<>(selectedTagIds);
        if (recognitionWallLayout != null) ids.addAll(recognitionWallLayout.getAllFilterSearchCategoryIds());
        // Example: tags [5] and tab categories [7, 8] give [5, 7, 8]; an id in both lists appears
        // twice, and no ids at all give null rather than an empty list.
        return ids.isEmpty() ? null : ids;
    }

    /** The tags chosen with the wall's filter button (RecognitionWallLayout opens the choice with request 18), or a new post. */
    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The tag branch needs all four conditions; if the wall header is missing, a tag result
        // falls through to the post check, which needs an "output" extra.
        if (requestCode == REQUEST_SELECT_TAGS && resultCode == RESULT_OK && data != null && recognitionWallLayout != null) {
            // Unchecked cast: the extra is expected to be a list of Long, and a null extra leaves
            // the selection empty.
            ArrayList<Long> tags = (ArrayList<Long>) data.getSerializableExtra("SelectingTagsActivity.SELECTED_TAGS_IDS");
            // Stored as a copy, so later changes to the result's list do not reach the selection.
            selectedTagIds = tags != null ? new ArrayList<>(tags) : new ArrayList<>();
            recognitionWallLayout.setSelectedTagIdsPost(tags);
            recognitionWallLayout.setOperatorPost(data.getStringExtra("SelectingTagsActivity.FILTER"));
            presenter.loadActivities(true, null, null, getSelectedFilters(), getAllFilterSearchCategoryIds());
        } else if (resultCode == RESULT_OK && data != null && data.getParcelableExtra("output") instanceof AlbumResponse) {
            // A post made from the strip (request 10) or the wall's header (request 0): on top even before the server lists it.
            presenter.setNewlyCreatedPostActivityItem(AltazoProxy.toActivityItem(data.getParcelableExtra("output")));
            // Matches any request code whose result carries an AlbumResponse under "output".
            presenter.loadActivities(true, null, null, getSelectedFilters(), getAllFilterSearchCategoryIds());
        }
    }

    @Override
    public Pair<Boolean, Boolean> isStackedEnabled() {
        // Always (false, false); showUIView hands this to the adapter.
        return new Pair<>(false, false);
    }

    @Override
    public void needRefresh(boolean refresh) {
        // Ignored until showUIView has built both adapters, so a reload broadcast during the first
        // load does nothing.
        if (refresh && adapter != null && endlessAdapter != null) {
            presenter.loadActivities(true, null, null, getSelectedFilters(), getAllFilterSearchCategoryIds());
        }
    }

    @Override
    public void updateWL() {
        // Rebuilds every row through showUIView, not just the wall.
        presenter.getItemsView();
    }
    // endregion

    // region HomeAdapter.Listener: the cards
    @Override
    public void shareClicked(ActivityItem activityItem) {
        // A card whose tournament album id is neither null nor -1 is shared as a tournament
        // submission; any other card is shared as an activity.
        if (activityItem.tournamentAlbumId != null && activityItem.tournamentAlbumId != -1) {
            // The returned manager is kept in callbackManager in both branches.
            callbackManager = ShareHelp.shareTournamentSubmission(this, getSupportFragmentManager(), activityItem.tournamentAlbumId);
        } else {
            callbackManager = ShareHelp.shareActivity(this, getSupportFragmentManager(), activityItem);
        }
        presenter.setSharedContent(1);
    }

    @Override
    public void repostClicked(ActivityItem activityItem) {
        Navigator.repostActivityCard(this, activityItem, null);
    }

    @Override
    public void showBadge(Badge badge) {
        DialogFactory.showBadgeDetailDialog(badge, getSupportFragmentManager());
    }

    @Override
    public void deleteActivity(ActivityItem activityItem) {
        // The card is removed from the list right away, without waiting for the server; a negative
        // position skips the removal.
        presenter.deleteActivity(activityItem.activityId, UserDBEntity.loggedInIdString());
        int position = adapter.getItemPosition(activityItem);
        if (position >= 0) {
            adapter.activitydata().remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void reportActivity(ActivityItem activityItem) {
        presenter.reportActivity(activityItem);
    }

    @Override
    public void showFlagContentSuccess(ActivityItem activityItem) {
        // Runs after a report succeeds and removes the card the same way deleteActivity does.
        int position = adapter.getItemPosition(activityItem);
        if (position >= 0) {
            adapter.activitydata().remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadingCommentUi(ActivityItem activityItem) {
        // Opens the card's detail screen instead of showing a loading state here.
        openActivity(activityItem);
    }

    @Override
    public void openActivity(ActivityItem activityItem) {
        Navigator.openActivityCardDetail(this, activityItem.activityId);
    }

    @Override
    public void loadAvatar(ImageView avatarView, ActivityItem item) {
        new com.belredex.allysian.utils.ActionIconImageLoader(avatarView, this).setImageInIconImageView(item);
    }

    @Override
    public void onCTAChannelPublished(String channelId, String channelName, String postId) {
        presenter.checkChannelsPublished(channelId, channelName, postId);
    }

    @Override
    public void onCTATrainingPublished(String levelId, String tierId, String tierIndex, String postId) {
        presenter.checkTrainingPublished(levelId, tierId, tierIndex, postId);
    }

    @Override
    public void goToChannels(String channelId, String channelName, String postId) {
        Navigator.openChannelDetail(this, channelId, channelName, postId);
    }

    @Override
    public void goToTrainning(String levelId, String tierId, String tierTitle, String postId) {
        Navigator.openTrainingPostDetail(this, levelId, tierId, tierTitle, postId);
    }

    @Override
    public void showUnPublished() {
        DialogFactory.createDialogUnPublished(this, getString(R.string.error_notification_goto_post));
    }

    @Override
    public void lockedPost() {
        // Shows the same dialog as showUnPublished.
        DialogFactory.createDialogUnPublished(this, getString(R.string.error_notification_goto_post));
    }

    @Override
    public void onUserAvatarClick(UserEntity data) {
        Navigator.openUserProfile(this, data.user_id);
    }
    // endregion

    // region contests, dashboard, widget, notifications
    @Override
    public void onVote(String albumId, SelfieContestPhoto photo) {
        presenter.vote(albumId, photo);
    }

    @Override
    public void onUnVote(String albumId, SelfieContestPhoto photo) {
        presenter.unVote(albumId, photo);
    }

    @Override
    public void showSelfieContents(WrappedTournamentResponse data) {
        // Each of these show* calls fills its row only if showUIView configured that row;
        // otherwise the data is dropped.
        if (votingContestLayout != null) votingContestLayout.setContest(data);
    }

    @Override
    public void showChallengeContents(WrappedTournamentResponse data) {
        if (challengeContestLayout != null) challengeContestLayout.setContest(data);
    }

    @Override
    public void showWidget(WidgetResponse data) {
        if (widgetLayout != null) widgetLayout.setWidget(data);
    }

    @Override
    public void showNotificationUnseen(int unseenNotifications) {
        // Kept only for getUnseenNotifications; nothing on this screen is redrawn.
        this.unseenNotifications = unseenNotifications;
    }

    public int getUnseenNotifications() {
        return unseenNotifications;
    }

    @Override
    public void showCognifit(CognifitResponse data) {
        if (dashboardLayout != null) dashboardLayout.setCognifit(data);
    }

    @Override
    public void showBrainEnhancingActionsUi(GetTasksResponse data) {
        if (dashboardLayout != null) dashboardLayout.setTasks(data);
    }

    @Override
    public void showBrainEnhancingActionsIdUi(Category category, String linkTo) {
        // The dialog opens only for a category with a title and at least one task; otherwise the
        // call does nothing. linkTo becomes the fragment's tag.
        if (category != null && category.title != null && category.tasks != null && !category.tasks.isEmpty()) {
            ActionsDashboardFragment dialogFragment = ActionsDashboardFragment.newInstance(category, category.title);
            dialogFragment.setListener(this);
            dialogFragment.show(getSupportFragmentManager(), linkTo);
        }
    }

    @Override
    public void showBrainEnhancingDialogUi(String title) {
        DialogFactory.showSimpleDialog(this, title);
    }

    @Override
    public void showLearnDialogUi() {
        DialogFactory.showSimpleDialog(this, getString(R.string.home_no_open_lesson));
    }

    @Override
    public void onUpdateTasks(List<String> listHashkey) {
        presenter.updateTasks(listHashkey);
    }

    @Override
    public void onUpdateURLTasks(List<String> urlTask) {
        presenter.updateURLTasks(urlTask);
    }

    @Override
    public void showCameraModule(TaskTypeResponse parentTask, Category category, ArrayList<TaskTypeResponse> tasks, int position) {
        // The argument that showDataTaskTypeSelfie fills from photo_verify is fixed at 1 here, and
        // the album types come from albumTypes.
        Navigator.openCameraModule(this, null, parentTask, category, tasks, null, "activity_post_type", 1, albumTypes(), 10, null);
    }

    @Override
    public void showDataTaskTypeSelfie(TaskTypeResponse parentTask, Category category, TaskTypeResponse type) {
        ArrayList<TaskTypeResponse> tasks = new ArrayList<>();
        // A null type gives an empty task list, and photo_verify falls back to 1, matching
        // showCameraModule.
        if (type != null) tasks.add(type);
        Navigator.openCameraModule(this, null, parentTask, category, tasks, null, "activity_post_type", type != null ? type.photo_verify : 1, albumTypes(), 10, null);
    }

    private ArrayList<String> albumTypes() {
        // A new list on each call, holding only "activity".
        ArrayList<String> types = new ArrayList<>();
        types.add("activity");
        return types;
    }
    // endregion

    // region ActionsDashboardLayout.Listener
    @Override
    public void onShareClick() {
        Navigator.openInviteFriends(this);
    }

    @Override
    public void onLinkTo(long typeId, String linkTo) {
        presenter.getTaskTypeSelfie(null, null, typeId);
    }

    @Override
    public void onSelfieClick(WhiteLabelSettingResponse.LinktoData data) {
        // Missing data or a missing value becomes -1.
        presenter.getTaskTypeSelfie(null, data, data != null && data.value != null ? data.value : -1);
    }

    @Override
    public void onNextAvailableLesson() {
        presenter.getNextOpenLesson();
    }

    @Override
    public void onExternalUrlClick(String url, Map<String, String> headers) {
        // The overload that takes headers is used only when headers are given.
        if (headers == null) {
            Navigator.openWebExternalURL(this, url);
        } else {
            Navigator.openWebExternalURL(this, url, headers);
        }
    }

    @Override
    public void onInternalUrlClick(String url) {
        Navigator.openSkyLabWebView(this, url);
    }

    @Override
    public void onChannelClick(String linkto) {
        ChannelActivity.start(this);
    }

    @Override
    public void onTrainingClick(String linkto) {
        TrainingActivityNew.start(this, null);
    }

    @Override
    public void onGroupsClick(String linkto) {
        GroupsActivity.start(this, true);
    }

    @Override
    public void onChatClick(String linkto) {
        Navigator.openMainChatScreen(this);
    }

    @Override
    public void onNotificationCenter() {
        Navigator.openNotificationActivity(this);
    }

    @Override
    public void onComingSoonClick() {
        DialogFactory.showSimpleDialog(this, getString(R.string.message_coming_soon));
    }

    @Override
    public void onContactClick(String linkto) {
        Navigator.openContacts(this);
    }

    @Override
    public void onProfileClick() {
        Navigator.openUserProfile(this, UserDBEntity.loggedInIdString());
    }

    @Override
    public void onTagsClick(String linkto) {
        Navigator.openTagMenuActivity(this);
    }

    @Override
    public void onInterestsClick() {
        Navigator.openEditInterestedTagsByMainActivity(this, 2);
    }

    @Override
    public void onTournamentClick(WhiteLabelSettingResponse.LinktoData data) {
        Navigator.openTournamentsDetailActivity(this);
    }

    @Override
    public void onChallengeClick(WhiteLabelSettingResponse.LinktoData data) {
        Navigator.openChallengesDetailActivity(this);
    }

    @Override
    public void onSupportEmailClick(String email, String subject) {
        // ACTION_SENDTO with a mailto URI offers only apps that handle mailto links; the subject
        // goes along as EXTRA_SUBJECT.
        Intent intent = new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        startActivity(intent);
    }

    @Override
    public void onChangeEcosystems(WhiteLabelSettingResponse.LinktoData data) {
        // Missing data passes an empty title.
        Navigator.openUserChangeEcosystems(this, data != null ? data.title : "");
    }

    /**
     * This tap and the four below are accepted but do nothing on this screen.
     */
    @Override
    public void onNutritionViewClick() {
    }

    @Override
    public void onBodyViewClick() {
    }

    @Override
    public void onTrainingViewClick() {
    }

    @Override
    public void onMonthlyClick() {
    }

    @Override
    public void onWeeklyClick() {
    }
    // endregion

    // region remaining HomeView callbacks
    @Override
    public void showError(Throwable e) {
        // Every error shows the same short toast; the throwable's details are not shown.
        Toast.makeText(this, R.string.msg_common_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingAppSharingContestUi() {
    }

    @Override
    public void showAppSharingContestUI(boolean show) {
        if (sharingContestLayout != null) sharingContestLayout.show(show);
    }

    @Override
    public void showErrorAppSharingContestUi(Throwable throwable) {
        // A failed load hides the sharing row.
        if (sharingContestLayout != null) sharingContestLayout.show(false);
    }

    @Override
    public void showTopUserUi(List<UserEntity> top3) {
    }

    @Override
    public void showLoadingTopUsersUi() {
    }

    @Override
    public void showErrorTopUsersUi(Throwable e) {
    }

    @Override
    public void showLoadingLike() {
        // Switches progressBar between VISIBLE and GONE; GONE also frees its layout space.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingLike() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any dialog button that reports here just closes the dialog.
        dialog.dismiss();
    }
    // endregion
}
