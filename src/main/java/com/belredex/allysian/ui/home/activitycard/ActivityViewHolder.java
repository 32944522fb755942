/*
 * Shows one activity item in a feed card and turns the card's clicks into actions on that item.
 * The constructor wires every click handler once, and each handler reads the `activityItem` field
 * when it fires, so a recycled holder always acts on the item it was last bound to. A like is
 * applied to the item right away, sent through a `LikeActivity` request, and reverted in
 * `onError`; `clearSubscription` cancels the pending request. The media methods attach the feed's
 * shared ExoPlayer or the embedded YouTube player to this card and detach them again.
 */
package com.belredex.allysian.ui.home.activitycard;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belredex.allysian.Dependencies;
import com.belredex.allysian.R;
import com.belredex.allysian.data.api.models.LikeActivityRequest;
import com.belredex.allysian.data.api.models.badge.BadgeEntity;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.data.repository.UserActivitiesDataRepository;
import com.belredex.allysian.domain.base.UIThread;
import com.belredex.allysian.domain.base.executor.JobExecutor;
import com.belredex.allysian.domain.base.interactor.DefaultSubscriber;
import com.belredex.allysian.ui.base.BaseHolder;
import com.belredex.allysian.ui.home.HomeAdapter;
import com.belredex.allysian.ui.home.LikeActivity;
import com.belredex.allysian.ui.home.contests.badges.Badge;
import com.belredex.allysian.utils.AWSUtils;
import com.belredex.allysian.utils.Navigator;
import com.altazo.sdk.enums.MediaType;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import android.net.Uri;

/**
 * One activity card of a feed (small, medium or large layout): author, text, picture or video,
 * likes and comments, and its actions (like, comments, share, repost, report or delete, the
 * call-to-action, the badge). Actions other than like go to the feed's listener; a like is sent
 * here, shown at once and taken back if the server refuses it.
 */
public class ActivityViewHolder extends BaseHolder<ActivityItem> {

    /** (stacked wall on, stacked cards on), the same for every card. */
    private static Pair<Boolean, Boolean> stackedEnabled = new Pair<>(false, false);

    /**
     * Null until the first `bind`, which is why every click handler checks it before acting.
     */
    public ActivityItem activityItem;

    private final HomeAdapter.Listener listener;
    private final RecyclerView recyclerView;
    private final ImageView ivAvatar;
    private final TextView tvName;
    private final TextView tvSummary;
    private final ImageView ivImage;
    private final TextView tvLikes;
    private final TextView tvComments;
    private final View btnLike;
    private final TextView tvCta;
    private final View ivBadge;
    private final PlayerView playerView;
    private final YouTubePlayerView youTubePlayerView;
    /**
     * Holds only the latest like request, so `clearSubscription` can unsubscribe it.
     */
    private LikeActivity likeActivity;

    public ActivityViewHolder(View itemView, HomeAdapter.Listener listener, RecyclerView recyclerView) {
        super(itemView);
        this.listener = listener;
        this.recyclerView = recyclerView;
        ivAvatar = itemView.findViewById(R.id.card_avatar);
        tvName = itemView.findViewById(R.id.card_name);
        tvSummary = itemView.findViewById(R.id.card_summary);
        ivImage = itemView.findViewById(R.id.card_image);
        tvLikes = itemView.findViewById(R.id.card_like_count);
        tvComments = itemView.findViewById(R.id.card_comment_count);
        btnLike = itemView.findViewById(R.id.card_like);
        tvCta = itemView.findViewById(R.id.card_cta);
        ivBadge = itemView.findViewById(R.id.card_badge);
        playerView = itemView.findViewById(R.id.card_video);
        youTubePlayerView = itemView.findViewById(R.id.youtube_player_list);

        btnLike.setOnClickListener(v -> onLikeClick());
        // These lambdas read `activityItem` when clicked rather than when built, so they follow
        // whatever item was bound last.
        itemView.findViewById(R.id.card_comment).setOnClickListener(v -> {
            if (listener != null && activityItem != null) listener.showLoadingCommentUi(activityItem);
        });
        itemView.findViewById(R.id.card_share).setOnClickListener(v -> {
            if (listener != null && activityItem != null) listener.shareClicked(activityItem);
        });
        itemView.findViewById(R.id.card_repost).setOnClickListener(v -> {
            if (listener != null && activityItem != null) listener.repostClicked(activityItem);
        });
        itemView.findViewById(R.id.card_menu).setOnClickListener(this::onMenuClick);
        ivAvatar.setOnClickListener(v -> {
            // The first user is treated as the author; an empty user list makes the avatar do
            // nothing.
            if (listener != null && activityItem != null && !activityItem.users.isEmpty()) {
                listener.onUserAvatarClick(activityItem.users.get(0));
            }
        });
        tvCta.setOnClickListener(v -> onCtaClick());
        ivBadge.setOnClickListener(v -> {
            if (listener != null && activityItem != null && activityItem.related_object != null) {
                // The badge dialog gets a fresh `BadgeEntity` carrying only the related object's
                // `object_data`.
                BadgeEntity badge = new BadgeEntity();
                badge.data = activityItem.related_object.object_data;
                listener.showBadge(new Badge(badge));
            }
        });
    }

    public static void setStackedEnabled(Pair<Boolean, Boolean> enabled) {
        // Passing null resets both flags to off; the value is static, so it applies to every
        // holder at once.
        stackedEnabled = enabled == null ? new Pair<>(false, false) : enabled;
    }

    public static Pair<Boolean, Boolean> getStackedEnabled() {
        return stackedEnabled;
    }

    @Override
    public void bindData(ActivityItem item) {
        // `bind` ignores the position, so it does not matter if the adapter position is
        // unavailable here.
        bind(item, getAdapterPosition());
    }

    @Override
    public void bind(ActivityItem item, int position) {
        activityItem = item;
        // With no users, the name falls back to the raw `item.user` string.
        UserEntity author = item.users.isEmpty() ? null : item.users.get(0);
        tvName.setText(author != null ? author.completeName() : item.user);
        // The listener's avatar loader takes precedence; the direct thumbnail load runs only when
        // there is no listener and an author exists.
        if (listener != null) {
            listener.loadAvatar(ivAvatar, item);
        } else if (author != null) {
            AWSUtils.displayUserThumbnail(itemView.getContext(), ivAvatar, author);
        }
        tvSummary.setText(item.summary);
        String imageUrl = item.getImageUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            ivImage.setVisibility(View.GONE);
        } else {
            ivImage.setVisibility(View.VISIBLE);
            AWSUtils.displayImageFitCenter(itemView.getContext(), ivImage, null, imageUrl, null);
        }
        // The badge icon needs a related object of badge type with non-null data, matching what
        // the badge click handler reads.
        boolean badge = item.related_object != null && item.related_object.isBadgeType() && item.related_object.object_data != null;
        ivBadge.setVisibility(badge ? View.VISIBLE : View.GONE);
        // The call-to-action shows only for a link with a non-empty title.
        tvCta.setVisibility(item.linkto != null && !TextUtils.isEmpty(item.linkto.title) ? View.VISIBLE : View.GONE);
        tvCta.setText(item.linkto != null ? item.linkto.title : null);
        showCounts();
    }

    private void showCounts() {
        // Empty counts display as "0"; any other string is shown unchanged, even if it is not
        // numeric.
        tvLikes.setText(TextUtils.isEmpty(activityItem.likes) ? "0" : activityItem.likes);
        tvComments.setText(TextUtils.isEmpty(activityItem.commentCount) ? "0" : activityItem.commentCount);
        // The like button's selected state marks a like by the current user.
        btnLike.setSelected(activityItem.userLiked > 0);
    }

    /** Likes or unlikes the card: shown at once, sent, and undone when the server refuses it. */
    void onLikeClick() {
        if (activityItem == null) {
            return;
        }
        // Captures the item so the error callback reverts the card that was clicked, even after
        // this holder is rebound to another item.
        final ActivityItem item = activityItem;
        // A `userLiked` of zero or below means this click likes; anything above zero means it
        // unlikes.
        final boolean like = item.userLiked <= 0;
        applyLike(item, like);
        showCounts();
        likeActivity = new LikeActivity(new UserActivitiesDataRepository(Dependencies.getServerAPI()), new JobExecutor(), new UIThread());
        likeActivity.setParams(UserDBEntity.loggedInIdString(), item.activityId, new LikeActivityRequest(like));
        likeActivity.execute(new DefaultSubscriber<Object>() {
            @Override
            public void onError(Throwable e) {
                applyLike(item, !like);
                // The item is always corrected, but the views are redrawn only if this holder
                // still shows it; otherwise the next bind shows the corrected values.
                if (activityItem == item) {
                    showCounts();
                }
            }
        });
    }

    private static void applyLike(ActivityItem item, boolean like) {
        int count = 0;
        try {
            // An empty or unparsable count counts as 0: "abc" followed by a like becomes "1".
            count = TextUtils.isEmpty(item.likes) ? 0 : Integer.parseInt(item.likes);
        } catch (NumberFormatException ignored) {
        }
        // Clamped at zero: "7" plus a like gives "8", and "0" with an unlike stays "0".
        count = Math.max(0, count + (like ? 1 : -1));
        item.likes = String.valueOf(count);
        // Normalised to exactly 1 or 0, whatever value the server sent before.
        item.userLiked = like ? 1 : 0;
    }

    /** Report (someone else's card) or delete (the user's own). */
    private void onMenuClick(View anchor) {
        if (listener == null || activityItem == null) {
            return;
        }
        final ActivityItem item = activityItem;
        UserEntity author = item.users.isEmpty() ? null : item.users.get(0);
        // The card is the user's own only when the author's id equals the logged-in id string; a
        // missing author or id leads to "report".
        boolean mine = author != null && author.user_id != null && author.user_id.equals(UserDBEntity.loggedInIdString());
        PopupMenu menu = new PopupMenu(anchor.getContext(), anchor);
        // The menu holds one entry, and its id decides which listener call the click makes.
        menu.getMenu().add(0, mine ? R.id.card_action_delete : R.id.card_action_report, 0, mine ? R.string.delete : R.string.report);
        menu.setOnMenuItemClickListener(menuItem -> {
            // Uses `item`, the item captured when the menu opened, not the current field.
            if (menuItem.getItemId() == R.id.card_action_delete) {
                listener.deleteActivity(item);
            } else {
                listener.reportActivity(item);
            }
            return true;
        });
        menu.show();
    }

    /** The call-to-action: an external link opens as the card wall opens it; a channel post or a lesson is checked for publication first. */
    private void onCtaClick() {
        if (listener == null || activityItem == null || activityItem.linkto == null) {
            return;
        }
        ActivityItem.LinkTo linkTo = activityItem.linkto;
        ActivityItem.ObjectID objectId = activityItem.object_id;
        // Checked in this order: an external link, then a lesson from `linkto`, then a channel
        // post from `object_id`; if none matches, the click does nothing.
        if (linkTo.isExternalLink()) {
            Navigator.openWebExternalURL(itemView.getContext(), linkTo.url(), linkTo.linkto_headers());
        } else if (linkTo.isPostLesson()) {
            listener.onCTATrainingPublished(linkTo.level_id, linkTo.tier_id, linkTo.tier_title, linkTo.post_id);
        } else if (objectId != null && objectId.isChannelPost()) {
            listener.onCTAChannelPublished(objectId.channel_id, objectId.channel_title, objectId.post_id);
        }
    }

    public void clearSubscription() {
        // The null check and the reset let this be called any number of times, for example on
        // every recycle.
        if (likeActivity != null) {
            likeActivity.unsubscribe();
            likeActivity = null;
        }
    }

    public void playYouTubeVideo(ActivityItem item) {
        if (youTubePlayerView != null && item != null && !TextUtils.isEmpty(item.video_id)) {
            // Loads the video from 0 seconds once the player is ready; a missing video id or
            // player view does nothing.
            youTubePlayerView.getYouTubePlayerWhenReady(player -> player.loadVideo(item.video_id, 0f));
        }
    }

    public void pauseYouTubeVideo(ActivityItem item) {
        if (youTubePlayerView != null) {
            // Pauses whenever a player view exists; the item is not consulted.
            youTubePlayerView.getYouTubePlayerWhenReady(player -> player.pause());
        }
    }

    /** Plays the card's attached video or audio in the feed's shared player. */
    public void playVideoAudio(ActivityItem item, SimpleExoPlayer player) {
        // Plays only with a non-empty media URL and a cover type of `VIDEO` or `AUDIO`; otherwise
        // the player view keeps its current state.
        if (playerView == null || player == null || item == null || TextUtils.isEmpty(item.attachedMediaUrl)
                || !(MediaType.VIDEO.equals(item.coverAttachedMediaType) || MediaType.AUDIO.equals(item.coverAttachedMediaType))) {
            return;
        }
        playerView.setVisibility(View.VISIBLE);
        // The player is shared across cards, so attaching it here moves its output to this card's
        // view.
        playerView.setPlayer(player);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(itemView.getContext(), Util.getUserAgent(itemView.getContext(), itemView.getContext().getPackageName()));
        // A progressive source is built from the URL, with a user agent named after the app
        // package.
        player.prepare(new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(item.attachedMediaUrl)));
        // Playback starts as soon as the prepared media is ready.
        player.setPlayWhenReady(true);
    }

    public void pauseVideoAudio(ActivityItem item, SimpleExoPlayer player) {
        if (player != null) {
            // Only stops playback; the prepared media stays loaded in the shared player.
            player.setPlayWhenReady(false);
        }
        if (playerView != null) {
            // Detaching the player and hiding the view leaves the card as it was before
            // `playVideoAudio`.
            playerView.setPlayer(null);
            playerView.setVisibility(View.GONE);
        }
    }
}
