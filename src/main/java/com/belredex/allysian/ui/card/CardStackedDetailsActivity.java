/*
 * Shows one featured activity card above a two-column grid of further activity cards, loaded page
 * by page from the album search API and filtered by ownership tabs built from white-label
 * settings. The intent can supply a starting featured card, filters and album type. onStart and
 * every refresh reset the page offset and call performAlbumSearch, whose callback fills the
 * adapter, promotes the first result when no featured card is set, and calls updateUI to rebind
 * the featured card. setupFeaturedActivity then picks a badge layout, an ExoPlayer preview, a
 * YouTube player or a still cover. Tab changes, deletes and reports clear the featured card, so
 * the next search promotes a new one.
 */
package com.belredex.allysian.ui.card;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.belredex.allysian.AutoResizeTextView;
import com.belredex.allysian.R;
import com.belredex.allysian.data.api.models.ActivityWallSettings;
import com.belredex.allysian.data.api.models.ChannelDetail;
import com.belredex.allysian.data.api.models.TrainingResponse;
import com.belredex.allysian.data.api.models.badge.BadgeEntity;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.entities.Comment;
import com.belredex.allysian.data.entities.Post2;
import com.belredex.allysian.data.entities.PostDetail;
import com.belredex.allysian.data.entities.TierPost;
import com.belredex.allysian.data.entities.TrainingPostDetail;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.data.enums.SocialShareType;
import com.belredex.allysian.data.repository.WhiteLabelDataRepository;
import com.belredex.allysian.domain.base.UIThread;
import com.belredex.allysian.domain.base.executor.JobExecutor;
import com.belredex.allysian.domain.base.interactor.DefaultSubscriber;
import com.belredex.allysian.domain.interactor.wl_settings.GetBrandingColor;
import com.belredex.allysian.domain.repository.WhiteLabelRepository;
import com.belredex.allysian.altazo.ShareHelp;
import com.belredex.allysian.altazo.AltazoManager;
import com.belredex.allysian.altazo.AltazoProxy;
import com.belredex.allysian.ui.base.BaseActivity;
import com.belredex.allysian.ui.common.ImageViewerActivity;
import com.belredex.allysian.ui.common.tagged.TaggedActivity;
import com.belredex.allysian.ui.dialog.DialogFactory;
import com.belredex.allysian.ui.home.activitycard.BadgeActivityCardBackgroundLayout;
import com.belredex.allysian.ui.home.contests.badges.Badge;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingActivity;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingPresenter;
import com.belredex.allysian.utils.AWSUtils;
import com.belredex.allysian.utils.ActionIconImageLoader;
import com.belredex.allysian.utils.CommonUtils;
import com.belredex.allysian.utils.DateUtils;
import com.belredex.allysian.utils.Navigator;
import com.belredex.allysian.utils.StringUtil;
import com.belredex.allysian.utils.downloadimage.Utils;
import com.belredex.allysian.utils.listener.FlagContentListener;
import com.belredex.allysian.utils.listener.GlideListener;
import com.belredex.allysian.utils.listener.SwipeRefreshLayoutToggleScrollListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.altazo.common.adapters.AltazoRecyclerAdapter;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.common.help.BundleHelp;
import com.altazo.common.help.GlideHelp;
import com.altazo.common.help.IntentHelp;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.AlbumApiMap;
import com.altazo.sdk.enums.ClassNameApiMap;
import com.altazo.sdk.enums.MediaType;
import com.altazo.sdk.enums.Ownership;
import com.altazo.sdk.enums.SearchIndexMode;
import com.altazo.sdk.responses.AlbumFullResponse;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.parceler.Parcels;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CardStackedDetailsActivity extends BaseActivity
        implements AltazoRecyclerAdapter.OnItemClickListener<ActivityItem>
        , SwipeRefreshLayout.OnRefreshListener
        , AltazoRecyclerAdapter.OnEndlessListener
        , AltazoRecyclerAdapter.OnEmbeddedItemClickListener<ActivityItem>
        , Player.EventListener, VideoListener {

    /**
     * Intent extra keys read in onCreate: a Parceler-wrapped featured ActivityItem, the
     * preselected ownership filters and the album type id.
     */
    public static final String EXTRA_FEATURED_ACTIVITY_ITEM = "featured_activity_item";
    public static final String EXTRA_SELECTED_ACTIVITY_FILTERS = "selected_activity_filters";
    /**
     * This album type id is used only when no featured card is passed, since onCreate then
     * overwrites albumTypeId with the featured card's own value.
     */
    public static final String EXTRA_ALBUM_TYPE_ID = "album_type_id";

    @BindView(R.id.activity_card_avatar_image_view)
    ImageView avatarImageView;

    @BindView(R.id.activity_card_name_text_view)
    TextView nameTextView;

    @BindView(R.id.activity_card_summary_text_view)
    TextView txtDescription;

    @BindView(R.id.activity_card_cta_text_view)
    AutoResizeTextView ctaButton;

    @BindView(R.id.ivReportButton)
    ImageView ivReportButton;

    @BindView(R.id.ivShare)
    ImageView ivShare;

    @BindView(R.id.card_detail_iv_summary)
    ImageView ivSummaryIcon;

    @BindView(R.id.activity_card_header_layout)
    FrameLayout featuredActivityHeader;

    @BindView(R.id.featured_activity)
    ConstraintLayout featuredActivityLayout;

    @BindView(R.id.txtLikesCount)
    TextView txtLikesCount;

    @BindView(R.id.txtLocation)
    TextView txtLocation;

    @BindView(R.id.commentCounter)
    TextView commentCounter;

    @BindView(R.id.card_comment_layout)
    LinearLayout cardCommentLayout;

    @BindView(R.id.commentCaptionTitle)
    TextView commentCaptionTitle;

    @BindView(R.id.commentCaptionText)
    TextView commentCaptionText;

    @BindView(R.id.commentCaptionLast)
    TextView commentCaptionLast;

    @BindView(R.id.commentCaptionTextLast)
    TextView commentCaptionTextLast;

    @BindView(R.id.loadComments)
    TextView loadComments;

    @BindView(R.id.cbxLikeCount)
    AppCompatCheckBox cbxLikeCount;

    /**
     * Shared by every ExoPlayer preview; it stays hidden until onIsPlayingChanged reports that
     * playback has started.
     */
    @BindView(R.id.vidPreview)
    PlayerView vidPreview;

    @BindView(R.id.vidMute)
    ImageButton vidMute;

    /**
     * Holds the cover shown before a video plays, and the main image for cards without video.
     */
    @BindView(R.id.ivBackgroundCover)
    ImageView ivActionCover;

    @BindView(R.id.rel_bg)
    RelativeLayout rel_bg;

    @BindView(R.id.progressBar)
    ProgressBar vidProgressBar;

    @BindView(R.id.stacked_activities_list)
    protected RecyclerView recyclerView;

    @BindView(R.id.youtube_player_list)
    YouTubePlayerView youtube_player_list;

    @BindView(R.id.empty_view_root)
    LinearLayout emptyView;

    @BindView(R.id.imageView_image)
    ImageView emptyImage;

    @BindView(R.id.textView_text)
    TextView emptyText;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.llTagged)
    LinearLayout llTagged;

    @BindView(R.id.tvTaggedUsers)
    AppCompatTextView tvTaggedUsers;

    /**
     * Holds no tabs until setEnabledTabs inflates, sorts and adds the enabled ones.
     */
    @BindView(R.id.recognition_segmented_filters)
    SegmentedGroup recognitionSegmentedFilters;

    /**
     * The card shown in the large top layout and left out of the grid. Null means the next
     * successful search promotes its first result, which is why onFilterSelected, deleteActivity
     * and reportActivity set it to null.
     */
    ActivityItem featuredActivity;

    private ActivityWallSettings activityWallSettings;

    /**
     * The card most recently passed to setupFeaturedActivity, null included. Video taps, the
     * YouTube full-screen action, the tagged-users list and repost read this field rather than
     * featuredActivity.
     */
    private ActivityItem activityItem;
    private UserDBEntity currentUser;

    /**
     * Set only from a featured card passed in the intent; otherwise it stays null and is passed to
     * the search as null.
     */
    private List<String> subTypes;

    private long albumTypeId;
    /**
     * Rolling window bounds taken from the featured card, with null read as 0. Only
     * rollingWindowEnd reaches the search, and a value of 0 there is sent as null.
     */
    private long rollingWindowStart;
    private long rollingWindowEnd;

    /**
     * Main brand color string from the white-label presenter, parsed with Color.parseColor for the
     * CTA outline and the poster's name; null leaves the default styling.
     */
    private String valueColorWLS;

    private boolean playerStatus;
    private Dialog dialogProgress;


    private GridLayoutManager gridLayoutManager;
    private static final String TAG = CardStackedDetailsActivity.class.getSimpleName();
    private AltazoRecyclerAdapter<ActivityItem> mAdapter;

    private boolean[] doSocialShares = new boolean[SocialShareType.values().length];
    /**
     * Copied from each search response; onReachThreshold loads another page only while it is true.
     */
    private boolean hasMoreResults = false;
    /**
     * Paging offset for performAlbumSearch. onRefresh resets it to 0 and each response advances it
     * by its count; a value of 0 also makes the next response clear the adapter.
     */
    private int start = 0;
    private Subscription subscription;
    /**
     * Ownership filters sent with every search. When this list is empty, performAlbumSearch adds
     * PUBLIC and MINE to it in place, so those defaults stay in it for later pages.
     */
    private ArrayList<Ownership> selectActivityFilters = new ArrayList<>();
    /**
     * Filters from the intent. Once the tabs exist, setEnabledTabs copies them into
     * selectActivityFilters and setFilterAsChecked uses them to choose the checked tab.
     */
    private ArrayList<Ownership> selectActivityFiltersTemp = new ArrayList<>();


    // View ids generated at runtime for the filter tabs
    private int tabIdAll;
    private int tabIdFavorites;
    private int tabIdFeatured;
    private int tabIdFollowers;
    private int tabIdFollowing;
    private int tabIdFriends;
    private int tabIdMostFavorited;
    private int tabIdMostLiked;
    private int tabIdMyPosts;
    private int tabIdTrending;
    private int tabIdOurs;

    /**
     * Category ids sent with every search. The same list object is only cleared or filled: each
     * tab change clears it, and only the Ours tab adds an id from the repository.
     */
    private final List<Long> allFilterSearchCategoryIds = new LinkedList<>();

    /**
     * Built lazily by initializeVidPlayer and reused for every video or audio card; onDestroy
     * releases it and sets it back to null.
     */
    private SimpleExoPlayer vidPlayer;
    /**
     * Mute state applied in onReady when a YouTube player is first set up;
     * onClickYouTubeMuteUnmute flips it once the player is ready.
     */
    private boolean youTubeMuted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        setContentView(R.layout.activity_card_stacked_detail);
        // The featured card and the filter list both fall back to null when their extras are
        // absent.
        featuredActivity = Parcels.unwrap(BundleHelp.getParcelable(getIntent().getExtras(), CardStackedDetailsActivity.EXTRA_FEATURED_ACTIVITY_ITEM, null));
        selectActivityFiltersTemp = BundleHelp.getParcelableArrayList(getIntent().getExtras(), CardStackedDetailsActivity.EXTRA_SELECTED_ACTIVITY_FILTERS, null);
        albumTypeId = BundleHelp.getLong(getIntent().getExtras(), CardStackedDetailsActivity.EXTRA_ALBUM_TYPE_ID);

        // A featured card from the intent fixes the album type, sub-types and rolling window for
        // every later search, even after a filter change clears the card itself.
        if (featuredActivity != null) {
            albumTypeId = featuredActivity.albumTypeId;
            // With no sub-types, the album type id becomes the only sub-type: albumTypeId 42 with
            // an empty list gives subTypes ["42"].
            if (featuredActivity.subTypes == null || featuredActivity.subTypes.size() == 0) {
                subTypes = Collections.singletonList(Long.toString(featuredActivity.albumTypeId));
            } else {
                subTypes = featuredActivity.subTypes;
            }
            rollingWindowStart = featuredActivity.rollingWindowStart != null ? featuredActivity.rollingWindowStart : 0L;
            rollingWindowEnd = featuredActivity.rollingWindowEnd != null ? featuredActivity.rollingWindowEnd : 0L;
        }
        // Must run before setupUI, because setupUI ends in updateUI, which binds the featured card
        // and reads valueColorWLS for the CTA and name colors.
        settingWhiteLabel();
        AltazoManager.getInstance().sendAnalytics( "Usage", "Action Card Stacked", "Loaded");

        // Read before setupUI, because binding the featured card calls showOptionIcon, which
        // checks currentUser.
        currentUser = UserDBEntity.get();

        // Two columns for the cards that are not featured.
        gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The adapter must exist before setupUI, because updateUI reads mAdapter.getItemCount() to
        // choose between the content and the empty view.
        mAdapter = new AltazoRecyclerAdapter<>(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnEmbeddedItemClickListener(this);
        mAdapter.setOnEndlessListener(this);

        recyclerView.setAdapter(mAdapter);
        if (refreshLayout != null) {
            recyclerView.addOnScrollListener(new SwipeRefreshLayoutToggleScrollListener(refreshLayout));
            refreshLayout.setColorSchemeResources(R.color.pd_blue);
            refreshLayout.setOnRefreshListener(this);
        }

        // Creates the filter tabs and binds any featured card that came with the intent; the first
        // search runs later, from onStart.
        setupUI();

        getBrandingColor();

        // Wall settings load asynchronously. Until they arrive, activityWallSettings is null and
        // setupFeaturedActivity shows video and audio cards as a still cover instead of
        // autoplaying them. Errors are only printed.
        new WhiteLabelDataRepository(getContext()).getActivityWallSettings()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activityWallSettings -> {
                    this.activityWallSettings = activityWallSettings;
                }, Throwable::printStackTrace);
    }

    /**
     * True only when a presenter exists and all ten wall tabs are off. With no presenter, the tabs
     * count as enabled.
     */
    public boolean areAllTabsDisabled() {
        WhiteLabelSettingPresenter mPresenter = WhiteLabelSettingActivity.whiteLabelSettingPresenter;
        return !(
                mPresenter == null || mPresenter.isRecognitionWallAllEnabled()
                        || mPresenter.isRecognitionWallFriendsEnabled()
                        || mPresenter.isRecognitionWallFollowingEnabled()
                        || mPresenter.isRecognitionWallMyPostsEnabled()
                        || mPresenter.isRecognitionWallFollowersEnabled()
                        || mPresenter.isRecognitionWallFeaturedEnabled()
                        || mPresenter.isRecognitionWallTrendingEnabled()
                        || mPresenter.isRecognitionWallMostLikedEnabled()
                        || mPresenter.isRecognitionWallMostFavoritedEnabled()
                        || mPresenter.isRecognitionWallOursEnabled());
    }

    /**
     * Copies the chosen filters into the field so later pages reuse them. It then drops the
     * featured card, so the first result of the new search replaces it, and reloads from offset 0.
     */
    public void onFilterSelected(List<Ownership> selectedFilters) {
        selectActivityFilters.clear();
        selectActivityFilters.addAll(selectedFilters);
        featuredActivity = null;
        onRefresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every start, including a return from another screen, reloads the list from offset 0 with
        // the current filters.
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the ExoPlayer preview that onPause paused.
        if (vidPlayer != null) {
            vidPlayer.setPlayWhenReady(true);
        }
        // Location visibility follows the white-label flag again on every resume.
        if (WhiteLabelSettingActivity.whiteLabelSettingPresenter != null) {
            Boolean isDisableLocationOnActivityCards = WhiteLabelSettingActivity.whiteLabelSettingPresenter.getDisableLocationOnActivityCards();
            txtLocation.setVisibility(isDisableLocationOnActivityCards ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (vidPlayer != null) {
            vidPlayer.setPlayWhenReady(false);
        }
        if (youtube_player_list != null) {
            // getYouTubePlayerWhenReady defers the pause until a YouTube player is available.
            youtube_player_list.getYouTubePlayerWhenReady(youTubePlayer -> youTubePlayer.pause());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // vidPlayer is nulled after release so that later image callbacks in playVideoAudio skip
        // preparing it.
        if (vidPlayer != null) {
            vidPlayer.release();
            vidPlayer = null;
        }
        if (youtube_player_list != null) {
            youtube_player_list.release();
        }
    }

    @OnClick(2131362177)
    public void onClickBack(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Likes or unlikes an album through the like API. A position of 0 or more updates that grid
     * item and redraws it; -1 updates the featured card with its checkbox and count. Offline it
     * shows a toast and sends nothing; non-Valid responses change nothing.
     */
    private void likeActivity(String activityId, boolean like, final int position) {
        if (!CommonUtils.isNetworkOnline(this)) {
            Toast.makeText(this, getString(R.string.errors_connection), Toast.LENGTH_SHORT).show();
            return;
        }

        if (like) {
            AltazoApiHelper.set(this).accountId(UserDBEntity.loggedInId()).likeApi()
                    .performAddLike(ClassNameApiMap.ALBUM, Long.parseLong(activityId), null, null, true, (status, response, e, args) -> {
                        switch (status) {
                            case Valid:
                                if (position >= 0) {
                                    // The server's like count replaces the local value as a
                                    // string, because setupNumberLikes and the grid read likes as
                                    // a string; a response count of 5 becomes "5".
                                    mAdapter.get(position).userLiked = 1;
                                    mAdapter.get(position).likes = Long.toString(response.getLikeCount());
                                    mAdapter.notifyItemChanged(position);
                                } else if (featuredActivity != null) {
                                    featuredActivity.userLiked = 1;
                                    featuredActivity.likes = Long.toString(response.getLikeCount());
                                    setupIfTheUserLikeThisActivity(featuredActivity.userLiked);
                                    setupNumberLikes(featuredActivity.likes);
                                }
                                // Analytics are sent only after a successful like.
                                AltazoManager.getInstance().sendAnalytics( "Usage", "Recognition", "Liked");
                                break;
                            default:
                                break;
                        }
                    });
        } else {
            AltazoApiHelper.set(this).accountId(UserDBEntity.loggedInId()).likeApi()
                    .performRemoveLike(ClassNameApiMap.ALBUM, Long.parseLong(activityId), (status, response, e, args) -> {
                        switch (status) {
                            case Valid:
                                if (position >= 0) {
                                    mAdapter.get(position).userLiked = 0;
                                    mAdapter.get(position).likes = Long.toString(response.getLikeCount());
                                    mAdapter.notifyItemChanged(position);
                                } else if (featuredActivity != null) {
                                    featuredActivity.userLiked = 0;
                                    featuredActivity.likes = Long.toString(response.getLikeCount());
                                    setupIfTheUserLikeThisActivity(featuredActivity.userLiked);
                                    setupNumberLikes(featuredActivity.likes);
                                }
                                AltazoManager.getInstance().sendAnalytics( "Usage", "Recognition", "Unliked");
                                break;
                            default:
                                break;
                        }
                    });
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initializeVidPlayer() {
        // The player is built only once and then reused, so the click listener below is also
        // attached only once.
        if (vidPlayer == null) {
            // Extension renderers are preferred over the built-in ones when both can play a
            // format.
            com.google.android.exoplayer2.RenderersFactory renderersFactory =
                    new com.google.android.exoplayer2.DefaultRenderersFactory(getContext())
                            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);

            // Adaptive track selection with the default selector parameters.
            TrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(getContext(), trackSelectionFactory);
            DefaultTrackSelector.ParametersBuilder paramBuilder = new DefaultTrackSelector.ParametersBuilder(getContext());
            trackSelector.setParameters(paramBuilder.build());

            SimpleExoPlayer.Builder playerBuilder =
                    new SimpleExoPlayer.Builder(getContext(), renderersFactory);
            playerBuilder.setTrackSelector(trackSelector);
            vidPlayer = playerBuilder.build();
            // REPEAT_MODE_ONE loops the current media. Full volume matches the unmute icon set
            // next.
            vidPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
            vidPlayer.setPlayWhenReady(true);
            vidMute.setImageResource(R.drawable.unmute);
            vidPlayer.setVolume(1.f);
            // Tapping the preview opens ImageViewerActivity for whichever card is in activityItem
            // at the time of the tap. It passes the image, the video or audio URL chosen by media
            // type, the first user's id and the player's current position as VIDEO_TIMESTAMP.
            vidPreview.setOnClickListener(view -> {
                UserEntity user = activityItem.users.get(0);
                ActivityItem detail = activityItem;
                String videoURL = null;
                String audioURL = null;
                // At most one of the two URLs is set; for any other media type both stay null.
                if (activityItem.coverAttachedMediaType.equals(MediaType.VIDEO)) {
                    videoURL = detail.attachedMediaUrl;
                } else if (activityItem.coverAttachedMediaType.equals(MediaType.AUDIO)) {
                    audioURL = detail.attachedMediaUrl;
                }

                IntentHelp.build(getContext(), ImageViewerActivity.class)
                        .setExtras(BundleHelp.build()
                                .putString("ImageViewerActivity.PHOTO_PATH", detail.image_path)
                                .putString("ImageViewerActivity.PHOTO_NAME", detail.image_name)
                                .putString("ImageViewerActivity.OPEN_FROM_TAG_NAME_ACTIVITY", CardDetailsActivity.class.getSimpleName())
                                .putString("ImageViewerActivity.VIDEO_URL", videoURL)
                                .putString("ImageViewerActivity.AUDIO_URL", audioURL)
                                .putString("ImageViewerActivity.CONTACT_ID", user.user_id)
                                .putString("ImageViewerActivity.ACTIVITY_ID", detail.activityId)
                                .putLong("ImageViewerActivity.VIDEO_TIMESTAMP", vidPreview.getPlayer().getCurrentPosition())
                                .getBundle())
                        .startActivityForResult(1);
            });
        }
    }

    /**
     * Shows the card's cover first and prepares the media only after Glide delivers that cover.
     * The preview view and mute button stay hidden until onIsPlayingChanged reports playback.
     */
    private void playVideoAudio(ActivityItem activityItem) {
        initializeVidPlayer();
        vidPreview.setVisibility(View.GONE);
        vidMute.setVisibility(View.GONE);
        vidPreview.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        ivActionCover.setVisibility(View.VISIBLE);

        // When the context is no longer valid for Glide, neither the cover nor the media is
        // loaded.
        if (GlideHelp.isValidContextForGlide(this)) {
            Glide.with(this)
                    .load(AWSUtils.getUri(activityItem.image_path, activityItem.image_name))
                    .listener(new GlideListener(vidProgressBar) {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The HTTP user agent is built from the app name string resource.
                            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(),
                                    Util.getUserAgent(getContext(), getContext().getString(R.string.app_name)));


                            ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                                    .createMediaSource(Uri.parse(activityItem.attachedMediaUrl));

                            // Prepare the player with the source.
                            if (vidPlayer != null) {
                                // Registering this activity routes playback events to
                                // onIsPlayingChanged, which swaps the cover for the player view.
                                vidPlayer.addListener(CardStackedDetailsActivity.this);
                                vidPlayer.addVideoListener(CardStackedDetailsActivity.this);
                                vidPreview.setPlayer(vidPlayer);
                                vidPlayer.prepare(videoSource);
                            }
                            // The base GlideListener, built with vidProgressBar, decides the
                            // return value.
                            return super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                        }
                    }).apply(new RequestOptions().placeholder(android.R.color.transparent)
                    .error(R.color.place_holder_gray)
                    .fitCenter()).into(ivActionCover);
        }
    }

    /**
     * Reacts only when playback starts: it hides the cover and shows the player view and mute
     * button. When playback stops, nothing changes here.
     */
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            ivActionCover.setVisibility(View.GONE);
            // Audio has no picture of its own, so the cover drawable is kept as the player's
            // artwork.
            if (!activityItem.coverAttachedMediaType.equals(MediaType.VIDEO)) {
                vidPreview.setDefaultArtwork(ivActionCover.getDrawable());
            }
            vidPreview.requestFocus();
            vidPreview.setVisibility(View.VISIBLE);
            vidMute.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Still-image mode. It shows the cover and avatar, hides the badge, YouTube and video views,
     * and stops any running ExoPlayer so a previous card's media does not keep playing.
     */
    private void loadMainImage(ActivityItem activityItem) {
        rel_bg.setVisibility(View.VISIBLE);
        youtube_player_list.setVisibility(View.GONE);
        ivActionCover.setVisibility(View.VISIBLE);
        avatarImageView.setVisibility(View.VISIBLE);
        if (badgeActivityCardBackgroundLayout != null) {
            badgeActivityCardBackgroundLayout.setVisibility(View.GONE);
        }
        vidProgressBar.setVisibility(View.GONE);
        vidPreview.setVisibility(View.GONE);
        vidMute.setVisibility(View.GONE);
        if (vidPlayer != null) {
            vidPlayer.stop();
        }
        AWSUtils.displayImageFitCenter(this, ivActionCover, null, activityItem.getImageUrl(), null);
    }

    @BindView(R.id.ivCommentIcon)
    AppCompatImageView ivCommentIcon;

    @SuppressLint("ClickableViewAccessibility")
    public void loadYouTubeVideo(ActivityItem activityItem) {
        if (vidPlayer != null) {
            vidPlayer.stop();
        }
        vidProgressBar.setVisibility(View.GONE);
        vidPreview.setVisibility(View.GONE);
        vidMute.setVisibility(View.GONE);
        ivActionCover.setVisibility(View.GONE);
        youtube_player_list.setVisibility(View.VISIBLE);
        if (badgeActivityCardBackgroundLayout != null) {
            badgeActivityCardBackgroundLayout.setVisibility(View.GONE);
        }

        try {
            // On first setup, onReady loads the video with the current mute state. This path
            // leaves the view's tag unset.
            youtube_player_list.initialize(new AbstractYouTubePlayerListener() {
                @Override
                public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
                    super.onStateChange(youTubePlayer, state);
                    // Clearing the tag when a video ends makes the catch path below load that id
                    // again instead of calling play on a finished video.
                    if (state.equals(PlayerConstants.PlayerState.ENDED)) {
                        youtube_player_list.setTag(null);
                    }
                }

                @Override
                public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                    super.onReady(youTubePlayer);
                    if (youTubeMuted) {
                        youTubePlayer.mute();
                    } else {
                        youTubePlayer.unMute();
                    }
                    youTubePlayer.loadVideo(activityItem.video_id, 0f);
                }
            }, true);
        } catch (Exception exc) {
            // When initialize throws, the existing player is reused. The tag holds the id last
            // loaded here: tag "abc" with a card whose video_id is "abc" only resumes playback,
            // while any other id, or no tag, loads the new video and stores its id.
            exc.printStackTrace();

            String videoId = null;
            Object tagVideo = youtube_player_list.getTag();
            if (tagVideo != null) {
                videoId = (String) tagVideo;
            }
            boolean isSameVideo = false;
            if (!TextUtils.isEmpty(videoId)) {
                isSameVideo = videoId.equals(activityItem.video_id);
            }

            final boolean sameVideo = isSameVideo;
            youtube_player_list.getYouTubePlayerWhenReady(youTubePlayer -> {
                if (sameVideo) {
                    youTubePlayer.play();
                } else {
                    youTubePlayer.loadVideo(activityItem.video_id, 0f);
                    youtube_player_list.setTag(activityItem.video_id);
                }
            });
        }

        // Removing before adding keeps a single registration, however many cards this method runs
        // for.
        youtube_player_list.removeFullScreenListener(youtubePlayerFullScreenListener);
        youtube_player_list.addFullScreenListener(youtubePlayerFullScreenListener);

        // Of the player's own controls, only the fullscreen button stays visible.
        youtube_player_list.getPlayerUiController().showFullscreenButton(true);
        youtube_player_list.getPlayerUiController().showMenuButton(false);
        youtube_player_list.getPlayerUiController().showCustomAction1(false);
        youtube_player_list.getPlayerUiController().showCustomAction2(false);
        youtube_player_list.getPlayerUiController().showYouTubeButton(false);

        // A single mute view is reused, and removing it before adding keeps the controller from
        // holding it twice.
        if (youtubeMuteUnmute == null) {
            youtubeMuteUnmute = new ImageView(this);
        }

        youtubeMuteUnmute.setImageResource(R.drawable.unmute);
        youtubeMuteUnmute.setOnClickListener(v -> onClickYouTubeMuteUnmute());

        youtube_player_list.getPlayerUiController().removeView(youtubeMuteUnmute);
        youtube_player_list.getPlayerUiController().addView(youtubeMuteUnmute);
    }

    ImageView youtubeMuteUnmute;
    /**
     * Full screen is never kept: entering it exits at once, and the exit callback opens the card's
     * detail screen at its comments through onClickYouTubeMinMax. The fullscreen button therefore
     * works as a link to that screen.
     */
    private YouTubePlayerFullScreenListener youtubePlayerFullScreenListener = new YouTubePlayerFullScreenListener() {
        @Override
        public void onYouTubePlayerEnterFullScreen() {
            if(youtube_player_list != null) {
                youtube_player_list.exitFullScreen();
            }
        }

        @Override
        public void onYouTubePlayerExitFullScreen() {
            onClickYouTubeMinMax();
        }
    };

    /**
     * Opens the comments for activityItem, the card that setupFeaturedActivity bound last.
     */
    public void onClickYouTubeMinMax() {
        Navigator.openActivityCardDetailToComment(this, activityItem);
    }

    /**
     * The icon switches at once, while the player call and the youTubeMuted flag are applied only
     * when the player is ready.
     */
    public void onClickYouTubeMuteUnmute() {
        if (youTubeMuted) {
            youtubeMuteUnmute.setImageResource(R.drawable.unmute);
            youtube_player_list.getYouTubePlayerWhenReady(youTubePlayer -> {
                youTubePlayer.unMute();
                youTubeMuted = false;
            });
        } else if (!youTubeMuted) {
            youtubeMuteUnmute.setImageResource(R.drawable.mute);
            youtube_player_list.getYouTubePlayerWhenReady(youTubePlayer -> {
                youTubePlayer.mute();
                youTubeMuted = true;
            });
        }
    }

    /**
     * Taps on the header or the name open the featured card's detail; they do nothing while no
     * featured card is set.
     */
    @OnClick({R.id.activity_card_header_layout, R.id.contact_name_text_view})
    public void onClickedFeaturedHeaderItems(View view) {
        if (featuredActivity != null)
            Navigator.openActivityCardDetail(this, featuredActivity);
    }

    @OnClick(R.id.activity_card_avatar_image_view)
    public void onClickedFeaturedProfileImage(View view) {
        // Opens the profile of the featured card's first user.
        if (featuredActivity != null)
            Navigator.openUserProfile(this, featuredActivity.users.get(0).user_id);
    }

    @OnClick(R.id.commentCounter)
    void onCommentButtonClick() {
        if (featuredActivity != null) {
            Navigator.openActivityCardDetailToComment(this, featuredActivity);
        }
    }

    @OnClick(R.id.tvTaggedUsers)
    void onMoreTaggedClick() {
        // Hands the bound card's connections to TaggedActivity; the cast requires connections to
        // be an ArrayList of Parcelables.
        IntentHelp.build(TaggedActivity.class)
                .setExtras(
                        BundleHelp.build()
                                .putParcelableArrayList("CardDetailsActivity.TAGGED_USERS",
                                        (ArrayList<? extends android.os.Parcelable>) activityItem.connections)
                                .getBundle()
                )
                .startActivity();
    }

    @Override
    public void onEmbeddedItemClick(ActivityItem data, View view, int position) {
        // Only the like icon does anything. The grid item's current userLiked decides the
        // direction: 0 sends a like and any other value an unlike. Taps on the likes number are
        // ignored.
        if (view.getId() == R.id.tvLikesNumber) {
            return;
        }

        if (view.getId() == R.id.ivLike) {
            likeActivity(data.activityId, mAdapter.get(position).userLiked == 0, position);
        }

    }

    @Override
    public void onItemClick(ActivityItem data, View view, int position) {
        Navigator.openActivityCardDetail(this, data);
    }

    @OnClick(R.id.cbxLikeCount)
    void onLikeButtonClick() {
        // The checkbox has already toggled when the click arrives, so its new checked state is the
        // request: checked sends a like, unchecked an unlike.
        if (featuredActivity != null) {
            String userId = currentUser.user_id;
            likeActivity(featuredActivity.activityId, cbxLikeCount.isChecked(), -1);
        }
    }

    @OnClick(R.id.txtLikesCount)
    void onLikesCountClick() {
        if (featuredActivity != null && featuredActivity.users != null && !featuredActivity.user.isEmpty()) {
            // Opens the likers list for the featured card's first user and activity.
            Navigator.openLikerActivity(this, featuredActivity.users.get(0).user_id, featuredActivity.activityId);
        }
    }

    @Override
    public void onReachThreshold(AltazoRecyclerAdapter adapter) {
        // The adapter calls this near the end of the list; it loads the page at the current start
        // offset with the same filters.
        if (hasMoreResults) {
            performAlbumSearch(selectActivityFilters);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting start makes the next response clear the adapter before adding items.
        start = 0;
        performAlbumSearch(selectActivityFilters);
    }

    @BindView(R.id.badge_activity_card_layout)
    BadgeActivityCardBackgroundLayout badgeActivityCardBackgroundLayout;

    @OnClick(R.id.ivReportButton)
    void onReportButtonClick() {
        // The owner id is known only when the card has exactly one user; otherwise it is empty and
        // only admins get the owner flag.
        String activityOwnerUserId = featuredActivity != null
                && featuredActivity.users != null
                && featuredActivity.users.size() == 1
                ? featuredActivity.users.get(0).user_id
                : "";
        // The second argument is true for admins and for the card's owner; the third tells the
        // dialog whether the card carries a YouTube video.
        DialogFactory.createContentFlaggingDialog(
                this, currentUser.isAdmin() || currentUser.user_id.equals(activityOwnerUserId), !TextUtils.isEmpty(featuredActivity.video_id),
                new FlagContentListener() {
                    @Override
                    public void onReportButtonListener(DialogInterface dialog) {
                        reportActivity(featuredActivity);
                    }

                    @Override
                    public void onCancelButtonListener(DialogInterface dialog) {

                    }

                    @Override
                    public void onDeleteButtonListener(DialogInterface dialog) {
                        deleteActivity(featuredActivity);
                    }

                    @Override
                    public void onSaveImageToLocal(DialogInterface dialog) {
                        if(featuredActivity != null) {
                            Utils.saveImageToLocal(CardStackedDetailsActivity.this, featuredActivity);
                        }
                    }
                }
        ).show();
    }

    @OnClick(R.id.ivShare)
    void onShareButtonClick() {
        // Shares the featured card. A tournamentAlbumId other than null or -1 sends it through the
        // tournament share path. The result is stored in callbackManager.
        ActivityItem action = featuredActivity;

        if (action == null)
            return;

        if (action.tournamentAlbumId != null && action.tournamentAlbumId != -1L) {
            callbackManager = ShareHelp
                    .shareTournamentSubmission(this, getSupportFragmentManager(), action.tournamentAlbumId);
        } else {
            callbackManager = ShareHelp.shareActivity(this, getSupportFragmentManager(), action);
        }
    }

    /**
     * Requests one page of activity albums using the ownership filters, album type, sub-types,
     * category ids and rolling-window end. A Valid response clears the adapter on the first page,
     * promotes the first result if no featured card is set, appends the rest, advances the offset
     * and rebinds the UI. The spinner stops whatever the status.
     */
    private void performAlbumSearch(List<Ownership> ownershipFilters) {
        // An empty list gets PUBLIC and MINE added in place, so the caller's list keeps them
        // afterwards.
        if (ownershipFilters.size() == 0) {
            ownershipFilters.add(Ownership.PUBLIC);
            ownershipFilters.add(Ownership.MINE);
        }

        List<String> entityTypeFilters = new ArrayList<>();
        entityTypeFilters.add("activity");

        // Shows the spinner for loads that a pull did not start.
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }

        // The first page asks for 26 items and later pages for 25, so a first page that contains
        // the featured card, which is skipped below, still adds 25 cards. A rolling-window end of
        // 0 is sent as null.
        AltazoApiHelper.set(this, "album_search").accountId(UserDBEntity.loggedInId()).albumApi()
                .performSearchAlbums(null, null, null,
                        null, ownershipFilters, entityTypeFilters,
                        albumTypeId, subTypes,
                        AlbumApiMap.ALBUM_START_DATE, true,
                        start, start == 0 ? 26 : 25, null,
                        null, null, getAllFilterSearchCategoryIds(),
                        null, null, null, 4,
                        null, SearchIndexMode.CLOUDINDEX, null,
                        null, null, null, null,
                        null, null, rollingWindowEnd != 0L ? rollingWindowEnd : null, null, null, true, (status, response, e, args) -> {
                            switch (status) {
                                case Valid:
                                    // A first page replaces the grid instead of adding to it.
                                    if (start == 0) {
                                        mAdapter.clear();
                                    }

                                    // With no featured card, the first result becomes the featured
                                    // card; its id then matches in the loop below, so it is not
                                    // added to the grid.
                                    if (featuredActivity == null && response.getItems().size() > 0) {
                                        featuredActivity = AltazoProxy.toActivityItem(response.getItems().get(0));
                                    }

                                    int whereToStart = mAdapter.getItemCount();
                                    for (AlbumFullResponse albumFullResponse : response.getItems()) {
                                        // Results are matched to the featured card by album id: a
                                        // featured activityId of "17" skips the item whose album
                                        // id is 17L.
                                        if (featuredActivity == null || !albumFullResponse.getAlbumId().equals(Long.parseLong(featuredActivity.activityId))) {
                                            mAdapter.add(AltazoProxy.toActivityItem(albumFullResponse), CardStackedItemPresenter.class);
                                        }
                                    }

                                    // Only the added range is notified: with 25 existing items and
                                    // 25 new ones, items 25 to 49 are inserted.
                                    mAdapter.notifyItemRangeInserted(whereToStart, mAdapter.getItemCount() - whereToStart);

                                    // The offset moves by the server's count, which includes a
                                    // skipped featured item, so skipped items still count toward
                                    // paging.
                                    start += response.getCount();
                                    hasMoreResults = response.hasMoreResults();

                                    // The featured card is rebound after every page, which also
                                    // fetches its comments again.
                                    updateUI();

                                    break;
                                default:
                                    break;
                            }
                            refreshLayout.setRefreshing(false);
                        });
    }

    /**
     * Deletes the album by its id. On success the featured card is cleared and the list reloads,
     * so the first result becomes the new featured card; a failure only shows a toast. Null input
     * does nothing.
     */
    public void deleteActivity(ActivityItem activityItem) {
        if (activityItem == null) {
            return;
        }

        AltazoApiHelper.set(this).accountId(UserDBEntity.loggedInId())
                .albumApi().performDeleteAlbum(Long.parseLong(activityItem.activityId)
                , (status, response, e, args) -> {
                    switch (status) {
                        case Valid:
                            featuredActivity = null;
                            onRefresh();
                            break;
                        default:
                            Toast.makeText(CardStackedDetailsActivity.this, getString(R.string.message_error_delete_activity), Toast.LENGTH_SHORT).show();
                            break;
                    }
                });
    }

    /**
     * Flags the album. On success the featured card is cleared, a confirmation dialog appears and
     * the list reloads; a failure only shows a toast.
     */
    public void reportActivity(ActivityItem activityItem) {
        if (activityItem == null) {
            return;
        }

        AltazoApiHelper.set(this).accountId(UserDBEntity.loggedInId())
                .flagApi().performCreateFlag(ClassNameApiMap.ALBUM, Long.parseLong(activityItem.activityId), null,
                (status, response, e, args) -> {
                    switch (status) {
                        case Valid:
                            featuredActivity = null;
                            showFlagContentSuccess(activityItem);
                            onRefresh();
                            break;
                        default:
                            Toast.makeText(getContext(), getContext().getString(R.string.message_error_report_activity), Toast.LENGTH_SHORT).show();
                            break;
                    }
                });
    }

    /**
     * Reads the brand color only if the static presenter exists at this moment; otherwise
     * valueColorWLS stays null.
     */
    private void settingWhiteLabel() {
        if (WhiteLabelSettingActivity.whiteLabelSettingPresenter != null) {
            valueColorWLS = WhiteLabelSettingActivity.whiteLabelSettingPresenter.colorMain();
        }
    }

    /**
     * Shows the CTA with the link's title. With a brand color, the text takes that color on a
     * white rectangle with corner radius 7 and a 2-pixel outline in the same color.
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    private void setupCTAButton(ActivityItem action) {
        ctaButton.setMinTextSize(12);
        ctaButton.setVisibility(View.VISIBLE);
        ctaButton.setText(action.linkto.title);
        if (valueColorWLS != null) {
            ctaButton.setTextColor(Color.parseColor(valueColorWLS));
            GradientDrawable mGradientDrawable = new GradientDrawable();
            mGradientDrawable.setShape(GradientDrawable.RECTANGLE);
            mGradientDrawable.setCornerRadius(7);
            mGradientDrawable.setColor(Color.WHITE);
            mGradientDrawable.setStroke(2, Color.parseColor(valueColorWLS));
            ctaButton.setBackgroundDrawable(mGradientDrawable);
        }
    }

    /**
     * Binds one card to the top layout: likes, comment count and previews, tagged users,
     * description with time, report and CTA buttons, poster name, summary icon, location, media
     * and avatar. It runs at setup and after every search page. A null card only clears
     * activityItem and leaves the views as they were.
     */
    private void setupFeaturedActivity(ActivityItem action) {
        activityItem = action;
        if (action == null) {
            return;
        }
        setupIfTheUserLikeThisActivity(action.userLiked);
        setupNumberLikes(action.likes);
        commentCounter.setText(String.valueOf(action.commentCount));
        StringBuilder stringBuilder = new StringBuilder();
        llTagged.setVisibility(View.VISIBLE);
        // One or two tagged names are listed in full, and more than two show the first two
        // followed by "...": A, B, C gives "A, B...". A null or empty list hides the row.
        if (action.connections != null) {
            if (action.connections.size() > 2) {
                stringBuilder
                        .append(action.connections.get(0).getDisplay())
                        .append(", ")
                        .append(action.connections.get(1).getDisplay())
                        .append("...");

            } else if (action.connections.size() == 1) {
                stringBuilder.append(action.connections.get(0).getDisplay());
            } else if (action.connections.size() == 2) {
                stringBuilder
                        .append(action.connections.get(0).getDisplay())
                        .append(", ")
                        .append(action.connections.get(1).getDisplay());
            } else {
                llTagged.setVisibility(View.GONE);
            }
        } else {
            llTagged.setVisibility(View.GONE);
        }
        tvTaggedUsers.setText(stringBuilder.toString());
        if (txtDescription != null) {
            Spanned spanned;
            // The summary appears in dark gray and the display time in smaller light gray, built
            // as HTML. From API 24 on, Html.fromHtml takes a mode, and FROM_HTML_MODE_LEGACY keeps
            // the older parsing.
            String desc = "<font color=#333333>"
                    + action.summary + "</font>"
                    + " <font color=#9b9b9b><small>"
                    + DateUtils.getDisplayTime(this,
                    action.timestamp)
                    + "</small></font>";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(desc);
            }
            txtDescription.setText(spanned);
        }
        // showOptionIcon sets the report button first, but the CTA block below sets it again, so
        // that block decides its final visibility.
        showOptionIcon(action);

        // commentCount is compared with the string "0"; any other value, including null, fetches
        // the album to fill the comment previews.
        if (commentCounter != null && !"0".equals(action.commentCount)) {
            commentCounter.setVisibility(View.VISIBLE);
            commentCounter.setText(action.commentCount);
            // The previews come from a separate album fetch, and its callback fills the preview
            // views whenever it returns.
            AltazoApiHelper.set(this).accountId(UserDBEntity.loggedInId())
                    .albumApi().performGetAlbum(Long.parseLong(action.activityId), (status, response, e, args) -> {
                switch (status) {
                    case Valid:
                        List<Comment> comments = AltazoProxy.toCommentList(response.getComments());
                        if (!comments.isEmpty()) {
                            cardCommentLayout.setVisibility(View.VISIBLE);
                            commentCaptionLast.setVisibility(View.VISIBLE);
                            commentCaptionTextLast.setVisibility(View.VISIBLE);
                            // One comment fills only the first preview; two fill the first and the
                            // last; more than two also show the view-count link. For 5 comments
                            // that means the first, the fifth and a link showing 5. A comment with
                            // empty text leaves its preview views unchanged.
                            if (comments.size() == 1) {
                                commentCaptionLast.setVisibility(View.GONE);
                                commentCaptionTextLast.setVisibility(View.GONE);
                                loadComments.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(comments.get(0).text)) {
                                    // The shown name is "first last", taken from the comment's
                                    // first user.
                                    String fullName = String.format("%s %s", comments.get(0).users.get(0).first_name, comments.get(0).users.get(0).last_name);
                                    commentCaptionTitle.setText(fullName);
                                    commentCaptionText.setText(comments.get(0).text);
                                }
                            } else if (comments.size() == 2) {
                                loadComments.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(comments.get(0).text)) {
                                    String fullName = String.format("%s %s", comments.get(0).users.get(0).first_name, comments.get(0).users.get(0).last_name);
                                    commentCaptionTitle.setText(fullName);
                                    commentCaptionText.setText(comments.get(0).text);
                                }
                                if (!TextUtils.isEmpty(comments.get(comments.size() - 1).text)) {
                                    String fullName = String.format("%s %s", comments.get(comments.size() - 1).users.get(0).first_name, comments.get(comments.size() - 1).users.get(0).last_name);
                                    commentCaptionLast.setText(fullName);
                                    commentCaptionTextLast.setText(comments.get(comments.size() - 1).text);
                                }
                            } else if (comments.size() > 2) {
                                loadComments.setVisibility(View.VISIBLE);
                                loadComments.setText(getString(R.string.view_count_comments, comments.size()));
                                if (!TextUtils.isEmpty(comments.get(0).text)) {
                                    String fullName = String.format("%s %s", comments.get(0).users.get(0).first_name, comments.get(0).users.get(0).last_name);
                                    commentCaptionTitle.setText(fullName);
                                    commentCaptionText.setText(comments.get(0).text);
                                }
                                if (!TextUtils.isEmpty(comments.get(comments.size() - 1).text)) {
                                    String fullName = String.format("%s %s", comments.get(comments.size() - 1).users.get(0).first_name, comments.get(comments.size() - 1).users.get(0).last_name);
                                    commentCaptionLast.setText(fullName);
                                    commentCaptionTextLast.setText(comments.get(comments.size() - 1).text);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            });
        } else {
            if (commentCounter != null) {
                commentCounter.setVisibility(View.GONE);
            }
            cardCommentLayout.setVisibility(View.GONE);
        }

        // The CTA is hidden first and shown again only for a link that has a title, and then the
        // report button is hidden. A linkto title of "Join" shows the CTA and hides reporting.
        ctaButton.setVisibility(View.GONE);
        if (action.linkto != null && !TextUtils.isEmpty(action.linkto.title)) {
            if (ivReportButton != null) {
                ivReportButton.setVisibility(View.GONE);
            }
            setupCTAButton(action);
        } else {
            if (ivReportButton != null) {
                ivReportButton.setVisibility(View.VISIBLE);
            }
        }

        // Shows the first user's first and last name, in the brand color when one is set.
        if (nameTextView != null && action.user != null && action.users.size() > 0) {
            UserEntity users = action.users.get(0);
            nameTextView.setText(String.format("%s %s", users.first_name, users.last_name));
            if (valueColorWLS != null) {
                nameTextView.setTextColor(Color.parseColor(valueColorWLS));
            }
        }

        // The summary icon is tinted with PhotoDialogSelectedColor when the presenter supplies
        // one.
        if (ivSummaryIcon != null) {
            if (!TextUtils.isEmpty(action.summary_icon_name)) {
                ivSummaryIcon.setVisibility(View.VISIBLE);
                AWSUtils.displayImage(this, ivSummaryIcon, action.summaryIconPath, action.summary_icon_name);
                if (WhiteLabelSettingActivity.whiteLabelSettingPresenter != null) {
                    String photoColorSelected = WhiteLabelSettingActivity.whiteLabelSettingPresenter.PhotoDialogSelectedColor();
                    if (photoColorSelected != null) {
                        ivSummaryIcon.setColorFilter(Color.parseColor(photoColorSelected));
                    }
                }
            } else {
                ivSummaryIcon.setVisibility(View.GONE);
            }
        }

        txtLocation.setText(action.locationDescription);
        // Media is chosen in this order. A badge related object shows the badge layout. A video or
        // audio URL autoplays when wall settings allow it and otherwise shows the cover. A card
        // with no YouTube id shows the cover, and any other card gets the YouTube player. A
        // related object that is not a badge leaves the media views unchanged.
        if (action.related_object != null) {
            if (action.related_object.isBadgeType()) {
                vidProgressBar.setVisibility(View.GONE);
                vidPreview.setVisibility(View.GONE);
                vidMute.setVisibility(View.GONE);
                ivActionCover.setVisibility(View.GONE);
                youtube_player_list.setVisibility(View.GONE);
                rel_bg.setVisibility(View.GONE);
                if (badgeActivityCardBackgroundLayout != null) {
                    badgeActivityCardBackgroundLayout.setVisibility(View.VISIBLE);
                    badgeActivityCardBackgroundLayout.bind(action.related_object.object_data);
                    // Tapping the badge opens the badge dialog built from featuredActivity.
                    badgeActivityCardBackgroundLayout.setOnClickListener(view1 -> showBadge());
                }
            }
        } else if (!TextUtils.isEmpty(action.attachedMediaUrl) &&
                (action.coverAttachedMediaType.equals(MediaType.VIDEO)
                        || action.coverAttachedMediaType.equals(MediaType.AUDIO))) {

            // On early binds activityWallSettings may still be null, and the card then falls back
            // to the still cover.
            if (activityWallSettings != null && activityWallSettings.enableUserVideoAutoplay()) {
                playVideoAudio(action);
            } else {
                loadMainImage(action);
            }
        } else if (TextUtils.isEmpty(action.video_id)) {
            loadMainImage(action);
        } else if (!TextUtils.isEmpty(action.video_id)) {
            loadYouTubeVideo(action);
        }
        // The avatar or action icon is loaded for every non-null card, whatever media was chosen.
        new ActionIconImageLoader(avatarImageView, this).setImageInIconImageView(action);
    }

    /**
     * Wraps the featured card's badge data in a BadgeEntity so that DialogFactory can show the
     * badge detail dialog.
     */
    private void showBadge() {
        BadgeEntity badgeEntity = new BadgeEntity();
        badgeEntity.data = featuredActivity.related_object.object_data;

        Badge badge = new Badge(badgeEntity);
        DialogFactory.showBadgeDetailDialog(badge, getSupportFragmentManager());
    }

    @OnClick(R.id.ivRepost)
    void onRepostButtonClicked() {
        // Reposts activityItem, the card that was last bound.
        Navigator.repostActivityCard(this, activityItem, null);
    }

    @OnClick(R.id.activity_card_cta_text_view)
    void onCTAButtonClick() {
        // Badge cards open the badge dashboard. Other cards follow linkto, taking the first branch
        // that matches: external URL, internal URL, channel post after a publish check, training
        // lesson after a publish check, channel detail, or a repost's original card.
        ActivityItem action = featuredActivity;
        if (action == null)
            return;

        if (action.related_object != null) {
            if (action.related_object.object_data != null) {
                UserDBEntity userDBEntity = UserDBEntity.get();
                if (userDBEntity != null) {
                    int badgeTabType;
                    int badgeType = action.related_object.object_data.badge_type;
                    // Badge types 0 and 2 open tabs 0 and 2; every other type, such as 1 or 5,
                    // opens tab 1.
                    if (badgeType == 0) {
                        badgeTabType = 0;
                    } else if (badgeType == 2) {
                        badgeTabType = 2;
                    } else {
                        badgeTabType = 1;
                    }

                    Navigator.navigateToBadgeDashboard(this, badgeTabType, userDBEntity.user_id, false);
                }
            }
        } else {
            ActivityItem.ObjectID object_id = action.object_id;
            ActivityItem.LinkTo linkTo = action.linkto;
            if (linkTo != null) {
                if (linkTo.isExternalLink()) {
                    Navigator.openWebExternalURL(this, linkTo.url(), linkTo.linkto_headers());
                } else if (linkTo.isInternalLink()) {
                    // Internal links without headers open in the in-app web view; with headers
                    // they take the same path as external links.
                    if (linkTo.linkto_headers() == null) {
                        Navigator.openSkyLabWebView(this, linkTo.url());
                    } else {
                        Navigator.openWebExternalURL(this, linkTo.url(), linkTo.linkto_headers());
                    }
                } else if (linkTo.isChannel() && object_id.isChannelPost()) {
                    // Needs both a channel link and an object id that is a channel post.
                    checkChannelsPublished(
                            object_id.channel_id,
                            object_id.channel_title,
                            object_id.post_id);
                } else if (linkTo.isPostLesson()) {
                    checkTrainingPublished(
                            linkTo.level_id,
                            linkTo.tier_id,
                            linkTo.tier_title,
                            linkTo.post_id);
                } else if ("channel".equals(linkTo.value) && object_id.isChannel()) {
                    Navigator.openChannelDetail(this, object_id.channel_id);
                } else if (!object_id.isTournamentPost() && "repost".equals(activityItem.source_model)) {
                    Navigator.openActivityCardDetail(getContext(), linkTo.value);
                }
            }
        }
    }

    /**
     * Fetches the channel and the post in one search by id, on the RDS index with a limit of 2. It
     * opens the post only when both the post and its channel are published and visible; otherwise
     * it shows the unpublished dialog. An error whose message contains "404" also counts as
     * unpublished, and any other error shows a generic toast.
     */
    void checkChannelsPublished(String channelId, String channelTitle, String channelPostId) {
        List<Long> ids = new ArrayList<>();
        ids.add(Long.parseLong(channelId));
        ids.add(Long.parseLong(channelPostId));

        AltazoApiHelper.set(this)
                .accountId(UserDBEntity.loggedInId())
                .albumApi()
                .performSearchAlbums(null, null, ids,
                        null, Collections.singletonList(Ownership.ALL), null,
                        null, null, AlbumApiMap.ALBUM_ID,
                        null, 0, ids.size(),
                        null, null, null,
                        null, null, null, null,
                        null, null, SearchIndexMode.RDS, false,
                        null, null, null, null,
                        null, null, null, null,
                        null, null,
                        (status, response, e, args) -> {
                            if (status == AltazoApiCall.Status.Valid) {
                                ChannelDetail channelDetail = null;
                                Post2 part2 = null;

                                // Each result is matched by album id to either the channel or the
                                // post; an id that is missing from the results leaves its value
                                // null.
                                for (AlbumFullResponse itemModel : response.getItems()) {
                                    if (itemModel.getAlbumId().equals(Long.parseLong(channelId))) {
                                        channelDetail = AltazoProxy.toChannelDetail(itemModel, null, false);
                                    } else if (itemModel.getAlbumId().equals(Long.parseLong(channelPostId))) {
                                        part2 = AltazoProxy.toChannelPost(itemModel, channelId, false);
                                    }
                                }

                                PostDetail finalPart = AltazoProxy.toChannelPostDetail(channelDetail, part2, null);

                                if (finalPart.is_published && finalPart.visibility_show
                                        && finalPart.channel.is_published && finalPart.channel.visibility_show) {
                                    goToChannels(channelId, channelTitle, channelPostId);
                                } else {
                                    showUnPublished();
                                }
                            } else if (e != null && (e.getMessage() != null && e.getMessage().contains("404"))) {
                                showUnPublished();
                            } else {
                                Toast.makeText(getContext(), getContext().getString(R.string.msg_common_error), Toast.LENGTH_SHORT).show();
                            }
                        });
    }

    /**
     * Runs the same two-item search for a training tier and a post. The level is built locally as
     * published and visible, so only the tier, the post and the post's locked flag decide between
     * opening the lesson and showing the locked dialog.
     */
    void checkTrainingPublished(String levelId, String tierId, String tierTitle, String postId) {
        List<Long> ids = new ArrayList<>();
        ids.add(Long.parseLong(tierId));
        ids.add(Long.parseLong(postId));

        AltazoApiHelper.set(this)
                .accountId(UserDBEntity.loggedInId())
                .albumApi()
                .performSearchAlbums(null, null, ids,
                        null, Collections.singletonList(Ownership.ALL), null,
                        null, null, AlbumApiMap.ALBUM_ID,
                        null, 0, ids.size(),
                        null, null, null,
                        null, null, null, null,
                        null, null, SearchIndexMode.RDS, false,
                        null, null, null, null,
                        null, null, null, null,
                        null, null,
                        (status, response, e, args) -> {
                            if (status == AltazoApiCall.Status.Valid) {
                                TrainingResponse.Tier tRespTier = null;
                                TierPost.Post tnPost = null;
                                AlbumFullResponse albumFullResponse = null;

                                for (AlbumFullResponse itemModel : response.getItems()) {
                                    if (itemModel.getAlbumId().equals(Long.parseLong(tierId))) {
                                        tRespTier = AltazoProxy.toTrainingTier(levelId, itemModel);
                                    } else if (itemModel.getAlbumId().equals(Long.parseLong(postId))) {
                                        tnPost = AltazoProxy.toTrainingTierPost(itemModel);
                                        albumFullResponse = itemModel;
                                    }
                                }

                                TrainingResponse.Level level = new TrainingResponse.Level();
                                level.id = levelId;
                                level.is_published = true;
                                level.visibility_show = true;

                                TrainingPostDetail finalPart = AltazoProxy.toTrainingTierPostDetail(level, tRespTier, tnPost, albumFullResponse, null);

                                if (finalPart.is_published && finalPart.visibility_show && !finalPart.locked
                                        && finalPart.level.is_published && finalPart.level.visibility_show
                                        && finalPart.tier.is_published && finalPart.tier.visibility_show) {
                                    goToTrainning(levelId, tierId, tierTitle, postId);
                                } else {
                                    lockedPost();
                                }
                            } else {
                                Toast.makeText(getContext(), getContext().getString(R.string.msg_common_error), Toast.LENGTH_SHORT).show();
                            }
                        });
    }

    public void showUnPublished() {
        DialogFactory.createDialogUnPublished(this, getString(R.string.error_notification_goto_post));
    }

    public void goToChannels(String channelId, String channelTitle, String channelPostId) {
        Navigator.openChannelDetail(this, channelId, channelTitle, channelPostId);
    }

    public void goToTrainning(String levelId, String tierId, String tierTitle, String postId) {
        Navigator.openTrainingPostDetail(this, levelId, tierId, tierTitle, postId);
    }

    /**
     * Shows an info dialog with the payment-locked message.
     */
    public void lockedPost() {
        Dialog dialogInfo = DialogFactory.createDialogWithInfo(getContext(), null,
                getContext().getString(R.string.payment_currently_locked));
        dialogInfo.show();
    }

    private void setupIfTheUserLikeThisActivity(int userLiked) {
        // Any positive userLiked checks the box.
        cbxLikeCount.setChecked(userLiked > 0);
    }

    private void setupNumberLikes(String likes) {
        if (txtLikesCount != null) {
            // The singular string is used only for exactly 1; 0 and larger counts use the plural.
            // likes must be a numeric string, or Long.parseLong throws NumberFormatException.
            if (Long.parseLong(likes) == 1) {
                txtLikesCount.setText(getResources().getString(R.string.recognition_wall_activity_card_number_of_like, likes));
            } else {
                txtLikesCount.setText(getResources().getString(R.string.recognition_wall_activity_card_number_of_likes, likes));
            }
        }
    }

    /**
     * Reserves every tab id before any tab exists, each one unused within the segmented group.
     * setupSegmentedControl registers the change listener before setEnabledTabs adds the tabs and
     * checks the preselected one, so that check reaches the listener just as a tap would. updateUI
     * then binds any featured card from the intent.
     */
    private void setupUI() {
        emptyImage.setImageResource(R.mipmap.ic_launcher);
        emptyText.setText("No Activity results found.");
        // Each call continues from the previous id, so the eleven tabs get distinct ids, for
        // example 1 through 11 when none of those ids is used inside the group.
        tabIdAll = findUnusedId(recognitionSegmentedFilters);
        tabIdFavorites = findUnusedId(recognitionSegmentedFilters);
        tabIdFeatured = findUnusedId(recognitionSegmentedFilters);
        tabIdFollowers = findUnusedId(recognitionSegmentedFilters);
        tabIdFollowing = findUnusedId(recognitionSegmentedFilters);
        tabIdFriends = findUnusedId(recognitionSegmentedFilters);
        tabIdMostFavorited = findUnusedId(recognitionSegmentedFilters);
        tabIdMostLiked = findUnusedId(recognitionSegmentedFilters);
        tabIdMyPosts = findUnusedId(recognitionSegmentedFilters);
        tabIdTrending = findUnusedId(recognitionSegmentedFilters);
        tabIdOurs = findUnusedId(recognitionSegmentedFilters);

        setupSegmentedControl();
        setEnabledTabs();
        updateUI();
    }

    /**
     * The empty view appears only when there is neither a featured card nor a grid item; otherwise
     * the header, the featured layout and the grid are all shown.
     */
    void updateUI() {
        setupFeaturedActivity(featuredActivity);
        if (featuredActivity == null && mAdapter.getItemCount() == 0) {
            featuredActivityHeader.setVisibility(View.GONE);
            featuredActivityLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            featuredActivityHeader.setVisibility(View.VISIBLE);
            featuredActivityLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Confirmation after a successful flag; only the report-button callback dismisses the dialog.
     */
    public void showFlagContentSuccess(ActivityItem item) {
        DialogFactory.createReportContentSuccessDialog(getContext(), new FlagContentListener() {
            @Override
            public void onReportButtonListener(DialogInterface dialog) {
                dialog.dismiss();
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

    private void showLoading() {
        // The dialog is created on first use and reused afterwards.
        if (dialogProgress == null) {
            dialogProgress = DialogFactory.createSimpleLoadingDialog(getContext());
        }
        dialogProgress.show();
    }

    private void hideLoading() {
        if (dialogProgress != null) {
            dialogProgress.dismiss();
        }
    }

    private void showOptionIcon(ActivityItem action) {
        // && binds tighter than ||, so the button shows for a BE admin, for a card highlighted as
        // "user" with bad_flagged_by_me false, or for photo_verify 1. Cards whose source_model is
        // "badges" then hide it again.
        if (currentUser != null && currentUser.isBEadmin ||
                action.highlight.equals("user") && !action.bad_flagged_by_me || action.photo_verify == 1) {
            if (ivReportButton != null) {
                ivReportButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (ivReportButton != null) {
                ivReportButton.setVisibility(View.GONE);
            }
        }
        if (!StringUtil.isEmptyString(action.source_model) && "badges".equals(action.source_model)) {
            ivReportButton.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the GetBrandingColor use case on a JobExecutor and delivers the result through
     * UIThread. The color replaces the refresh spinner's pd_blue set in onCreate, and errors go
     * only to the default subscriber.
     */
    public void getBrandingColor() {
        WhiteLabelRepository dataRepository = new WhiteLabelDataRepository(getContext());

        GetBrandingColor getBrandingColor = new GetBrandingColor(dataRepository,
                new JobExecutor(),
                new UIThread());
        getBrandingColor.execute(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String brandingColor) {
                super.onNext(brandingColor);
                setBrandingColor(brandingColor);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Color.parseColor throws IllegalArgumentException if the branding string is not a parseable
     * color.
     */
    private void setBrandingColor(String brandingColor) {
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeColors(Color.parseColor(brandingColor));
        }
    }

    // Counter is used to figure out an id that hasn't been used yet
    private int fID = 0;

    /**
     * Pre-increments the shared counter until findViewById finds no view with that id inside the
     * given layout, then returns it. Only that layout is searched, and because the counter never
     * goes back, an id is never handed out twice.
     */
    public int findUnusedId(View layout) {
        while (layout.findViewById(++fID) != null);
        return fID;
    }

    /**
     * With a presenter, each enabled tab is inflated, sorted by the order in its tag and added,
     * and the group background is refreshed. With or without tabs, the intent filters then replace
     * selectActivityFilters and the matching tab is checked if it exists.
     */
    public void setEnabledTabs() {
        WhiteLabelSettingPresenter mPresenter = WhiteLabelSettingActivity.whiteLabelSettingPresenter;

        if (mPresenter != null) {

            List<RadioButton> tabs = new LinkedList<>();

            addActivityWallAllTabToList(tabs, mPresenter);
            addActivityWallFriendsTabToList(tabs, mPresenter);
            addActivityWallFollowingingTabToList(tabs, mPresenter);
            addActivityWallMyPostsTabToList(tabs, mPresenter);
            addActivityWallFollowersTabToList(tabs, mPresenter);
            addActivityWallFeaturedTabToList(tabs, mPresenter);
            addActivityWallTrendingTabToList(tabs, mPresenter);
            addActivityWallMostLikedTabToList(tabs, mPresenter);
            addActivityWallMostFavoritedTabToList(tabs, mPresenter);
            addActivityWallOursTabToList(tabs, mPresenter);

            sortTabs(tabs);

            for (RadioButton tab : tabs) {
                recognitionSegmentedFilters.addView(tab);
            }

            recognitionSegmentedFilters.updateBackground();

        }
        // Set what filter is selected
        selectActivityFilters.clear();
        selectActivityFilters.addAll(selectActivityFiltersTemp);
        setFilterAsChecked(recognitionSegmentedFilters, selectActivityFilters);
    }

    /**
     * Checks the first match in priority order. MINE, FOLLOWING, SHARED and OR_CATEGORIES select
     * Ours rather than My Posts; ALL, or MINE, PUBLIC and SHARED together, select All. A tab that
     * is not enabled is not found, and then nothing is checked.
     */
    private void setFilterAsChecked(SegmentedGroup segmentedGroup, ArrayList<Ownership> filters) {
        if (filters.contains(Ownership.ALL) || (filters.contains(Ownership.MINE) && filters.contains(Ownership.PUBLIC) && filters.contains(Ownership.SHARED))) {
            RadioButton button = getSegmentById(segmentedGroup, tabIdAll);
            if (button != null) {
                button.setChecked(true);
            }
        } else if (filters.contains(Ownership.MINE) && filters.contains(Ownership.FOLLOWING) && filters.contains(Ownership.SHARED) && filters.contains(Ownership.OR_CATEGORIES)) {
            RadioButton button = getSegmentById(segmentedGroup, tabIdOurs);
            if (button != null) {
                button.setChecked(true);
            }
        } else if (filters.contains(Ownership.MINE)) {
            RadioButton button = getSegmentById(segmentedGroup, tabIdMyPosts);
            if (button != null) {
                button.setChecked(true);
            }
        } else if (filters.contains(Ownership.SHARED)) {
            RadioButton button = getSegmentById(segmentedGroup, tabIdFriends);
            if (button != null) {
                button.setChecked(true);
            }
        } else if (filters.contains(Ownership.FOLLOWING)) {
            RadioButton button = getSegmentById(segmentedGroup, tabIdFollowing);
            if (button != null) {
                button.setChecked(true);
            }
        } else if (filters.contains(Ownership.FOLLOWER)) {
            RadioButton button = getSegmentById(segmentedGroup, tabIdFollowers);
            if (button != null) {
                button.setChecked(true);
            }
        } else if (filters.contains(Ownership.FEATURED)) {
            RadioButton button = getSegmentById(segmentedGroup, tabIdFeatured);
            if (button != null) {
                button.setChecked(true);
            }
        } else if (filters.contains(Ownership.FAVORITED)) {
            // The trending tab carries the favorites id
            RadioButton button = getSegmentById(segmentedGroup, tabIdFavorites);
            if (button != null) {
                button.setChecked(true);
            }
        }
    }

    /**
     * Scans the group's children for the id and returns null when no tab has it.
     */
    private RadioButton getSegmentById(SegmentedGroup segmentedGroup, int id) {
        for (int i = 0; i < segmentedGroup.getChildCount(); i++) {
            View child = segmentedGroup.getChildAt(i);
            if (child.getId() == id) {
                return (RadioButton) child;
            }
        }
        return null;
    }

    /**
     * Sorts tabs in ascending order of the integer in their tags: orders 3 and 1 compare as 2, so
     * the tab with order 1 comes first. Two null tags compare as equal.
     */
    private void sortTabs(List<RadioButton> tabs) {

        if (tabs != null) {
            Collections.sort(tabs, new Comparator<RadioButton>() {
                @Override
                public int compare(RadioButton rdo1, RadioButton rdo2) {
                    if (rdo1.getTag() == null && rdo2.getTag() == null) {
                        return 0;
                    }
                    return (int) rdo1.getTag() - (int) rdo2.getTag();
                }
            });
        }
    }

    /**
     * Every add method follows one pattern: an enabled tab is inflated, tagged with its order,
     * given its title and assigned its reserved id.
     */
    private void addActivityWallMostFavoritedTabToList(List<RadioButton> tabs, WhiteLabelSettingPresenter mPresenter) {
        if (mPresenter.isRecognitionWallMostFavoritedEnabled()) {
            Integer tabOrder = mPresenter.RecognitionWallMostFavoritedTabOrder();
            RadioButton fourthTab = generateTab();
            fourthTab.setTag(tabOrder);
            fourthTab.setText(mPresenter.RecognitionWallMostFavoritedTitle());
            fourthTab.setId(tabIdMostFavorited);
            tabs.add(fourthTab);
        }
    }

    private void addActivityWallMostLikedTabToList(List<RadioButton> tabs, WhiteLabelSettingPresenter mPresenter) {
        if (mPresenter.isRecognitionWallMostLikedEnabled()) {
            Integer tabOrder = mPresenter.RecognitionWallMostLikedTabOrder();
            RadioButton button = generateTab();
            button.setTag(tabOrder);
            button.setText(mPresenter.RecognitionWallMostLikedTitle());
            button.setId(tabIdMostLiked);
            tabs.add(button);
        }
    }

    private void addActivityWallTrendingTabToList(List<RadioButton> tabs, WhiteLabelSettingPresenter mPresenter) {
        if (mPresenter.isRecognitionWallTrendingEnabled()) {
            Integer tabOrder = mPresenter.RecognitionWallTrendingTabOrder();
            RadioButton button = generateTab();
            button.setTag(tabOrder);
            button.setText(mPresenter.RecognitionWallTrendingTitle());
            // The trending tab gets tabIdFavorites, so selecting it sends the FAVORITED filter,
            // and a FAVORITED preselection checks it.
            button.setId(tabIdFavorites);
            tabs.add(button);
        }
    }

    private void addActivityWallFeaturedTabToList(List<RadioButton> tabs, WhiteLabelSettingPresenter mPresenter) {
        if (mPresenter.isRecognitionWallFeaturedEnabled()) {
            Integer tabOrder = mPresenter.RecognitionWallFeaturedTabOrder();
            RadioButton button = generateTab();
            button.setTag(tabOrder);
            button.setText(mPresenter.RecognitionWallFeaturedTitle());
            button.setId(tabIdFeatured);
            tabs.add(button);
        }
    }

    private void addActivityWallFollowersTabToList(List<RadioButton> tabs, WhiteLabelSettingPresenter mPresenter) {
        if (mPresenter.isRecognitionWallFollowersEnabled()) {
            Integer tabOrder = mPresenter.RecognitionWallFollowersTabOrder();
            RadioButton button = generateTab();
            button.setTag(tabOrder);
            button.setText(mPresenter.RecognitionWallFollowersTitle());
            button.setId(tabIdFollowers);
            tabs.add(button);
        }
    }

    private void addActivityWallMyPostsTabToList(List<RadioButton> tabs, WhiteLabelSettingPresenter mPresenter) {
        if (mPresenter.isRecognitionWallMyPostsEnabled()) {
            Integer tabOrder = mPresenter.RecognitionWallMyPostsTabOrder();
            RadioButton button = generateTab();
            button.setTag(tabOrder);
            button.setText(mPresenter.RecognitionWallMyPostsTitle());
            button.setId(tabIdMyPosts);
            tabs.add(button);
        }
    }

    private void addActivityWallFollowingingTabToList(List<RadioButton> tabs, WhiteLabelSettingPresenter mPresenter) {
        if (mPresenter.isRecognitionWallFollowingEnabled()) {
            Integer tabOrder = mPresenter.RecognitionWallFollowingTabOrder();
            RadioButton button = generateTab();
            button.setTag(tabOrder);
            button.setText(mPresenter.RecognitionWallFollowingTitle());
            button.setId(tabIdFollowing);
            tabs.add(button);
        }
    }

    private void addActivityWallFriendsTabToList(List<RadioButton> tabs, WhiteLabelSettingPresenter mPresenter) {
        if (mPresenter.isRecognitionWallFriendsEnabled()) {
            Integer tabOrder = mPresenter.RecognitionWallFriendsTabOrder();
            RadioButton button = generateTab();
            button.setTag(tabOrder);
            button.setText(mPresenter.RecognitionWallFriendsTitle());
            button.setId(tabIdFriends);
            tabs.add(button);
        }
    }

    private void addActivityWallAllTabToList(List<RadioButton> tabs, WhiteLabelSettingPresenter mPresenter) {
        if (mPresenter.isRecognitionWallAllEnabled()) {
            Integer tabOrder = mPresenter.RecognitionWallAllTabOrder();
            RadioButton button = generateTab();
            button.setTag(tabOrder);
            button.setText(mPresenter.RecognitionWallAllTitle());
            button.setId(tabIdAll);
            tabs.add(button);
        }
    }

    private void addActivityWallOursTabToList(List<RadioButton> tabs, WhiteLabelSettingPresenter mPresenter) {
        if (mPresenter.isRecognitionWallOursEnabled()) {
            Integer tabOrder = mPresenter.RecognitionWallOursTabOrder();
            RadioButton ourTabs = generateTab();
            ourTabs.setTag(tabOrder);
            ourTabs.setText(mPresenter.RecognitionWallOursTitle());
            ourTabs.setId(tabIdOurs);
            tabs.add(ourTabs);

        }
    }

    /**
     * The tab is inflated against the group so its layout parameters fit, but it is not attached,
     * so setEnabledTabs can sort the tabs before adding them.
     */
    private RadioButton generateTab() {
        return (RadioButton) LayoutInflater.from(getContext()).inflate(
                R.layout.item_recognition_wall_tab,
                recognitionSegmentedFilters,
                false);
    }

    /**
     * Tints the group with the brand color when one is set and non-empty, and maps each selected
     * tab id to its ownership filters.
     */
    private void setupSegmentedControl() {
        if (selectActivityFilters == null) {
            selectActivityFilters = new ArrayList<>();
            selectActivityFilters.add(Ownership.ALL);
        }


        if (WhiteLabelSettingActivity.whiteLabelSettingPresenter != null
                && WhiteLabelSettingActivity.whiteLabelSettingPresenter.colorMain() != null) {
            String colorSelected = WhiteLabelSettingActivity.whiteLabelSettingPresenter.colorMain();
            if (colorSelected != null && !colorSelected.isEmpty()) {
                recognitionSegmentedFilters.setTintColor(Color.parseColor(colorSelected));
            }
        }

        // Ids that are not handled here, such as those of the Most Liked and Most Favorited tabs,
        // produce an empty list, which performAlbumSearch turns into PUBLIC and MINE.
        recognitionSegmentedFilters.setOnCheckedChangeListener((segmentedGroup, i) -> {

            List<Ownership> filters = new ArrayList<>();
            // Category ids are cleared on every tab change, so they apply only while Ours is
            // selected.
            allFilterSearchCategoryIds.clear();
            if (i == tabIdAll) {
                filters.add(Ownership.PUBLIC);
                filters.add(Ownership.MINE);
                filters.add(Ownership.SHARED);
            }

            if (i == tabIdOurs) {
                filters.add(Ownership.FOLLOWING);
                filters.add(Ownership.MINE);
                filters.add(Ownership.SHARED);
                filters.add(Ownership.OR_CATEGORIES);
                // The category id arrives through an observable into the same list object that
                // performAlbumSearch reads, so it is sent only if it has arrived by the time the
                // search is built.
                addAllFiltersSearchCategoryIds(allFilterSearchCategoryIds);
            } else if (i == tabIdFollowers) {
                filters.add(Ownership.FOLLOWER);
            } else if (i == tabIdMyPosts) {
                filters.add(Ownership.MINE);
            } else if (i == tabIdFriends) {
                filters.add(Ownership.SHARED);
            } else if (i == tabIdFollowing) {
                filters.add(Ownership.FOLLOWING);
            } else if (i == tabIdFeatured) {
                filters.add(Ownership.FEATURED);
            } else if (i == tabIdFavorites) {
                filters.add(Ownership.FAVORITED);
            }

            onFilterSelected(filters);

        });
    }

    /**
     * Adds the id emitted by getSnapItAndTrackItCategoryId unless that id is null; a null list is
     * ignored.
     */
    private void addAllFiltersSearchCategoryIds(List<Long> categoryIds) {
        final WhiteLabelRepository whiteLabelRepository = new WhiteLabelDataRepository(getContext());
        if (categoryIds != null) {
            whiteLabelRepository.getSnapItAndTrackItCategoryId().subscribe(result -> {
                if (result != null) {
                    categoryIds.add(result);
                }
            });
        }
    }

    /**
     * Returns the field itself, so later changes made by the tab listener show through.
     */
    private List<Long> getAllFilterSearchCategoryIds() {
        return allFilterSearchCategoryIds;
    }
}
