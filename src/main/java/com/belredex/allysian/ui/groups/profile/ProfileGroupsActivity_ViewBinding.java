/*
 * Binds the views of a ProfileGroupsActivity layout to the activity's fields, routes taps on ten
 * views to its click methods, and undoes all of it in unbind. The constructor looks up each view
 * by id under a root view and casts it to the field's type. For each clickable view it installs a
 * debouncing listener that calls the matching activity method, and it keeps that view in a field
 * of this binding so unbind can detach the listener. A binding serves one unbind call: the first
 * clears the target and every field, and a second throws.
 */
package com.belredex.allysian.ui.groups.profile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.belredex.allysian.R;
import com.belredex.allysian.ui.layout.LiveStreamContentLayout;
import com.belredex.allysian.utils.ScrollFeedbackRecyclerView;

import info.hoang8f.android.segmented.SegmentedGroup;

public class ProfileGroupsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ProfileGroupsActivity target;

  /**
   * The views that got a click listener are kept apart from the activity fields because llJoinMenu
   * has no field there, and because unbind reaches these views after it has already nulled the
   * activity's fields.
   */
  private View viewLlActions;
  private View viewLlEventsMenu;
  private View viewLlMembers;
  private View viewLlMessage;
  private View viewLlMoreMenu;
  private View viewLlPhoto;
  private View viewUser_details_back;
  private View viewUser_details_edit;
  private View viewUser_details_avatar_background;
  private View viewLlJoinMenu;

  /**
   * Binds against the activity's whole window: its decor view is the root under which each id is
   * searched, so the content view must already be set when this runs.
   */
  @UiThread
  public ProfileGroupsActivity_ViewBinding(ProfileGroupsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds under any root view. Every lookup is required, so a layout that lacks one of these ids,
   * or holds one with another view class, throws IllegalStateException here, and no later binding
   * in this constructor is made.
   */
  @UiThread
  public ProfileGroupsActivity_ViewBinding(final ProfileGroupsActivity target, View source) {
    this.target = target;

    // Scratch holder reused for each clickable view, since each one is needed both as the cast
    // field and as the listener host.
    View view;
    // The quoted description goes only into the exception message, naming the field that could not
    // be bound.
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    target.collapsing_toolbar_layout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsing_toolbar_layout'", CollapsingToolbarLayout.class);
    // The lookup goes by id, which need not match the field name, as with profile_progressbar
    // here.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.profile_progressbar, "field 'progressBar'", ProgressBar.class);
    target.rvProfile = Utils.findRequiredViewAsType(source, R.id.rvProfile, "field 'rvProfile'", ScrollFeedbackRecyclerView.class);
    target.rvSubgroups = Utils.findRequiredViewAsType(source, R.id.rvSubgroups, "field 'rvSubgroups'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rbAbout = Utils.findRequiredViewAsType(source, R.id.rbAbout, "field 'rbAbout'", RadioButton.class);
    target.rbActivity = Utils.findRequiredViewAsType(source, R.id.rbActivity, "field 'rbActivity'", RadioButton.class);
    target.rbMine = Utils.findRequiredViewAsType(source, R.id.rbMine, "field 'rbMine'", RadioButton.class);
    target.rbSubgroups = Utils.findRequiredViewAsType(source, R.id.rbSubgroups, "field 'rbSubgroups'", RadioButton.class);
    target.llAbout = Utils.findRequiredViewAsType(source, R.id.llAbout, "field 'llAbout'", LinearLayout.class);
    // Clickable views are first looked up as plain View so the same instance can be cast for the
    // field and also kept for unbind; the description names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.llActions, "field 'llActions' and method 'onClickAction'");
    target.llActions = Utils.castView(view, R.id.llActions, "field 'llActions'", LinearLayout.class);
    viewLlActions = view;
    // The anonymous listener holds the final constructor parameter, not this.target, so it keeps
    // calling the activity after unbind unless unbind removes it. The debouncing base ignores a
    // click that arrives before the re-enable from the previous click has run on the main thread,
    // so a fast double tap calls onClickAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.llEventsMenu, "field 'llEventsMenu' and method 'onClickEvents'");
    target.llEventsMenu = Utils.castView(view, R.id.llEventsMenu, "field 'llEventsMenu'", LinearLayout.class);
    viewLlEventsMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvents();
      }
    });
    // Views without a handler are bound in one step, with the type check done inside the lookup.
    target.llGroupMenu = Utils.findRequiredViewAsType(source, R.id.llGroupMenu, "field 'llGroupMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llMembers, "field 'llMembers' and method 'onClickMembers'");
    target.llMembers = Utils.castView(view, R.id.llMembers, "field 'llMembers'", LinearLayout.class);
    viewLlMembers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMembers();
      }
    });
    view = Utils.findRequiredView(source, R.id.llMessage, "field 'llMessage' and method 'onClickMessage'");
    target.llMessage = Utils.castView(view, R.id.llMessage, "field 'llMessage'", LinearLayout.class);
    viewLlMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.llMoreMenu, "field 'llMoreMenu' and method 'onMenuClick'");
    target.llMoreMenu = Utils.castView(view, R.id.llMoreMenu, "field 'llMoreMenu'", LinearLayout.class);
    viewLlMoreMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
    target.llNavigationMenu = Utils.findRequiredViewAsType(source, R.id.llNavigationMenu, "field 'llNavigationMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llPhoto, "field 'llPhoto' and method 'onClickPhoto'");
    target.llPhoto = Utils.castView(view, R.id.llPhoto, "field 'llPhoto'", LinearLayout.class);
    viewLlPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoto();
      }
    });
    // These five are kept as plain View, so any view class under these ids is accepted.
    target.viewActions = Utils.findRequiredView(source, R.id.viewActions, "field 'viewActions'");
    target.viewEvents = Utils.findRequiredView(source, R.id.viewEvents, "field 'viewEvents'");
    target.viewGroups = Utils.findRequiredView(source, R.id.viewGroups, "field 'viewGroups'");
    target.viewMessage = Utils.findRequiredView(source, R.id.viewMessage, "field 'viewMessage'");
    target.viewPhoto = Utils.findRequiredView(source, R.id.viewPhoto, "field 'viewPhoto'");
    target.nsvAbout = Utils.findRequiredViewAsType(source, R.id.nsvAbout, "field 'nsvAbout'", NestedScrollView.class);
    target.nameToolbarTextView = Utils.findRequiredViewAsType(source, R.id.profile_activity_toolbar_name_text_view, "field 'nameToolbarTextView'", TextView.class);
    target.segmentedTabs = Utils.findRequiredViewAsType(source, R.id.segmentedTabs, "field 'segmentedTabs'", SegmentedGroup.class);
    // The back arrow, edit icon and cover image follow the same pattern; their stored views are
    // named after the ids, not after the activity fields.
    view = Utils.findRequiredView(source, R.id.user_details_back, "field 'ivBackArrow' and method 'onClickArrow'");
    target.ivBackArrow = Utils.castView(view, R.id.user_details_back, "field 'ivBackArrow'", ImageView.class);
    viewUser_details_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickArrow();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_details_edit, "field 'txtEdit' and method 'onClickEdit'");
    target.txtEdit = Utils.castView(view, R.id.user_details_edit, "field 'txtEdit'", ImageView.class);
    viewUser_details_edit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit();
      }
    });
    target.summaryTextView = Utils.findRequiredViewAsType(source, R.id.user_details_summary, "field 'summaryTextView'", TextView.class);
    target.liveStreamContentLayout = Utils.findRequiredViewAsType(source, R.id.liveStreamContentLayout, "field 'liveStreamContentLayout'", LiveStreamContentLayout.class);
    target.membersCount = Utils.findRequiredViewAsType(source, R.id.membersCount, "field 'membersCount'", AppCompatTextView.class);
    target.tvTagline = Utils.findRequiredViewAsType(source, R.id.tvTagline, "field 'tvTagline'", AppCompatTextView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tvAbout, "field 'tvAbout'", AppCompatTextView.class);
    target.tvEventCount = Utils.findRequiredViewAsType(source, R.id.tvEventCount, "field 'tvEventCount'", TextView.class);
    target.ivMoreMenu = Utils.findRequiredViewAsType(source, R.id.ivMoreMenu, "field 'ivMoreMenu'", ImageView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.ivMessage, "field 'ivMessage'", ImageView.class);
    target.ivGroupMenu = Utils.findRequiredViewAsType(source, R.id.ivGroupMenu, "field 'ivGroupMenu'", ImageView.class);
    target.photoImage = Utils.findRequiredViewAsType(source, R.id.photoImage, "field 'photoImage'", ImageView.class);
    target.actionsImage = Utils.findRequiredViewAsType(source, R.id.actionsImage, "field 'actionsImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.user_details_avatar_background, "field 'ivBackground' and method 'onImageCoverClick'");
    target.ivBackground = Utils.castView(view, R.id.user_details_avatar_background, "field 'ivBackground'", ImageView.class);
    viewUser_details_avatar_background = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageCoverClick();
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.user_details_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivBlocked = Utils.findRequiredViewAsType(source, R.id.ivBlocked, "field 'ivBlocked'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.user_details_name, "field 'txtName'", TextView.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.user_details_location, "field 'txtLocation'", TextView.class);
    target.flProfileAvatar = Utils.findRequiredViewAsType(source, R.id.flProfileAvatar, "field 'flProfileAvatar'", FrameLayout.class);
    target.flProfileContent = Utils.findRequiredViewAsType(source, R.id.flProfileContent, "field 'flProfileContent'", LinearLayout.class);
    // llJoinMenu only gets a click handler: the activity has no field for it, so unbind clears its
    // listener but sets no activity field.
    view = Utils.findRequiredView(source, R.id.llJoinMenu, "method 'onClickJoin'");
    viewLlJoinMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickJoin();
      }
    });
  }

  /**
   * Subclasses that override this must call it, because only this method clears the bindings the
   * constructor made.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the field is nulled, so the activity's fields below can still be
    // cleared.
    ProfileGroupsActivity target = this.target;
    // A second call fails here, since the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references lets the views be released with the layout; any use
    // of these fields after unbind meets null.
    target.app_bar_layout = null;
    target.collapsing_toolbar_layout = null;
    target.progressBar = null;
    target.rvProfile = null;
    target.rvSubgroups = null;
    target.refreshLayout = null;
    target.rbAbout = null;
    target.rbActivity = null;
    target.rbMine = null;
    target.rbSubgroups = null;
    target.llAbout = null;
    target.llActions = null;
    target.llEventsMenu = null;
    target.llGroupMenu = null;
    target.llMembers = null;
    target.llMessage = null;
    target.llMoreMenu = null;
    target.llNavigationMenu = null;
    target.llPhoto = null;
    target.viewActions = null;
    target.viewEvents = null;
    target.viewGroups = null;
    target.viewMessage = null;
    target.viewPhoto = null;
    target.nsvAbout = null;
    target.nameToolbarTextView = null;
    target.segmentedTabs = null;
    target.ivBackArrow = null;
    target.txtEdit = null;
    target.summaryTextView = null;
    target.liveStreamContentLayout = null;
    target.membersCount = null;
    target.tvTagline = null;
    target.tvAbout = null;
    target.tvEventCount = null;
    target.ivMoreMenu = null;
    target.ivMessage = null;
    target.ivGroupMenu = null;
    target.photoImage = null;
    target.actionsImage = null;
    target.ivBackground = null;
    target.ivAvatar = null;
    target.ivBlocked = null;
    target.txtName = null;
    target.txtLocation = null;
    target.flProfileAvatar = null;
    target.flProfileContent = null;

    // Removing each listener cuts the link from the view back to the activity that the
    // constructor's listeners hold; these stored views are still set because only this method
    // clears them.
    viewLlActions.setOnClickListener(null);
    viewLlActions = null;
    viewLlEventsMenu.setOnClickListener(null);
    viewLlEventsMenu = null;
    viewLlMembers.setOnClickListener(null);
    viewLlMembers = null;
    viewLlMessage.setOnClickListener(null);
    viewLlMessage = null;
    viewLlMoreMenu.setOnClickListener(null);
    viewLlMoreMenu = null;
    viewLlPhoto.setOnClickListener(null);
    viewLlPhoto = null;
    viewUser_details_back.setOnClickListener(null);
    viewUser_details_back = null;
    viewUser_details_edit.setOnClickListener(null);
    viewUser_details_edit = null;
    viewUser_details_avatar_background.setOnClickListener(null);
    viewUser_details_avatar_background = null;
    // The join menu has no activity field, so this is the only place its binding is undone.
    viewLlJoinMenu.setOnClickListener(null);
    viewLlJoinMenu = null;
  }
}
