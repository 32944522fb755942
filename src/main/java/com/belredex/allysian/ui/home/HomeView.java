/*
 * Declares what the home screen must offer: loading, error and content states for each home
 * section, such as the app-sharing contest, top users, activities, challenges, widgets and the
 * white-label feature list, plus dialogs and navigation. It extends the dashboard, adapter,
 * refresh, load-more, voting, dialog, reload, white-label-update and recognition-wall listener
 * interfaces. As a result, a single implementation also receives the callbacks each of those
 * components sends.
 */
package com.belredex.allysian.ui.home;

import android.content.DialogInterface;
import android.util.Pair;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belredex.allysian.data.api.models.CognifitResponse;
import com.belredex.allysian.data.api.models.GetTasksResponse;
import com.belredex.allysian.data.api.models.TaskTypeResponse;
import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;
import com.belredex.allysian.data.api.models.WidgetResponse;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.entities.Category;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.ui.base.EndlessRecyclerViewAdapter;
import com.belredex.allysian.ui.base.MvpView;
import com.belredex.allysian.ui.home.dashboard.ActionsDashboardLayout;
import com.belredex.allysian.utils.listener.ListenerUpdateWL;
import com.altazo.sdk.responses.WrappedTournamentResponse;

import java.util.ArrayList;
import java.util.List;

public interface HomeView extends
        MvpView,
        ActionsDashboardLayout.Listener,
        HomeAdapter.Listener, SwipeRefreshLayout.OnRefreshListener,
        EndlessRecyclerViewAdapter.RequestToLoadMoreListener,
        VotingAdapter.VotingListener,
        DialogInterface.OnClickListener, ListenerReload, ListenerUpdateWL, RecognitionWallLayout.RecognitionWallListener {

    void showError(Throwable e);

    void showLoadingAppSharingContestUi();

    void showAppSharingContestUI(boolean show);

    void showTopUserUi(List<UserEntity> top3);

    void showLoadingTopUsersUi();

    void showErrorTopUsersUi(Throwable e);

    void showLoadingActivitiesUi();

    void hideActivitiesUi(boolean performSetupAgain);

    /**
     * The pair has the same type as the one HomeAdapter.setStackedEnabled takes and
     * isStackedEnabled returns.
     */
    void showActivitiesUi(List<ActivityItem> data, boolean b, Pair<Boolean, Boolean> stackedEnabled);

    void showErrorActivitiesUi(Throwable throwable);

    void showErrorAppSharingContestUi(Throwable throwable);

    void showLoading();

    void hideLoading();

    void lockedPost();

    void showLoadingLike();

    void hideLoadingLike();

    void showUnPublished();

    /**
     * Redeclared from HomeAdapter.Listener, so one method serves both the adapter's callback and
     * direct calls on the view.
     */
    @Override
    void showLoadingCommentUi(ActivityItem activityItem);

    void showCognifit(CognifitResponse data);

    void showChallengeContents(WrappedTournamentResponse data);

    void showSelfieContents(WrappedTournamentResponse data);

    void showBrainEnhancingActionsUi(GetTasksResponse data);

    void showBrainEnhancingDialogUi(String  title);

    void showLearnDialogUi();

    void goToChannels(String title, String message, String image);

    void goToTrainning(String title, String message, String image, String id);

    void showBrainEnhancingActionsIdUi(Category data, String s);

    void openActivity(ActivityItem activityItem);

    void showCameraModule(TaskTypeResponse data, Category category, ArrayList<TaskTypeResponse> data1, int position);

    void showDataTaskTypeSelfie(TaskTypeResponse data, Category category, TaskTypeResponse type);

    void showNotificationUnseen(int unseenNotifications);

    List<Long> getAllFilterSearchCategoryIds();

    void showNewActivity(ActivityItem activityItem);

    void showWidget(WidgetResponse data);

    /**
     * Takes a list of white-label home-screen feature items, the same type HomeAdapter builds its
     * header rows from.
     */
    void showUIView(List<WhiteLabelSettingResponse.HomeScreenFeature.Item> replace);

    void showErrorLoadingItems();

    void hideLoadingUI();

    void hideErrorLoadingItems();

    void showFlagContentSuccess(ActivityItem activityItem);

    Pair<Boolean, Boolean> isStackedEnabled();
}
