/*
 * Runs the last screen of post creation: it previews the captured photo, GIF, video, YouTube clip
 * or reposted cover, lets the user record a voice clip, add a caption, a location and mentions,
 * and then publishes. Setup reads two bundles: the host activity's intent extras (task list, album
 * type, repost data, photo_verify) and the fragment arguments built by the newInstance factories
 * (files, asset id, video id, post type, tagging flags). onResume rebuilds the preview and all
 * visibility states. onPostActivity starts a callback chain: upload assets if needed, create the
 * album, tournament post or chat note, add mentioned connections, post the caption as a comment,
 * and hand over to CreatePostActivity to share and finish. Shared fields such as resultIntent,
 * attachedResultFile, recordingAudio and playingAudio carry state between these callbacks, and the
 * host is expected to be a CreatePostActivity for location, chat album, tournament and sharing
 * data.
 */
package com.belredex.allysian.ui.createpost;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.belredex.allysian.R;
import com.belredex.allysian.data.api.models.TaskTypeResponse;
import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.entities.Category;
import com.belredex.allysian.data.enums.SocialShareType;
import com.belredex.allysian.altazo.AltazoManager;
import com.belredex.allysian.altazo.AltazoProxy;
import com.belredex.allysian.ui.base.BaseActivity;
import com.belredex.allysian.ui.dialog.DialogFactory;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingActivity;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingPresenter;
import com.belredex.allysian.utils.Navigator;
import com.belredex.allysian.utils.imagepicker.utils.FileCache;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.altazo.activities.LocationSelectActivity;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.common.help.AudioHelp;
import com.altazo.common.help.BundleHelp;
import com.altazo.common.help.GlideHelp;
import com.altazo.common.help.IntentHelp;
import com.altazo.common.help.ToastHelp;
import com.altazo.common.help.WidgetHelp;
import com.altazo.common.interfaces.IOnBackPressed;
import com.altazo.responses.ChatNoteMetaData;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.ClassNameApiMap;
import com.altazo.sdk.enums.ConnectionApiMap;
import com.altazo.sdk.exceptions.AltazoException;
import com.altazo.sdk.interfaces.IOnFinished;
import com.altazo.sdk.loader.MimeUtils;
import com.altazo.sdk.responses.AchievementResponse;
import com.altazo.sdk.responses.AchievementTierResponse;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.sdk.responses.AlbumResponse;
import com.altazo.sdk.responses.AssetResponse;
import com.altazo.sdk.responses.ConnectionResponse;
import com.altazo.sdk.responses.LocationResponse;
import com.altazo.sdk.responses.NoteFullResponse;
import com.altazo.sdk.responses.TournamentResponse;
import com.squareup.okhttp.MediaType;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Fragment that is also the listener for every AudioHelp recording and playback callback, so the
 * recorder and player report straight back here. Those callbacks set recordingAudio and
 * playingAudio, and updateRecordingUI turns the pair of flags plus the presence of
 * attachedResultFile into one of four button layouts.
 */
public class FinalizePostFragment extends Fragment implements IOnBackPressed, AudioHelp.IOnBeforeRecordingListener, AudioHelp.IOnBeginRecordingListener, AudioHelp.IOnStopRecordingListener,
        AudioHelp.IOnBeginLoadingPlaybackListener, AudioHelp.IOnBeginPlaybackListener, AudioHelp.IOnBufferingUpdateListener, AudioHelp.IOnCompletePlaybackListener, AudioHelp.IOnPausedPlaybackListener,
        AudioHelp.IOnPlaybackErrorListener {
    /**
     * Returns the host as a FragmentActivity; it is null whenever the fragment is not attached,
     * which is why callers check it before casting or finishing.
     */
    private androidx.fragment.app.FragmentActivity getLifecycleActivity() { return getActivity(); }

    /**
     * Keys for the fragment's argument bundle, written by the newInstance factories and read back
     * in onCreateView.
     */
    private final static
    @SuppressWarnings("unused")
    String ARG_RESULT_FILE = "result_file", ARG_ATTACHED_RESULT_FILE = "attached_result_file", ARG_ASSET_ID = "asset_id", ARG_VIDEO_ID = "video_id",
            ARG_POST_TYPE = "post_type", ARG_ALLOW_TAGGING_PEOPLE = "allow_tagging_people", ARG_ALLOW_TAGGING_LOCATION = "allow_tagging_location",
            ARG_ALLOW_SOCIAL_SHARES = "allow_social_shares", ARG_INTERNAL_URL = "internal_url", ARG_DESCRIPTION = "description";
    /**
     * Request code for the location picker, matched in onActivityResult to route its result.
     */
    private static final int LOCATION_SEARCH = 7384;
    /**
     * Task the post belongs to, taken from the "parent_task" extra; its id becomes the task type
     * id when several bottom-tier tasks are chosen, and its linkto data names the achievement
     * whose tiers are compared against the selection.
     */
    private TaskTypeResponse parentTask;

    public void processAchievement() {
    }
    /**
     * Builds the fragment for a freshly captured post. Each file is stored as a file Uri only if
     * it exists at call time, and the optional strings are stored only when non-empty, so
     * onCreateView finds their keys absent rather than empty. The three flags are always written.
     */
    public static FinalizePostFragment newInstance(@NonNull File resultFile, @Nullable File attachedResultFile, @Nullable String videoId, String postType,
                                                   final boolean allowTaggingPeople, final boolean allowTaggingLocation, final boolean allowSocialShares,
                                                   @Nullable final String internal_url, @Nullable final String description) {

        final BundleHelp.Builder builder = BundleHelp.build();
        final FinalizePostFragment newFragment = new FinalizePostFragment();
        if (resultFile != null && resultFile.exists()) {
            builder.putParcelable(FinalizePostFragment.ARG_RESULT_FILE, Uri.fromFile(resultFile));
        }
        if (attachedResultFile != null && attachedResultFile.exists()) {
            builder.putParcelable(FinalizePostFragment.ARG_ATTACHED_RESULT_FILE, Uri.fromFile(attachedResultFile));
        }
        if(!TextUtils.isEmpty(videoId)) {
            builder.putString(ARG_VIDEO_ID, videoId);
        }
        if(!TextUtils.isEmpty(internal_url)) {
            builder.putString(ARG_INTERNAL_URL, internal_url);
        }
        if(!TextUtils.isEmpty(description)) {
            builder.putString(ARG_DESCRIPTION, description);
        }
        builder.putString(ARG_POST_TYPE, postType)
                .putBoolean(ARG_ALLOW_SOCIAL_SHARES, allowSocialShares)
                .putBoolean(ARG_ALLOW_TAGGING_LOCATION, allowTaggingLocation)
                .putBoolean(ARG_ALLOW_TAGGING_PEOPLE, allowTaggingPeople);
        newFragment.setArguments(builder.getBundle());
        // Retaining the instance keeps fields such as the recorded clip, selected location and
        // mentions across a configuration change instead of rebuilding the fragment.
        newFragment.setRetainInstance(true);
        return newFragment;
    }

    /**
     * Builds the fragment for a post that reuses an asset already on the server, identified by
     * assetId, so no local files are stored and performUploadAsset has nothing to upload.
     */
    public static FinalizePostFragment newInstance(@NonNull long assetId, @Nullable String videoId,
                                                   String postType,
                                                   final boolean allowTaggingPeople, final boolean allowTaggingLocation, final boolean allowSocialShares) {
        final FinalizePostFragment newFragment = new FinalizePostFragment();
        final BundleHelp.Builder builder = BundleHelp.build();
        builder.putLong(ARG_ASSET_ID, assetId)
                .putString(ARG_POST_TYPE, postType)
                .putBoolean(ARG_ALLOW_SOCIAL_SHARES, allowSocialShares)
                .putBoolean(ARG_ALLOW_TAGGING_LOCATION, allowTaggingLocation)
                .putBoolean(ARG_ALLOW_TAGGING_PEOPLE, allowTaggingPeople);

        if(!TextUtils.isEmpty(videoId)) {
            builder.putString(ARG_VIDEO_ID, videoId);
        }

        newFragment.setArguments(builder.getBundle());
        newFragment.setRetainInstance(true);
        return newFragment;
    }

    /**
     * Taken from a static field on WhiteLabelSettingActivity in onCreateView, so it can be null if
     * that activity has not set it.
     */
    private WhiteLabelSettingPresenter whiteLabelSettingPresenter;

    /**
     * Connections picked in the connection list, used both to render the mentions text and, after
     * the album is created, to add those users to it.
     */
    private ArrayList<ConnectionResponse> mSelectedConnections;
    /**
     * Location chosen in the picker; when null, getSelectedLocation falls back to the host
     * activity's default location.
     */
    private LocationResponse mSelectedLocation;

    private AlbumFullResponse postAlbum;
    private ActivityItem repostActivityItem;
    /**
     * Recording and playback flags read by updateRecordingUI and by the seek bar tickers to decide
     * when to stop updating.
     */
    boolean recordingAudio = false, playingAudio = false;
    private File resultFile;
    private File attachedResultFile;
    private Long assetId;
    private String videoId;
    private String postType, albumType;
    private List<String> albumTypes, additionalAnalyticsTags;
    private Category parentCategory;
    private boolean isRepost;
    /**
     * Tasks selected for this post and the tiers of the parent achievement that were not selected;
     * both are passed to every createActivity call.
     */
    private ArrayList<TaskTypeResponse> selectedTaskTypeResponses, unselectedTaskTypeResponses;
    private String albumTitle;
    private Long snapItTrackItCategoryId;
    /**
     * photo_verify defaults to 1 when the extra is absent; a value above 0 uploads local files
     * first, 0 posts with the existing asset and makes onResume post automatically.
     * bottomTierCount counts selected tasks that have no linkto.
     */
    private int photo_verify, bottomTierCount;
    private boolean allowTaggingPeople;
    private boolean allowTaggingLocation;
    private boolean allowSocialShares;
    /**
     * Intent handed back to the host when the flow ends; finishWithResult and doSocialShares read
     * it, so every success path fills it before finishing.
     */
    private Intent resultIntent;
    private Long taskTypeId;
    private String internal_url;
    private String description;
    @BindView(R.id.btn_back)
    AppCompatImageButton btnBack;
    @BindView(R.id.tv_Title)
    TextView tvTitle;
    @BindView(R.id.post_activity_button)
    AppCompatTextView btnPost;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.imgPreview)
    ImageView imgPreview;
    @BindView(R.id.vidPreview)
    PlayerView vidPreview;
    @BindView(R.id.audio_record_layout)
    ConstraintLayout audioRecordLayout;
    @BindView(R.id.record_button)
    AppCompatImageButton buttonRecordAudio;
    @BindView(R.id.record_start_button)
    AppCompatImageButton buttonRecordStart;
    @BindView(R.id.play_or_pause_button)
    AppCompatImageButton buttonPlayPauseAudio;
    @BindView(R.id.delete_button)
    AppCompatImageButton buttonDeleteAudio;
    @BindView(R.id.record_timestamp)
    AppCompatTextView textAudioTimestamp;
    @BindView(R.id.record_hint)
    AppCompatTextView recordHintText;
    @BindView(R.id.record_seek_bar)
    AppCompatSeekBar seekBarRecord;
    @BindView(R.id.additionalInput)
    ConstraintLayout additionalInputLayout;
    @BindView(R.id.locations_layout)
    ConstraintLayout locationsLayout;
    @BindView(R.id.mentions_layout)
    ConstraintLayout mentionsLayout;
    @BindView(R.id.youtube_player)
    YouTubePlayerView youtubeView;
    @BindView(R.id.facebook_layout)
    ConstraintLayout facebookLayout;
    @BindView(R.id.instagram_layout)
    ConstraintLayout instagramLayout;
    @BindView(R.id.sms_email_more_layout)
    ConstraintLayout smsEmailMoreLayout;
    @BindView(R.id.inputTitle)
    AppCompatEditText inputCaption;
    @BindView(R.id.inputLocations)
    AppCompatTextView inputLocations;
    @BindView(R.id.inputMentions)
    AppCompatTextView inputMentions;
    @BindView(R.id.facebookSwitch)
    SwitchCompat facebookSwitch;
    @BindView(R.id.instagramSwitch)
    SwitchCompat instagramSwitch;
    @BindView(R.id.smsEmailMoreSwitch)
    SwitchCompat smsEmailMoreSwitch;
    @BindView(R.id.previewFrame)
    FrameLayout previewFrame;
    @BindView(R.id.menu_title_separator)
    View separatorMenuTitle;
    private Dialog progressDialog;
    /**
     * String form of a file Uri without extension, used as the base for the voice clip path;
     * onRecordClicked appends ".aac" and parses it back with URI, so it must stay a valid file URI
     * string.
     */
    private String resultPathNoExt;

    /**
     * Deletes the captured files and lets the back press continue.
     *
     * @return always false, the back press is not consumed.
     */
    @Override
    public boolean onBackPressed() {
        deleteFiles();
        return false;
    }

    /**
     * Removes both local files so an abandoned post leaves nothing in the cache; each file is
     * deleted only if it is set and still exists.
     */
    private void deleteFiles() {
        if (resultFile != null && resultFile.exists()) {
            resultFile.delete();
        }
        if (attachedResultFile != null && attachedResultFile.exists()) {
            attachedResultFile.delete();
        }
    }

    @Override
    public void onBeforeRecording(final MediaRecorder mediaRecorder) {
        // The flag is set before the ticker starts because its onNext checks recordingAudio on
        // every tick and unsubscribes once it is false.
        recordingAudio = true;
        // Seek bar units are whole seconds here, so the maximum is the recording limit in seconds,
        // the same limit passed in milliseconds to the recording dialog.
        seekBarRecord.setMax(getResources().getInteger(R.integer.audio_max_duration_sec));
        updateSeekBarPosition(0);
        // Ticks once per second on the main thread. With a limit of 60 seconds, ticks 0 to 59 move
        // the bar to 1 to 60, and tick 60 or the first tick after recording stops ends the
        // subscription.
        Observable.interval(1, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long seconds) {
                        if (recordingAudio && seconds < getResources().getInteger(R.integer.audio_max_duration_sec)) {
                            // The first tick comes after one second: tick 0 shows 0:01.
                            updateSeekBarPosition(seconds.intValue() + 1);
                        } else {
                            unsubscribe();
                        }
                    }
                });

        updateRecordingUI();
    }

    @Override
    public void onBufferUpdate(final MediaPlayer mediaPlayer, final int percent) {
    }

    @Override
    public void onBeginLoadingPlayback() {
        // Marks playback before audio starts so the layout switches to the pause state while
        // loading.
        playingAudio = true;
        updateRecordingUI();
    }

    @Override
    public void onBeginPlayback(final MediaPlayer mediaPlayer) {
        // Created here as well as in onCreateView because playback may begin before the view setup
        // has made the handler.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // Duration is in milliseconds and the bar in seconds, so a 12,500 ms clip gives a maximum
        // of 12.
        seekBarRecord.setMax(mediaPlayer.getDuration() / 1000);
        updateSeekBarPosition(0);
        final Activity activity = getLifecycleActivity();
        if (activity != null) {
            // Runs once on the UI thread, then reposts itself through mHandler every second while
            // playingAudio stays true, moving the bar to the player's current second; onCompletion
            // or onPlaybackError clears the flag and ends the loop.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        if (mediaPlayer != null) {
                            final int mCurrentPosition = mediaPlayer.getCurrentPosition() / 1000;
                            updateSeekBarPosition(mCurrentPosition);
                        }
                        if (playingAudio) {
                            mHandler.postDelayed(this, 1000);
                        }
                    } catch (IllegalStateException e) {
                        updateSeekBarPosition(0);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @OnClick(R.id.btnCancel)
    public void onCancel() {
        // Delegates to the host's back handling, which reaches this fragment's onBackPressed and
        // so deletes the captured files.
        Activity activity = getLifecycleActivity();
        if (activity != null) {
            ((CreatePostActivity) activity).onBackPressed();
        }
    }

    /**
     * Called when the end of a media source has been reached during playback.
     *
     * @param mp the MediaPlayer that reached the end of the file
     */
    @Override
    public void onCompletion(final MediaPlayer mp) {
        playingAudio = false;
        updateRecordingUI();
    }

    /**
     * Scans the white-label dashboard buttons for those linking to "task_type" whose linked value
     * equals linkToValue and shows that button's title; if several match, the last one wins, and
     * if none match the title is left as it was.
     */
    private void setTitle(int linkToValue) {
        if (whiteLabelSettingPresenter != null) {
            List<WhiteLabelSettingResponse.ActionsDashboardButtons> actionsDashboardButtonsList = whiteLabelSettingPresenter.getActionsDashboardButtonsAll();
            if (actionsDashboardButtonsList != null) {
                for (WhiteLabelSettingResponse.ActionsDashboardButtons actionsDashboardButtons : actionsDashboardButtonsList) {
                    if ("task_type".equals(actionsDashboardButtons.linkto.value))
                    {
                        if (actionsDashboardButtons.linkto_data.value == linkToValue) {
                            tvTitle.setText(actionsDashboardButtons.title);
                        }

                    }

                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root parameters are not applied from a
        // container.
        View view = inflater.inflate(R.layout.fragment_finalize_post, null);
        ButterKnife.bind(this, view);
        // The presenter is read from a static field on another activity and may be null; setTitle
        // checks for that.
        whiteLabelSettingPresenter = WhiteLabelSettingActivity.whiteLabelSettingPresenter;

        // Clearing the movement method and key listener leaves the location and mention fields
        // readable but not editable; their text is set only by updateLocationUI and
        // updateMentionsUI after the pickers return.
        inputLocations.setMovementMethod(null);
        inputLocations.setKeyListener(null);

        inputMentions.setMovementMethod(null);
        inputMentions.setKeyListener(null);


        // Get Extras
        final Bundle extras = getLifecycleActivity().getIntent().getExtras();
        Uri temp = null;
        if (extras.containsKey(MediaStore.EXTRA_OUTPUT)) {
            temp = extras.getParcelable(MediaStore.EXTRA_OUTPUT);
        }
        // Without an EXTRA_OUTPUT Uri, a temp file named by the current time in milliseconds
        // becomes the base path, so each new screen gets its own recording name.
        resultPathNoExt = (temp == null ? Uri.fromFile(FileCache.getTempFile(getContext(), Long.toString(System.currentTimeMillis()))) : temp).toString();

        if (extras.containsKey("parent_category")) {
            parentCategory = (Category) extras.getSerializable("parent_category");
        }
        if (extras.containsKey("parent_task")) {
            parentTask = extras.getParcelable("parent_task");
        }

        // Album type defaults to "activity"; an "extra_post_type_list" overrides it in
        // getPostAlbumTypes when present.
        albumType = BundleHelp.getString(extras, "album_type", "activity");
        albumTypes = BundleHelp.getStringArrayList(extras, "extra_post_type_list", null);
        additionalAnalyticsTags = BundleHelp.getStringArrayList(extras, "additional_analytics_tags_list", null);

        isRepost = BundleHelp.getBool(extras, "extra_post_is_repost", false);
        postAlbum = BundleHelp.getParcelable(extras, "extra_post_album", null);

        if (extras.containsKey("task_list")) {
            selectedTaskTypeResponses = extras.getParcelableArrayList("task_list");
            // Works out which task the post is for. Tasks without linkto are bottom-tier; for
            // example, three selected tasks of which two lack linkto give bottomTierCount 2, so
            // the task type id falls back to the parent task's id, or null without a parent.
            if (selectedTaskTypeResponses != null && selectedTaskTypeResponses.size() > 0) {
                bottomTierCount = 0;
                TaskTypeResponse bottomTierTask = null;
                int lastBottomTierIndex = 0;
                for (int i = 0; i < selectedTaskTypeResponses.size(); i++) {
                    TaskTypeResponse tt = selectedTaskTypeResponses.get(i);
                    if (tt.linkto == null) { // a task without linkto is a bottom-tier task
                        lastBottomTierIndex = i;
                        bottomTierTask = tt;
                        bottomTierCount++;
                    }
                }
                if (bottomTierCount == 1 && bottomTierTask != null) {
                    taskTypeId = bottomTierTask.id;
                } else {
                    taskTypeId = parentTask != null ? parentTask.id : null;
                }

                // Only a parent task that links to an achievement gets the comparison. The list is
                // created empty now and filled inside the callback, so its contents depend on the
                // flat-file request having returned by the time a post is created.
                if (parentTask != null && parentTask.linkto != null) {
                    // Collect the parent achievement's tiers that were not selected
                    unselectedTaskTypeResponses = new ArrayList<>();
                    long parentAchievementId = parentTask.linkto_data.value;
                    // Looks up the parent achievement by id in the flat file, then, for each of
                    // its tiers that has no selected task with the same id, converts the tier into
                    // a Category.Task and then into a TaskTypeResponse and adds it to the
                    // unselected list. A non-valid status leaves the list empty.
                    AltazoManager.getInstance().getAchievementFlatFile((status, result, e, args) -> {
                        if (status != AltazoApiCall.Status.Valid) return;
                        AchievementResponse parentAchievement = null;
                        for (AchievementResponse achievementResponse : result.getItems()) {
                            if (achievementResponse.getAchievementId().equals(parentAchievementId)) {
                                parentAchievement = achievementResponse;
                                break;
                            }
                        }
                        if (parentAchievement != null) {
                            for (AchievementTierResponse tier : parentAchievement.getTiers()) {
                                boolean hasTask = false;
                                for (TaskTypeResponse task : selectedTaskTypeResponses) {
                                    if (task.id == tier.getAchievementTierId()) {
                                        hasTask = true;
                                        break;
                                    }
                                }

                                if (!hasTask) {
                                    Category.Task unselectedTask = AltazoProxy.achievementTierToCategoryTask(tier, parentAchievement.getTitle());
                                    unselectedTaskTypeResponses.add(AltazoProxy.categoryTaskToTaskTypeResponse(unselectedTask));
                                }
                            }
                        }
                    });
                }
                // With exactly one bottom-tier task, the album title is the activity type's title
                // when present, otherwise the task title. Otherwise the title is "Set Multiple "
                // plus, in order of preference, the parent category, the parent task or the last
                // bottom-tier task's parent title.
                if (bottomTierCount == 1) {
                    TaskTypeResponse taskTypeResponse = selectedTaskTypeResponses.get(lastBottomTierIndex);
                    if (taskTypeResponse.activity_type != null) {
                        albumTitle = taskTypeResponse.activity_type.getTitle();
                    } else {
                        albumTitle = taskTypeResponse.title;
                    }

                    if (!TextUtils.isEmpty(taskTypeResponse.title)) {
                        tvTitle.setText(taskTypeResponse.title);
                    }
                } else if (parentCategory != null) {
                    albumTitle = "Set Multiple " + parentCategory.title;
                    tvTitle.setText(parentCategory.title);
                } else if (parentTask != null) {
                    albumTitle = "Set Multiple " + parentTask.title;
                    tvTitle.setText(parentTask.title);
                } else if (bottomTierTask != null) {
                    albumTitle = "Set Multiple " + bottomTierTask.parent_title;
                    tvTitle.setText(bottomTierTask.parent_title);
                } else // Default
                {
                    albumTitle = "Set Multiple";
                    tvTitle.setText("Set Multiple");
                }
            }
        }
        // Defaults to 1, so posts upload and wait for the button unless the extra says otherwise.
        photo_verify = BundleHelp.getInt(extras, "photo_verify", 1);

        final Uri resultFileTemp = BundleHelp.getParcelable(getArguments(), ARG_RESULT_FILE, null);
        final Uri attachedResultFileTemp = BundleHelp.getParcelable(getArguments(), ARG_ATTACHED_RESULT_FILE, null);

        if (resultFileTemp != null) {
            // The stored Uri is a file Uri, so its path is the file path again.
            resultFile = new File(resultFileTemp.getPath());
        }
        if (attachedResultFileTemp != null) {
            attachedResultFile = new File(attachedResultFileTemp.getPath());
        }
        assetId = BundleHelp.getLong(getArguments(), ARG_ASSET_ID, null);
        videoId = BundleHelp.getString(getArguments(), ARG_VIDEO_ID, null);
        postType = BundleHelp.getString(getArguments(), ARG_POST_TYPE);
        allowSocialShares = BundleHelp.getBool(getArguments(), ARG_ALLOW_SOCIAL_SHARES, true);
        allowTaggingLocation = BundleHelp.getBool(getArguments(), ARG_ALLOW_TAGGING_LOCATION, true);
        // Tagging people needs both the argument flag and a logged-in user who is not flagged; the
        // other flags default to true when absent.
        allowTaggingPeople = BundleHelp.getBool(getArguments(), ARG_ALLOW_TAGGING_PEOPLE, true) && loggedInUserIsNotFlagged();
        internal_url = BundleHelp.getString(getArguments(), ARG_INTERNAL_URL, null);
        description = BundleHelp.getString(getArguments(), ARG_DESCRIPTION, null);

        // Only user drags seek the player, converting seconds back to milliseconds, so 7 seeks to
        // 7000 ms; progress set by the tickers does not seek.
        seekBarRecord.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    AudioHelp.currentMediaPlayer.seekTo(progress * 1000);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Fallback album title when the task list gave none. A repost also takes its asset id from
        // the reposted album's cover, which is why assetId is overwritten here after reading the
        // arguments.
        if (TextUtils.isEmpty(albumTitle)) {
            if (isRepost) {
                albumTitle = "Reposted from " + postAlbum.getOwner().getDisplay();
                assetId = postAlbum.getCoverAsset().getAssetId();
            } else if (isYouTubeVideo()) {
                if (isYouTubeLiveStream()) {
                    albumTitle = "Went live";
                } else {
                    albumTitle = "Shared a Post";
                }
            } else if (isVideo()) {
                albumTitle = "Shared a Post";
            } else if (isGif()) {
                albumTitle = "Shared a Post";
            } else {
                albumTitle = "Shared a Post";
            }
        }

        // Chat posts and posts with photo_verify 0 hide mentions and use send and new-chat labels;
        // the external extras read below run afterwards and so override these labels.
        if (isChatPost() || photo_verify == 0) { // chat post or post without verification
            mentionsLayout.setVisibility(View.GONE);
            btnPost.setText(R.string.send);
            tvTitle.setText(R.string.new_chat);
        } else {
            btnPost.setText(R.string.post);

        }

        // Apply External Extra Changes
        String externalTitle = BundleHelp.getString(extras, "extra_title", null);
        if (!TextUtils.isEmpty(externalTitle)) {
            tvTitle.setText(externalTitle);
        }

        String externalPostButtonText = BundleHelp.getString(extras, "extra_post_text", null);
        if (!TextUtils.isEmpty(externalPostButtonText)) {
            btnPost.setText(externalPostButtonText);
        }

        String externalCaptionHint = BundleHelp.getString(extras, "extra_caption_hint_text", null);
        if (!TextUtils.isEmpty(externalCaptionHint)) {
            inputCaption.setHint(externalCaptionHint);
        }

        // Copies the existing filters and appends one more, so length limits already on the
        // caption field keep working.
        InputFilter[] filterArray = new InputFilter[inputCaption.getFilters().length + 1];
        System.arraycopy(inputCaption.getFilters(), 0, filterArray, 0, inputCaption.getFilters().length);
        filterArray[inputCaption.getFilters().length] = new InputFilter() {
            @Override
            public CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {
                String result = null;
                final char[] filter = new char[end - start];
                boolean capitalizeNext = false;
                // Add in our new input, capitalizing after sentence-ending punctuation
                for (int i = start; i < end; i++) {
                    filter[i - start] = capitalizeNext ? Character.toUpperCase(source.charAt(i)) : source.charAt(i);
                    capitalizeNext = source.charAt(i) == '.' || source.charAt(i) == '!' || source.charAt(i) == '?';
                }
                if (source.length() > 0) {
                    boolean capitalizeFirst = false;
                    // Default to true if we are the first character
                    if (dstart > 0) {
                        final char previousChar = dest.charAt(dstart - 1);
                        capitalizeFirst = (previousChar == '.' || previousChar == '!' || previousChar == '?');
                    } else {
                        capitalizeFirst = true;
                    }
                    if (capitalizeFirst) {
                        filter[0] = Character.toUpperCase(filter[0]);
                    }
                }
                result = new String(filter);
                if (source instanceof Spanned) {
                    final SpannableString sp = new SpannableString(result);
                    TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
                    return sp;
                } else {
                    return result;
                }
            }
        };
        inputCaption.setFilters(filterArray);
        // Only a BaseActivity host can apply the white-label tint to the back and post buttons;
        // other hosts leave them as laid out.
        if (getLifecycleActivity() instanceof BaseActivity)
        {
            BaseActivity baseActivity = (BaseActivity) getLifecycleActivity();
            baseActivity.setColorFilterWhiteLabel(btnBack);
            baseActivity.setColorFilterWhiteLabel(btnPost);
        }

        // The handler must exist before initializeYouTubePlayer and any later playYoutubeVideo,
        // which post runnables to it.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        initializeYouTubePlayer();

        return view;
    }

    /**
     * Set from outside through setYouTubeLiveStream; it only changes the fallback album title
     * between "Went live" and "Shared a Post", so it must be set before onCreateView to take
     * effect.
     */
    private boolean isYouTubeLiveStream;

    private boolean isYouTubeLiveStream() {
        return isYouTubeLiveStream;
    }

    public void setYouTubeLiveStream(boolean youTubeLiveStream) {
        isYouTubeLiveStream = youTubeLiveStream;
    }

    /**
     * Reads the logged-in user's flagged state from the local user record.
     */
    private boolean loggedInUserIsNotFlagged() {
        return !UserDBEntity.loggedInIsFlagged();
    }

    /**
     * Stored and passed into performCreateAlbum and performRepost; it has no effect on the
     * tournament or chat paths.
     */
    public void setSnapItTrackItCategoryId(Long snapItTrackItCategoryId) {
        this.snapItTrackItCategoryId = snapItTrackItCategoryId;
    }

    /**
     * True after onPause paused a loaded YouTube video, so playVideoRunnable resumes it with play
     * instead of reloading it from the start.
     */
    private boolean wasPaused = false;

    @Override
    public void onPause() {
        super.onPause();
        if (youTubePlayer != null) {
            youTubePlayer.pause();
            wasPaused = true;
        }
        // loadPreview builds a new preview player when the fragment resumes.
        if (previewPlayer != null) {
            // The preview player is released so it does not keep decoding while the screen is
            // hidden.
            previewPlayer.release();
            previewPlayer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes a pending retry of playVideoRunnable so it does not run against a released
        // player view.
        mHandler.removeCallbacks(playVideoRunnable);
        if (youtubeView != null) {
            youtubeView.setVisibility(View.GONE);
            youtubeView.release();
            youTubePlayer = null;
            wasPaused = false;
        }

    }

    /**
     * Called to indicate an error.
     *
     * @param mp    the MediaPlayer the error pertains to
     * @param what  the type of error that has occurred:
     * @param extra an extra code, specific to the error. Typically
     *              implementation dependent.
     * @return True if the method handled the error, false if it didn't.
     * Returning false, or not having an OnErrorListener at all, will
     * cause the OnCompletionListener to be called.
     */
    @Override
    public boolean onPlaybackError(final MediaPlayer mp, final int what, final int extra) {
        // Clearing the flag ends the position loop in onBeginPlayback and returns the layout to
        // the review state.
        playingAudio = false;
        updateRecordingUI();
        return true;
    }

    @Override
    public void onPaused(final MediaPlayer mediaPlayer) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preview and every visibility state are rebuilt on each resume, for example after the
        // location or connection pickers return.
        loadPreview();
        updateSocialShareUI();
        updateRecordingUI();
        updateLocationUI();
        if (!allowTaggingPeople) {
            mentionsLayout.setVisibility(View.GONE);
        }

        // With verification off and no repost, posting starts automatically on every resume,
        // without the user pressing the button.
        if (photo_verify == 0 && !isRepost) {
            onPostActivity();
        }
    }

    /**
     * With sharing allowed, Instagram is hidden only for YouTube posts; Facebook and the SMS,
     * email and more row stay as laid out.
     */
    private void updateSocialShareUI() {
        if (!allowSocialShares) {
            facebookLayout.setVisibility(View.GONE);
            instagramLayout.setVisibility(View.GONE);
            smsEmailMoreLayout.setVisibility(View.GONE);
        } else {
            if (isYouTubeVideo()) {
                instagramLayout.setVisibility(View.GONE);
            } else {
                instagramLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Chooses one of four layouts for non-video posts: nothing recorded (start button and hint), a
     * clip on disk (re-record, play and delete), recording (stop button, bar frozen) and playing
     * (pause button, bar draggable). Video and YouTube posts hide the whole recorder. If recording
     * and playing are both true, the recording layout wins because it is checked first.
     */
    private void updateRecordingUI() {
        if (!isVideo() && !isYouTubeVideo()) {
            audioRecordLayout.setVisibility(View.VISIBLE);
            if (!recordingAudio && !playingAudio && (attachedResultFile == null || !attachedResultFile.exists())) {
                buttonRecordAudio.setVisibility(View.INVISIBLE);
                buttonRecordStart.setVisibility(View.VISIBLE);
                buttonDeleteAudio.setVisibility(View.INVISIBLE);
                buttonPlayPauseAudio.setVisibility(View.INVISIBLE);
                textAudioTimestamp.setVisibility(View.INVISIBLE);
                seekBarRecord.setEnabled(false);
                // Resets the bar to the recording limit so the next recording starts from a full
                // empty scale.
                seekBarRecord.setMax(getResources().getInteger(R.integer.audio_max_duration_sec));
                updateSeekBarPosition(0);
                seekBarRecord.setVisibility(View.INVISIBLE);
                recordHintText.setVisibility(View.VISIBLE);
            } else if (!recordingAudio && !playingAudio && attachedResultFile != null && attachedResultFile.exists()) {
                buttonRecordAudio.setImageResource(R.drawable.btn_record);
                buttonRecordAudio.setVisibility(View.VISIBLE);
                buttonRecordStart.setVisibility(View.INVISIBLE);
                buttonDeleteAudio.setVisibility(View.VISIBLE);
                seekBarRecord.setEnabled(true);
                buttonPlayPauseAudio.setImageResource(R.drawable.btn_play);
                buttonPlayPauseAudio.setVisibility(View.VISIBLE);
                textAudioTimestamp.setVisibility(View.VISIBLE);
                seekBarRecord.setVisibility(View.VISIBLE);
                recordHintText.setVisibility(View.INVISIBLE);
            } else if (recordingAudio) {
                seekBarRecord.setEnabled(false);
                seekBarRecord.setVisibility(View.VISIBLE);
                buttonPlayPauseAudio.setVisibility(View.INVISIBLE);
                buttonRecordAudio.setImageResource(R.drawable.btn_stop);
                buttonRecordAudio.setVisibility(View.VISIBLE);
                buttonRecordStart.setVisibility(View.INVISIBLE);
                textAudioTimestamp.setVisibility(View.VISIBLE);
                buttonDeleteAudio.setVisibility(View.INVISIBLE);
                recordHintText.setVisibility(View.INVISIBLE);
            } else if (playingAudio) {
                seekBarRecord.setEnabled(true);
                seekBarRecord.setVisibility(View.VISIBLE);
                textAudioTimestamp.setVisibility(View.VISIBLE);
                buttonPlayPauseAudio.setVisibility(View.VISIBLE);
                buttonPlayPauseAudio.setImageResource(R.drawable.btn_pause);
                buttonRecordAudio.setVisibility(View.INVISIBLE);
                buttonRecordStart.setVisibility(View.INVISIBLE);
                buttonDeleteAudio.setVisibility(View.INVISIBLE);
                recordHintText.setVisibility(View.INVISIBLE);
            }
        } else {
            audioRecordLayout.setVisibility(View.GONE);
        }
    }

    private void updateLocationUI() {
        if (allowTaggingLocation) {
            // Shows the chosen location or the host's default; when neither exists the field keeps
            // its earlier text.
            final LocationResponse selectedLocation = getSelectedLocation();
            if (selectedLocation != null) {
                inputLocations.setText(selectedLocation.getName());
            }
        } else {
            locationsLayout.setVisibility(View.GONE);
        }
    }

    private void updateMentionsUI() {
        StringBuilder mentionString = new StringBuilder("");
        if (mSelectedConnections != null) {
            for (ConnectionResponse connectionResponse : mSelectedConnections) {
                mentionString.append("@").append(connectionResponse.getDisplay().replace(" ", "")).append(" ");
            }
        }
        inputMentions.setText(mentionString.toString());
    }

    /**
     * Takes whole seconds, moves the bar and shows the same time as text.
     */
    private void updateSeekBarPosition(final int seconds) {
        seekBarRecord.setProgress(seconds);
        textAudioTimestamp.setText(getTimeString(seconds * 1000));
    }

    /**
     * Formats as minutes and two-digit seconds within the hour, so 75,000 ms gives "1:15"; whole
     * hours are dropped, so 3,661,000 ms gives "1:01".
     */
    private String getTimeString(long millis) {
        StringBuffer buf = new StringBuffer();

        long minutes = (millis % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = ((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000;

        buf.append(String.format("%01d", minutes)).append(":").append(String.format("%02d", seconds));

        return buf.toString();
    }

    private boolean isGif() {
        // Decided only by the captured file's name ending in ".gif".
        return resultFile != null && resultFile.getName().endsWith(".gif");
    }

    private boolean isVideo() {
        // A video post is one whose attached file exists and ends in ".mp4"; a recorded ".aac"
        // clip never counts, which is what keeps the audio recorder visible for photo posts.
        return attachedResultFile != null && attachedResultFile.exists() && attachedResultFile.getAbsolutePath().endsWith(".mp4");
    }

    private boolean isYouTubeVideo() {
        return !TextUtils.isEmpty(videoId);
    }

    private boolean isPostA_Repost() {
        return isRepost;
    }

    /**
     * Looping ExoPlayer for a local video preview; kept in a field so onPause and the next
     * loadPreview can release it.
     */
    private SimpleExoPlayer previewPlayer;

    /**
     * Sets the preview by what the post holds, and later steps override earlier ones: a jpg, jpeg,
     * png or gif result is shown as an image, an attached mp4 plays on a loop, a video id switches
     * to the YouTube view, and a repost shows the original cover.
     */
    private void loadPreview() {
        if (resultFile != null && resultFile.exists() && (resultFile.getName().endsWith(".jpg") || resultFile.getName().endsWith(".jpeg") || resultFile.getName().endsWith(".png") || resultFile.getName().endsWith(".gif"))) {
            // Glide needs a context that is not finishing or destroyed; without one, no image load
            // starts but the image view is still made visible.
            if (GlideHelp.isValidContextForGlide(getContext())) {
                Glide.with(getContext())
                        .load(Uri.fromFile(resultFile))
                        .apply(new RequestOptions()
                                .placeholder(android.R.color.white)
                                .fitCenter()
                        )
                        .error(R.color.place_holder_gray)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(imgPreview);
            }

            imgPreview.setVisibility(View.VISIBLE);
            vidPreview.setVisibility(View.GONE);
        }

        if (isVideo()) {
            final DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(getContext(), Util.getUserAgent(getContext(), getString(R.string.app_name)));

            final ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.fromFile(attachedResultFile));

            // Extension renderers are preferred over the built-in ones when both can decode the
            // stream.
            RenderersFactory renderersFactory = new DefaultRenderersFactory(getContext());
            ((DefaultRenderersFactory)renderersFactory).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);

            final AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            final DefaultTrackSelector trackSelector = new DefaultTrackSelector(getContext(), trackSelectionFactory);
            trackSelector.setParameters(new DefaultTrackSelector.ParametersBuilder(getContext())
                    .build());

            SimpleExoPlayer.Builder playerBuilder = new SimpleExoPlayer.Builder(getContext(), renderersFactory);
            playerBuilder.setTrackSelector(trackSelector);
            final SimpleExoPlayer exoPlayer = playerBuilder.build();
            // loadPreview runs on every resume: the player of the last one is let go first.
            if (previewPlayer != null) {
                previewPlayer.release();
            }
            previewPlayer = exoPlayer;

            // Keep Playing
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
            exoPlayer.setPlayWhenReady(true);
            vidPreview.setPlayer(exoPlayer);
            exoPlayer.addListener(new Player.EventListener() {
                @Override
                public void onIsPlayingChanged(boolean player) {
                    // The image stays visible until the video actually plays, so a still image, if
                    // any, covers the gap while the player prepares.
                    if (player) {
                        imgPreview.setVisibility(View.GONE);
                        vidPreview.setVisibility(View.VISIBLE);
                        vidPreview.requestFocus();
                    }
                }
            });

            exoPlayer.prepare(mediaSource);
        }

        if (!TextUtils.isEmpty(videoId)) {
            playYoutubeVideo(videoId);
        }

        // Checked last so the reposted album's cover replaces any preview set above.
        if (isRepost && postAlbum != null) {
            if (GlideHelp.isValidContextForGlide(getContext())) {
                Glide.with(getContext())
                        .load(postAlbum.getCoverAsset().getCoverURL())
                        .apply(new RequestOptions()
                                .placeholder(android.R.color.white)
                                .fitCenter()
                        )
                        .error(R.color.place_holder_gray)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(imgPreview);
            }
            imgPreview.setVisibility(View.VISIBLE);
            vidPreview.setVisibility(View.GONE);
        }
    }


    /**
     * Reuses one loading dialog across the whole post chain; each step shows it again and the
     * failure branches hide it.
     */
    protected void onShowProgress() {
        if (progressDialog == null) {
            progressDialog = DialogFactory.createSimpleLoadingDialog(getContext());
        }
        progressDialog.show();
    }


    protected void onHideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        // Hides the dialog before stopping so it is not left showing over a stopped screen.
        onHideProgress();
        super.onStop();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.post_activity_button)
    protected void onPostActivity() {
        onShowProgress();
        setDoSocialShare(SocialShareType.FACEBOOK, facebookSwitch.isChecked());
        setDoSocialShare(SocialShareType.INSTAGRAM, instagramSwitch.isChecked());
        setDoSocialShare(SocialShareType.SMS_EMAIL_MORE, smsEmailMoreSwitch.isChecked());
        if (isReturnResult() && !isRepost) {
            resultIntent = IntentHelp.build().setExtras(BundleHelp.build().putParcelable("result", getResult()).getBundle()).getIntent();
            finishWithResult(Activity.RESULT_OK);

        } else {
            if (photo_verify > 0) {
                performUploadAsset(resultFile, attachedResultFile);
            } else {
                if (isRepost) {
                    performRepost(albumTitle, assetId, getPostAlbumTypes(), postAlbum, additionalAnalyticsTags == null ? null : new ArrayList<String>(additionalAnalyticsTags));
                }
                if (isTournamentPost()) {
                    performCreateTournamentPost(albumTitle, assetId);
                } else if (isActivityPost()) {
                    if (!isRepost) {
                        performCreateAlbum(albumTitle, assetId, getPostAlbumTypes());
                    }
                } else if (isChatPost()) {
                    performCreateChatNote(WidgetHelp.isFieldEmpty(inputCaption) ? null : inputCaption.getText().toString(), assetId);
                }
            }
        }
    }

    private ArrayList<String> getPostAlbumTypes() {
        // Returns a fresh list, either of all types from the extra or of the single album type, so
        // callers may change it without touching the fields.
        return albumTypes == null ? new ArrayList<>(Arrays.asList(albumType)) : new ArrayList<>(albumTypes);
    }

    /**
     * Called at the end of the recording
     */
    @Override
    public void onStopRecording(final String path) {
        // The recorder reports the final path, which replaces the file chosen in onRecordClicked,
        // and clearing the flag ends the recording ticker.
        attachedResultFile = new File(path);
        recordingAudio = false;
        updateRecordingUI();
    }

    /**
     * Uploads the files, then creates the post with the uploaded asset.
     */
    private void performUploadAsset(File fileBase, File fileAttached) {
        // Each file's MIME type is guessed from its extension and normalized through
        // MediaType.parse; a missing or absent file leaves its path and type null.
        String filePathA = null, mimeTypeA = null, filePathB = null, mimeTypeB = null;
        if (fileBase != null && fileBase.exists()) {
            filePathA = fileBase.getAbsolutePath();
            mimeTypeA = MediaType.parse(MimeUtils.guessMimeTypeFromExtension(MimeUtils.getFileExtension(fileBase.getAbsolutePath()))).toString();
        }
        if (fileAttached != null && fileAttached.exists()) {
            filePathB = fileAttached.getAbsolutePath();
            mimeTypeB = MediaType.parse(MimeUtils.guessMimeTypeFromExtension(MimeUtils.getFileExtension(fileAttached.getAbsolutePath()))).toString();
        }

        // With no base file there is nothing to upload: a YouTube post goes straight to creation
        // with no asset, and anything else just hides the progress dialog and stops.
        if (filePathA == null) {
            if (!TextUtils.isEmpty(videoId)) {
                if (isTournamentPost()) {
                    performCreateTournamentPost(albumTitle, null);
                } else if (isActivityPost()) {
                    performCreateAlbum(albumTitle, null, getPostAlbumTypes());
                } else if (isChatPost()) {
                    performCreateChatNote(WidgetHelp.isFieldEmpty(inputCaption) ? null : inputCaption.getText().toString(), null);
                }
            } else {
                onHideProgress();
            }
            return;
        }
        // Uploads the base file and the optional attached file as one asset, then creates the post
        // of the current type with the new asset id. Any non-valid status prints the error if
        // there is one and hides the dialog.
        AltazoApiHelper.set(this).accountId(UserDBEntity.loggedInId()).assetApi().performUploadAsset(null, filePathA, null, mimeTypeA, filePathB, mimeTypeB, null, null, null, null, null, null, new IOnFinished<AssetResponse>() {
            @Override
            public void onFinished(final AltazoApiCall.Status status, final AssetResponse response, final AltazoException error, final Object... cbArgs) {
                switch (status) {
                    case Valid: {
                        if (isTournamentPost()) {
                            performCreateTournamentPost(albumTitle, response.getAssetId());
                        } else if (isActivityPost()) {
                            performCreateAlbum(albumTitle, response.getAssetId(), getPostAlbumTypes());
                        } else if (isChatPost()) {
                            performCreateChatNote(WidgetHelp.isFieldEmpty(inputCaption) ? null : inputCaption.getText().toString(), response.getAssetId());
                        }
                        break;
                    }
                    default: {
                        if (error != null) {
                            error.printStackTrace();
                        }
                        onHideProgress();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Creates two activities in sequence. The first uses album type "tournament-" plus the mission
     * id, so mission 42 gives "tournament-42" and no tournament gives "tournament-0"; its flag
     * argument is true and it has no album id. The second uses the normal album type, false and
     * the first album's id. Connections and the caption are then attached to the first album.
     */
    private void performCreateTournamentPost(@NonNull String name, Long assetId) {
        onShowProgress();
        ActivityItem.ObjectID objectId = new ActivityItem.ObjectID();
        objectId.type = "tournament";
        ActivityItem.LinkTo linkToTournament = new ActivityItem.LinkTo();
        linkToTournament.value = "tournament";
        linkToTournament.title = "See More";
        TournamentResponse tournamentResponse = getTournamentResponse();
        long missionId = tournamentResponse == null ? 0L : tournamentResponse.getMissionId();
        AltazoManager.getInstance().createActivity(name, assetId, "tournament-" + missionId, parentTask, selectedTaskTypeResponses, unselectedTaskTypeResponses, bottomTierCount, taskTypeId, photo_verify, videoId, getSelectedLocation(), getRawLocation(), null, objectId, linkToTournament, "tournament", missionId, "large", true, null, (status, response, e, args) -> {
            switch (status) {
                case Valid: {
                    AltazoManager.getInstance().createActivity(name, assetId, albumType, parentTask, selectedTaskTypeResponses, unselectedTaskTypeResponses, bottomTierCount, taskTypeId, photo_verify, videoId, getSelectedLocation(), getRawLocation(), null, objectId, linkToTournament, "tournament", missionId, "large", false, response.getAlbumId(), (innerStatus, innerResponse, innerE, innerArgs) -> {
                        switch (innerStatus) {
                            case Valid: {
                                performAddConnections(response);
                                break;
                            }
                            default: {
                                onHideProgress();
                                break;
                            }
                        }
                    });
                    break;
                }
                default: {
                    onHideProgress();
                    break;
                }
            }
        });
    }

    /**
     * A non-empty internal_url adds a "See More" link to the album; without it the album has no
     * link. The description from the arguments is sent as well.
     */
    private void performCreateAlbum(@NonNull String name, final Long assetId, @NonNull List<String> albumTypes) {
        onShowProgress();
        ActivityItem.LinkTo linkTo = null;
        if(!TextUtils.isEmpty(internal_url)) {
            linkTo = new ActivityItem.LinkTo();
            linkTo.value = "internal_url";
            linkTo.title = "See More";
            linkTo.url = internal_url;
        }
        AltazoManager.getInstance().createActivity(name, description, assetId, albumTypes, snapItTrackItCategoryId, parentTask, selectedTaskTypeResponses, unselectedTaskTypeResponses, additionalAnalyticsTags, bottomTierCount, taskTypeId, photo_verify, videoId, getSelectedLocation(), getRawLocation(), null, null, linkTo, null, null, "large", true, null, (status, response, error, args) -> {
            switch (status) {
                case Valid: {
                    performAddConnections(response);
                    break;
                }
                default: {
                    onHideProgress();
                    break;
                }
            }
        });
    }

    /**
     * Builds a repost that links back to the original album by id, with the link url "/activity/"
     * plus that id, then continues to connections like a normal album.
     */
    private void performRepost(@NonNull String name, final Long assetId, @NonNull List<String> albumTypes, AlbumFullResponse albumFullResponse, ArrayList<String> additionalAnalytics) {
        onShowProgress();
        if (albumFullResponse == null) {
            Log.e(FinalizePostFragment.class.getSimpleName(), "Unable to repost from empty post (parameter 'albumToRepost'");
            onHideProgress();
            return;
        }
        ActivityItem.ObjectID objectId = new ActivityItem.ObjectID();
        objectId.type = "repost";
        ActivityItem.LinkTo linkToRepost = new ActivityItem.LinkTo();
        linkToRepost.value = albumFullResponse.getAlbumId().toString();
        linkToRepost.title = "See Orig.";
        linkToRepost.url = "/activity/" + albumFullResponse.getAlbumId();
        Long repostAlbumId = albumFullResponse.getAlbumId();
        AltazoManager.getInstance().createActivity(name, description, assetId, albumTypes, snapItTrackItCategoryId, parentTask, selectedTaskTypeResponses, unselectedTaskTypeResponses, additionalAnalytics, bottomTierCount, taskTypeId, photo_verify, videoId, getSelectedLocation(), getRawLocation(), null, objectId, linkToRepost, "repost", repostAlbumId, "large", true, null, (status, response, error, args) -> {
            switch (status) {
                case Valid: {
                    performAddConnections(response);
                    break;
                }
                default: {
                    onHideProgress();
                    break;
                }
            }
        });
    }

    /**
     * Posts the caption and optional asset as a note on the chat album the host supplies, stopping
     * with an error toast if there is none. An empty caption is sent as a single space. The video
     * id travels in JSON metadata, and a selected location is sent by name and as coordinates.
     */
    private void performCreateChatNote(@Nullable String text, @Nullable Long assetId) {
        onShowProgress();
        AlbumFullResponse album = getChatAlbum();
        if (album == null) {
            ToastHelp.textError("Error: album is null.");
            onHideProgress();
            return;
        }
        String locationName = null;
        Location rawLocation = null;
        final LocationResponse goLocationResponse = getSelectedLocation();
        if (goLocationResponse != null) {
            locationName = goLocationResponse.getName();
            rawLocation = new Location("gps");
            rawLocation.setLatitude(goLocationResponse.getLatitude());
            rawLocation.setLongitude(goLocationResponse.getLongitude());
        }
        ChatNoteMetaData chatNoteMetaData = new ChatNoteMetaData();
        chatNoteMetaData.setVideo_id(videoId);
        String objectString = Altazo.getInstance().getGson().toJson(chatNoteMetaData,ChatNoteMetaData.class);


        AltazoApiHelper.set(this).accountId(UserDBEntity.loggedInId()).displayErrorUi(false).displayUi(false).noteApi().performCreateNote(ClassNameApiMap.ALBUM, album.getAlbumId(), TextUtils.isEmpty(text) ? " " : text, assetId != null ? Collections.singletonList(assetId) : null, null, null, null, objectString, locationName, rawLocation, new IOnFinished<NoteFullResponse>() {
            @Override
            public void onFinished(final AltazoApiCall.Status status, final NoteFullResponse response, final AltazoException error, final Object... cbArgs) {
                switch (status) {
                    case Valid: {
                        // Chat posts skip connections and sharing: success returns the note in
                        // "output" with RESULT_OK, and any other status finishes with
                        // RESULT_CANCELED.
                        resultIntent = new Intent();
                        resultIntent.putExtra("output", (Parcelable) response);
                        finishWithResult(Activity.RESULT_OK);
                        break;
                    }
                    default: {
                        finishWithResult(Activity.RESULT_CANCELED);
                        break;
                    }
                }
            }
        });
    }

    /**
     * With no mentions it moves straight on; otherwise it adds the connection ids to the new album
     * and moves on whether or not that call succeeds, showing a toast on failure.
     */
    private void performAddConnections(final AlbumResponse response) {
        if (mSelectedConnections == null || mSelectedConnections.size() == 0) {
            afterConnectionsCheck(response);
        } else {
            final List<Long> connectionIds = new ArrayList<Long>();
            for (final ConnectionResponse connectionResponse : mSelectedConnections) {
                connectionIds.add(connectionResponse.getConnectionId());
            }
            AltazoApiHelper.set(this).displayUi(true).displayErrorUi(false).accountId(UserDBEntity.loggedInId()).albumApi().performAddUsersToAlbum(response.getAlbumId(), true, false, false, false, connectionIds, null, null, (status, addMembersResponse, error, args) -> {
                switch (status) {
                    case Valid:
                        afterConnectionsCheck(response);
                        break;
                    default:
                        ToastHelp.textError("Error adding connections to Activity");
                        afterConnectionsCheck(response);
                }
            });
        }
    }

    /**
     * Puts the album in the result intent first, so it is returned whether or not a caption
     * follows; a non-empty caption is posted as a comment before sharing.
     */
    private void afterConnectionsCheck(final AlbumResponse response) {
        resultIntent = new Intent();
        resultIntent.putExtra("output", (Parcelable) response);
        final String commentText = WidgetHelp.isFieldEmpty(inputCaption) ? null : inputCaption.getText().toString();
        if (TextUtils.isEmpty(commentText)) {
            doSocialShares(response, null);
        } else {
            postActivityComment(response, commentText);
        }
    }

    private void postActivityComment(final AlbumResponse albumResponse, final String text) {
        onShowProgress();
        // A failed comment still continues to sharing, just with no note to share.
        AltazoApiHelper.set(this).accountId(UserDBEntity.loggedInId()).noteApi().performCreateNote(ClassNameApiMap.ALBUM, albumResponse.getAlbumId(), text, null, null, null, null, null, null, (status, response, error, args) -> {

            switch (status) {
                case Valid: {
                    doSocialShares(albumResponse, response);
                    break;
                }
                default: {
                    doSocialShares(albumResponse, null);
                    break;
                }
            }
        });
    }

    /**
     * The four post-type checks compare postType with fixed strings, so exactly one of them, or
     * none, can be true for any value.
     */
    private boolean isTournamentPost() {
        return postType.equals("tournament_post_type");
    }

    private boolean isActivityPost() {
        return postType.equals("activity_post_type");
    }

    private boolean isChatPost() {
        return postType.equals("chat_post_type");
    }

    private boolean isReturnResult() {
        return postType.equals("return_result");
    }

    /**
     * The chat album, tournament data, default location and raw location all come from the host,
     * so with another host type these return null.
     */
    private AlbumFullResponse getChatAlbum() {
        Activity activity = getLifecycleActivity();
        if (activity instanceof CreatePostActivity) {
            return ((CreatePostActivity) activity).getChatAlbum();
        }
        return null;
    }

    private TournamentResponse getTournamentResponse() {
        Activity activity = getLifecycleActivity();
        if (activity instanceof CreatePostActivity) {
            return ((CreatePostActivity) activity).getTournamentResponse();
        }
        return null;
    }

    /**
     * Share choices are stored on the host, which carries out the sharing after creation in
     * doSocialSharesAndFinishWithResult.
     */
    private void setDoSocialShare(SocialShareType socialShareType, boolean doShare) {
        Activity activity = getLifecycleActivity();
        if (activity instanceof CreatePostActivity) {
            ((CreatePostActivity) activity).setDoSocialShares(socialShareType, doShare);
        }
    }

    /**
     * Always reports RESULT_OK with the prepared result intent; the host does the sharing and
     * finishes.
     */
    private void doSocialShares(AlbumResponse albumResponse, NoteFullResponse chatResponse) {
        Activity activity = getLifecycleActivity();
        if (activity instanceof CreatePostActivity) {
            ((CreatePostActivity) activity).doSocialSharesAndFinishWithResult(Activity.RESULT_OK, resultIntent, albumResponse, chatResponse);
        }
    }

    /**
     * Sets the result with resultIntent when one exists, otherwise just the code, then finishes
     * the host.
     */
    protected void finishWithResult(int resultCode) {
        final Activity activity = getLifecycleActivity();
        if (activity != null) {
            if (resultIntent != null) {
                activity.setResult(resultCode, resultIntent);
            } else {
                activity.setResult(resultCode);
            }
            activity.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Location results replace the selection only on success; the field is refreshed either
        // way.
        if (requestCode == LOCATION_SEARCH) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                mSelectedLocation = BundleHelp.getParcelable(data.getExtras(), "location_response", null);
                updateLocationUI();
            } else {
                updateLocationUI();
            }
        } else if (requestCode == 9301) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                mSelectedConnections = BundleHelp.getParcelableArrayList(data.getExtras(), "connection_results", null);
                updateMentionsUI();
            }
        }
    }

    @OnClick(R.id.locations_layout)
    public void onLocationsLayoutClicked() {
        IntentHelp.build(this, LocationSelectActivity.class).startActivityForResult(LOCATION_SEARCH);
    }

    @OnClick(R.id.mentions_layout)
    public void onMentionClicked() {
        // Offers contacts, friends and followers as sources in the connection list.
        ArrayList<ConnectionApiMap> api = new ArrayList<>();
        api.add(ConnectionApiMap.CONTACT);
        api.add(ConnectionApiMap.FRIENDS);
        api.add(ConnectionApiMap.FOLLOWER);

        Navigator.openConnectionListForResult(null, this, UserDBEntity.loggedInId(), api, ConnectionApiMap.DISPLAY, true, "connection_get_api", 9301);
    }

    /**
     * The share switches are only read when posting, in onPostActivity, so these change handlers
     * do nothing.
     */
    @OnCheckedChanged(R.id.facebookSwitch)
    public void onFacebookSwitch(final CompoundButton button, final boolean checked) {
    }

    @OnCheckedChanged(R.id.instagramSwitch)
    public void onInstagramSwitch(final CompoundButton button, final boolean checked) {
    }

    @OnCheckedChanged(R.id.smsEmailMoreSwitch)
    public void onSMSEmailMoreSwitch(final CompoundButton button, final boolean checked) {
    }

    @OnClick(R.id.play_or_pause_button)
    public void onPlayPauseClicked() {
        // The same button stops playback while playing, and otherwise plays the recorded clip if
        // it is on disk, with this fragment as each playback listener.
        if (playingAudio) {
            AudioHelp.stopPlaying(true);
        } else if (attachedResultFile != null && attachedResultFile.exists()) {
            AudioHelp.playLocalAudioFile(attachedResultFile.getAbsolutePath(), true, this, this, this, this, this, this);
        }
    }

    @OnClick(R.id.record_start_button)
    public void onRecordStartClicked() {
        onRecordClicked();
    }

    @OnClick(R.id.record_button)
    public void onRecordClicked() {
        // Toggles recording. A new recording reuses the same ".aac" path built from
        // resultPathNoExt, deleting any earlier clip first, and hands the limit in milliseconds to
        // the recording dialog.
        if (recordingAudio) {
            AudioHelp.stopRecording();
        } else {
            try {
                final String tempPath = resultPathNoExt + ".aac";
                attachedResultFile = new File(new URI(tempPath));
                if (attachedResultFile.exists()) {
                    attachedResultFile.delete();
                }
                final FragmentActivity activity = getLifecycleActivity();
                if (activity != null) {
                    AudioHelp.showBeginRecordingDialog(activity.getSupportFragmentManager(), attachedResultFile, getResources().getInteger(R.integer.audio_max_duration_sec) * 1000, this, this, this);
                }
            } catch (Exception e) {
                Timber.e(e, "Error recording audio.");
            }
        }
    }

    @OnClick(R.id.delete_button)
    public void onDeleteAudioClicked() {
        // Playback is stopped before deleting so the player is not reading a removed file.
        if (playingAudio) {
            AudioHelp.stopPlaying(true);
        }
        if (attachedResultFile != null && attachedResultFile.exists()) {
            attachedResultFile.delete();
        }
        // Clearing the field, not only deleting the file, returns the layout to the start state
        // and stops the clip from being uploaded.
        attachedResultFile = null;
        updateRecordingUI();
    }

    @Override
    public void onBeginRecording(MediaRecorder mediaRecorder) {
    }

    /**
     * Gives the anonymous YouTube listener a way to reach the fragment's fields, since "this"
     * inside it is the listener.
     */
    private FinalizePostFragment self() {
        return this;
    }

    /**
     * Starts the YouTube view with the listener that captures the player once ready, hides the
     * view's own controls and leaves full screen.
     */
    private void initializeYouTubePlayer() {
        try {
            youtubeView.initialize(youtubeInitializationListener, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        youtubeView.getPlayerUiController().showUi(false);
        youtubeView.exitFullScreen();
        youtubeView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
            }
        });
    }

    private Handler mHandler;
    /**
     * Null until the YouTube view reports ready; playVideoRunnable waits on it.
     */
    YouTubePlayer youTubePlayer = null;
    // Retries until the player is ready, then resumes or loads the video
    private Runnable playVideoRunnable = new Runnable() {
        @Override
        public void run() {
            // Polls every 200 ms until both a video id and a ready player exist. A video paused by
            // onPause is resumed in place; otherwise it is loaded from 0 seconds and the ready
            // listener is removed since the player is already captured.
            if (!TextUtils.isEmpty(videoId) && youTubePlayer != null) {
                if (wasPaused) {
                    youTubePlayer.play();
                } else {
                    youTubePlayer.loadVideo(videoId.trim(), 0);
                    youTubePlayer.removeListener(youtubeInitializationListener);
                }

                wasPaused = false;
            } else {
                mHandler.postDelayed(this, 200);
            }
        }
    };

    private YouTubePlayerListener youtubeInitializationListener = new AbstractYouTubePlayerListener() {

        @Override
        public void onReady(YouTubePlayer youTubePlayer) {
            super.onReady(youTubePlayer);
            // Stores the ready player on the fragment so playVideoRunnable can stop polling and
            // start the video.
            self().youTubePlayer = youTubePlayer;
        }
    };

    /**
     * Shows the YouTube view in place of the other previews and starts the polling loop; the video
     * played is the one held in the videoId field.
     */
    private void playYoutubeVideo(String videoId) {
        youtubeView.setVisibility(View.VISIBLE);
        vidPreview.setVisibility(View.GONE);
        imgPreview.setVisibility(View.GONE);
        mHandler.post(playVideoRunnable);
    }

    private Location getRawLocation() {
        final Activity activity = getLifecycleActivity();
        if (activity instanceof CreatePostActivity) {
            return ((CreatePostActivity) activity).getRawLocation();
        }
        return null;
    }

    private LocationResponse getSelectedLocation() {
        // A picked location takes precedence; otherwise the host's default is used, which may be
        // null.
        return mSelectedLocation == null ? getDefaultLocation() : mSelectedLocation;
    }

    private LocationResponse getDefaultLocation() {
        final Activity activity = getLifecycleActivity();
        if (activity instanceof CreatePostActivity) {
            return ((CreatePostActivity) activity).getDefaultLocation();
        }
        return null;
    }

    /**
     * Packs the captured file, the recorded clip or null, and the caption into the result returned
     * for "return_result" posts.
     */
    private CameraModuleResult getResult() {
        final String caption = WidgetHelp.getString(inputCaption);
        return new CameraModuleResult(resultFile, attachedResultFile, caption);
    }
}
