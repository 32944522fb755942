/*
 * Binds CardStackedDetailsActivity's view fields and click handlers to views found under one
 * source view, and undoes this in unbind. ButterKnife.bind on the activity finds this class by
 * name and calls the two-argument constructor with the activity and its window's decor view. Each
 * binding looks the id up as a required view, casts it to the field's type and, for clickable
 * views, installs a debouncing listener that calls the activity's handler. Three views are bound
 * only for their click. The View fields keep the clickable views so that unbind can detach every
 * listener and drop every field.
 */
package com.belredex.allysian.ui.card;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belredex.allysian.AutoResizeTextView;
import com.belredex.allysian.R;
import com.belredex.allysian.ui.home.activitycard.BadgeActivityCardBackgroundLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Written by hand in the shape of the generated bindings beside it (CardStackedDetailsActivity has
 * no generated one): connects the activity's @BindView fields to views in the source hierarchy and
 * routes its @OnClick handlers. The back button is the id the activity names by number
 * (card_stacked_back). unbind() undoes this once.
 */
public class CardStackedDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it so that a second call is refused.
   */
  private CardStackedDetailsActivity target;
  /**
   * The twelve views that get click listeners, kept so unbind can remove those listeners; views
   * with no click handler are not kept here.
   */
  private View activityCardAvatarImageViewView;
  private View activityCardCtaTextViewView;
  private View ivReportButtonView;
  private View ivShareView;
  private View activityCardHeaderLayoutView;
  private View txtLikesCountView;
  private View commentCounterView;
  private View cbxLikeCountView;
  private View tvTaggedUsersView;
  private View cardStackedBackView;
  private View contactNameTextViewView;
  private View ivRepostView;

  public CardStackedDetailsActivity_ViewBinding(CardStackedDetailsActivity target) {
    // Searches the whole window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CardStackedDetailsActivity_ViewBinding(final CardStackedDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing under source, and castView throws when the
    // view is not of the field's type. The description string names the field and the method for
    // that error, so a layout change shows up at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.activity_card_avatar_image_view, "field 'avatarImageView' and method 'onClickedFeaturedProfileImage'");
    target.avatarImageView = Utils.castView(view, R.id.activity_card_avatar_image_view, "field 'avatarImageView'", ImageView.class);
    activityCardAvatarImageViewView = view;
    // DebouncingOnClickListener ignores any debounced click that comes before the main thread has
    // run the re-enable it posts after the previous one, so a double tap calls the handler once.
    // This handler receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedFeaturedProfileImage(p0);
      }
    });
    // Views bound without a handler only get their field set.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.activity_card_name_text_view, "field 'nameTextView'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.activity_card_summary_text_view, "field 'txtDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_card_cta_text_view, "field 'ctaButton' and method 'onCTAButtonClick'");
    // The call-to-action view is cast to AutoResizeTextView, so binding fails if the layout puts a
    // plain text view there.
    target.ctaButton = Utils.castView(view, R.id.activity_card_cta_text_view, "field 'ctaButton'", AutoResizeTextView.class);
    activityCardCtaTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCTAButtonClick();
      }
    });
    // The report and share icons call their handlers with no argument, unlike the avatar and
    // header handlers, which receive the tapped view.
    view = Utils.findRequiredView(source, R.id.ivReportButton, "field 'ivReportButton' and method 'onReportButtonClick'");
    target.ivReportButton = Utils.castView(view, R.id.ivReportButton, "field 'ivReportButton'", ImageView.class);
    ivReportButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onShareButtonClick'");
    target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareButtonClick();
      }
    });
    target.ivSummaryIcon = Utils.findRequiredViewAsType(source, R.id.card_detail_iv_summary, "field 'ivSummaryIcon'", ImageView.class);
    // The header layout and the contact name view both call onClickedFeaturedHeaderItems with the
    // clicked view, which is how the handler can tell the two apart.
    view = Utils.findRequiredView(source, R.id.activity_card_header_layout, "field 'featuredActivityHeader' and method 'onClickedFeaturedHeaderItems'");
    target.featuredActivityHeader = Utils.castView(view, R.id.activity_card_header_layout, "field 'featuredActivityHeader'", FrameLayout.class);
    activityCardHeaderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedFeaturedHeaderItems(p0);
      }
    });
    target.featuredActivityLayout = Utils.findRequiredViewAsType(source, R.id.featured_activity, "field 'featuredActivityLayout'", ConstraintLayout.class);
    // Tapping the likes count calls onLikesCountClick, which is separate from the like checkbox's
    // handler.
    view = Utils.findRequiredView(source, R.id.txtLikesCount, "field 'txtLikesCount' and method 'onLikesCountClick'");
    target.txtLikesCount = Utils.castView(view, R.id.txtLikesCount, "field 'txtLikesCount'", TextView.class);
    txtLikesCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikesCountClick();
      }
    });
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'txtLocation'", TextView.class);
    // A tap on the comment counter reaches onCommentButtonClick, which CardDetailsActivity
    // overrides to open the card's comments. That subclass also sets its own listener on
    // ivCommentIcon, which gets no listener here.
    view = Utils.findRequiredView(source, R.id.commentCounter, "field 'commentCounter' and method 'onCommentButtonClick'");
    target.commentCounter = Utils.castView(view, R.id.commentCounter, "field 'commentCounter'", TextView.class);
    commentCounterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentButtonClick();
      }
    });
    target.cardCommentLayout = Utils.findRequiredViewAsType(source, R.id.card_comment_layout, "field 'cardCommentLayout'", LinearLayout.class);
    target.commentCaptionTitle = Utils.findRequiredViewAsType(source, R.id.commentCaptionTitle, "field 'commentCaptionTitle'", TextView.class);
    target.commentCaptionText = Utils.findRequiredViewAsType(source, R.id.commentCaptionText, "field 'commentCaptionText'", TextView.class);
    target.commentCaptionLast = Utils.findRequiredViewAsType(source, R.id.commentCaptionLast, "field 'commentCaptionLast'", TextView.class);
    target.commentCaptionTextLast = Utils.findRequiredViewAsType(source, R.id.commentCaptionTextLast, "field 'commentCaptionTextLast'", TextView.class);
    target.loadComments = Utils.findRequiredViewAsType(source, R.id.loadComments, "field 'loadComments'", TextView.class);
    // The like checkbox toggles itself before its click listener runs, so onLikeButtonClick sees
    // the new checked state.
    view = Utils.findRequiredView(source, R.id.cbxLikeCount, "field 'cbxLikeCount' and method 'onLikeButtonClick'");
    target.cbxLikeCount = Utils.castView(view, R.id.cbxLikeCount, "field 'cbxLikeCount'", AppCompatCheckBox.class);
    cbxLikeCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeButtonClick();
      }
    });
    target.vidPreview = Utils.findRequiredViewAsType(source, R.id.vidPreview, "field 'vidPreview'", PlayerView.class);
    target.vidMute = Utils.findRequiredViewAsType(source, R.id.vidMute, "field 'vidMute'", ImageButton.class);
    // The field ivActionCover holds the view with id ivBackgroundCover; CardDetailsActivity gives
    // it a click listener that opens the image viewer.
    target.ivActionCover = Utils.findRequiredViewAsType(source, R.id.ivBackgroundCover, "field 'ivActionCover'", ImageView.class);
    target.rel_bg = Utils.findRequiredViewAsType(source, R.id.rel_bg, "field 'rel_bg'", RelativeLayout.class);
    target.vidProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'vidProgressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.stacked_activities_list, "field 'recyclerView'", RecyclerView.class);
    target.youtube_player_list = Utils.findRequiredViewAsType(source, R.id.youtube_player_list, "field 'youtube_player_list'", YouTubePlayerView.class);
    // The empty view's image and text are looked up from source rather than from emptyView, so the
    // first view with those ids anywhere under source is the one bound.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view_root, "field 'emptyView'", LinearLayout.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.imageView_image, "field 'emptyImage'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.textView_text, "field 'emptyText'", TextView.class);
    // The swipe layout whose spinner CardDetailsActivity.onRefresh stops when the card reload
    // answers.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.llTagged = Utils.findRequiredViewAsType(source, R.id.llTagged, "field 'llTagged'", LinearLayout.class);
    // tvTaggedUsers is an AppCompatTextView whose tap calls onMoreTaggedClick; llTagged above is
    // only looked up, with no handler.
    view = Utils.findRequiredView(source, R.id.tvTaggedUsers, "field 'tvTaggedUsers' and method 'onMoreTaggedClick'");
    target.tvTaggedUsers = Utils.castView(view, R.id.tvTaggedUsers, "field 'tvTaggedUsers'", AppCompatTextView.class);
    tvTaggedUsersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreTaggedClick();
      }
    });
    // The filter tabs, which CardDetailsActivity hides because it shows one card and no wall
    // filters.
    target.recognitionSegmentedFilters = Utils.findRequiredViewAsType(source, R.id.recognition_segmented_filters, "field 'recognitionSegmentedFilters'", SegmentedGroup.class);
    target.ivCommentIcon = Utils.findRequiredViewAsType(source, R.id.ivCommentIcon, "field 'ivCommentIcon'", AppCompatImageView.class);
    target.badgeActivityCardBackgroundLayout = Utils.findRequiredViewAsType(source, R.id.badge_activity_card_layout, "field 'badgeActivityCardBackgroundLayout'", BadgeActivityCardBackgroundLayout.class);
    // The back button, like the contact name and repost views below, is looked up only for its
    // click and leaves no field on the activity.
    view = Utils.findRequiredView(source, R.id.card_stacked_back, "method 'onClickBack'");
    cardStackedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_name_text_view, "method 'onClickedFeaturedHeaderItems'");
    contactNameTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedFeaturedHeaderItems(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRepost, "method 'onRepostButtonClicked'");
    ivRepostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRepostButtonClicked();
      }
    });  }

  @Override
  public void unbind() {
    CardStackedDetailsActivity target = this.target;
    // A second unbind throws instead of touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the activity.
    this.target = null;

    // Each field is nulled so the activity keeps no views after unbind; any code that reads these
    // fields later must expect null.
    target.avatarImageView = null;
    target.nameTextView = null;
    target.txtDescription = null;
    target.ctaButton = null;
    target.ivReportButton = null;
    target.ivShare = null;
    target.ivSummaryIcon = null;
    target.featuredActivityHeader = null;
    target.featuredActivityLayout = null;
    target.txtLikesCount = null;
    target.txtLocation = null;
    target.commentCounter = null;
    target.cardCommentLayout = null;
    target.commentCaptionTitle = null;
    target.commentCaptionText = null;
    target.commentCaptionLast = null;
    target.commentCaptionTextLast = null;
    target.loadComments = null;
    target.cbxLikeCount = null;
    target.vidPreview = null;
    target.vidMute = null;
    target.ivActionCover = null;
    target.rel_bg = null;
    target.vidProgressBar = null;
    target.recyclerView = null;
    target.youtube_player_list = null;
    target.emptyView = null;
    target.emptyImage = null;
    target.emptyText = null;
    target.refreshLayout = null;
    target.llTagged = null;
    target.tvTaggedUsers = null;
    target.recognitionSegmentedFilters = null;
    target.ivCommentIcon = null;
    target.badgeActivityCardBackgroundLayout = null;

    // Each kept view got a listener in the constructor, which throws before finishing if any view
    // is missing, so none of these is null here. Removing the listeners drops the anonymous
    // classes that hold target.
    activityCardAvatarImageViewView.setOnClickListener(null);
    activityCardAvatarImageViewView = null;
    activityCardCtaTextViewView.setOnClickListener(null);
    activityCardCtaTextViewView = null;
    ivReportButtonView.setOnClickListener(null);
    ivReportButtonView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    activityCardHeaderLayoutView.setOnClickListener(null);
    activityCardHeaderLayoutView = null;
    txtLikesCountView.setOnClickListener(null);
    txtLikesCountView = null;
    commentCounterView.setOnClickListener(null);
    commentCounterView = null;
    cbxLikeCountView.setOnClickListener(null);
    cbxLikeCountView = null;
    tvTaggedUsersView.setOnClickListener(null);
    tvTaggedUsersView = null;
    // The back, contact name and repost views have no field on the activity, so only their
    // listeners and kept references are cleared.
    cardStackedBackView.setOnClickListener(null);
    cardStackedBackView = null;
    contactNameTextViewView.setOnClickListener(null);
    contactNameTextViewView = null;
    ivRepostView.setOnClickListener(null);
    ivRepostView = null;
  }
}
