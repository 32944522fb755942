/*
 * Drives the home screen: it pulls data from the server API, the Altazo SDK helpers and several
 * repositories, and pushes the results into a HomeView read through view() when each call starts.
 * Most requests run on an IO scheduler and report back on the Android main thread. State kept
 * between calls includes the activity-wall page counter and cursor, the last resolved task type
 * that postSelfie reads, one-retry flags for the two contest loaders, and the post the user just
 * created. The task lookups also read and then clear the shared ActionTasksUpdateRepository
 * selection state.
 */
package com.belredex.allysian.ui.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belredex.allysian.Dependencies;
import com.belredex.allysian.R;
import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.data.api.models.ChannelDetail;
import com.belredex.allysian.data.api.models.CognifitResponse;
import com.belredex.allysian.data.api.models.GetTasksResponse;
import com.belredex.allysian.data.api.models.NextOpenLessonResponse;
import com.belredex.allysian.data.api.models.SelfieRequest;
import com.belredex.allysian.data.api.models.TaskTypeResponse;
import com.belredex.allysian.data.api.models.TrainingResponse;
import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;
import com.belredex.allysian.data.api.models.selfiecontest.SelfieContestPhoto;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.entities.Category;
import com.belredex.allysian.data.entities.Post2;
import com.belredex.allysian.data.entities.PostDetail;
import com.belredex.allysian.data.entities.TierPost;
import com.belredex.allysian.data.entities.TrainingPostDetail;
import com.belredex.allysian.data.repository.ActionTasksUpdateRepository;
import com.belredex.allysian.data.repository.BadgesDataRepository;
import com.belredex.allysian.data.repository.UserSecurityDataRepository;
import com.belredex.allysian.data.repository.WhiteLabelDataRepository;
import com.belredex.allysian.data.repository.datastorage.BadgeDataStoreFactory;
import com.belredex.allysian.domain.base.UIThread;
import com.belredex.allysian.domain.base.executor.JobExecutor;
import com.belredex.allysian.domain.base.interactor.DefaultSubscriber;
import com.belredex.allysian.domain.interactor.home.DeleteActivity;
import com.belredex.allysian.domain.interactor.home.GetHomeScreenFeature;
import com.belredex.allysian.domain.repository.ChallengeRepository;
import com.belredex.allysian.domain.repository.ChannelRepository;
import com.belredex.allysian.domain.repository.ContestsRepository;
import com.belredex.allysian.domain.repository.IViralityStatsRepository;
import com.belredex.allysian.domain.repository.SharingContestsRepository;
import com.belredex.allysian.domain.repository.TaskRepository;
import com.belredex.allysian.domain.repository.TrainingRepository;
import com.belredex.allysian.domain.repository.WidgetRepository;
import com.belredex.allysian.domain.repository.user.UserActivitiesRepository;
import com.belredex.allysian.event_bus.badges.WinBadge;
import com.belredex.allysian.event_bus.socket.SaveBadgeId;
import com.belredex.allysian.services.PostSelfieService;
import com.belredex.allysian.altazo.AltazoManager;
import com.belredex.allysian.altazo.AltazoProxy;
import com.belredex.allysian.ui.base.Presenter;
import com.belredex.allysian.ui.home.contests.voting.manager.Selfie;
import com.belredex.allysian.ui.home.contests.voting.manager.VotingContestManager;
import com.belredex.allysian.ui.home.dashboard.ActionsDashboardFragment;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingActivity;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingPresenter;
import com.belredex.allysian.utils.CommonUtils;
import com.belredex.allysian.utils.Navigator;
import com.altazo.common.api.AlbumApiHelper;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.AlbumApiMap;
import com.altazo.sdk.enums.ClassNameApiMap;
import com.altazo.sdk.enums.Ownership;
import com.altazo.sdk.enums.SearchIndexMode;
import com.altazo.sdk.exceptions.AltazoException;
import com.altazo.sdk.helpers.LogCat;
import com.altazo.sdk.interfaces.IOnFinished;
import com.altazo.sdk.responses.AchievementResponse;
import com.altazo.sdk.responses.AchievementSearchResponse;
import com.altazo.sdk.responses.AchievementTierResponse;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.sdk.responses.AlbumResponse;
import com.altazo.sdk.responses.AltazoResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Presenter bound to a HomeView. Some Rx requests are added to the inherited subscriptions
 * collection, but the Altazo callbacks and the other chains are not. Their callbacks therefore
 * work with the view captured when the call started, not with whatever view is current when they
 * fire.
 */
public class HomePresenter extends Presenter<HomeView> {

    private WidgetRepository widgetRepository;
    private TaskRepository taskRepository;
    private ChannelRepository channelRepository;
    private TrainingRepository trainingRepository;
    private ContestsRepository contestsRepository;
    private ChallengeRepository challengeRepository;
    private UserActivitiesRepository userActivitiesRepository;
    private SharingContestsRepository sharingContestsRepository;
    /**
     * Task type resolved by getTaskTypeSelfie or requestTaskType. postSelfie reads its id and
     * hashkey, so it should be set before a task selfie is uploaded; otherwise the id falls back
     * to ActionsDashboardFragment's static value.
     */
    private TaskTypeResponse taskTypeResponse;
    /**
     * Created lazily by showProgressDialog and reused afterwards, so it keeps the context of the
     * view that was current on first use.
     */
    private ProgressDialog progressDialog;
    private ServerAPI serverAPI;
    /**
     * Zero-based activity-wall page. IsPullToRefresh resets it to 0 on refresh and increments it
     * otherwise, and loadActivities multiplies it by 25 to get the offset.
     */
    private int currentPage = 0;
    private static final int LEADER_BOARD = 8;
    private WhiteLabelDataRepository wlRepository;
    private IViralityStatsRepository viralityStatsRepository;
    /**
     * Cursor from the 2x search API. It is null for the first page; a null or empty value on any
     * later page stops further loading.
     */
    private String paginationIdentifier;
    /**
     * Set from each offset-based response; when it is false, every request for a page after the
     * first is skipped.
     */
    private boolean hasMoreResults;
    private GetHomeScreenFeature getHomeScreenFeature;
    /**
     * Allows one automatic retry per failed challenge load. It is set before the retry and cleared
     * after a success or after the retry also fails.
     */
    private boolean challengeRetried;
    /**
     * Same one-retry guard as challengeRetried, used by getVotingContest.
     */
    private boolean votingRetried;

    // region Activity Wall Tab Handling Fields
    private HomeActivityWallTabs homeActivitySelectedTab;
    /**
     * Activity wall tabs. Each tab maps to exactly one Ownership filter for the album search.
     */
    public enum HomeActivityWallTabs {
        ALL, FRIENDS, FOLLOWING, FOLLOWERS, TRENDING, MY_POSTS;

        /**
         * Returns a one-element filter list for the tab and treats null as ALL; for example,
         * FRIENDS yields [SHARED] and TRENDING yields [FEATURED]. A constant without a case here
         * throws IllegalArgumentException. The list comes from Arrays.asList, so it is fixed-size
         * and callers cannot add to it.
         */
        public static List<Ownership> getFiltersForSearchByTab(HomeActivityWallTabs tab) {
            if (tab == null) {
                tab = ALL;
            }

            switch (tab) {
                case ALL:
                    return Arrays.asList(Ownership.ALL);

                case FRIENDS:
                    return Arrays.asList(Ownership.SHARED);

                case FOLLOWING:
                    return Arrays.asList(Ownership.FOLLOWING);

                case FOLLOWERS:
                    return Arrays.asList(Ownership.FOLLOWER);

                case TRENDING:
                    return Arrays.asList(Ownership.FEATURED);

                case MY_POSTS:
                    return Arrays.asList(Ownership.MINE);

                default:
                    throw new IllegalArgumentException(String.format("The value for parameter 'tab' (%s) is not currently supported.", tab));
            }
        }
    }
    // endregion Activity Wall Tab Handling Fields

    // region Activity Creation Handling Fields
    private ActivityItem newlyCreatedPostActivityItem;
    //endregion Activity Creation Handling Fields

    public HomePresenter(WidgetRepository widgetRepository, TaskRepository taskRepository, ContestsRepository contestsRepository, ChallengeRepository challengeRepository,
                         UserActivitiesRepository userActivitiesRepository, TrainingRepository trainingRepository, ChannelRepository channelRepository,
                         SharingContestsRepository sharingContestsRepository, GetHomeScreenFeature getHomeScreenFeature, IViralityStatsRepository viralityStatsRepository) {
        this.widgetRepository = widgetRepository;
        this.taskRepository = taskRepository;
        this.contestsRepository = contestsRepository;
        this.challengeRepository = challengeRepository;
        this.userActivitiesRepository = userActivitiesRepository;
        this.sharingContestsRepository = sharingContestsRepository;
        this.channelRepository = channelRepository;
        this.trainingRepository = trainingRepository;
        // The server API comes from the Dependencies accessor, not from the constructor arguments.
        this.serverAPI = Dependencies.getServerAPI();
        this.getHomeScreenFeature = getHomeScreenFeature;
        this.viralityStatsRepository = viralityStatsRepository;
    }

    /**
     * Requests the count of unseen notifications and shows it on the view captured at call time.
     * Errors are only printed, so the displayed count stays as it was.
     */
    void getCountNotificationUnseen() {
        final HomeView view = view();
        subscriptions.add(serverAPI.getCountNotificationUnseen(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        getCountNotificationResponse -> {
                            if (view != null)
                                view.showNotificationUnseen(getCountNotificationResponse.count);
                        },
                        Throwable::printStackTrace
                )
        );
    }

    /**
     * Loads one page of albums of type "activity" for the wall and hands them to the view. With
     * the 2x API it pages by cursor; otherwise it pages by offset with a limit of 25. The Valid
     * callback stores the next cursor or the hasMoreResults flag, puts a just-created post at the
     * top if it is missing, and inserts ads when the activity-ads feature is on.
     */
    void loadActivities(final boolean isPullToRefresh, List<Long> channelIds, String hashtag, List<Ownership> additionalFilters, List<Long> albumId) {

        // The white-label presenter is read from a static field. When it is null, the wall counts
        // as enabled and DEFAULT_ACTIVITY_WALL_ADS_FREQUENCY is used. A disabled wall returns
        // before the page counter moves.
        WhiteLabelSettingPresenter whiteLabelSettingPresenter = WhiteLabelSettingActivity.whiteLabelSettingPresenter;
        if (whiteLabelSettingPresenter != null) {
            if (!whiteLabelSettingPresenter.isActivityWallEnabled()) {
                HomeView wallView = view();
                if (wallView != null) {
                    wallView.hideActivitiesUi(false);
                }
                return;
            }
        }

        // The page counter moves here, before the view check, so a call that returns because the
        // view is gone still advances or resets it.
        IsPullToRefresh(isPullToRefresh);

        final HomeView view = view();
        if (view == null) {
            return;
        }

        int activityWallAdFrequency = WhiteLabelSettingPresenter.DEFAULT_ACTIVITY_WALL_ADS_FREQUENCY;
        if (whiteLabelSettingPresenter != null) {
            activityWallAdFrequency = whiteLabelSettingPresenter.getActivityWallAdsFrequency();
        }

        // Offset for offset-based paging: page 0 skips 0 items, page 1 skips 25 and page 2 skips
        // 50. The 2x path uses it only to tell the first page from later ones.
        final int resultsToSkip = currentPage * 25;
        // The first value decides whether the 2x cursor API is used. The whole pair is also passed
        // on to showActivitiesUi.
        final Pair<Boolean, Boolean> use2xApi = view.isStackedEnabled();

        if (isPullToRefresh)
            view.showLoadingActivitiesUi();

        if (use2xApi.first) {
            if (resultsToSkip == 0) {
                // If it is the first page, we have to specify a null paginationIdentifier.
                // Otherwise, the code will execute the else if and be unable to load anything.
                paginationIdentifier = null;
            }
            else if (TextUtils.isEmpty(paginationIdentifier)) {
                // If it is not the first page and we have a null paginationIdentifer,
                // we should halt at this point.
                LogCat.d(HomePresenter.class.getSimpleName(), "Reached the end of the feed due to pagination identifier being null. Not loading more results.");
                view.hideActivitiesUi(false);
                return;
            }
        } else if (resultsToSkip != 0 && !hasMoreResults) {
            LogCat.d(HomePresenter.class.getSimpleName(), "Reached the end of the feed due to hasMoreResults being false. Not loading more results.");
            view.hideActivitiesUi(false);
            return;
        }

        // Add the filters.
        if (additionalFilters.size() == 0) {
            // The caller's list is changed in place when empty, so an empty list passed in must be
            // mutable.
            additionalFilters.add(Ownership.ALL);
        }

        // Filter by the Activity album type.
        List<String> albumTypes = new ArrayList<>();
        albumTypes.add("activity");

        // Copied into an effectively final local so the nested ads callback can read it.
        final int adFrequency = activityWallAdFrequency;
        AlbumApiHelper albumApiHelper = AltazoApiHelper.set(view.getContext())
                .accountId(UserDBEntity.loggedInId())
                .albumApi();
        // In 2x mode the offset and limit are null, and the page size 25 and the cursor go in
        // their own slots. Offset mode is the reverse: for example, page 2 sends offset 50 and
        // limit 25 with no cursor. albumId narrows the search when given.
        albumApiHelper.performSearchAlbums(
                null, null, null, null, additionalFilters, albumTypes, null, null,
                AlbumApiMap.ALBUM_START_DATE, true, use2xApi.first ? null : resultsToSkip, use2xApi.first ? null : 25, null, null, null,
                albumId, null, null, null, 4, 100, null, use2xApi.first,
                null, use2xApi.first ? 25 : null,
                use2xApi.first ? paginationIdentifier : null,
                null, null, null, null, null, null, null,
                (status, response, exception, additionalInfo) -> {
                    // Valid is the only status that produces a list. Every other status shows the
                    // error on the view and hides the wall.
                    switch (status) {
                        case Valid:
                            if (use2xApi.first) {
                                // Overwritten by every 2x response. If this value is null or
                                // empty, the next call for a later page stops before searching.
                                paginationIdentifier = response.getPaginationIdentifier();
                            }
                            else {
                                hasMoreResults = response.hasMoreResults();
                            }
                            List<ActivityItem> activityItems = AltazoProxy.toActivityItemListFromFull(response.getItems());

                            // region Newly Created Post Handling
                            ActivityItem postActivityItem = getNewlyCreatedPostActivityItem();
                            if (postActivityItem != null && !isNewlyCreatedPostInList(postActivityItem, activityItems)) {
                                // If we have an activity item with a saved result
                                // and that result isn't inside the list, add it to the top
                                activityItems.addAll(0, Arrays.asList(postActivityItem));
                            }
                            // Set the new post item to null.
                            setNewlyCreatedPostActivityItem(null);
                            // endregion Newly Created Post Handling

                            new WhiteLabelDataRepository(view.getContext()).getHomeScreenFeatureActivityAds()
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(feature -> {
                                Timber.e("ITEM ADS ------------------> " + new Gson().toJson(feature));
                                // True only when the feature exists and its value is exactly "on".
                                // The flag is read again on every page load. If reading it fails,
                                // the page is still shown, just without ads.
                                if (!(feature == null || !"on".equals(feature.value))) {
                                    insertAds(activityItems, adFrequency);
                                }

                                if (view != null) {
                                    view.showActivitiesUi(activityItems, isPullToRefresh, use2xApi);
                                    view.hideLoading();
                                }
                            }, throwable -> {
                                throwable.printStackTrace();
                                if (view != null) {
                                    view.showActivitiesUi(activityItems, isPullToRefresh, use2xApi);
                                    view.hideLoading();
                                }
                            });
                            break;

                        default:
                            if (view != null) {
                                view.showErrorActivitiesUi(exception);
                                view.hideActivitiesUi(false);
                            }
                            if (exception != null)
                                exception.printStackTrace();
                            break;
                    }
                });
    }

    /**
     * Returns whether an item with the same activityId as the new post is already in the list. A
     * null list counts as empty, so the post is reported missing and will be prepended.
     */
    private boolean isNewlyCreatedPostInList(ActivityItem newlyCreatedPostActivityItem, List<ActivityItem> list) {
        if (newlyCreatedPostActivityItem == null) {
            return true; // Make sure to return true so we don't add from a null item.
        }

        if (list == null) {
            list = Arrays.asList();
        }

        for (ActivityItem item : list) {
            if (item != null && newlyCreatedPostActivityItem.activityId.equals(item.activityId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Inserts one shared placeholder item (cardSize "ad") into lists longer than two items, about
     * once per adFrequency items at a random offset. Example with 10 items and frequency 5: at i=1
     * the remainder is 9, so the ad lands at 2..5. i then becomes 7 and the list has 11 items, so
     * the remainder of 4 gives a spot at 8..10, used only if it is below 10. The same object is
     * inserted every time.
     */
    private void insertAds(List<ActivityItem> items, int adFrequency) {
        if (items != null) {
            int listSize = items.size();
            if (listSize > 2) {
                ActivityItem addItem = new ActivityItem();
                addItem.cardSize = "ad";
                for (int i = 1; i < listSize; i++) {
                    int remainder = listSize - i;
                    if (remainder <= 0) {
                        return;
                    }
                    // Random.nextInt needs a positive bound, so a remainder of 1 or an adFrequency
                    // of 1 throws IllegalArgumentException. The catch logs it and stops inserting,
                    // keeping the ads already placed.
                    try {
                        int indexCount = i ;
                        if (remainder < adFrequency) {
                            indexCount += new Random().nextInt(remainder - 1) + 1;
                        } else {
                            indexCount += new Random().nextInt(adFrequency - 1) + 1;
                        }
                        // An ad is never placed in the last slot of the current list.
                        if (indexCount < listSize - 1) {
                            items.add(indexCount, addItem);
                        }
                        // Together with the loop increment, the next search starts adFrequency + 1
                        // positions after i. listSize is refreshed because the insert grew the
                        // list.
                        i += adFrequency;
                        listSize = items.size();
                    } catch (Exception e) {
                        Log.e(HomePresenter.class.getSimpleName(), "Exception Caught: ", e);
                        return;
                    }
                }
            }
        }
    }

    /**
     * A refresh restarts at page 0; any other load moves to the next page.
     */
    private void IsPullToRefresh(boolean pullToRefresh) {
        if (pullToRefresh)
            currentPage = 0;
        else
            currentPage++;
    }

    /**
     * Always reports the app-sharing contest section as unavailable to the view and makes no
     * request.
     */
    void loadCurrentAppSharingContests(final boolean forced) {
        LogCat.d(HomePresenter.class.getSimpleName(), "TODO: replace current app sharing contests with Altazo.");
        final HomeView homeView = view();
        if (homeView != null) {
            homeView.showErrorAppSharingContestUi(new Throwable("Altazo: App-Sharing Contest Not Implemented."));
        }
    }

    /**
     * Resolves which task a home link points at and shows the selfie screen for it. The title is
     * split on "/" into group, category and task title; for example, "Health/Sleep/Bedtime" gives
     * "Health", "Sleep" and "Bedtime". The task must also match linkto.value as its id. With no
     * task list, link or title, the task is looked up in Altazo by tier id; a matched task with
     * photo_verify 0 also takes that path.
     */
    public void getTaskTypeSelfie(GetTasksResponse getTasksResponse, WhiteLabelSettingResponse.LinktoData linkto, long achievementTierId){
        HomeView view = view();

        if (view != null) {
            view.showLoadingLike();
        }

        if (view == null) {
            return;
        }

        // With neither a link nor a non-negative tier id there is nothing to resolve, so the
        // spinner is hidden and nothing is shown.
        if (linkto == null && achievementTierId < 0) {
            view.hideLoadingLike();
            return;
        }

        if (getTasksResponse == null || getTasksResponse.categories == null || linkto == null || linkto.title == null) {
            requestTaskType(achievementTierId);
            return;
        }

        String[] textArray = linkto.title.split("/");

        String categoryGroup = "";
        String categoryTitle = "";
        String achievementTitle = "";
        // Parts missing from the title stay empty. That skips the category search and leads to the
        // default task type below.
        if(textArray.length > 0) {
            categoryGroup = textArray[0];
        }

        if(textArray.length > 1) {
            categoryTitle = textArray[1];
        }

        if(textArray.length > 2) {
            achievementTitle = textArray[2];
        }
        long taskId = linkto.value;

        int photo_verify = -1;
        Log.e(">>>", achievementTitle);
        // Cleared so a task type from an earlier call is never reused when nothing matches now.
        taskTypeResponse = null;
        Category category = null;
        if (!TextUtils.isEmpty(categoryGroup) && !TextUtils.isEmpty(categoryTitle)
                && !TextUtils.isEmpty(achievementTitle)) {
            for (Category categoryItem : getTasksResponse.categories) {
                if (categoryGroup.equals(categoryItem.group)
                        && categoryTitle.equals(categoryItem.title)) {
                    if (categoryItem.tasks != null && categoryItem.tasks.size() > 0) {
                        int position = 0;
                        for (; position < categoryItem.tasks.size(); position++) {
                            Category.Task task = categoryItem.tasks.get(position);
                            // photo_verify takes each scanned task's value. It only matters when a
                            // task matches, because without a match the default below overwrites
                            // it with 1.
                            photo_verify = task.photo_verify;
                            if (task.title != null && task.title.equals(achievementTitle)
                                    && taskId == task.id) {
                                if (taskTypeResponse == null) {
                                    taskTypeResponse = new TaskTypeResponse();
                                }
                                taskTypeResponse.cloneFromTask(task);
                                category = categoryItem;
                                break;
                            }
                        }
                        // The loop index stays below the task count only after a match, so this
                        // leaves the category loop at the first matching task.
                        if (position < categoryItem.tasks.size()) {
                            break;
                        }
                    }
                }
            }
        }

        // taskTypeResponse is a field kept across calls. This default (photo verification on,
        // creates an activity) applies only when no match above has set it.
        if (taskTypeResponse == null) {
            taskTypeResponse = new TaskTypeResponse();
            taskTypeResponse.id = taskId;
            taskTypeResponse.photo_verify = 1;
            taskTypeResponse.is_to_create_activity = true;
            photo_verify = 1;
        }
        Log.e(">>>", String.valueOf(photo_verify));
        Log.e(">>>>", String.valueOf(achievementTierId));
        // Any nonzero photo_verify shows the selfie screen directly, together with the parent task
        // from the shared repository. A value of 0 looks the task up again through Altazo.
        if (photo_verify != 0) {
            view.hideLoadingLike();
            TaskTypeResponse currentTaskType = AltazoProxy.categoryTaskToTaskTypeResponse(ActionTasksUpdateRepository.getInstance().getParentTask());
            view.showDataTaskTypeSelfie(currentTaskType, category, taskTypeResponse);
        } else {
            requestTaskType(achievementTierId);
        }
    }

    /**
     * Looks up a tier id in the Altazo achievement flat file and acts on the task it belongs to. A
     * task without a link shows the selfie screen with the achievement's tasks. When offline, it
     * only shows a connection toast. A tier id absent from the file is reported through showError,
     * the same way as a failed request.
     */
    private void requestTaskType(long achievementTierId) {
        HomeView view = view();
        if (view == null) {
            return;
        }
        view.showLoadingLike();
        if (CommonUtils.isNetworkOnline(view.getContext())) {
            AltazoManager.getInstance().getAchievementFlatFile(
                            (status, response, e, os) -> {
                                if (status.equals(AltazoApiCall.Status.Valid)) {
                                    AchievementResponse listAchievement = null;
                                    AchievementTierResponse tierCurrent = null;
                                    // Both loops stop at the first tier whose id equals the
                                    // requested one. The owning achievement is kept for its title
                                    // and task list.
                                    for (AchievementResponse achievement : response.getItems()) {
                                        for (AchievementTierResponse tier : achievement.getTiers()) {
                                            if (tier.getAchievementTierId().equals(achievementTierId)) {
                                                listAchievement = achievement;
                                                tierCurrent = tier;
                                                break;
                                            }
                                        }

                                        if (tierCurrent != null)
                                            break;
                                    }

                                    if (tierCurrent != null) {
                                        view.hideLoadingLike();
                                        Category.Task task = AltazoProxy.achievementTierToCategoryTask(tierCurrent, listAchievement.getTitle());
                                        taskTypeResponse = AltazoProxy.categoryTaskToTaskTypeResponse(task);
                                        // A linked task's link value chooses the action: external
                                        // URL, share, internal URL, channels or groups, compared
                                        // without case. Any other value does nothing beyond hiding
                                        // the spinner.
                                        if (taskTypeResponse.linkto != null) {
                                            if ("external_url".equalsIgnoreCase(taskTypeResponse.linkto.value)) {
                                                if (taskTypeResponse.linkto_headers == null) {
                                                    view.onExternalUrlClick(taskTypeResponse.linkto_url, null);
                                                } else {
                                                    Navigator.openWebExternalURL(view.getContext(), taskTypeResponse.linkto_url, taskTypeResponse.linkto_headers);
                                                }
                                                // After the external link opens, a SelfieRequest
                                                // holding only this task's hashkey is posted for the
                                                // current user. Success only logs; failure hides the
                                                // spinner and shows the error.
                                                SelfieRequest requestBody = new SelfieRequest();
                                                requestBody.tasks = new ArrayList<>();
                                                requestBody.tasks.add(taskTypeResponse.hashkey);
                                                taskRepository.postTaskSelfie(getUserId(), requestBody)
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(response1 -> {
                                                            Log.e("", "Update Data:::::::");
                                                        }, e1 -> {
                                                            view.hideLoadingLike();
                                                            view.showError(e1);
                                                        });
                                            } else if (taskTypeResponse.linkto.value.equalsIgnoreCase("share_the_app")) {
                                                view.onShareClick();
                                            } else if ("internal_url".equalsIgnoreCase(taskTypeResponse.linkto.value)) {
                                                view.onInternalUrlClick(taskTypeResponse.linkto_url);
                                            } else if ("channels".equalsIgnoreCase(taskTypeResponse.linkto.value)) {
                                                view.onChannelClick(taskTypeResponse.linkto.value);
                                            } else if ("groups".equalsIgnoreCase(taskTypeResponse.linkto.value)) {
                                                view.onGroupsClick(taskTypeResponse.linkto.value);
                                            }
                                        } else {
                                            Category childTasks = AltazoProxy.achievementShortToCategory(listAchievement);
                                            TaskTypeResponse currentTaskType = AltazoProxy.categoryTaskToTaskTypeResponse(ActionTasksUpdateRepository.getInstance().getParentTask());
                                            view.showDataTaskTypeSelfie(currentTaskType, childTasks, taskTypeResponse);
                                        }

                                    } else {
                                        // The flat file loaded, but no tier had the requested id.
                                        view.hideLoadingLike();
                                        view.showError(e);
                                    }
                                } else {
                                    view.hideLoadingLike();
                                    view.showError(e);
                                }
                            });
        } else {
            view.hideLoadingLike();
            Toast.makeText(view.getContext(), view.getContext().getString(R.string.errors_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the dashboard synchronously from the tasks already cached in AltazoManager, with an
     * empty CognifitResponse; no request is made.
     */
    void loadActionsDashboard() {
        HomeView view = view();
        if(view != null) {
            view.showLoadingLike();
            view.showCognifit(new CognifitResponse());
            view.showBrainEnhancingActionsUi(AltazoManager.getInstance().getTasksResponse());
            view.hideLoadingLike();
        }
    }

    /**
     * Fetches the widget from the server API. Both the result and any error go to the view
     * captured when the call started.
     */
    void loadWidget() {
        final HomeView view = view();
        subscriptions.add(serverAPI.getWidget()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            if (view != null)
                                view.showWidget(response);
                        },
                        e -> {
                            if (view != null)
                                view.showError(e);
                        }
                )
        );
    }

    /**
     * Maps each hashkey to its task in the achievement flat file and passes the resulting task
     * types to showCameraModule with index 0. Results keep the order of the hashkeys, and a
     * hashkey that matches tasks in several achievements adds every match. category ends up as the
     * last matching achievement. A non-Valid status returns without touching the shared selection.
     */
    void updateTasks(final List<String> hashkeys) {

        if (hashkeys == null || hashkeys.isEmpty()) {
            return;
        }
        final HomeView view = view();

        AltazoManager.getInstance().getAchievementFlatFile(new IOnFinished<AchievementSearchResponse>() {
            @Override
            public void onFinished(AltazoApiCall.Status status, AchievementSearchResponse response, AltazoException e, Object... objects) {
                if (status != AltazoApiCall.Status.Valid) {
                    return;
                }
                ArrayList<Category.Task> categoryTasks = new ArrayList<>();
                ArrayList<TaskTypeResponse> taskTypeResponses = new ArrayList<>();
                ArrayList<String> rankTypeResponses = new ArrayList<>();
                Category category = null;
                for (String hashkey : hashkeys) {
                    for (AchievementResponse listAchievement : response.getItems()) {
                        Category categoryActivity = AltazoProxy.achievementToCategory(listAchievement, true);
                        for (Category.Task task : categoryActivity.tasks) {
                            if (task.hashkey.equals(hashkey)) {
                                categoryTasks.add(task);
                                TaskTypeResponse taskTypeResponse1 = new TaskTypeResponse();
                                taskTypeResponse1.cloneFromTask(task);
                                taskTypeResponses.add(taskTypeResponse1);
                                rankTypeResponses.add(listAchievement.getRankType());
                                category = categoryActivity;
                            }
                        }
                    }
                }

                // Read before the shared state is cleared below, because the parent task is reset
                // to null there.
                TaskTypeResponse currentTaskType = AltazoProxy.categoryTaskToTaskTypeResponse(ActionTasksUpdateRepository.getInstance().getParentTask());

                if (view != null) {
                    view.showCameraModule(currentTaskType, category, taskTypeResponses, 0);
                }
                // Shared selection state is reset after every valid lookup, whether or not the view is
                // still attached.
                ActionTasksUpdateRepository.getInstance().getTaskList().clear();
                ActionTasksUpdateRepository.getInstance().getRootTaskCount().clear();
                ActionTasksUpdateRepository.getInstance().getClickedSubtasks().clear();
                ActionTasksUpdateRepository.getInstance().setParentTask(null);
            }
        });
    }

    /**
     * Runs the same lookup as updateTasks, but creates the activity directly through AltazoManager
     * instead of opening the camera, then asks the current view to refresh. Creation is skipped
     * when the view captured at the start is gone, yet the shared selection is still cleared after
     * any Valid lookup.
     */
    public void updateURLTasks(final List<String> hashkeys) {

        if (hashkeys == null || hashkeys.isEmpty()) {
            return;
        }
        final HomeView view = view();

        AltazoManager.getInstance().getAchievementFlatFile(new IOnFinished<AchievementSearchResponse>() {
            @Override
            public void onFinished(AltazoApiCall.Status status, AchievementSearchResponse response, AltazoException e, Object... objects) {
                if (status != AltazoApiCall.Status.Valid) {
                    return;
                }
                ArrayList<Category.Task> categoryTasks = new ArrayList<>();
                ArrayList<TaskTypeResponse> taskTypeResponses = new ArrayList<>();
                ArrayList<String> rankTypeResponses = new ArrayList<>();
                Category category = null;
                for (String hashkey : hashkeys) {
                    for (AchievementResponse listAchievement : response.getItems()) {
                        Category categoryActivity = AltazoProxy.achievementToCategory(listAchievement, true);
                        for (Category.Task task : categoryActivity.tasks) {
                            if (task.hashkey.equals(hashkey)) {
                                categoryTasks.add(task);
                                TaskTypeResponse taskTypeResponse1 = new TaskTypeResponse();
                                taskTypeResponse1.cloneFromTask(task);
                                taskTypeResponses.add(taskTypeResponse1);
                                rankTypeResponses.add(listAchievement.getRankType());
                                category = categoryActivity;
                            }
                        }
                    }
                }

                TaskTypeResponse currentTaskType = AltazoProxy.categoryTaskToTaskTypeResponse(ActionTasksUpdateRepository.getInstance().getParentTask());

                if (view != null) {
                    AltazoManager.getInstance().createActivity(currentTaskType, category, taskTypeResponses, 0, null, null, new AltazoManager.IEventResults() {
                        @Override
                        public void onEventResultsReturned(boolean success) {
                            // The view is read again here because this callback can arrive after
                            // the original view changed. The refresh is requested whether success
                            // is true or false.
                            HomeView homeView = view();
                            if (homeView != null) {
                                homeView.needRefresh(true);
                            }
                        }
                    });
                }
                ActionTasksUpdateRepository.getInstance().getTaskList().clear();
                ActionTasksUpdateRepository.getInstance().getRootTaskCount().clear();
                ActionTasksUpdateRepository.getInstance().getClickedSubtasks().clear();
                ActionTasksUpdateRepository.getInstance().setParentTask(null);
            }
        });
    }

    /**
     * Returns the stored user's id, or null when no user record exists.
     */
    private String getUserId() {
        UserDBEntity user = UserDBEntity.get();

        return user == null ? null : user.user_id;
    }

    /**
     * Shows a non-cancelable loading dialog and fetches the next open lesson. An HTTP 404 or any
     * non-HTTP error shows the learn dialog; other HTTP codes only close the loading dialog.
     */
    public void getNextOpenLesson(){
        final HomeView view = view();
        if(view != null) {
            showProgressDialog(view.getContext().getString(R.string.message_loading));
            HomePresenter thisInstance = this;
            subscriptions.add(serverAPI.getNextOpenLesson()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> thisInstance.launchNextLesson(response),
                            e -> {
                                if (e instanceof HttpException) {
                                    int code = ((HttpException)e).code();
                                    if (code == 404) {
                                        view.showLearnDialogUi();
                                    }
                                } else {
                                    view.showLearnDialogUi();
                                }
                                dismissProgressDialog();
                            }
                    )
            );
        }
    }

    /**
     * Opens the lesson with the progress dialog's context; showProgressDialog created that dialog
     * before the request. A null response shows the learn dialog instead. The dialog is closed in
     * both cases.
     */
    private void launchNextLesson(NextOpenLessonResponse response) {
        if (response != null) {
            Navigator.openTrainingPostDetail(progressDialog.getContext(), response.level.id,
                    response.tier.id, response.tier.title, response.id);
        } else {
            final HomeView view = view();
            if (view != null) {
                view.showLearnDialogUi();
            }
        }
        dismissProgressDialog();
    }

    /**
     * Closes any open dialog first, then creates a non-cancelable dialog on first use and shows
     * the message. Without a view, nothing is shown.
     */
    private void showProgressDialog(String message) {
        dismissProgressDialog();
        final HomeView view = view();
        if (view != null) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(view.getContext());
                progressDialog.setCancelable(false);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.setMessage(message);
                progressDialog.show();
            }
        }
    }

    /**
     * Any exception thrown while closing the dialog is printed instead of being propagated to the
     * caller.
     */
    private void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one Usage/Shares/Shared analytics event per shared item; a count of zero or less sends
     * none.
     */
    public void setSharedContent(int count) {
        for (int i = 0; i < count; i++) {
            AltazoManager.getInstance().sendAnalytics("Usage", "Shares", "Shared");
        }
    }

    /**
     * Asks the home-screen feature use case for the list of home items, after showing loading.
     * Success hands the items to showUIView. The error path shows the error state and hides
     * loading.
     */
    void getItemsView() {
        final HomeView view = view();
        if(view == null) return;

        view.showLoading();
        view.hideErrorLoadingItems();
        getHomeScreenFeature.execute(new DefaultSubscriber<List<WhiteLabelSettingResponse.HomeScreenFeature.Item>>(){
            @Override
            public void onNext(List<WhiteLabelSettingResponse.HomeScreenFeature.Item> items) {
                super.onNext(items);
                view.showUIView(items);
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e);

                super.onError(e);
                view.showErrorLoadingItems();
                view.hideLoading();
            }
        });
    }

    /**
     * Starts PostSelfieService with the image path, but only when the view is a Context. The task
     * id comes from this presenter's task type, else from ActionsDashboardFragment's static one;
     * -1 means neither exists, and then no task extras are added. The hashkey extra is sent only
     * from this presenter's own task type.
     */
    public void postSelfie(File image) {
        HomeView view = view();
        if(view instanceof Context) {
            Intent intent = new Intent((Context) view(), PostSelfieService.class);
            intent.setAction("upload_image");
            intent.putExtra("file_path", image.getAbsolutePath());

            long taskId = -1;
            if (taskTypeResponse == null) {
                if(ActionsDashboardFragment.taskTypeResponse != null) {
                    taskId = ActionsDashboardFragment.taskTypeResponse.id;
                }
            } else {
                taskId = taskTypeResponse.id;
            }

            if(taskId != -1) {
                intent.putExtra("task_type_id", taskId);
                if (taskTypeResponse != null) {
                    intent.putExtra("task_hashkey_id", taskTypeResponse.hashkey);
                }
            }
            ((Context) view).startService(intent);
        }
    }


    /**
     * Picks a random challenge id from the home feature item with the challenges key and shows
     * that tournament. Example: a request ending in an error status sets challengeRetried and
     * calls this method again, which may pick another random id. A second failure clears the flag
     * and shows nothing. Status Invalid neither retries nor shows.
     */
    void getChallengeContest() {
        final HomeView view = view();
        if (view == null) {
            return;
        }

        // Created once per presenter and reused by getVotingContest as well.
        if(wlRepository == null) {
            wlRepository = new WhiteLabelDataRepository(view.getContext());
        }

        wlRepository.getHomeScreenFeature()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( items -> {
                    long contestId = -1L;
                    for (WhiteLabelSettingResponse.HomeScreenFeature.Item item : items) {
                        if ("home_screen_feature_challenges".equals(item.key)) {
                            contestId = item.getRandomChallengeId(view.getContext());
                        }

                        // The id check runs inside the loop, so the first item that yields an id
                        // is requested and the loop then stops.
                        if (contestId != -1L) {
                            AltazoApiHelper.set(view.getContext()).
                                    displayUi(false).
                                    displayErrorUi(false).
                                    accountId(UserDBEntity.loggedInId()).
                                    tournamentApi().
                                    performGetTournament(contestId, null, Ownership.MINE, (status, response, e, os) -> {
                                        // Any status other than Valid or Invalid retries once from
                                        // the start with a new random pick.
                                        if (status == AltazoApiCall.Status.Valid) {
                                            challengeRetried = false;
                                            view.showChallengeContents(response);
                                        } else if (status != AltazoApiCall.Status.Invalid) {
                                            if (e != null)
                                                e.printStackTrace();
                                            if (!challengeRetried) {
                                                challengeRetried = true;
                                                getChallengeContest();
                                            } else {
                                                challengeRetried = false;
                                            }
                                        }
                                    });
                            break;
                        }
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Works like getChallengeContest, but uses the voting-contest key and getRandomTournamentId,
     * with the same one-retry rule through votingRetried. Here the id check runs after the loop,
     * so the last matching item's pick is used.
     */
    void getVotingContest() {
        final HomeView view = view();
        if (view == null) {
            return;
        }

        if (wlRepository == null) {
            wlRepository = new WhiteLabelDataRepository(view.getContext());
        }

        wlRepository.getHomeScreenFeature()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    long contestId = -1L;
                    for (WhiteLabelSettingResponse.HomeScreenFeature.Item item : items) {
                        if ("home_screen_feature_voting_contest".equals(item.key)) {
                            contestId = item.getRandomTournamentId(view.getContext());
                        }
                    }

                    if (contestId != -1L) {
                        AltazoApiHelper.set(view.getContext()).
                                displayUi(false).
                                displayErrorUi(false).
                                accountId(UserDBEntity.loggedInId()).
                                tournamentApi().
                                performGetTournament(contestId, null, Ownership.MINE, (status, response, e, os) -> {
                                    if (status == AltazoApiCall.Status.Valid) {
                                        votingRetried = false;
                                        view.showSelfieContents(response);
                                    } else if (status != AltazoApiCall.Status.Invalid) {
                                        if (e != null)
                                            e.printStackTrace();
                                        if (!votingRetried) {
                                            votingRetried = true;
                                            getVotingContest();
                                        } else {
                                            votingRetried = false;
                                        }
                                    }
                                });
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Casts a vote optimistically. canVote on the per-album Selfie blocks another vote until this
     * one settles. The Observable runs updateVotes on an IO thread; then, on the main thread, the
     * child votes are updated and the vote request is sent. On failure the photo's count and voted
     * flag are rolled back and the same Observable is subscribed again. Observable.create runs its
     * body once per subscription, so updateVotes runs again before voting is re-enabled.
     */
    public void vote(final String albumId, final SelfieContestPhoto photo){
        final Selfie selfie = VotingContestManager.getsInstance().getSelfie(albumId);
        if (!selfie.canVote) return;
        selfie.canVote = false;
        Observable<Boolean> o = Observable.create(subscriber -> {
            Log.e("Thread", Thread.currentThread().getName());
            selfie.updateVotes(photo, true, null);
            subscriber.onNext(true);
        });

        o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            HomeView homeView = view();
            if (homeView != null) {
                // homeView is read once here and reused by the failure path below.
                selfie.updateChildVotes(photo, true, null);
            }
            contestsRepository.voteSelfiePhoto(albumId, photo.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // Voting is re-enabled only after the server answers, so taps made during
                        // the request do not send another vote.
                        selfie.canVote = true;
                    }, throwable -> {
                        photo.votes--;
                        photo.voted = false;

                        o    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean1 -> {
                            if (homeView != null) {
                                selfie.updateChildVotes(photo, true, null);
                            }
                            selfie.canVote = true;
                        }, Throwable::printStackTrace);

                    });
        });

    }

    /**
     * Mirror of vote for removing a vote. On failure it adds the vote back, marks the photo voted
     * again, reruns the update Observable and then re-enables voting.
     */
    public void unVote(final String albumId, final SelfieContestPhoto photo){
        final Selfie selfie = VotingContestManager.getsInstance().getSelfie(albumId);
        if (!selfie.canVote) return;
        selfie.canVote = false;
        Observable<Boolean> o = Observable.create(subscriber -> {
            selfie.updateVotes(photo, true, null);
            subscriber.onNext(true);
        });

        o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            HomeView homeView = view();
            if (homeView != null) {
                selfie.updateChildVotes(photo, true, null);
            }
            contestsRepository.unvoteSelfiePhoto(albumId, photo.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        selfie.canVote = true;
                    }, throwable -> {
                        photo.votes++;
                        photo.voted = true;

                        o    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean1 -> {
                            if (homeView != null) {
                                selfie.updateChildVotes(photo, true, null);
                            }
                            selfie.canVote = true;
                        }, Throwable::printStackTrace);

                    });
        });

    }

    /**
     * Checks whether a channel post can be opened. It fetches the channel and post albums by id in
     * one search with a limit of 2, builds the post detail, and navigates only when both the post
     * and the channel are published and visible. A non-numeric id makes Long.parseLong throw
     * NumberFormatException before any request is made.
     */
    void checkChannelsPublished(String channelId, String channelName, String postId) {
        final HomeView view = view();
        if(view == null) {
            return;
        }

        List<Long> albumIds = new ArrayList<>();
        albumIds.add(Long.parseLong(channelId));
        albumIds.add(Long.parseLong(postId));

        AltazoApiHelper.set(view.getContext()).
                accountId(UserDBEntity.loggedInId()).
                albumApi().performSearchAlbums(null, null, albumIds, null, Collections.singletonList(Ownership.ALL), null, null, null, AlbumApiMap.ALBUM_ID, null, 0, albumIds.size(), null, null, null, null, null, null, null, null, null, SearchIndexMode.RDS,
                false, null, null, null, null, null, null, null, null, null, null,
                (status, response, e, os) -> {
                    if (status == AltazoApiCall.Status.Valid) {
                        ChannelDetail channelResponse = null;
                        Post2 postResponse = null;
                        for (AlbumFullResponse channelAlbum : response.getItems()) {
                            // Items are matched by album id, so the order of the results does not
                            // matter. An id absent from the results leaves its part null.
                            if (channelAlbum.getAlbumId().equals(Long.parseLong(channelId))) {
                                channelResponse = AltazoProxy.toChannelDetail(channelAlbum, null, false);
                            } else if (channelAlbum.getAlbumId().equals(Long.parseLong(postId))) {
                                postResponse = AltazoProxy.toChannelPost(channelAlbum, channelId, false);
                            }
                        }
                        PostDetail postQuestion = AltazoProxy.toChannelPostDetail(channelResponse, postResponse, null);
                        if (postQuestion.is_published && postQuestion.visibility_show && postQuestion.channel.is_published && postQuestion.channel.visibility_show) {
                            view.goToChannels(channelId, channelName, postId);
                        } else {
                            view.showUnPublished();
                        }
                    } else if (e != null && e.getMessage() != null && e.getMessage().contains("404")) {
                        // An error message containing "404" is treated as unpublished; other
                        // failures show a generic toast.
                        view.showUnPublished();
                    } else {
                        Toast.makeText(view.getContext(), view.getContext().getString(R.string.msg_common_error), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Same check for a training post, fetching the tier and post albums instead. Navigation also
     * requires the post to be unlocked.
     */
    void checkTrainingPublished(String levelAlbumId, String tierId, String tierIndex, String postId) {
        final HomeView view = view();
        if(view == null) {
            return;
        }
        List<Long> albumIds = new ArrayList<>();
        albumIds.add(Long.parseLong(tierId));
        albumIds.add(Long.parseLong(postId));
        AltazoApiHelper.set(view.getContext()).
                accountId(UserDBEntity.loggedInId()).
                albumApi().performSearchAlbums(null, null, albumIds, null, Collections.singletonList(Ownership.ALL), null, null, null, AlbumApiMap.ALBUM_ID, null, 0, albumIds.size(), null, null, null, null, null, null, null, null, null, SearchIndexMode.RDS,
                false, null, null, null, null, null, null, null, null, null, null,
                (status, response, e, os) -> {
                    if (status == AltazoApiCall.Status.Valid) {
                        TrainingResponse.Tier tierResponse = null;
                        TierPost.Post postResponse = null;
                        AlbumFullResponse postAlbum = null;
                        for (AlbumFullResponse tierAlbum : response.getItems()) {
                            if (tierAlbum.getAlbumId().equals(Long.parseLong(tierId))) {
                                tierResponse = AltazoProxy.toTrainingTier(levelAlbumId, tierAlbum);
                            } else if (tierAlbum.getAlbumId().equals(Long.parseLong(postId))) {
                                postResponse = AltazoProxy.toTrainingTierPost(tierAlbum);
                                postAlbum = tierAlbum;
                            }
                        }

                        // Only the tier and the post are fetched, so the level is built here as
                        // published and visible, which makes the level part of the check always
                        // pass.
                        TrainingResponse.Level level = new TrainingResponse.Level();
                        level.id = levelAlbumId;
                        level.is_published = level.visibility_show = true;
                        TrainingPostDetail postQuestion = AltazoProxy.toTrainingTierPostDetail(level, tierResponse, postResponse, postAlbum, null);
                        if (postQuestion.is_published && postQuestion.visibility_show && !postQuestion.locked
                                && postQuestion.level.is_published && postQuestion.level.visibility_show
                                && postQuestion.tier.is_published && postQuestion.tier.visibility_show) {
                            view.goToTrainning(levelAlbumId, tierId, tierIndex, postId);
                        } else {
                            view.lockedPost();
                        }
                    } else if(view != null) {
                        Toast.makeText(view.getContext(), view.getContext().getString(R.string.msg_common_error), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void reportActivity(ActivityItem activityItem) {
        HomeView view = view();
        if (view == null) {
            return;
        }

        // Flags the activity's album, so activityId must parse as a long. A Valid status lets the
        // view show the confirmation; any other status shows an error toast.
        AltazoApiHelper.set(view.getContext()).
                accountId(UserDBEntity.loggedInId()).
                flagApi()
                .performCreateFlag(ClassNameApiMap.ALBUM, Long.parseLong(activityItem.activityId), null, new IOnFinished<AltazoResponse>() {
                    @Override
                    public void onFinished(AltazoApiCall.Status status, AltazoResponse flagResponse, AltazoException exception, Object... additionalInfo) {
                        switch (status) {
                            case Valid:
                                view.showFlagContentSuccess(activityItem);
                                break;
                            default:
                                Toast.makeText(view.getContext(), view.getContext().getString(R.string.message_error_report_activity), Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
    }

    /**
     * Stores the badge id through a SaveBadgeId use case built fresh for each call, with a default
     * subscriber receiving the outcome.
     */
    void saveWinBadge(WinBadge winBadge) {
        final HomeView view = view();
        if(view == null) {
            return;
        }

        BadgeDataStoreFactory badgeDataStoreFactory = new BadgeDataStoreFactory(view.getContext());
        BadgesDataRepository badgesDataRepository = new BadgesDataRepository(badgeDataStoreFactory);
        SaveBadgeId action = new SaveBadgeId(winBadge, badgesDataRepository, new JobExecutor(), new UIThread());
        action.execute(new DefaultSubscriber<>());
    }

    /**
     * Deletes an activity album through a DeleteActivity use case. No view is needed, and nothing
     * is reported back here. DeleteActivity takes the account id before the album id.
     */
    public void deleteActivity(String albumId,String accountId) {

        UserSecurityDataRepository userSecurityDataRepository = new UserSecurityDataRepository(this.serverAPI);
        DeleteActivity deleteActivity = new DeleteActivity(accountId,albumId, userSecurityDataRepository, new JobExecutor(), new UIThread());
        deleteActivity.execute(new DefaultSubscriber());

    }

    // region Activity Wall Tab Handling Getters/Setters
    public HomeActivityWallTabs getHomeActivitySelectedTab() {
        return homeActivitySelectedTab;
    }

    /**
     * Only stores the selected tab; nothing here reloads the wall.
     */
    public void setHomeActivitySelectedTab(HomeActivityWallTabs tabType) {
        homeActivitySelectedTab = tabType;
    }
    // endregion Activity Wall Tab Handling Getters/Setters

    // region Activity Creation Getters/Setters
    public ActivityItem getNewlyCreatedPostActivityItem() {
        return newlyCreatedPostActivityItem;
    }

    /**
     * The value stored here is prepended by the next Valid loadActivities response when it is
     * missing from that page, and is then set back to null.
     */
    public void setNewlyCreatedPostActivityItem(ActivityItem newlyCreatedPostActivityItem) {
        this.newlyCreatedPostActivityItem = newlyCreatedPostActivityItem;
    }
    // endregion Activity Creation Handling Getters/Setters
}
