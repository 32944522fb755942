/*
 * Shows the new-post bar at the top of the activity wall and sends each tap to the camera/post
 * module. On construction it inflates its layout, shows the current user's thumbnail and loads the
 * activity wall settings into a field in the background; each click handler passes a landing
 * fragment tag to checkSettingsAndPost. When the settings name a post achievement tier, that tier
 * is looked up in the achievement flat file and turned into a task, which either opens an external
 * URL or passes through a storage permission check before Navigator.openCameraModule. Otherwise
 * the module opens with no task. The album list is read from groupId and groupIsPublic at click
 * time.
 */
package com.belredex.allysian.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belredex.allysian.R;
import com.belredex.allysian.data.api.models.ActivityWallSettings;
import com.belredex.allysian.data.api.models.TaskTypeResponse;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.Category;
import com.belredex.allysian.data.repository.ActionTasksUpdateRepository;
import com.belredex.allysian.data.repository.WhiteLabelDataRepository;
import com.belredex.allysian.altazo.AltazoManager;
import com.belredex.allysian.altazo.AltazoProxy;
import com.belredex.allysian.ui.dialog.DialogFactory;
import com.belredex.allysian.utils.AWSUtils;
import com.belredex.allysian.utils.CommonUtils;
import com.belredex.allysian.utils.Navigator;
import com.altazo.common.help.BundleHelp;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.responses.AchievementResponse;
import com.altazo.sdk.responses.AchievementTierResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;

public class ActivityTextPostLayout extends ConstraintLayout {

    /**
     * Bound by ButterKnife in both init and onFinishInflate; the fields are null until one of
     * those binds runs.
     */
    @BindView(R.id.userImage) ImageView userImage;
    @BindView(R.id.llNewPost) LinearLayout llNewPost;
    @BindView(R.id.root)
    ConstraintLayout clRoot;

    /**
     * Null on the general activity wall; only the three-argument constructor sets it, and
     * getAlbumTypes uses it to choose the album names.
     */
    private Long groupId = null;
    private boolean groupIsPublic = false;

    /**
     * Read only when a post is opened, so calling this any time before a tap takes effect.
     */
    public void setGroupIsPublic(boolean groupIsPublic) {
        this.groupIsPublic = groupIsPublic;
    }

    /**
     * Filled in the background by init. It stays null until the settings arrive, or for good if
     * loading fails; while null, every tap opens the camera module without a task.
     */
    private ActivityWallSettings activityWallSettings;

    public ActivityTextPostLayout(Context context) {
        super(context);
        init();
    }

    public ActivityTextPostLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Used for a group wall: the group id adds a group album to every post opened from this view.
     */
    public ActivityTextPostLayout(Context context, Long groupId) {
        super(context);
        this.groupId = groupId;
        init();
    }

    /**
     * Holds the last task resolved by requestTaskType; each successful tier lookup overwrites it.
     */
    private TaskTypeResponse taskTypeResponse;

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this
     * ConstraintLayout; ButterKnife.bind needs that to find them.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_activity_text_post, this, true);
        ButterKnife.bind(this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        AWSUtils.displayUserThumbnail(getContext(), userImage, UserDBEntity.get());

        WhiteLabelDataRepository whiteLabelRepository = new WhiteLabelDataRepository(getContext());
        // The result is delivered on the main thread. A tap that comes before it arrives sees a
        // null field and falls back to a plain post.
        whiteLabelRepository.getActivityWallSettings()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activityWallSettings -> this.activityWallSettings = activityWallSettings,
                        throwable -> {
                            if (throwable != null)
                                throwable.printStackTrace();
                        });
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden bar takes no space.
     */
    public void setVisible(boolean isVisible) {
        clRoot.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * Four different views all start the same plain text post.
     */
    @OnClick({R.id.btnTxtPost, R.id.edtSearch, R.id.tvPost, R.id.lnEdiText})
    public void onClickNewTextPost() {
        checkSettingsAndPost("fragment_tag_text");
    }

    @OnClick(R.id.btnCamera)
    public void onClickNewCameraPost() {
        checkSettingsAndPost("fragment_tag_camera");
    }

    @OnClick(R.id.btnLibrary)
    public void onClickNewLibraryPost() {
        checkSettingsAndPost("fragment_tag_library");
    }

    @OnClick(R.id.btnGifs)
    public void onClickNewGifsPost() {
        checkSettingsAndPost("fragment_tag_gif");
    }

    @OnClick(R.id.btnYouTube)
    public void onClickNewYouTubePost() {
        checkSettingsAndPost("fragment_you_tube");
    }

    /**
     * Example: a configured post id of 42 calls requestTaskType(42, tag). Null settings or an id
     * of -1 open the camera module with selfie state 1 and no task.
     */
    private void checkSettingsAndPost(String fragmentTag) {
        // Use the configured post achievement tier when one is set (-1 means none)
        if (activityWallSettings != null && !activityWallSettings.getAchievements_activity_wall_post_id().equals(-1L)) {
            requestTaskType(activityWallSettings.getAchievements_activity_wall_post_id(), fragmentTag);
        } else {
            openCameraModule(null, null, null, 1, fragmentTag);
        }
    }

    /**
     * Every posting path ends here. The post type is fixed to activity_post_type, and the tapped
     * button's fragment tag travels in the bundle under extra_landing_fragment_tag.
     */
    private void openCameraModule(TaskTypeResponse parentTask, Category category, ArrayList<TaskTypeResponse> taskInNodeList, int selfieState, String fragmentTag) {
        Navigator.openCameraModule(
                getContext(),
                null,
                parentTask,
                category,
                taskInNodeList,
                null,
                "activity_post_type",
                selfieState,
                getAlbumTypes(),
                10,
                BundleHelp.build().putString("extra_landing_fragment_tag", fragmentTag).getBundle());
    }

    /**
     * Example: on the general wall (groupId null) the list is [activity]. For a public group with
     * id 7 it is [activity, GroupID-7], and for a private group with id 7 it is only [GroupID-7].
     */
    private ArrayList<String> getAlbumTypes() {
        ArrayList<String> albums = new ArrayList<>();
        if (groupId == null || groupIsPublic) {
            albums.add("activity");
        }
        if (groupId != null) {
            albums.add(String.format(Locale.getDefault(),"%s%s", "GroupID-", groupId));
        }
        return albums;
    }

    /**
     * Looks up the task of the given achievement tier and opens the matching post flow;
     * shows a connection error when offline.
     */
    private void requestTaskType(long tierId, String fragmentTag) {
        // When offline, the tap only shows a toast and nothing opens.
        if (CommonUtils.isNetworkOnline(getContext())) {
            // The callback acts only on a Valid status; with any other status the tap gives no
            // visible result.
            AltazoManager.getInstance().getAchievementFlatFile((status, achievements, e, response) -> {
                if (status.equals(AltazoApiCall.Status.Valid)) {
                    AchievementResponse foundAchievement = null;
                    AchievementTierResponse foundTier = null;

                    // Scans every tier of every achievement, and the first tier whose id equals
                    // tierId wins. The foundTier check after the inner loop ends the outer loop as
                    // well.
                    for (AchievementResponse achievement : achievements.getItems()) {
                        for (AchievementTierResponse tier : achievement.getTiers()) {
                            if (tier.getAchievementTierId().equals(tierId)) {
                                foundAchievement = achievement;
                                foundTier = tier;
                                break;
                            }
                        }
                        if (foundTier != null) {
                            break;
                        }
                    }

                    // A tier id found in no achievement falls back to the plain post flow, just as
                    // if no tier were configured.
                    if (foundTier != null) {
                        Category.Task task = AltazoProxy.achievementTierToCategoryTask(foundTier, foundAchievement.getTitle());
                        // Parse data to task
                        taskTypeResponse = AltazoProxy.categoryTaskToTaskTypeResponse(task);

                        // A task with a link target is treated as a link instead of a post; for
                        // external_url, the task's URL opens with its headers.
                        if (taskTypeResponse.linkto != null) {
                            if ("external_url".equalsIgnoreCase(taskTypeResponse.linkto.value)) {
                                Navigator.openWebExternalURL(getContext(), taskTypeResponse.linkto_url, taskTypeResponse.linkto_headers);
                            } else if (taskTypeResponse.linkto.value.equalsIgnoreCase("share_the_app")) {
                            } else if ("internal_url".equalsIgnoreCase(taskTypeResponse.linkto.value)) {
                            } else if ("channels".equalsIgnoreCase(taskTypeResponse.linkto.value)) {
                            } else if ("groups".equalsIgnoreCase(taskTypeResponse.linkto.value)) {
                            }
                        } else {
                            // The parent task comes from the shared ActionTasksUpdateRepository
                            // singleton, so it reflects whatever selection that repository holds
                            // right now.
                            TaskTypeResponse parentTask = AltazoProxy.categoryTaskToTaskTypeResponse(ActionTasksUpdateRepository.getInstance().getParentTask());
                            Category category = AltazoProxy.achievementShortToCategory(foundAchievement);
                            showDataTaskTypeSelfie(parentTask, category, taskTypeResponse, fragmentTag);
                        }
                    } else {
                        openCameraModule(null, null, null, 1, fragmentTag);
                    }
                }
            });
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.errors_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Chooses the path from photo_verify. A value of 0 completes the task through updateTasks. A
     * value of 1 or more needs storage permission on API 23 and later before the camera module
     * opens, with that value as the selfie state. A null task shows a coming-soon dialog.
     */
    public void showDataTaskTypeSelfie(TaskTypeResponse parent, Category category, TaskTypeResponse taskTypeResponse, String fragmentTag) {
        if (taskTypeResponse != null) {
            int typeVerify = taskTypeResponse.photo_verify;
            boolean isGranted = true;
            if (typeVerify >= 1) {
                // Below API 23, permissions are granted at install time, so isGranted stays true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    isGranted = false;
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        isGranted = true;
                    }
                }
                // Example: photo_verify 2 on a device with both permissions opens the module with
                // selfie state 2 and a list holding just this task.
                if (isGranted) {
                    // Storage access granted, open camera module
                    openCameraModule(parent, category, new ArrayList<>(Collections.singletonList(taskTypeResponse)), typeVerify, fragmentTag);
                } else {
                    // Without permission, the user can only be sent to the app's system settings;
                    // nothing here resumes the post after they return.
                    new AlertDialog.Builder(getContext())
                            .setMessage(getContext().getString(R.string.storage_permission_selfie_details))
                            .setPositiveButton(getContext().getString(R.string.dialog_allow_button_title), (dialog, which) -> {
                                Navigator.openDeviceAppSetting(getContext());
                            })
                            .setNegativeButton(getContext().getString(R.string.dialog_dont_allow_button_title), (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .create()
                            .show();
                }
            } else if (typeVerify == 2) {
                openCameraModule(parent, category, new ArrayList<>(Collections.singletonList(taskTypeResponse)), typeVerify, fragmentTag);
            } else if (typeVerify == 3) {
                openCameraModule(parent, category, new ArrayList<>(Collections.singletonList(taskTypeResponse)), typeVerify, fragmentTag);
            } else if (typeVerify == 0) {
                // photo_verify 0 needs no photo, so the task is looked up again by its hash key
                // and passed on with selfie state 0.
                updateTasks(Collections.singletonList(taskTypeResponse.hashkey), fragmentTag);
            }
        } else {
            DialogFactory.showSimpleDialog(getContext(), getContext().getString(R.string.message_coming_soon));
        }
    }

    /**
     * Null or empty input returns before any network call.
     */
    void updateTasks(List<String> taskHashKeyList, String fragmentTag) {
        if (taskHashKeyList == null || taskHashKeyList.isEmpty()) {
            return;
        }

        AltazoManager.getInstance().getAchievementFlatFile((status, achievements, e, response) -> {
            if (!AltazoApiCall.Status.Valid.equals(status)) {
                return;
            }
            Category cat = null;
            Category.Task categoryTask;
            ArrayList<Category.Task> listTask = new ArrayList<>();
            ArrayList<String> rankTypes = new ArrayList<>();
            ArrayList<TaskTypeResponse> taskTypeResponses = new ArrayList<>();

            // For each hash key, every task of every achievement is scanned with no early exit, so
            // matches in several achievements are all collected and cat ends as the category of
            // the last match.
            for (String hashkey : taskHashKeyList) {
                for (AchievementResponse achievement : achievements.getItems()) {
                    // The conversion runs again for every hash key, because it sits inside the key
                    // loop.
                    Category category = AltazoProxy.achievementToCategory(achievement, true);
                    for (Category.Task task : category.tasks) {
                        if (task.hashkey.equals(hashkey)) {
                            categoryTask = task;
                            listTask.add(categoryTask);
                            cat = category;

                            TaskTypeResponse taskTypeResponse = new TaskTypeResponse();
                            taskTypeResponse.cloneFromTask(categoryTask);
                            taskTypeResponses.add(taskTypeResponse);

                            rankTypes.add(achievement.getRankType());
                        }
                    }
                }
            }

            // Parse task type response
            showCameraModule(AltazoProxy.categoryTaskToTaskTypeResponse(ActionTasksUpdateRepository.getInstance().getParentTask()), cat, taskTypeResponses, 0, fragmentTag);

            // Reset the shared task selection state
            ActionTasksUpdateRepository.getInstance().getTaskList().clear();
            ActionTasksUpdateRepository.getInstance().getRootTaskCount().clear();
            ActionTasksUpdateRepository.getInstance().getClickedSubtasks().clear();
            // This reset runs after showCameraModule has already read the parent task. Moving it
            // above that call would read the parent after it was set to null.
            ActionTasksUpdateRepository.getInstance().setParentTask(null);
        });
    }

    /**
     * Runs the same storage check as showDataTaskTypeSelfie, but for any photo_verify value;
     * updateTasks calls it with 0.
     */
    public void showCameraModule(TaskTypeResponse taskParent, Category category, ArrayList<TaskTypeResponse> taskInNodeList, int photo_verify, String fragmentTag){
        boolean isGranted = false;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                isGranted = true;
            }
        }else{
            isGranted = true;
        }
        if(isGranted){
            openCameraModule(taskParent, category, taskInNodeList, photo_verify, fragmentTag);
        }else{
            // Declining only closes the dialog; allowing opens the app's system settings page.
            AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setMessage(getContext().getString(R.string.storage_permission_selfie_details))
                    .setPositiveButton(getContext().getString(R.string.dialog_allow_button_title), (d, i) -> Navigator.openDeviceAppSetting(getContext()))
                    .setNegativeButton(getContext().getString(R.string.dialog_dont_allow_button_title), (d, i) -> {
                        d.dismiss();
                    })
                    .create();
            dialog.show();
        }
    }
}
