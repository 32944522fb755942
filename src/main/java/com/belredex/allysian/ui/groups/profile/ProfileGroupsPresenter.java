/*
 * Runs a group profile screen: it fetches the group album, its tags, activity wall, referral tree,
 * streak rank, permission flags and nearby event count, and hands each result to the View.
 * Requests run either as RxJava observables, subscribed on the io scheduler, observed on the main
 * thread and often added to subscriptions, or as AltazoApiHelper calls that report through a
 * status callback. groupId, stored as a decimal string by setGroupsId, must be set before any
 * loader, because almost every request parses it or compares it with the current user id. The
 * group album load sets userEntity, lat and lng, then chains into getReferralList and
 * getPendingStatus; the admin-access and chat methods read userEntity afterwards. currentPage is
 * shared by the two activity loaders, and tagsList with its private and smart subsets is filled by
 * loadTagList and read by filterTags and getIntentData.
 */
package com.belredex.allysian.ui.groups.profile;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.belredex.allysian.Dependencies;
import com.belredex.allysian.R;
import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.data.api.models.ActionStatsResponse;
import com.belredex.allysian.data.api.models.ChannelDetail;
import com.belredex.allysian.data.api.models.ReferralModel;
import com.belredex.allysian.data.api.models.ReferralUserModel;
import com.belredex.allysian.data.api.models.StreakProfileResponse;
import com.belredex.allysian.data.api.models.TaskTypeResponse;
import com.belredex.allysian.data.api.models.VirtualOfficeResponse;
import com.belredex.allysian.data.database.homedata.Tags;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.entities.Category;
import com.belredex.allysian.data.entities.ChatRoomItem;
import com.belredex.allysian.data.entities.Post2;
import com.belredex.allysian.data.entities.PostDetail;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.data.repository.ActionTasksUpdateRepository;
import com.belredex.allysian.data.repository.WhiteLabelDataRepository;
import com.belredex.allysian.di.scope.ActivityScope;
import com.belredex.allysian.domain.repository.ChannelRepository;
import com.belredex.allysian.domain.repository.ContactsRepository;
import com.belredex.allysian.domain.repository.TrainingRepository;
import com.belredex.allysian.domain.repository.user.UserProfileRepository;
import com.belredex.allysian.domain.repository.user.UserSecurityRepository;
import com.belredex.allysian.altazo.AltazoManager;
import com.belredex.allysian.altazo.AltazoProxy;
import com.belredex.allysian.ui.base.EndlessRecyclerViewAdapter;
import com.belredex.allysian.ui.base.MvpView;
import com.belredex.allysian.ui.base.Presenter;
import com.belredex.allysian.ui.chat_v3.ChatManagerV3;
import com.belredex.allysian.ui.groups.profile.metadata.GroupMetaData;
import com.belredex.allysian.ui.home.HomeAdapter;
import com.belredex.allysian.ui.home.HomePresenter;
import com.belredex.allysian.ui.home.dashboard.ActionsDashboardFragment;
import com.belredex.allysian.ui.home.dashboard.ActionsDashboardLayout;
import com.belredex.allysian.ui.user.UserDetailsLayout;
import com.belredex.allysian.ui.user.tags.ProfileTagsLayout;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingActivity;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingPresenter;
import com.belredex.allysian.utils.FileUtils;
import com.belredex.allysian.utils.ScrollFeedbackRecyclerView;
import com.belredex.allysian.utils.listener.GroupMenuListener;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.common.help.ToastHelp;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.AlbumApiMap;
import com.altazo.sdk.enums.OfferType;
import com.altazo.sdk.enums.Ownership;
import com.altazo.sdk.enums.PermissionableType;
import com.altazo.sdk.enums.RankApiMap;
import com.altazo.sdk.enums.RankMode;
import com.altazo.sdk.enums.SearchIndexMode;
import com.altazo.sdk.enums.SortFilter;
import com.altazo.sdk.exceptions.AltazoException;
import com.altazo.sdk.helpers.LogCat;
import com.altazo.sdk.interfaces.IOnFinished;
import com.altazo.sdk.responses.AccountReferralElementResponse;
import com.altazo.sdk.responses.AchievementResponse;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.sdk.responses.OfferListResponse;
import com.altazo.sdk.responses.RankResponse;
import com.altazo.sdk.responses.UserPermissionsResponse;
import com.squareup.picasso.Callback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.inject.Inject;

import org.parceler.Parcels;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Scoped to one activity and built by injection; every method fetches the View through view() and,
 * apart from a few callbacks that reuse an earlier reference, treats it as possibly null.
 */
@ActivityScope
public class ProfileGroupsPresenter extends Presenter<ProfileGroupsPresenter.View> {

    /**
     * Contract the profile screen fulfils; because it also extends the adapter, refresh,
     * pagination, scroll, image-load, dashboard, app bar and menu listeners, the implementing
     * screen handles those events itself.
     */
    public interface View extends MvpView, HomeAdapter.Listener, ProfileTagsLayout.Listener, SwipeRefreshLayout.OnRefreshListener,
            EndlessRecyclerViewAdapter.RequestToLoadMoreListener, UserDetailsLayout.Listener, ScrollFeedbackRecyclerView.Callbacks,
            Callback, ActionsDashboardLayout.Listener, AppBarLayout.OnOffsetChangedListener, ActionsDashboardFragment.onDashBoardListener,
            GroupMenuListener
    {

        void hideProgressBar();

        void showProgressBar();

        /**
         * Receives the total from searchForEventsNearby, or 0 when that search fails, because the
         * count is reset before the status is checked.
         */
        void updateEventsCount(Long eventCount);

        /** The events entry was tapped: opens the group's events when it has any. */
        void onClickEvents();

        /**
         * Called by both the normal album load and the parent-member fallback; in the fallback the
         * album's member flag is cleared before this call.
         */
        void setCurrentGroup(AlbumFullResponse response);

        /**
         * Receives true only when a permission entry for the logged-in account has the admin flag;
         * any other outcome, including a failed request, gives false.
         */
        void setIsAdmin(boolean isAdmin);

        /**
         * Set to true directly when the album reports a pending membership, otherwise from the
         * result of getPendingStatus.
         */
        void setIsPending(boolean isPending);

        /**
         * Used by filterTags to show a filtered subset without changing the stored kind.
         */
        void showProfileTagList(List<Tags> tagList);

        /**
         * Receives the full tag list together with the kind currently selected, so the screen can
         * reapply its filter after a reload or an intent merge.
         */
        void showProfileTagList(List<Tags> tagList, String kindTag);

        /**
         * Receives true only when the profile being shown is not the current user's own id.
         */
        void showProfileSegmentedTagsUi(boolean isShow);

        /**
         * Receives the best and current streak taken from the first ranking row, or default values
         * when the ranking list is empty.
         */
        void showStreakInformationUi(StreakProfileResponse.UserStreakInfo streakInfo);

        /**
         * Receives an R.id constant naming the friend-state view to show, not a server status
         * code.
         */
        void showFriendStatusUi(int statusId);

        /**
         * hasMore comes straight from the album search response, and pullFromTop tells the screen
         * whether to replace or append.
         */
        void showProfileActivities(List<ActivityItem> activityItems, boolean pullFromTop, Boolean hasMore);

        void showErrorProfileActivities(Throwable e);

        void showLoadingProfileActivities();

        /**
         * Receives an R.id constant for the tag area to show, such as the empty state or the tag
         * list container.
         */
        void showTagsStatus(int statusId);

        void showVirtualOfficeResponseUi(VirtualOfficeResponse response);

        void bindActionsStatsUi(List<ActionStatsResponse.UserActionStat> actionStats);

        void showActionStatsUi(List<ActionStatsResponse.UserActionStat> actionStats);

        /**
         * searchForEventsNearby stops early when this returns null, since it needs the group's
         * audience id.
         */
        GroupMetaData getGroupMetaData();

        /**
         * Account the nearby-events search runs as.
         */
        Long getGroupOwnerId();

        /**
         * Called when the album metadata converts to a GroupMetaData; hideWidgets is called
         * instead when the conversion yields null.
         */
        void setUpWidgets(GroupMetaData groupMetaData);

        void hideWidgets();

        void setupGroupsSelected(AlbumFullResponse group);

        void showGroupsInformationUi(AlbumFullResponse response);

        void showSharesResponseUi(UserEntity user);

        /**
         * Receives the referral model built in getReferralList, including the optional share
         * marker at the group's coordinates.
         */
        void setupReferralUi(ReferralModel referral);

        void openChatRoom(ChatRoomItem chatRoomItem);

        void deletedUser();

        void deleteUserError();

        void deletedActivity();

        void showErrorDeleteActivity();

        void giveOrRemoveAccessError();

        void userAdminPlanet(boolean isAdmin);

        void userAdminWorld(boolean isAdmin);

        void goToChannels(String channelId, String postId, String channelName);

        void goToTraining(String trainingId, String tierId, String levelId, String postId);

        void showUnPublished();

        /**
         * updateTasks always passes position 0 and the last category that contained a matching
         * task.
         */
        void showCameraModule(TaskTypeResponse parentTask,
                              Category category,
                              ArrayList<TaskTypeResponse> taskList,
                              int position);

        void deactivatedUser();

        /**
         * Shown only for pull-to-refresh loads of the activity feed.
         */
        void showLoadingActivitiesUi();
        void hideLoading();
        /**
         * Consulted only on pull-to-refresh; every other call to loadActivities uses stacked mode
         * regardless of this value.
         */
        boolean isStackedEnabled();
        /**
         * isStacked tells the screen which pagination mode produced the items.
         */
        void showActivitiesUi(List<ActivityItem> activityItems, boolean pullFromTop, boolean isStacked);
        void showErrorActivitiesUi(AltazoException e);
        /**
         * Called with false both when the feed has no further page and when a page request fails.
         */
        void hideActivitiesUi(boolean b);
    }

    /**
     * Album id as a decimal string, for example 42 becomes "42"; it is compared with
     * currentUser.user_id as text and parsed back to a long for API calls.
     */
    private String groupId;
    /**
     * Zero-based page index shared by loadProfileActivities and loadActivities; a request's offset
     * is currentPage times 25.
     */
    private int currentPage = 0;
    private Map<Long, Integer> mapTasksCount;
    /**
     * Current tag filter: "tag" for private tags or a smart-tag category title; it is handed back
     * to the view whenever the full list is redisplayed.
     */
    private String kindTag = "tag";

    private ServerAPI serverAPI = Dependencies.getServerAPI();
    /**
     * Subsets of tagsList split by type, rebuilt on each successful loadTagList and read by
     * filterTags.
     */
    private List<Tags> privateTag, smartTag;
    /**
     * Tags shown on the profile after the zero-count and formatted_identity entries are removed;
     * getIntentData also merges into it.
     */
    private List<Tags> tagsList = new ArrayList<>();
    private UserSecurityRepository userSecurityRepository;
    private ContactsRepository contactsRepository;
    private UserProfileRepository userProfileRepository;
    private UserEntity userEntity;
    private ChannelRepository channelRepository;
    private TrainingRepository trainingRepository;
    private UserDBEntity currentUser;
    private List<ActivityItem> activityItems;
    /**
     * Cursor for the stacked feed; null before the first page, and an empty or null value after a
     * later page means there is nothing more to load.
     */
    private String paginationIdentifier;
    /**
     * End marker for the non-stacked feed, copied from each successful response.
     */
    private boolean hasMoreResults;
    private long totalCount;
    /**
     * Group coordinates, set only when the album carries both latitude and longitude;
     * getReferralList turns them into a single share marker.
     */
    Double lat, lng;
    /**
     * Last nearby-event total; searchForEventsNearby resets it to 0 before applying a result.
     */
    private Long eventCount;
    /**
     * When true, loadProfileActivities returns without making a request.
     */
    private boolean isBlocked;

    /**
     * Receives the repositories through injection and reads the stored current user once, for the
     * self-comparisons used by the tag, friend and contact methods.
     */
    @Inject
    public ProfileGroupsPresenter(ContactsRepository contactsRepository, UserProfileRepository userProfileRepository,
                                  TrainingRepository trainingRepository, ChannelRepository channelRepository,
                                  UserSecurityRepository userSecurityRepository) {
        this.userSecurityRepository = userSecurityRepository;
        this.contactsRepository = contactsRepository;
        this.userProfileRepository = userProfileRepository;
        this.channelRepository = channelRepository;
        this.trainingRepository = trainingRepository;
        currentUser = UserDBEntity.get();
        activityItems = new ArrayList<>();
    }

    /**
     * Stores the id as text; every loader that parses groupId throws NumberFormatException if this
     * has not been called first, because groupId is still null.
     */
    public void setGroupsId(long userId) {
        long id = userId;
        groupId = String.valueOf(id);
    }

    /**
     * Segmented tags are offered only when viewing someone other than the current user, compared
     * by string equality of ids.
     */
    void isShowSegmentedTags() {
        View view = view();
        if (view != null)
            view.showProfileSegmentedTagsUi(!currentUser.user_id.equals(groupId));
    }

    public Long getEventCount() {
        return eventCount;
    }

    public void setEventCount(Long eventCount) {
        this.eventCount = eventCount;
    }

    /**
     * Acts only when the shown id is the current user's own; for anyone else the friend state is
     * left as it is.
     */
    void checkFriendStatus() {
        if (currentUser.user_id.equals(groupId)) {
            View view = view();
            if (view != null)
                view.showFriendStatusUi(R.id.user_details_friend_none);
        }
    }

    public void setMapTasksCount(Map<Long, Integer> mapTasksCount) {
        this.mapTasksCount = mapTasksCount;
    }

    /**
     * Fetches the virtual office for groupId; failures are swallowed and the view keeps whatever
     * it showed before.
     */
    void getVirtualOffice() {
        subscriptions.add(userProfileRepository.getVirtualOffice(
                groupId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            View view = view();
                            if (view != null)
                                view.showVirtualOfficeResponseUi(response);
                        }
                        , throwable -> {
                        }
                ));
    }

    /**
     * The kindTag parameter shadows the field and is what gets passed to the view on success.
     */
    private void loadTagList(String kindTag) {
        // The shared static list is replaced before the request, so after a success it holds only
        // the Location tags from that response.
        ProfileGroupsActivity.listLocation = new ArrayList<>();
        subscriptions.add(userProfileRepository.getTagsWithMe(
                currentUser.user_id, groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response ->
                {
                    tagsList = response.results;
                    if (response.results != null)
                        for (Tags tag : response.results) {
                            // Location tags are collected before zero-count tags are removed, so
                            // listLocation can include tags that are later dropped from the
                            // displayed list.
                            if (tag.tag_category.title.equals("Location"))
                                ProfileGroupsActivity.listLocation.add(tag);
                        }

                    if (response.results != null) {
                        // Removal goes through the iterator so that the list can be changed while
                        // it is being walked without a ConcurrentModificationException.
                        Iterator<Tags> iter = response.results.iterator();
                        while (iter.hasNext()) {
                            Tags tags = iter.next();
                            if (tags.userCount <= 0) {
                                iter.remove();
                            }
                        }
                    }

                    // A null result becomes an empty list, so the filters below and filterTags
                    // never see null.
                    tagsList = response.results != null ? response.results : new ArrayList<>();
                    // formatted_identity tags are removed before the split, so neither privateTag
                    // nor smartTag can contain them.
                    filterTagsFormatIdentity();
                    privateTag = getFilterTags("tag");
                    smartTag = getFilterTags("smart_tag");
                    View view = view();
                    if (view != null) {
                        view.showProfileTagList(tagsList, kindTag);
                    }
                }, error -> {
                    // Any load failure shows the empty tag state instead of an error.
                    View view = view();
                    if (view != null)
                        view.showTagsStatus(R.id.tags_none);
                }));
    }

    /**
     * Reads the configured rank type, then asks the ranking API for groupId's rank and wraps the
     * callback in an Observable so the result reaches the view on the main thread.
     */
    void getUserStreaks() {
        View view = view();
        if (view == null) return;

        WhiteLabelDataRepository dataRepository = new WhiteLabelDataRepository(view.getContext());
        // toBlocking().first() waits on the calling thread until the repository emits its first
        // rank type.
        String streakRankType = dataRepository.getStreaksRankType().toBlocking().first();

        rx.Observable.<StreakProfileResponse.UserStreakInfo>create(subscriber ->
                AltazoApiHelper.set(view.getContext()).accountId(Long.valueOf(groupId)).rankingApi()
                        .performGetUserRank(
                                null,
                                streakRankType,
                                RankMode.GLOBAL,
                                null,
                                true,
                                RankApiMap.TOTAL,
                                true,
                                0, 10,
                                (status, response, error, tags) -> {
                                    if (status == AltazoApiCall.Status.Valid) {
                                        final StreakProfileResponse streakProfileResponse = new StreakProfileResponse();
                                        StreakProfileResponse.UserStreakInfo userStreakInfo = streakProfileResponse.new UserStreakInfo();
                                        // The loop stops after its first pass, so only the first
                                        // ranking row is read; with an empty list the streak
                                        // fields keep their defaults.
                                        for (RankResponse currentUserRank : response.getRankings()) {
                                            userStreakInfo.bestStreak = currentUserRank.getStreakBestCount();
                                            userStreakInfo.currentStreak = currentUserRank.getStreakCount();
                                            break;
                                        }


                                        subscriber.onNext(userStreakInfo);
                                    } else {
                                        // When the status is not Valid and no error object came
                                        // back, an AltazoException carrying the status is built,
                                        // so the subscriber always receives a non-null error.
                                        subscriber.onError(error != null ? error : new AltazoException("Rank request: " + status));
                                    }
                                })
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::showStreakInformationUi, Throwable::printStackTrace
                );
    }

    public void getConnectionInfo(){
    }

    /**
     * Runs only for someone else's profile: it shows the loading state, deletes the contact tag
     * for groupId and then shows either the add-friend state or restores the friend wrapper after
     * an error toast.
     */
    void callDeleteContacts() {
        if (!currentUser.user_id.equals(groupId)) {
            View view = view();
            if (view != null)
                view.showFriendStatusUi(R.id.user_details_friend_loading);
            // The repository takes a list of ids, so the single profile id is wrapped in a
            // one-element list.
            List<String> userTagIds = new ArrayList<>();
            userTagIds.add(groupId);
            subscriptions.add(contactsRepository.callDeleteTag(
                    currentUser.user_id, userTagIds).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // On success both the friend button and the tag area are reset, because
                        // the contact and its tags are gone.
                        View currentView = view();
                        if (currentView != null) {
                            currentView.showFriendStatusUi(R.id.user_details_add_friend);
                            currentView.showTagsStatus(R.id.tags_none);
                        }
                    }, throwable -> {
                        View currentView = view();
                        if (currentView != null) {
                            Toast.makeText(currentView.getContext(), currentView.getContext().getString(R.string.user_error_delete_contacts),
                                    Toast.LENGTH_SHORT).show();
                            currentView.showFriendStatusUi(R.id.user_details_friend_wrapper);
                        }
                    }));
        }
    }

    /**
     * Fetches the referral children of groupId and folds them into a ReferralModel for the view;
     * errors are only printed.
     */
    public void getReferralList() {
        View view = view();
        if (view == null) return;

        rx.Observable.<ReferralModel>create(subscriber -> AltazoApiHelper.set(view.getContext()).accountId(Long.valueOf(groupId)).accountApi()
                .performReferralList(
                        Long.valueOf(groupId),
                        "GET_CHILDREN",
                        0, 0, 0, 0,
                        100, 0, 100, true,
                        (status, response, error, tags) -> {
                            if (status == AltazoApiCall.Status.Valid) {
                                List<ReferralUserModel> rippleList = new ArrayList<>();
                                List<ReferralUserModel> signUpsList = new ArrayList<>();
                                ReferralModel item = new ReferralModel();
                                // sharesCount and rippleCount are server totals, so rippleCount
                                // can differ from the number of entries actually placed in
                                // rippleList.
                                item.sharesCount = response.getTotalInviteCount();
                                if (response.getChildren() != null) {
                                    item.rippleCount = response.getChildren().getTotalNumber();
                                    if (response.getChildren().getList() != null)
                                        for (AccountReferralElementResponse accountReferralElementResponse : response.getChildren().getList()) {
                                            ReferralUserModel user = new ReferralUserModel();
                                            user.accountId = accountReferralElementResponse.getAccountId();
                                            user.ancestorTotalNumber = accountReferralElementResponse.getAncestorTotalNumber();
                                            user.childrenTotalNumber = accountReferralElementResponse.getChildrenTotalNumber();
                                            user.contactEmail = accountReferralElementResponse.getContactEmail();
                                            user.display = accountReferralElementResponse.getDisplay();
                                            user.latitude = accountReferralElementResponse.getLatitude();
                                            user.longitude = accountReferralElementResponse.getLongitude();
                                            user.levelFromMain = accountReferralElementResponse.getLevelFromMain();
                                            user.locationLastUpdated = accountReferralElementResponse.getLocationLastUpdated();
                                            user.profileImage = accountReferralElementResponse.getProfileImage();
                                            rippleList.add(user);
                                            // Entries at level 1 are also counted as sign-ups; for
                                            // example, children with levels 1, 2 and 1 give a
                                            // rippleList of 3 and a signUpsCount of 2.
                                            if (accountReferralElementResponse.getLevelFromMain() == 1) {
                                                item.signUpsCount += 1;
                                                signUpsList.add(user);
                                            }
                                        }
                                }
                                item.rippleList.addAll(rippleList);
                                item.signUpsList.addAll(signUpsList);
                                // With known group coordinates, one user carrying only latitude
                                // and longitude is added as a map marker for shares; without them
                                // sharesList stays as the model leaves it.
                                if (lat != null && lng != null) {
                                    ReferralUserModel user = new ReferralUserModel();
                                    user.latitude = lat;
                                    user.longitude = lng;
                                    item.sharesList.add(user);
                                }
                                subscriber.onNext(item);
                            } else {
                                // Unlike getUserStreaks, the error is passed on as it came from
                                // the callback.
                                subscriber.onError(error);
                            }
                        })).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::setupReferralUi, Throwable::printStackTrace
        );
    }

    /**
     * Returns a new list of the tagsList entries whose type equals typeTag exactly, or an empty
     * list when tagsList is null or empty.
     */
    private List<Tags> getFilterTags(String typeTag) {
        List<Tags> listTags = new ArrayList<>();
        if (tagsList != null && tagsList.size() > 0) {
            for (Tags privateTag : tagsList) {
                if (privateTag.type.equals(typeTag)) {
                    listTags.add(privateTag);
                }
            }
        }
        return listTags;
    }

    /**
     * Removes tags whose category is formatted_identity.
     */
    private void filterTagsFormatIdentity() {
        Iterator<Tags> iterator = tagsList.iterator();
        while (iterator.hasNext()) {
            Tags it = iterator.next();
            if (it.tag_category.hashkey.equals("formatted_identity"))
                iterator.remove();
        }
    }


    /**
     * "tag" selects the private-tag list itself, the same list object and not a copy; any other
     * title is treated as a smart-tag category title, so filterTags("Location") shows the smart
     * tags whose category title is "Location".
     */
    void filterTags(String title) {
        // Stored so that later full-list redisplays carry the chosen filter back to the view.
        kindTag = title;
        List<Tags> listNew = new ArrayList<>();
        if (title.equals("tag")) {
            if (privateTag != null && privateTag.size() > 0) {
                listNew = privateTag;
            }
        } else if (smartTag != null && smartTag.size() > 0) {
            for (Tags smartTag : this.smartTag) {
                if (smartTag.tag_category.title.equals(title)) {
                    listNew.add(smartTag);
                }
            }
        }
        // The tag container is shown even when the filtered list is empty.
        View view = view();
        if (view != null) {
            view.showProfileTagList(listNew);
            view.showTagsStatus(R.id.lnTags);
        }
    }

    /**
     * Loads one page of the group's activity wall, found by the "GroupID-" filter tag, and inserts
     * ad cards into pages that are not meant to clear the list.
     */
    void loadProfileActivities(final boolean pullFromTop, List<Ownership> ownershipType, boolean clearPostList) {
        if (isBlocked) return;
        View view = view();
        if (view == null) return;

        // The ad frequency comes from the static settings presenter when one exists, otherwise
        // from the default constant.
        WhiteLabelSettingPresenter adWhiteLabelPresenter = WhiteLabelSettingActivity.whiteLabelSettingPresenter;
        int numberOfPubCells = WhiteLabelSettingPresenter.DEFAULT_ACTIVITY_WALL_ADS_FREQUENCY;
        final int activityWallAdsFrequency =
                adWhiteLabelPresenter != null ? adWhiteLabelPresenter.getActivityWallAdsFrequency() : numberOfPubCells;

        // Sets the page before the offset is computed: a refresh gives page 0 and offset 0, then
        // two further calls give offsets 25 and 50.
        IsPullToRefresh(pullFromTop);

        final int limit = 25;
        int offset = currentPage * limit;
        if (pullFromTop) {
            view.showLoadingProfileActivities();
        }

        List<Ownership> listOwnership;
        // A null or empty ownership list falls back to PUBLIC plus MINE.
        if (ownershipType != null && ownershipType.size() != 0) {
            listOwnership = ownershipType;
        } else {
            listOwnership = new ArrayList<>();
            listOwnership.add(Ownership.PUBLIC);
            listOwnership.add(Ownership.MINE);
        }

        List<Object> returnTypes = new ArrayList<>();
        returnTypes.add(AlbumApiMap.ALBUM_LIKES);
        returnTypes.add(AlbumApiMap.ALBUM_NOTES);
        returnTypes.add(AlbumApiMap.ALBUM_START_DATE);
        returnTypes.add(AlbumApiMap.ALBUM_TITLE);
        returnTypes.add(AlbumApiMap.ALBUM_TYPE);

        // The search filters by a tag built from groupId, for example "GroupID-42", sorted by
        // start date and paged with offset and limit.
        AltazoApiHelper.set(view.getContext()).accountId(UserDBEntity.loggedInId())
                .addParam("includePermissions", true)
                .addParam("includeFavorite", true)
                .albumApi()
                .performSearchAlbums(
                        null,
                        null,
                        null,
                        null,
                        listOwnership,
                        Collections.singletonList(String.format("%s%s", "GroupID-", groupId)),
                        null,
                        null,
                        /*sortBy*/ AlbumApiMap.ALBUM_START_DATE,
                        true,
                        offset,
                        limit,
                        null, null, null, null, null,
                        1, 1, 1, 1,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null, null, null, null, null, null, null,
                        (status, response, error, tags) -> {
                            switch (status) {
                                case Valid:
                                    List<ActivityItem> activityItems = AltazoProxy.toActivityItemListFromFull(response.getItems());

                                    // Ads go only into lists that are not being cleared; the
                                    // pullFromTop flag still decides whether the view replaces or
                                    // appends.
                                    if (!clearPostList) {
                                        insertAds(activityItems, activityWallAdsFrequency);
                                    }

                                    view.showProfileActivities(activityItems, pullFromTop, response.hasMoreResults());
                                    break;

                                default:
                                    // Every non-Valid status is passed to the view as an error,
                                    // which may be null.
                                    view.showErrorProfileActivities(error);
                                    break;
                            }
                        });
    }

    /**
     * Spreads one shared ad item, inserted by reference, through the list at random positions
     * roughly every activityWallAdsFrequency items, never at index 0 and never as the last item.
     */
    private void insertAds(List<ActivityItem> activityItems, int activityWallAdsFrequency) {
        // Lists of two or fewer items get no ads.
        if (activityItems != null && activityItems.size() > 2) {
            ActivityItem ads = new ActivityItem();
            ads.cardSize = "ad";

            // Trace with 10 items and frequency 4: the first pass inserts at 2 to 4, the second at
            // 7 to 9, and the third has randomSize 1 and ends through the catch.
            int currentIndex = 1;
            int totalSize = activityItems.size();
            while (currentIndex < totalSize) {
                int remainingTotSize = totalSize - currentIndex;
                if (remainingTotSize > 0) {
                    try {
                        // randomSize is at most the frequency and at most the items left after
                        // currentIndex.
                        int randomSize = Math.min(remainingTotSize, activityWallAdsFrequency);
                        Random random = new Random();
                        // Picks num in currentIndex + 1 to currentIndex + randomSize - 1; nextInt
                        // needs a positive bound, so a randomSize of 1, or a frequency of 1 or
                        // less, throws and the catch stops the loop.
                        int num = random.nextInt(randomSize - 1) + currentIndex + 1;
                        // The insert is skipped when num would fall on or after the current last
                        // item.
                        if (num < totalSize - 1) {
                            activityItems.add(num, ads);
                        }
                        // Jumps past the block just handled plus one slot, then refreshes
                        // totalSize because an insert grew the list.
                        currentIndex += activityWallAdsFrequency + 1;
                        totalSize = activityItems.size();
                    } catch (Exception ex) {
                        Log.e(HomePresenter.class.getSimpleName(), "Exception Caught: ", ex);
                        break;
                    }
                } else {
                    break;
                }
            }
        }
    }

    /**
     * A refresh resets to page 0 and every other call moves one page forward, so a load-more also
     * advances the page when its request later fails.
     */
    private void IsPullToRefresh(boolean pullToRefresh) {
        if (pullToRefresh) {
            currentPage = 0;
        } else {
            ++currentPage;
        }
    }

    void getStreakProfile() {
        View view = view();
    }

    void getActionStats() {
        View view = view();
    }

    /**
     * Opens a one-to-one chat with no context, and only for a non-null user.
     */
    public void checkExistRoom(UserEntity userEntity) {
        if (userEntity != null) ChatManagerV3.getInstance().openOneToOneChat(null, userEntity);
    }

    /**
     * Fetches the channel and the post in one search and opens the channel only when both the post
     * and its channel are published and visible.
     */
    void checkChannelsPublished(String channelId, String trainingId, String postId) {
        View view = view();
        if (view == null) return;

        List<Long> filterAlbumIds = new ArrayList<>();
        // Both ids must be numeric; Long.parseLong throws NumberFormatException before any request
        // otherwise.
        filterAlbumIds.add(Long.parseLong(channelId));
        filterAlbumIds.add(Long.parseLong(postId));
        // The page size equals the number of ids asked for, so both albums come back in one page.
        AltazoApiHelper.set(view.getContext())
                .accountId(UserDBEntity.loggedInId())
                .albumApi()
                .performSearchAlbums(null,
                        null,
                        filterAlbumIds,
                        null,
                        Collections.singletonList(Ownership.ALL),
                        null,
                        null,
                        null,
                        AlbumApiMap.ALBUM_ID,
                        null,
                        0,
                        filterAlbumIds.size(),
                        null, null, null, null, null, null, null, null,
                        1,
                        SearchIndexMode.RDS,
                        false,
                        null, null, null, null, null, null, null, null, null, null,
                        (status, response, error, msg) -> {
                            if (status == AltazoApiCall.Status.Valid) {
                                ChannelDetail channel = null;
                                Post2 post = null;
                                for (AlbumFullResponse album : response.getItems()) {
                                    // Each returned album is matched by id as a channel or a post;
                                    // an id that is not returned leaves its variable null.
                                    if (album.getAlbumId().equals(Long.parseLong(channelId))) {
                                        channel = AltazoProxy.toChannelDetail(album, null, false);
                                    } else if (album.getAlbumId().equals(Long.parseLong(postId))) {
                                        post = AltazoProxy.toChannelPost(album, channelId, false);
                                    }
                                }

                                PostDetail postDetail = AltazoProxy.toChannelPostDetail(channel, post, null);
                                // All four flags must be true to navigate; if any one is false,
                                // the unpublished notice is shown.
                                if (postDetail.is_published && postDetail.visibility_show &&
                                        postDetail.channel.is_published && postDetail.channel.visibility_show) {
                                    // Published
                                    view.goToChannels(channelId, trainingId, postId);
                                } else {
                                    // Unpublished
                                    view.showUnPublished();
                                }
                            } else if (error != null && error.getMessage() != null && error.getMessage().contains("404")) {
                                // Unpublished
                                view.showUnPublished();
                            } else {
                                // A failure whose message does not contain "404" gets a generic
                                // error toast instead of the unpublished notice.
                                Toast.makeText(view.getContext(), view.getContext().getString(R.string.msg_common_error),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                );
    }

    /**
     * Fetches the training post and opens it only when the post, its level and its tier are all
     * published and visible; the view is read once before subscribing.
     */
    void checkTrainingPublished(String trainingId, String levelId, String tierId, String postId) {
        View view = view();
        subscriptions.add(trainingRepository.getTrainingPostDetail(trainingId, levelId, postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (view != null) {
                        // Only the first element of the response is examined.
                        if (response.get(0).is_published && response.get(0).visibility_show &&
                                response.get(0).level.is_published && response.get(0).level.visibility_show &&
                                response.get(0).tier.is_published && response.get(0).tier.visibility_show) {
                            // Published
                            view.goToTraining(trainingId, levelId, tierId, postId);
                        } else {
                            // Unpublished
                            view.showUnPublished();
                        }
                    }
                }, error -> {
                    if (view != null) {
                        Toast.makeText(view.getContext(), view.getContext().getString(R.string.msg_common_error),
                                Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    void clearIntent() {
        View v = view();
        // Casts the view's context to Activity, so a context of another kind throws
        // ClassCastException.
        if (v != null) FileUtils.clearIntent(((Activity) v.getContext()).getIntent());
    }

    /**
     * Returns the "is_tag_profile" extra of the hosting activity, and false when there is no view,
     * no extras or no such key.
     */
    public boolean isTag() {
        View v = view();
        if (v != null) {
            Activity activity = (Activity) v.getContext();
            Bundle bundle = activity.getIntent().getExtras();
            if (bundle != null && bundle.containsKey("is_tag_profile")) {
                return bundle.getBoolean("is_tag_profile");
            }
        }
        return false;
    }

    /**
     * Merges the tags passed in the "arg_tag_obj" extra into tagsList and redisplays the list with
     * the current kindTag.
     */
    public void getIntentData(Intent intent) {
        View view = view();
        if (view == null) return;

        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey("arg_tag_obj")) {
            List<Tags> parcel = Parcels.unwrap(bundle.getParcelable("arg_tag_obj"));
            if (parcel != null) {
                // A non-empty parcel adds only tags not already present by equals; an empty parcel
                // removes every tag of type "tag", so the private tags are cleared.
                if (parcel.size() > 0) {
                    for (Tags tags : parcel) {
                        if (!tagsList.contains(tags)) {
                            tagsList.add(tags);
                        }
                    }
                } else {
                    Iterator<Tags> iter = tagsList.iterator();
                    while (iter.hasNext()) {
                        Tags tags = iter.next();
                        if (tags.type.equals("tag")) {
                            iter.remove();
                        }
                    }
                }
                // privateTag and smartTag are not rebuilt here, so filterTags keeps using the
                // lists from the last loadTagList.
                view.showProfileTagList(tagsList, kindTag);
            }
        }
    }

    /**
     * Deactivates the account whose id is groupId; a failure is reported through deleteUserError,
     * the same callback deleteUser uses.
     */
    void deactivateUser() {
        View view = view();
        if (view != null) {
            view.showProgressBar();
        }
        subscriptions.add(userSecurityRepository.deactivateUser(
                groupId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (view != null) {
                        view.deactivatedUser();
                        view.hideProgressBar();
                    }
                }, error -> {
                    if (view != null) {
                        view.hideProgressBar();
                        view.deleteUserError();
                    }
                }));
    }


    /**
     * Deletes the account whose id is groupId, showing progress until the request finishes either
     * way.
     */
    void deleteUser() {
        View view = view();
        if (view != null) {
            view.showProgressBar();
        }
        subscriptions.add(userSecurityRepository.deleteUser(
                groupId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (view != null) {
                        view.deletedUser();
                        view.hideProgressBar();
                    }
                }, error -> {
                    if (view != null) {
                        view.hideProgressBar();
                        view.deleteUserError();
                    }
                }));
    }


    /**
     * Searches the logged-in account's permissions on the album identified by groupId and reports
     * whether any matching entry has admin rights.
     */
    void getAdminStatus() {
        View view = view();
        if (view == null) return;

        AltazoApiHelper.set(view.getContext())
                .accountId(UserDBEntity.loggedInId())
                .userPermissionsApi()
                .search(
                        UserDBEntity.loggedInId(),
                        PermissionableType.ALBUM,
                        Long.parseLong(groupId),
                        null,
                        0,
                        100,
                        true,
                        null,
                        ((status, accountWrapperResponse, error, tags) -> {
                            if (status == AltazoApiCall.Status.Valid) {
                                for (UserPermissionsResponse permissionsResponse : accountWrapperResponse.getItems()) {
                                    // Only entries whose connection account is the logged-in id
                                    // count; the first admin match reports true and returns,
                                    // skipping the trailing false.
                                    if (permissionsResponse.getConnection().getConnectionAccountId().equals(UserDBEntity.loggedInId())) {
                                        if (permissionsResponse.isAdmin()) {
                                            view.setIsAdmin(true);
                                            return;
                                        }
                                    }
                                }
                            }
                            // Reached when the status is not Valid or no entry matched, so
                            // failures read as not admin.
                            view.setIsAdmin(false);
                        })
                );
    }

    /**
     * Same search as getAdminStatus, but reports the pending-membership flag of the logged-in
     * account's entry.
     */
    void getPendingStatus() {
        View view = view();
        if (view == null) return;

        AltazoApiHelper.set(view.getContext())
                .accountId(UserDBEntity.loggedInId())
                .userPermissionsApi()
                .search(
                        UserDBEntity.loggedInId(),
                        PermissionableType.ALBUM,
                        Long.parseLong(groupId),
                        null,
                        0,
                        100,
                        true,
                        null,
                        ((status, accountWrapperResponse, error, tags) -> {
                            if (status == AltazoApiCall.Status.Valid) {
                                for (UserPermissionsResponse permissionsResponse : accountWrapperResponse.getItems()) {
                                    if (permissionsResponse.getConnection().getConnectionAccountId().equals(UserDBEntity.loggedInId())) {
                                        if (permissionsResponse.isPending()) {
                                            view.setIsPending(true);
                                            return;
                                        }
                                    }
                                }
                            }
                            view.setIsPending(false);
                        })
                );
    }


    /**
     * Fetches the group album as the logged-in account and fills the screen; an Invalid status can
     * retry through the parent-member fallback.
     */
    void loadGroupsSelected(final boolean allowParentFallback) {
        View view = view();
        if (view == null) return;

        view.showProgressBar();

        // Permissions are requested so that the membership and pending flags read below are filled
        // in.
        AltazoApiHelper.set(view.getContext())
                .addParam("connectionPreviewSize", 400)
                .addParam("includePermissions", true)
                .accountId(UserDBEntity.loggedInId())
                .albumApi()
                .performGetAlbum(
                        Long.parseLong(groupId),
                        (status, response, error, tags) -> {
                            switch (status) {
                                case Valid:
                                    // userEntity becomes the album owner, which the chat and
                                    // admin-access methods later read.
                                    userEntity = AltazoProxy.toUserEntity(response.getOwner());
                                    GroupMetaData groupMetaData = AltazoProxy.toGroupMetaData(response.getMetaData(), response.getAlbumId());
                                    if (groupMetaData != null) {
                                        view.setUpWidgets(groupMetaData);
                                    } else {
                                        view.hideWidgets();
                                    }
                                    // Coordinates are stored before getReferralList is called, so
                                    // its share marker uses this album's location.
                                    if (response.getLatitude() != null && response.getLongitude() != null) {
                                        lat = response.getLatitude();
                                        lng = response.getLongitude();
                                    }
                                    view.setCurrentGroup(response);
                                    view.setupGroupsSelected(response);
                                    getReferralList();
                                    view.showGroupsInformationUi(response);
                                    // A confirmed, non-pending member with metadata has the
                                    // group's audience id added to their own account.
                                    if (response.isAlbumMember() && groupMetaData != null && !response.isPendingAlbumMember()) {
                                        addGroupAudienceIdToMyAccount(UserDBEntity.loggedInId(), groupMetaData);
                                    }
                                    // A pending flag on the album is trusted directly; otherwise
                                    // the permissions search decides.
                                    if (response.isPendingAlbumMember()) {
                                        view.setIsPending(true);
                                    } else {
                                        getPendingStatus();
                                    }
                                    break;
                                case Invalid:
                                    // joinToGroup reloads with false, so a reload after joining
                                    // never falls into the fallback.
                                    if (allowParentFallback) {
                                        loadGroupsSelectedAsParentMemberFallback();
                                    }
                                    break;
                                default:
                                    if (error != null) {
                                        error.printStackTrace();
                                        Timber.e("User profile Error : %s", error.getMessage());
                                    } else {
                                        Timber.e("User profile Error");
                                    }
                                    break;
                            }
                            // Runs after every branch, so the progress bar is hidden whether the
                            // load succeeded, was invalid or failed.
                            view.hideProgressBar();
                        });
    }

    /**
     * Adds the group's audience id to the logged-in account; the outcome is only logged, and the
     * call is skipped when there is no view.
     */
    private void addGroupAudienceIdToMyAccount(Long loggedInId, GroupMetaData md) {
        final View view = view();
        if (view == null) return;

        AltazoApiHelper api = AltazoApiHelper.noContext();
        api.accountId(loggedInId)
                .addParam("audienceIdsToAdd", md.getAlbumAudienceId())
                .accountApi()
                .performUpdateAccount()
                .execute((status, response, error, tags) -> {
                    if (AltazoApiCall.Status.Valid.equals(status)) {
                        Log.d("tag", "Group Audience Successfully added!");
                    } else {
                        Log.d("tag", "Group Audience Unsuccessfully added =(! ");
                    }
                });
    }

    /**
     * Fetches the same album as the executive account, for use when the logged-in account's own
     * request came back Invalid.
     */
    void loadGroupsSelectedAsParentMemberFallback() {
        View view = view();
        if (view == null) return;

        view.showProgressBar();

        AltazoApiHelper.set(view.getContext())
                .addParam("connectionPreviewSize", 400)
                .accountId(AltazoManager.getExecutiveAccountId())
                .albumApi()
                .performGetAlbum(
                        Long.parseLong(groupId),
                        (status, response, error, tags) -> {
                            switch (status) {
                                case Valid:
                                    // The album is marked as not joined before it reaches the
                                    // view, so the screen treats the user as a non-member.
                                    response.setAlbumMember(false);
                                    userEntity = AltazoProxy.toUserEntity(response.getOwner());
                                    GroupMetaData groupMetaData = AltazoProxy.toGroupMetaData(response.getMetaData(), response.getAlbumId());
                                    if (groupMetaData != null) {
                                        view.setUpWidgets(groupMetaData);
                                    } else {
                                        view.hideWidgets();
                                    }

                                    if (response.getLatitude() != null && response.getLongitude() != null) {
                                        lat = response.getLatitude();
                                        lng = response.getLongitude();
                                    }

                                    // No audience update or pending check runs here, unlike the
                                    // normal load.
                                    view.setCurrentGroup(response);
                                    view.setupGroupsSelected(response);
                                    getReferralList();
                                    view.showGroupsInformationUi(response);
                                    break;
                                default:
                                    if (error != null) {
                                        error.printStackTrace();
                                        Timber.e("User profile Error : %s", error.getMessage());
                                    } else {
                                        Timber.e("User profile Error");
                                    }
                                    break;
                            }
                            view.hideProgressBar();
                        });
    }

    /**
     * Deletes the album whose id is activity_id and reports the result on the main thread.
     */
    public void deleteActivity(String owner_id, String activity_id) {
        View view = view();
        if (view == null) return;

        rx.Observable.create(subscriber -> {
            AltazoApiHelper.set(view.getContext())
                    .accountId(UserDBEntity.loggedInId())
                    .albumApi()
                    .performDeleteAlbum(Long.parseLong(activity_id),
                            (status, response, error, tags) -> {
                                switch (status) {
                                    case Valid:
                                        // The deleted id is emitted, but the subscriber only needs
                                        // the fact of success.
                                        subscriber.onNext(Long.parseLong(activity_id));
                                        break;
                                    default:
                                        subscriber.onError(error);
                                }
                            });
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(id -> {
                    view.deletedActivity();
                }, err -> {
                    view.showErrorDeleteActivity();
                    err.printStackTrace();
                });
    }

    /**
     * Needs userEntity from a completed group load for its planet and user ids; if none is set
     * yet, the call throws NullPointerException.
     */
    void giveAccessToPlanet() {
        View view = view();
        if (view != null) {
            view.showProgressBar();
        }
        // On success the view is told the user is now a planet admin; a failure in any of the four
        // access methods goes through giveOrRemoveAccessError.
        subscriptions.add(userSecurityRepository.giveAdminAccessToPlanet(
                userEntity.planet_id,
                userEntity.user_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Timber.e("User profile Succes : ");
                    if (view != null) {
                        view.hideProgressBar();
                        view.userAdminPlanet(true);
                    }
                }, error -> {
                    Timber.e("User profile Error : " + error.getMessage());
                    if (view != null) {
                        view.hideProgressBar();
                        view.giveOrRemoveAccessError();
                    }
                }));
    }

    /**
     * Revokes planet admin rights for the group owner loaded into userEntity.
     */
    void revokeAccessToPlanet() {
        View view = view();
        if (view != null) {
            view.showProgressBar();
        }
        subscriptions.add(userSecurityRepository.revokeAdminAccessToPlanet(
                userEntity.planet_id,
                userEntity.user_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Timber.e("User profile Succes : ");
                    if (view != null) {
                        view.hideProgressBar();
                        view.userAdminPlanet(false);
                    }
                }, error -> {
                    Timber.e("User profile Error : " + error.getMessage());
                    if (view != null) {
                        view.hideProgressBar();
                        view.giveOrRemoveAccessError();
                    }
                }));
    }

    /**
     * Grants world admin rights using the world id and user id of userEntity.
     */
    void giveAccessToWorld() {
        View view = view();
        if (view != null) {
            view.showProgressBar();
        }
        subscriptions.add(userSecurityRepository.giveAdminAccessToWorld(
                userEntity.world_id,
                userEntity.user_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Timber.e("User profile Succes : ");
                    if (view != null) {
                        view.hideProgressBar();
                        view.userAdminWorld(true);
                    }
                }, error -> {
                    Timber.e("User profile Error : " + error.getMessage());
                    if (view != null) {
                        view.hideProgressBar();
                        view.giveOrRemoveAccessError();
                    }
                }));
    }

    /**
     * Revokes world admin rights using the world id and user id of userEntity.
     */
    void revokeAccessToWorld() {
        View view = view();
        if (view != null) {
            view.showProgressBar();
        }
        subscriptions.add(userSecurityRepository.revokeAdminAccessToWorld(
                userEntity.world_id,
                userEntity.user_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Timber.e("User profile Succes : ");
                    if (view != null) {
                        view.hideProgressBar();
                        view.userAdminWorld(false);
                    }
                }, error -> {
                    Timber.e("User profile Error : " + error.getMessage());
                    if (view != null) {
                        view.hideProgressBar();
                        view.giveOrRemoveAccessError();
                    }
                }));
    }

    /**
     * Opens a chat with the group owner, passing the context only when it is an Activity and null
     * otherwise.
     */
    public void openOneToOneChat() {
        View view = view();
        if (view == null) return;

        if (view.getContext() instanceof Activity) {
            ChatManagerV3.getInstance().openOneToOneChat(view.getContext(), userEntity);
        } else {
            ChatManagerV3.getInstance().openOneToOneChat(null, userEntity);
        }
    }

    /**
     * Adds the logged-in account as a connection to the album, acting as accountId.
     */
    public void joinToGroup(Long id, boolean isPublic, Long accountId) {
        View view = view();
        if (view == null) return;

        AltazoApiHelper.set(view.getContext()).accountId(accountId).userPermissionsApi()
                .performAddConnectionsToPermissionable(
                        PermissionableType.ALBUM, id,
                        true,
                        true,
                        false,
                        true,
                        false,
                        false, Collections.singletonList(UserDBEntity.loggedInId()), isPublic,
                        (status, response, error, tags) -> {
                            // After a Valid join, public groups show a request-sent toast and the
                            // album reloads without the fallback.
                            if (status == AltazoApiCall.Status.Valid) {
                                if (isPublic)
                                    ToastHelp.textShort("Group join request sent!");
                                loadGroupsSelected(false);
                            } else if (status == AltazoApiCall.Status.Invalid) {
                                // An Invalid result retries once as the executive account; the
                                // retry's accountId then equals that id, so a second Invalid ends
                                // in the failure toast instead of recursing.
                                if (AltazoManager.getExecutiveAccountId() != null && !accountId.equals(AltazoManager.getExecutiveAccountId())) {
                                    joinToGroup(id, isPublic, AltazoManager.getExecutiveAccountId());
                                } else {
                                    ToastHelp.textShort("Failed to join or request to join group.");
                                }
                            }

                        });
    }

    /**
     * Matches the given task hashkeys against the achievement catalogue and opens the camera
     * module with the matching tasks and the stored parent task.
     */
    void updateTasks(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        View view = view();

        AltazoManager.getInstance().getAchievementFlatFile((status, response, error, tags) -> {
            // A failed catalogue fetch returns without showing anything and without clearing the
            // repository's task state.
            if (status != AltazoApiCall.Status.Valid) {
                return;
            }
            List<Category.Task> selected = new ArrayList<>();


            List<String> taskNames = new ArrayList<>();
            List<String> rankTypes = new ArrayList<>();

            List<TaskTypeResponse> tasks = new ArrayList<>();

            Category selectedCat = null;
            // The url loop is the outer one, so tasks keep the order of urls; for example, urls a
            // then b give tasks a, b.
            for (String taskUrl : urls) {
                for (AchievementResponse achievement : response.getItems()) {
                    final Category category = AltazoProxy.achievementToCategory(achievement, true);
                    for (Category.Task task : category.tasks) {
                        if (task.hashkey.equals(taskUrl)) {
                            selected.add(task);

                            TaskTypeResponse taskModel = new TaskTypeResponse();
                            taskModel.cloneFromTask(task);
                            tasks.add(taskModel);

                            rankTypes.add(achievement.getRankType());

                            // Each match overwrites selectedCat, so the category passed on is the
                            // one holding the last match found.
                            selectedCat = category;
                        }
                    }
                }
            }
            // The parent task is read from the shared repository before its state is cleared
            // below.
            TaskTypeResponse taskModel = AltazoProxy.categoryTaskToTaskTypeResponse(ActionTasksUpdateRepository.getInstance().getParentTask());

            // tasks is created as an ArrayList, which the cast to ArrayList relies on.
            if (view != null) {
                view.showCameraModule(taskModel, selectedCat, (ArrayList<TaskTypeResponse>) tasks, 0);
            }

            // Clears the shared task list, root counts, clicked subtasks and parent after handing
            // them off, so the next flow starts empty.
            ActionTasksUpdateRepository.getInstance().getTaskList().clear();
            ActionTasksUpdateRepository.getInstance().getRootTaskCount().clear();
            ActionTasksUpdateRepository.getInstance().getClickedSubtasks().clear();
            ActionTasksUpdateRepository.getInstance().setParentTask(null);
        });
    }

    public void updateURLTasks(List<String> urls) {
        if (urls == null || urls.isEmpty())
            return;

        View view = view();
    }


    /**
     * Loads the general activity feed, paging either by a server cursor in stacked mode or by
     * offset and limit otherwise.
     */
    void loadActivities(final boolean pullToRefresh,
                        List<Integer> activityTypeIds,
                        String searchTerm,
                        List<Ownership> ownershipType) {

        // The page moves before the view check, so a call made while there is no view still
        // advances currentPage.
        IsPullToRefresh(pullToRefresh);

        final View view = view();
        if (view == null) return;

        final int limit = 25;
        int offset = currentPage * limit;

        // Only pull-to-refresh asks the view for its mode; load-more calls stay stacked.
        boolean isStacked = true;
        if (pullToRefresh) {
            view.showLoadingActivitiesUi();
            isStacked = view.isStackedEnabled();
        }
        if (isStacked) {
            // A first page clears the old cursor; a later page without a cursor is treated as the
            // end of the feed.
            if (offset == 0) {
                paginationIdentifier = null;
            } else if (TextUtils.isEmpty(paginationIdentifier)) {
                LogCat.d(HomePresenter.class.getSimpleName(), "Reached the end of the feed due to pagination identifier being null. Not loading more results.");
                view.hideActivitiesUi(false);
                return;
            }
        } else {
            // In offset mode a later page is refused once the last response reported no more
            // results.
            if (offset != 0 && !hasMoreResults) {
                LogCat.d(HomePresenter.class.getSimpleName(), "Reached the end of the feed due to hasMoreResults being false. Not loading more results.");
                view.hideActivitiesUi(false);
                return;
            }
        }

        // An empty list is filled in place with PUBLIC and MINE, so the caller's list changes and
        // must be non-null and mutable.
        if (ownershipType.size() == 0) {
            ownershipType.add(Ownership.PUBLIC);
            ownershipType.add(Ownership.MINE);
        }

        List<String> types = new ArrayList<>();
        types.add("activity");

        // Stacked mode sends a null offset and limit and passes the limit and cursor in their own
        // arguments instead.
        final boolean finalIsStacked = isStacked;
        AltazoApiHelper.set(view.getContext()).accountId(UserDBEntity.loggedInId()).albumApi()
                .performSearchAlbums(null,
                        null,
                        null,
                        null,
                        ownershipType,
                        types,
                        null,
                        null,
                        /*sortBy*/ AlbumApiMap.ALBUM_START_DATE,
                        true,
                        finalIsStacked ? null : offset,
                        finalIsStacked ? null : limit,
                        null, null, null, null, null, null, null,
                        4, 100, null,
                        finalIsStacked,
                        null,
                        finalIsStacked ? limit : null,
                        finalIsStacked ? paginationIdentifier : null,
                        null, null, null, null, null, null, null,
                        (status, response, error, tags) -> {
                            switch (status) {
                                case Valid:

                                    if (finalIsStacked) {
                                        // Stacked mode keeps the new cursor for the next page, and
                                        // offset mode keeps hasMoreResults.
                                        paginationIdentifier = response.getPaginationIdentifier();
                                    } else {
                                        hasMoreResults = response.hasMoreResults();
                                    }
                                    if (view != null) {
                                        view.showActivitiesUi(AltazoProxy.toActivityItemListFromFull(response.getItems()),
                                                pullToRefresh, finalIsStacked);
                                        view.hideLoading();
                                    }

                                    break;
                                default:
                                    // A failure shows the error and hides the activity area, then
                                    // prints the stack trace when an error object exists.
                                    if (view != null) {
                                        view.showErrorActivitiesUi(error);
                                        view.hideActivitiesUi(false);
                                    }
                                    if (error != null) {
                                        error.printStackTrace();
                                    }
                                    break;
                            }
                        });
    }


    /**
     * Counts EVENT offers near a location, searching as the group owner and limited to the group's
     * audience id, sorted by distance.
     */
    public void searchForEventsNearby(String title, Location location, Double radiusMiles) {

        final View view = view();
        if (view == null) return;

        GroupMetaData groupMetaData = view().getGroupMetaData();

        // Without group metadata there is no audience id, so no search is made.
        if (groupMetaData == null) return;

        groupMetaData.getGroupCategoryId();
        Long audienceId = groupMetaData.getAlbumAudienceId();

        // The "events_search" helper shows its loading UI but suppresses its own error UI; errors
        // are shown below as server messages.
        AltazoApiHelper.set(view.getContext(), "events_search")
                .displayUi(true)
                .displayErrorUi(false)
                .accountId(view.getGroupOwnerId())
                .addParam("offerAudienceIds", audienceId)
                .offerApi().performSearchOffers(
                location,
                radiusMiles,
                title,
                null, null,
                Arrays.asList(OfferType.EVENT),
                null,
                SortFilter.DISTANCE,
                null, null, null, null,
                true,
                0,
                1,
                new IOnFinished<OfferListResponse>() {
                    @Override
                    public void onFinished(AltazoApiCall.Status status, OfferListResponse response, AltazoException error, Object... tags) {
                        // Reset first so that every failure path reports 0.
                        setEventCount(0L);
                        switch (status) {
                            case Valid:
                                setEventCount(response.getCountTotal());
                                view.updateEventsCount(eventCount);
                                break;
                            default:
                                view.updateEventsCount(getEventCount());
                                // Messages from both the response and the error are shown when
                                // present, so a failure can produce two toasts.
                                if (response != null) {
                                    ToastHelp.showServerMessage(response.getMessage());
                                }

                                if (error != null) {
                                    ToastHelp.showServerMessage(error.getMessage());
                                }
                                break;
                        }
                    }
                });
    }

}
