package com.belredex.allysian.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import com.altazo.sdk.responses.AchievementResponse;
import com.belredex.allysian.Dependencies;
import com.belredex.allysian.SkylabApplication;
import com.belredex.allysian.altazo.AltazoManager;
import com.belredex.allysian.altazo.AltazoProxy;
import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.data.api.models.GetBadgeResponse;
import com.belredex.allysian.data.api.models.GetTasksResponse;
import com.belredex.allysian.data.api.models.NextOpenLessonResponse;
import com.belredex.allysian.data.api.models.ShareContentModel;
import com.belredex.allysian.data.api.models.TaskTypeResponse;
import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.Category;
import com.belredex.allysian.data.repository.ActionTasksUpdateRepository;
import com.belredex.allysian.event_bus.models.EventAudioPlayerUpdateButton;
import com.belredex.allysian.live_stream.model.FetchLiveStreamResponse;
import com.belredex.allysian.live_stream.model.LiveConfigResponse;
import com.belredex.allysian.ui.base.MvpView;
import com.belredex.allysian.ui.base.Presenter;
import com.belredex.allysian.ui.dialog.UpdateDialog;
import com.belredex.allysian.ui.training.post.TrainingPostDetailActivity;
import com.belredex.allysian.ui.user.UserLogOut;
import com.belredex.allysian.ui.welcome.WelcomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.HttpException;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * The main screen's work: the counts on the top bar and tabs (notifications, badges, unread
 * chats), the next lesson, selfie tasks from the side menu, the deep-linked live video, sharing
 * the app and signing out. Its view is the main screen, which is also the side menu's listener.
 */
public class MainPresenter extends Presenter<MainPresenter.View> {

    /**
     * Which live streams the screen asks for: 1 when only this app's streams count (the
     * across-app live-stream switch is on), 0 otherwise.
     */
    public int mFlag;

    private final ServerAPI serverAPI;

    public interface View extends MvpView, TabHost.OnTabChangeListener, UpdateDialog.Listener {

        void showBadeView(GetBadgeResponse badeWrapper);

        void showLearnDialogUi();

        void updateUnreadChatsCount(int count);

        void showNotificationUnseen(int count);

        void showLoadingUi();

        void hideLoadingUi();

        void showLoadingLoginUi();

        void hideLoadingLoginUi();

        void showDataTaskTypeSelfie(TaskTypeResponse taskTypeResponse, Category category, TaskTypeResponse typeResponse);

        void showCameraModule(TaskTypeResponse taskTypeResponse, Category category, ArrayList<TaskTypeResponse> array, int photoVerify);

        void showError(Throwable throwable);

        void updateChecked(String currentVersion, boolean alertUpdate, boolean requiredUpdate);

        void refreshView();

        void hideSoftKeyboard();

        void deepLinkVideo(FetchLiveStreamResponse response);

        void lifeStreamConfigResponseForLiveStatus(LiveConfigResponse liveConfigResponse);

        // ---- Side menu (SecondNavigationAdapter) ----

        void onComingSoonListener();

        void onHomeListener();

        void tapedOnContact(WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item);

        void tapedOnStore(String storeUrl, String titleButton, WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item);

        void onChannelClick(WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item);

        void onTrainingClick(WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item);

        void onFriendsClick();

        void onGroupsClick(WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item);

        void onPlacesClick(WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item);

        void onPeopleClick(WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item);

        void onOffersClick(WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item);

        void onEventsClick(WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item);

        void onChatClick(WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item);

        void onSupportEmailClick(String supportEmail, String subject);

        void onShareClick();

        void onSelfieClick(WhiteLabelSettingResponse.LinktoData linktoData);

        void onNotificationCenter();

        void onNextAvailableLesson();

        void onProfileClick();

        void onTagsListener(WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item);

        void onInterestsClick(WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item);

        void onChangeEcosystems(WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item);

        void parseDLDataForClick(WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item);

        // ---- Links from the tabs' screens (a tab, or a web page) ----

        void onGroupsClick(String groupsTabTag);

        void onChannelClick(String channelTabTag);

        void onExternalUrlClick(String url, Map<String, String> headers);

        void onInternalUrlClick(String url);
    }

    @Inject
    public MainPresenter() {
        this(Dependencies.getServerAPI());
    }

    MainPresenter(ServerAPI serverAPI) {
        this.serverAPI = serverAPI;
    }

    /** The tabs' badge counts (channels, training). */
    public void getBadge() {
        subscriptions.add(serverAPI.getBadge()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(badge -> {
                    View view = view();
                    if (view != null && badge != null) view.showBadeView(badge);
                }, error -> Timber.e(error, "Badge counts failed")));
    }

    /** The count of notifications not seen yet, on the top bar. */
    public void getCountNotificationUnseen() {
        subscriptions.add(serverAPI.getCountNotificationUnseen(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    View view = view();
                    if (view != null && count != null) view.showNotificationUnseen(count.count);
                }, error -> Timber.e(error, "Unseen notification count failed")));
    }

    /** The count of chats with unread messages, on the chat tab. */
    public void getUnreadChatsCount() {
        subscriptions.add(serverAPI.getUnreadChatsCount(UserDBEntity.loggedInIdString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    View view = view();
                    if (view != null && count != null) view.updateUnreadChatsCount(count.count);
                }, error -> Timber.e(error, "Unread chat count failed")));
    }

    /**
     * Opens the next lesson the user has not opened. With none (or a 404, or no connection) the
     * view explains where lessons are found; other server errors show nothing.
     */
    public void getNextOpenLesson() {
        View view = view();
        if (view == null) return;
        view.showLoadingUi();
        subscriptions.add(serverAPI.getNextOpenLesson()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::launchNextLesson, e -> {
                    View current = view();
                    if (current == null) return;
                    current.hideLoadingUi();
                    if (!(e instanceof HttpException) || ((HttpException) e).code() == 404) {
                        current.showLearnDialogUi();
                    }
                }));
    }

    private void launchNextLesson(NextOpenLessonResponse lesson) {
        View view = view();
        if (view == null) return;
        view.hideLoadingUi();
        if (lesson != null && lesson.id != null && lesson.level != null && lesson.tier != null) {
            Context context = view.getContext();
            context.startActivity(TrainingPostDetailActivity.buildIntent(context, lesson.level.id, lesson.tier.id, lesson.tier.title, lesson.id));
        } else {
            view.showLearnDialogUi();
        }
    }

    /**
     * The selfie task of a side-menu entry (by task id), looked up in the app's tasks; a task
     * that is not there shows "coming soon".
     */
    public void getTaskTypeSelfie(GetTasksResponse tasks, WhiteLabelSettingResponse.LinktoData linktoData, Long taskId) {
        View view = view();
        if (view == null) return;
        if (tasks != null && tasks.categories != null && taskId != null) {
            for (Category category : tasks.categories) {
                for (Category.Task task : category.tasks) {
                    if (task.id == taskId) {
                        TaskTypeResponse taskType = AltazoProxy.categoryTaskToTaskTypeResponse(task);
                        TaskTypeResponse parent = AltazoProxy.categoryTaskToTaskTypeResponse(ActionTasksUpdateRepository.getInstance().getParentTask());
                        view.showDataTaskTypeSelfie(parent, category, taskType);
                        return;
                    }
                }
            }
        }
        view.showDataTaskTypeSelfie(null, null, null);
    }

    /**
     * A task done without a photo: its achievement tier is found in the achievements file by
     * hashkey and handed to the post composer.
     */
    public void updateTasks(List<String> hashkeys) {
        if (hashkeys == null || hashkeys.isEmpty()) return;
        AltazoManager.getInstance().getAchievementFlatFile((status, response, e, objects) -> {
            ArrayList<TaskTypeResponse> taskTypeResponses = new ArrayList<>();
            Category category = null;
            if (response != null && response.getItems() != null) {
                for (String hashkey : hashkeys) {
                    for (AchievementResponse achievement : response.getItems()) {
                        Category achievementCategory = AltazoProxy.achievementToCategory(achievement, true);
                        for (Category.Task task : achievementCategory.tasks) {
                            if (hashkey.equals(task.hashkey)) {
                                taskTypeResponses.add(AltazoProxy.categoryTaskToTaskTypeResponse(task));
                                category = achievementCategory;
                            }
                        }
                    }
                }
            }
            TaskTypeResponse parent = AltazoProxy.categoryTaskToTaskTypeResponse(ActionTasksUpdateRepository.getInstance().getParentTask());
            View view = view();
            if (view != null) {
                view.showCameraModule(parent, category, taskTypeResponses, 0);
            }
        });
    }

    /** The live video a deep link names, told to the view (which opens it when it is live). */
    public void getDeepLinkVideo(String videoId) {
        subscriptions.add(serverAPI.getLiveStream(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stream -> {
                    View view = view();
                    if (view != null) view.deepLinkVideo(stream);
                }, error -> Timber.e(error, "Deep-linked live video failed")));
    }

    /** The live-stream set-up for the live icon; flag 1 asks for this app's streams only. */
    public void getLiveStreamConfigforAdminLiveStatus(int flag) {
        mFlag = flag;
        subscriptions.add(serverAPI.getLiveConfig(flag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    View view = view();
                    if (view != null) view.lifeStreamConfigResponseForLiveStatus(config);
                }, error -> Timber.e(error, "Live-stream set-up failed")));
    }

    /** Counts a sign-in (the main screen opened for a signed-in user) in the app's analytics. */
    public void trackLogin() {
        Long accountId = UserDBEntity.loggedInId();
        if (accountId == null) return;
        SkylabApplication.getInstance().batchAnalyticsManager().addAnalyticToBatch(accountId, "Login_Tracked",
                null, null, null, null, null, null, null, null, System.currentTimeMillis(),
                null, null, null, null, null, null, null, null, null, null, null);
    }

    /** Tells the server that the user shared the app. */
    public void shareApp() {
        ShareContentModel share = new ShareContentModel.ShareContentBuilder()
                .userId(UserDBEntity.loggedInIdString())
                .shareNumber(1)
                .shareType("app")
                .destination("share_sheet")
                .build();
        subscriptions.add(serverAPI.shareContentModel(share)
                .subscribeOn(Schedulers.io())
                .subscribe(body -> {
                }, error -> Timber.e(error, "Share not recorded")));
    }

    /** An audio post finished playing: the screen's post buttons are redrawn. */
    public void updateAudioPost(EventAudioPlayerUpdateButton event) {
        View view = view();
        if (view != null) view.refreshView();
    }

    /**
     * Signs out: the device forgets the user and the sign-in, the socket closes, and the welcome
     * screen opens as the only screen.
     */
    public void processLogout(Activity activity) {
        new UserLogOut(activity).logOut();
        Dependencies.getSocketManager().disconnect();
        Intent intent = new Intent(activity, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
