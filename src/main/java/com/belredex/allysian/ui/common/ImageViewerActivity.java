/*
 * Displays one image from the launching intent and can play a video or audio track over it; an
 * option menu can delete, report, copy, save or share the item. onCreate reads the extras and
 * loads the image with Glide into a zoomable view, and with Picasso into a blurred background.
 * When Glide finishes, any video or audio URL is handed to a lazily built ExoPlayer, and the still
 * image is hidden once playback starts. The caller tag and the item ids decide whether the content
 * counts as a card activity, a profile picture or media, and that choice drives both the menu
 * flags and the presenter call. Presenter results come back through the View callbacks, which show
 * dialogs and may finish with RESULT_OK.
 */
package com.belredex.allysian.ui.common;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.belredex.allysian.Dependencies;
import com.belredex.allysian.R;
import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.data.api.models.AvatarHighlightReponse;
import com.belredex.allysian.data.api.models.ImageHighlightReponse;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.repository.UserActivitiesDataRepository;
import com.belredex.allysian.data.repository.UserProfileDataRepository;
import com.belredex.allysian.altazo.ShareHelp;
import com.belredex.allysian.ui.base.BaseActivity;
import com.belredex.allysian.ui.card.CardDetailsActivity;
import com.belredex.allysian.ui.dialog.DialogFactory;
import com.belredex.allysian.ui.user.profile.ProfileActivity;
import com.belredex.allysian.utils.AWSUtils;
import com.belredex.allysian.utils.imagepicker.utils.FileCache;
import com.belredex.allysian.utils.listener.FlagContentListener;
import com.belredex.allysian.utils.listener.GlideListener;
import com.belredex.allysian.utils.listener.ListenerMediaContent;
import com.altazo.common.help.BundleHelp;
import com.altazo.common.help.FileHelp;
import com.altazo.common.help.GlideHelp;
import com.altazo.common.help.ToastHelp;
import com.altazo.common.tasks.DownloadFileFromURL;
import com.altazo.sdk.enums.MediaType;
import com.squareup.picasso.Picasso;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.io.File;

import jp.wasabeef.picasso.transformations.BlurTransformation;

/**
 * Shows an image and provides the following functionality to the user:
 * <ol>
 * <li>Flag</li>
 * <li>Copy to clipboard</li>
 * <li>Save</li>
 * </ol>
 */
public class ImageViewerActivity extends BaseActivity implements ImageViewPresenter.View, Player.EventListener, VideoListener {

    /**
     * Every extra key below is TAG plus a suffix, so PHOTO_PATH is the string
     * "ImageViewerActivity.PHOTO_PATH".
     */
    public static final String TAG = "ImageViewerActivity";

    /**
     * onCreate reads PHOTO_URL, CONTACT_ID, ACTIVITY_ID and VIDEO_TIMESTAMP, but neither
     * constructBundle writes them, so callers must put those extras themselves.
     */
    public static final String PHOTO_URL = TAG + ".PHOTO_URL";
    public static final String PHOTO_PATH = TAG + ".PHOTO_PATH";
    public static final String PHOTO_NAME = TAG + ".PHOTO_NAME";

    public static final String OPEN_FROM_TAG_NAME_ACTIVITY = TAG + ".OPEN_FROM_TAG_NAME_ACTIVITY";
    public static final String CONTACT_ID = TAG + ".CONTACT_ID";
    public static final String ACTIVITY_ID = TAG + ".ACTIVITY_ID";
    public static final String VIDEO_URL = TAG + ".VIDEO_URL";
    public static final String AUDIO_URL = TAG + ".AUDIO_URL";

    public static final String ASSET_ID = TAG + ".ASSET_ID";
    public static final String NOTE_ID = TAG + ".NOTE_ID";
    public static final String NOTABLE_ID = TAG + ".NOTABLE_ID";
    public static final String NOTABLE_TYPE = TAG + ".NOTABLE_TYPE";
    public static final String VIDEO_TIMESTAMP = TAG + ".VIDEO_TIMESTAMP";
    /**
     * Sentinel meaning that no seek is pending. It is a boxed Long, so the code compares it with
     * equals rather than ==.
     */
    public static final Long VIDEO_TIMESTAMP_NOT_SET = -1L;

    /**
     * Created in onCreate and bound to this view. Delete and report requests go through it, and
     * their outcomes return via the show* callbacks.
     */
    private ImageViewPresenter presenter;

    private String activityId;
    private String contactId;
    private String tagNameActivity;
    private String photoPath;
    private String photoName;
    private String videoUrl;
    private String audioUrl;
    private Long assetId;
    private Long noteId;
    private Long notableId;
    private String notableType;
    /**
     * Pending start position in milliseconds. It is applied at most once, by loadVideoAudio or
     * onResume, and then reset to VIDEO_TIMESTAMP_NOT_SET.
     */
    private Long videoTimestampInMS;

    /**
     * These start as copies of photoPath and photoName. showFlagContentSuccessAvatarHighlight
     * replaces them with the server's avatar, and putIntentActivity returns them to the caller.
     */
    private String imagePath;
    private String imageName;

    @BindView(R.id.imgPhoto) ImageViewTouch imgPhoto;
    @BindView(R.id.imgPhotoBackground) ImageView imgPhotoBackground;
    @BindView(R.id.card_detail_iv_photo_option) ImageView ivOption;
    @BindView(R.id.progressBarImage) ProgressBar progressBarImage;
    @BindView(R.id.vidPreview) PlayerView vidPreview;
    @BindView(R.id.vidMute) ImageButton vidMute;

    /**
     * Stays null until initializeVidPlayer runs for a video or audio URL, and is set to null again
     * in onDestroy.
     */
    private SimpleExoPlayer vidPlayer;

    /**
     * Non-null exactly while a clipboard download is running. downloadFileAndSetToClipboard uses
     * it to refuse a second copy request.
     */
    private DownloadFileFromURL downloadFileFromURL;
    /**
     * Built in onCreate, so onDestroy can call isShowing on it without a null check.
     */
    private ProgressDialog clipboardProgressDialog;

    /**
     * With no ids stored, isMedia is false for this bundle, so the menu can only offer actions for
     * card activities and profile pictures.
     */
    public static Bundle constructBundle(final String photoPath,
                                         final String photoName,
                                         final String tagNameActivity,
                                         final String videoUrl,
                                         final String audioUrl) {

        return BundleHelp.build()
                .putString(PHOTO_PATH, photoPath)
                .putString(PHOTO_NAME, photoName)
                .putString(OPEN_FROM_TAG_NAME_ACTIVITY, tagNameActivity)
                .putString(VIDEO_URL, videoUrl)
                .putString(AUDIO_URL, audioUrl)
                .getBundle();
    }

    /**
     * Any non-null id or a non-empty notableType makes isMedia true, which enables delete, copy,
     * save and share on media.
     */
    public static Bundle constructBundle(final String photoPath,
                                         final String photoName,
                                         final String tagNameActivity,
                                         final String videoUrl,
                                         final String audioUrl,
                                         final Long assetId,
                                         final Long noteId,
                                         final Long notableId,
                                         final String notableType) {

        return BundleHelp.build()
                .putString(PHOTO_PATH, photoPath)
                .putString(PHOTO_NAME, photoName)
                .putString(OPEN_FROM_TAG_NAME_ACTIVITY, tagNameActivity)
                .putString(VIDEO_URL, videoUrl)
                .putString(AUDIO_URL, audioUrl)
                .putLong(ASSET_ID, assetId)
                .putLong(NOTE_ID, noteId)
                .putLong(NOTABLE_ID, notableId)
                .putString(NOTABLE_TYPE, notableType)
                .getBundle();
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the @BindView
        // ids in it.
        setContentView(R.layout.activity_image_viewer);
        // The sensor orientation lets the viewer rotate with the device.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        ButterKnife.bind(this);

        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            // PHOTO_URL takes precedence; otherwise the image is built from PHOTO_PATH and PHOTO_NAME.
            photoPath = bundle.getString(PHOTO_URL);

            if (TextUtils.isEmpty(photoPath)) {
                photoPath = bundle.getString(PHOTO_PATH);
                photoName = bundle.getString(PHOTO_NAME);
            }

            // The "" default keeps the equals checks below and in isActivity and isProfile from
            // running on null.
            tagNameActivity = bundle.getString(OPEN_FROM_TAG_NAME_ACTIVITY, "");
            // An empty string here means no video, and isVideo and isAudio test exactly that.
            videoUrl = BundleHelp.getString(bundle, VIDEO_URL, "");
            audioUrl = BundleHelp.getString(bundle, AUDIO_URL, "");

            // Null means that id is absent. isMedia tests each id for null.
            assetId = BundleHelp.getLong(bundle, ASSET_ID, null);
            noteId = BundleHelp.getLong(bundle, NOTE_ID, null);
            notableId = BundleHelp.getLong(bundle, NOTABLE_ID, null);
            notableType = BundleHelp.getString(bundle, NOTABLE_TYPE, null);

            videoTimestampInMS = BundleHelp.getLong(bundle, VIDEO_TIMESTAMP, VIDEO_TIMESTAMP_NOT_SET);
            // Loading starts before the option button and presenter are set up. Playback can only
            // begin from the Glide listener in loadImage. When PHOTO_URL was given, photoName
            // stays null.
            loadImage(AWSUtils.getUri(photoPath, photoName).toString());

            // The caller names are compared as literals. From ProfileActivity the option button
            // appears only while both static report flags are false.
            // The contact is read for every caller: a profile picture is reported through it.
            contactId = BundleHelp.getString(bundle, CONTACT_ID, "");
            if (tagNameActivity.equals("CardDetailsActivity")) {
                // Only this caller supplies an activity id. isActivity is true for this caller
                // even when the id is empty.
                activityId = BundleHelp.getString(bundle, ACTIVITY_ID, "");
                ivOption.setVisibility(View.VISIBLE);

            } else if (tagNameActivity.equals("ProfileActivity") && !ProfileActivity.isReportAvatar && !CardDetailsActivity.bad_flagged_by_me) {
                ivOption.setVisibility(View.VISIBLE);
            }

            // These are the initial values that a report flow for a profile avatar may later
            // replace.
            this.imagePath = this.photoPath;
            this.imageName = this.photoName;
        }

        // Both repositories share one ServerAPI instance from Dependencies.
        final ServerAPI serverAPI = Dependencies.getServerAPI();
        final UserActivitiesDataRepository userActivitiesDataRepository = new UserActivitiesDataRepository(serverAPI);
        final UserProfileDataRepository userProfileDataRepository = new UserProfileDataRepository(serverAPI);
        presenter = new ImageViewPresenter(userActivitiesDataRepository, userProfileDataRepository);
        presenter.bindView(this);
        clipboardProgressDialog = new ProgressDialog(this);
        clipboardProgressDialog.setMessage(getString(R.string.message_adding_to_clipboard));
        clipboardProgressDialog.setIndeterminate(true);
        // The dialog is non-cancelable, so the user waits until the download callback dismisses
        // it.
        clipboardProgressDialog.setCancelable(false);
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Playback resumes only when the player is prepared (not idle) and not ended. Before the
        // Glide callback has run, vidPlayer is null and nothing happens.
        if (null != vidPlayer &&
            Player.STATE_IDLE != vidPlayer.getPlaybackState() &&
            Player.STATE_ENDED != vidPlayer.getPlaybackState()) {

            // The boxed Long is compared with equals, which compares values; -1 means no timestamp
            // is pending, and the player keeps its own position.
            if (!VIDEO_TIMESTAMP_NOT_SET.equals(videoTimestampInMS)) {
                // A timestamp still pending from the intent is applied here once, then cleared so
                // that later resumes keep the player's own position.
                vidPlayer.seekTo(videoTimestampInMS);
                videoTimestampInMS = VIDEO_TIMESTAMP_NOT_SET;
            }

            vidPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onPause() {

        super.onPause();

        if (null != vidPlayer) {
            // The player is only paused, not released, so onResume can continue from the same
            // position.
            vidPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        if (vidPlayer != null) {
            // stop(true) clears the media and resets the player before release. The field is
            // nulled so the null checks in onResume, onPause and here skip it later.
            vidPlayer.stop(true);
            vidPlayer.release();
            vidPlayer = null;
        }

        // A running clipboard download is cancelled so it doesn't outlive the screen.
        if (downloadFileFromURL != null && !downloadFileFromURL.isCancelled()) {
            downloadFileFromURL.cancel(true);
        }

        if (clipboardProgressDialog.isShowing()) {
            clipboardProgressDialog.dismiss();
        }
    }

    /**
     * Called from the Glide listener once the image has settled. It keeps the still image shown
     * and hides the player and mute button; onIsPlayingChanged swaps them when playback actually
     * starts.
     */
    private void loadVideoAudio(final String url) {

        initializeVidPlayer();

        vidPreview.setVisibility(View.GONE);
        vidMute.setVisibility(View.GONE);
        vidPreview.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        imgPhoto.setVisibility(View.VISIBLE);

        // Media is read progressively over HTTP, with a user agent built from the app name.
        final DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(), Util.getUserAgent(getContext(), getContext().getString(R.string.app_name)));
        final ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));
        vidPlayer.addListener(this);
        vidPlayer.addVideoListener(this);
        vidPreview.setPlayer(vidPlayer);

        // Restore state.
        final int currentWindowIndex = vidPlayer.getCurrentWindowIndex();
        // A player with a window index can take the pending timestamp, applied through a seek in
        // that window.
        final boolean hasWindowIndex = currentWindowIndex != C.INDEX_UNSET;

        if (hasWindowIndex && !VIDEO_TIMESTAMP_NOT_SET.equals(videoTimestampInMS)) {
            vidPlayer.seekTo(currentWindowIndex, videoTimestampInMS);
            videoTimestampInMS = VIDEO_TIMESTAMP_NOT_SET;
        }

        // resetPosition is the inverse of hasWindowIndex. When a window exists, the position just
        // sought is kept; otherwise playback starts from the beginning. resetState is false.
        vidPlayer.prepare(mediaSource, !hasWindowIndex, false);
    }

    /**
     * Errors are ignored. isPlaying never becomes true, so the still image simply stays visible.
     */
    @Override
    public void onPlayerError(final ExoPlaybackException error) {
        // not implemented
    }

    @Override
    public void onLoadingChanged(final boolean isLoading) {}

    /**
     * The player is built only once. Later calls reuse it, together with its settings and volume.
     */
    private void initializeVidPlayer() {

        if (null == vidPlayer) {

            // Extension renderers are preferred over the platform decoders when both can play a
            // track.
            final DefaultRenderersFactory renderer = new DefaultRenderersFactory(getContext()).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
            final AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            final DefaultTrackSelector trackSelector = new DefaultTrackSelector(getContext(), trackSelectionFactory);
            final DefaultTrackSelector.ParametersBuilder builder = new DefaultTrackSelector.ParametersBuilder(getContext());

            trackSelector.setParameters(builder.build());

            final SimpleExoPlayer.Builder playerBuilder = new SimpleExoPlayer.Builder(getContext(), renderer);
            playerBuilder.setTrackSelector(trackSelector);

            vidPlayer = playerBuilder.build();
            // REPEAT_MODE_ONE loops the single media item endlessly.
            vidPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
            vidPlayer.setPlayWhenReady(true);
            // Full volume and the unmute icon start in step, because onVidMuteClicked infers the
            // icon state from the volume.
            vidPlayer.setVolume(1.0f);
            vidMute.setImageResource(R.drawable.unmute);
        }
    }

    private void loadImage(final String url) {

        // Check if it is safe to load image with Glide
        if (GlideHelp.isValidContextForGlide(this)) {

            Glide.with(this)
                    .load(url)
                    .listener(new GlideListener(progressBarImage) {

                        @Override
                        public boolean onResourceReady(final Drawable resource, final Object model, final Target<Drawable> target, final DataSource dataSource, final boolean isFirstResource) {

                            // Video wins when both URLs are set. Audio is played over the loaded
                            // image.
                            if (!TextUtils.isEmpty(videoUrl)) {
                                loadVideoAudio(videoUrl);

                            } else if (!TextUtils.isEmpty(audioUrl)) {
                                loadVideoAudio(audioUrl);
                            }

                            return super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                        }

                        @Override
                        public boolean onLoadFailed(final GlideException e, final Object model, final Target<Drawable> target, final boolean isFirstResource) {

                            // A failed image load still starts audio, with the transparent error
                            // placeholder behind it. Video is not started on this path.
                            if (!TextUtils.isEmpty(audioUrl)) {
                                loadVideoAudio(audioUrl);
                            }

                            return super.onLoadFailed(e, model, target, isFirstResource);
                        }
                    })
                    .apply(new RequestOptions().placeholder(android.R.color.transparent).fitCenter()
                            .error(android.R.color.transparent))
                    .into(this.imgPhoto);

            // Blur the background.
            Picasso.with(this)
                    .load(url)
                    .placeholder(R.color.white)
                    .error(R.color.place_holder_gray)
                    .resize(200, 350)
                    .centerCrop()
                    .transform(new BlurTransformation(getApplicationContext()))
                    .into(this.imgPhotoBackground);
        }
    }

    @OnClick(R.id.card_detail_iv_back)
    public void back() {
        onBackPressed();
    }

    @OnClick(R.id.vidMute)
    public void onVidMuteClicked() {

        // The cast below holds because vidPreview is only ever given vidPlayer. Before playback is
        // set up, the player is null and the click does nothing.
        final Player player = vidPreview.getPlayer();

        if (null != player) {

            final SimpleExoPlayer exoPlayer = (SimpleExoPlayer) player;

            // Any volume below 1 counts as muted. For example, 0 becomes 1 with the unmute icon,
            // and 1 becomes 0 with the mute icon.
            if (exoPlayer.getVolume() < 1) {
                exoPlayer.setVolume(1.0f);
                vidMute.setImageResource(R.drawable.unmute);

            } else {
                exoPlayer.setVolume(0);
                vidMute.setImageResource(R.drawable.mute);
            }
        }
    }

    @OnClick(R.id.card_detail_iv_photo_option)
    public void onClickPhotoOption() {
        // contactId is empty when the caller passed none, so equals then yields false and the user
        // is not treated as owner.
        final boolean userOwner = UserDBEntity.get().user_id.equals(contactId);
        // Example: for a media item uploaded by the current user, userOwner is true, so
        // userCanReport is false while copy and share are allowed. For a card activity, isMedia is
        // false, so reporting is allowed and copy, image save and share are all false.
        final boolean userCanReport = !isMedia() || !userOwner;
        final boolean canCopy = isMedia();
        final boolean isImage = isMedia() && !isVideo() && !isAudio();
        final boolean canShare = isMedia();

        DialogFactory.createMediaContentDialog(
                (Activity) getContext(),
                userOwner,
                userCanReport,
                canCopy,
                isImage,
                canShare,
                new ListenerMediaContent() {

                    @Override
                    public void onDeleteButtonListener(final DialogInterface dialog) {

                        // Card activities are checked before media. A profile picture is never
                        // deleted from here.
                        if (isActivity()) {
                            presenter.deleteActivity(activityId);

                        } else if (isMedia()) {
                            presenter.deleteMedia(assetId, noteId, notableId, notableType);
                        }
                    }

                    @Override
                    public void onReportButtonListener(final DialogInterface dialog) {

                        // isMedia excludes the other two cases, so at most one report call fires
                        // for a given item.
                        if (isActivity()) {
                            presenter.reportActivity(activityId);

                        } else if (isProfile()) {
                            presenter.reportUserImageUpload(contactId);

                        } else if (isMedia()) {
                            presenter.reportMedia(assetId, noteId, notableId, notableType);
                        }
                    }

                    @Override
                    public void onCopyButtonListener(final DialogInterface dialog) {

                        if (isMedia()) {
                            downloadFileAndSetToClipboard();
                        }
                    }

                    @Override
                    public void onSaveButtonListener(final DialogInterface dialog) {

                        if (isMedia()) {
                            downloadFile();
                        }
                    }

                    @Override
                    public void onShareButtonListener(final DialogInterface dialog) {

                        if (isMedia()) {
                            shareFile();
                        }
                    }
                }).show();
    }

    /**
     * Sharing does nothing when there is no video, audio or image to point at.
     */
    private void shareFile() {

        final Uri shareUri = constructUri();

        if (null != shareUri) {
            ShareHelp.shareMediaFile(this, getSupportFragmentManager(), shareUri, getMediaType(), assetId);
        }
    }

    /**
     * IMAGE is also the fallback when no URL is set at all.
     */
    private MediaType getMediaType() {

        if (isImage()) {
            return MediaType.IMAGE;

        } else if (isAudio()) {
            return MediaType.AUDIO;

        } else if (isVideo()) {
            return MediaType.VIDEO;
        }

        return MediaType.IMAGE;
    }

    private boolean isVideo() {
        return !TextUtils.isEmpty(videoUrl);
    }

    private boolean isAudio() {
        return !TextUtils.isEmpty(audioUrl);
    }

    /**
     * There must be no video or audio URL, and at least one of path or name must be present.
     */
    private boolean isImage() {
        return !isVideo() && !isAudio() && (!TextUtils.isEmpty(photoPath) || !TextUtils.isEmpty(photoName));
    }

    /**
     * Video takes priority over audio, and audio over image. Null means there is nothing to share,
     * save or copy.
     */
    private Uri constructUri() {

        if (isVideo()) {
            return Uri.parse(videoUrl);

        } else if (isAudio()) {
            return Uri.parse(audioUrl);

        } else if (isImage()) {
            return AWSUtils.getUri(photoPath, photoName);
        }

        return null;
    }

    private void downloadFile() {

        final Uri downloadUri = constructUri();

        if (null == downloadUri) {
            return;
        }

        // The saved file name is taken from the URI, for example "clip.mp4" from a URL ending in
        // that name.
        final String fileName = FileHelp.extractFileNameWithExtension(this, downloadUri);
        final DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        // DownloadManager writes into the public Downloads folder and shows a notification once
        // the file is complete.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.allowScanningByMediaScanner();

        ((DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        // enqueue only queues the download, so this toast appears immediately, not when the file
        // arrives.
        ToastHelp.textShort(R.string.message_check_notification_download);
    }

    /**
     * Registers the downloaded file with MediaStore and puts a content URI for it on the
     * clipboard. The file must exist and a source URI must be available.
     */
    private void setToClipboard(final File file) {

        final Uri uri = constructUri();

        if (null == file || !file.exists() || null == uri) {
            return;
        }

        // FileProvider turns the cache file into a content URI. The authority must match a
        // provider declared in the app manifest, or getUriForFile throws IllegalArgumentException.
        final Uri sharedUri = FileProvider.getUriForFile(
                this,
                "com.skylab.wingsmedia.provider",
                file);

        // The label comes from the remote URL, not from the temp file's name.
        final String fileName = FileHelp.extractFileNameWithExtension(uri.toString());
        final ContentResolver cr = this.getContentResolver();
        // Capacity two matches the two columns written below. Audio items get no MediaStore entry.
        final ContentValues contentValues = new ContentValues(2);

        if (isImage()) {
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType());
            contentValues.put(MediaStore.MediaColumns.DATA, sharedUri.toString());
            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

        } else if (isVideo()) {
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType());
            contentValues.put(MediaStore.MediaColumns.DATA, sharedUri.toString());
            cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        }

        // ClipData.newUri asks the resolver for the URI's MIME type to fill in the clip
        // description.
        final ClipData clipData = ClipData.newUri(cr, fileName, sharedUri);
        final ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(clipData);
        ToastHelp.textShort(R.string.message_item_copied_to_clipboard);
    }

    /**
     * Example: a URL ending in "track.mp3" yields the extension "mp3", which MimeTypeMap maps to
     * "audio/mpeg". Without an extension, the item type decides between "audio/aac", "video/mp4"
     * and "image/png".
     */
    private String getMimeType() {

        final Uri uri = constructUri();

        if (null == uri) {
            return "image/png";
        }

        final String url = uri.toString();
        final String extension = MimeTypeMap.getFileExtensionFromUrl(url);

        if (!TextUtils.isEmpty(extension)) {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }

        if (isAudio()) {
            return "audio/aac";

        } else if (isVideo()) {
            return "video/mp4";
        }

        return "image/png";
    }

    @Override
    public void onIsPlayingChanged(final boolean isPlaying) {

        // Only the start of playback is handled. Pausing leaves the player view in place.
        if (isPlaying) {
            imgPhoto.setVisibility(View.GONE);

            // For audio there is no video frame, so the loaded still image becomes the player's
            // artwork and stays visible.
            if (TextUtils.isEmpty(videoUrl)) {
                vidPreview.setDefaultArtwork(imgPhoto.getDrawable());
            }

            vidPreview.requestFocus();
            vidPreview.setVisibility(View.VISIBLE);
            vidMute.setVisibility(View.VISIBLE);
            // The resize mode is set here and again on every size change, keeping the video
            // letterboxed inside the view.
            vidPreview.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }
    }

    @Override
    public void onVideoSizeChanged(final int width, final int height, final int unappliedRotationDegrees, final float pixelWidthHeightRatio) {
        vidPreview.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
    }

    @Override
    public void onSurfaceSizeChanged(final int width, final int height) {
        vidPreview.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
    }

    @Override
    public void showFlagContentSuccessImageHighlight(ImageHighlightReponse response) {

        // All four handlers are empty, so this dialog only informs the user.
        DialogFactory.createReportContentSuccessFromImageViewAcivity(getContext(), new FlagContentListener() {
            @Override
            public void onReportButtonListener(DialogInterface dialog) {
            }

            @Override
            public void onCancelButtonListener(DialogInterface dialog) {
            }

            @Override
            public void onDeleteButtonListener(DialogInterface dialog) {
            }

            @Override
            public void onSaveImageToLocal(DialogInterface dialog) {
            }
        }).show();
    }

    @Override
    public void showFlagContentSuccessAvatarHighlight(AvatarHighlightReponse response) {
        // A dialog appears only for a successful response that carries an avatar with both a path
        // and a name; otherwise nothing is shown.
        if (response.avatar != null && response.success && response.avatar.image_path != null && response.avatar.image_name != null) {
            imagePath = response.avatar.image_path;
            imageName = response.avatar.image_name;
            DialogFactory.createReportContentSuccessFromImageViewAcivity(getContext(), new FlagContentListener() {
                @Override
                public void onReportButtonListener(DialogInterface dialog) {
                    // The report button returns the new avatar path and name to the caller and
                    // closes the viewer.
                    putIntentActivity(imagePath, imageName);
                }

                @Override
                public void onCancelButtonListener(DialogInterface dialog) {
                }

                @Override
                public void onDeleteButtonListener(DialogInterface dialog) {
                }

                @Override
                public void onSaveImageToLocal(DialogInterface dialog) {
                }
            }).show();

        }
    }

    @Override
    public void showFlagContentSuccessSelfie() {
        DialogFactory.createReportContentSuccessDialog(getContext(), new FlagContentListener() {
            @Override
            public void onReportButtonListener(DialogInterface dialog) {
                // RESULT_OK tells the caller that the report went through.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onCancelButtonListener(DialogInterface dialog) {
            }

            @Override
            public void onDeleteButtonListener(DialogInterface dialog) {
            }

            @Override
            public void onSaveImageToLocal(DialogInterface dialog) {
            }
        }).show();
    }

    @Override
    public void showDeleteContentSuccess() {

        // Confirming the dialog closes the viewer with RESULT_OK, so the caller can drop the
        // deleted item.
        DialogFactory.createDeleteContentSuccessDialog(
                (Activity) getContext(),
                dialogInterface -> {
                    setResult(RESULT_OK);
                    finish();
                }).show();
    }

    @Override
    public Context getContext() {
        // The activity itself is the context, which is why the dialog calls can cast getContext()
        // to Activity.
        return this;
    }

    @Override
    public void showErrorCommentUi(Throwable throwable) {

    }

    private boolean isActivity() {
        // True for an item with an activity id or for the card-detail caller, whichever holds.
        return !TextUtils.isEmpty(activityId) || tagNameActivity.equals("CardDetailsActivity");
    }

    private boolean isProfile() {
        return tagNameActivity.equals("ProfileActivity");
    }

    private boolean isMedia() {

        // Example: tag "" with assetId 5 gives isActivity false (activityId is null) and isProfile
        // false, so isMedia is true.
        return !isActivity() && !isProfile() &&
                (null != assetId || null != noteId || null != notableId || !TextUtils.isEmpty(notableType));
    }

    private void putIntentActivity(String imagePath, String imageName) {

        Intent intent = new Intent();
        // The result extras use literal keys that the caller must read back with the same strings.
        intent.putExtra("CardDetailsActivity.IMAGE_PATH", imagePath);
        intent.putExtra("CardDetailsActivity.IMAGE_NAME", imageName);

        setResult(RESULT_OK, intent);
        finish();
    }

    protected void downloadFileAndSetToClipboard() {

        // Only one copy runs at a time. The field is cleared in the completion callback.
        if (null != downloadFileFromURL) {
            ToastHelp.textShort(R.string.message_generic_already_in_progress_wait);
            return;
        }

        final Uri uri = constructUri();

        if (null == uri) {
            return;
        }

        final String url = uri.toString();

        // The temp file in the cache is named after the last part of the URL.
        final File tempFile = FileCache.getTempFile(
                this,
                ul.aws.util.Util.getFileName(url));

        clipboardProgressDialog.show();

        downloadFileFromURL = new DownloadFileFromURL(
                tempFile.getAbsolutePath(),
                filePath -> {
                    clipboardProgressDialog.dismiss();
                    File downloadedFile = new File(filePath);

                    if (downloadedFile.exists()) {
                        setToClipboard(downloadedFile);
                    }

                    downloadFileFromURL = null;
                });

        // The download runs with the remote URL, while its callback receives the local file path.
        downloadFileFromURL.execute(url);
    }
}
