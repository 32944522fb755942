/*
 * Connects a ChannelCategoryActivity to its views: each required view is looked up in the source
 * view tree, cast to the declared type and stored in the activity's field. Six of those views also
 * get a click listener that forwards to an activity handler. This object keeps its own reference
 * to each clickable view, so unbind can still reach them after the activity's fields are cleared.
 * The lookups need the layout to be in place when the constructor runs. unbind may run once; it
 * nulls the activity's view fields and detaches every listener set here.
 */
package com.belredex.allysian.ui.channel;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.belredex.allysian.R;
import com.belredex.allysian.ui.view.ClearableEditText;

public class ChannelCategoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses it to detect a second unbind call.
   */
  private ChannelCategoryActivity target;

  /**
   * The view fields below hold the views that received click listeners, so unbind can remove those
   * listeners after the matching activity fields are nulled.
   */
  private View view7f0a00a8;

  private View view7f0a0295;

  private View view7f0a011f;

  private View view7f0a0bf0;

  private View view7f0a027d;

  private View view7f0a06af;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public ChannelCategoryActivity_ViewBinding(ChannelCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChannelCategoryActivity_ViewBinding(final ChannelCategoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step; the quoted description is used in the
    // exception thrown when the id is missing or the type does not match.
    target.rvChannels = Utils.findRequiredViewAsType(source, R.id.rvChannels, "field 'rvChannels'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // This view is both a field and a click target, so it is found once with findRequiredView and
    // then cast separately.
    view = Utils.findRequiredView(source, R.id.done_channel_button, "field 'doneButton' and method 'OnClickDone'");
    target.doneButton = Utils.castView(view, R.id.done_channel_button, "field 'doneButton'", AppCompatTextView.class);
    view7f0a027d = view;
    // The debouncing listener drops rapid repeat clicks before it calls doClick, so the handler is
    // not run twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickDone(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_channel_button, "field 'editButton' and method 'OnClickEdit'");
    target.editButton = Utils.castView(view, R.id.edit_channel_button, "field 'editButton'", AppCompatTextView.class);
    view7f0a0295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEdit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCreateChannel, "field 'btnCreateChannel' and method 'OnClickCreateChannel'");
    target.btnCreateChannel = Utils.castView(view, R.id.btnCreateChannel, "field 'btnCreateChannel'", ImageButton.class);
    view7f0a011f = view;
    // OnClickCreateChannel takes no argument, so the clicked view p0 is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickCreateChannel();
      }
    });
    // These three views only fill fields; they have no listener and no entry among this object's
    // own view fields.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", ClearableEditText.class);
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'txtSearch'", AppCompatTextView.class);
    target.lnEdiText = Utils.findRequiredViewAsType(source, R.id.lnEdiText, "field 'lnEdiText'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lnSearch, "field 'lnSearch' and method 'onClickLnSearch'");
    target.lnSearch = Utils.castView(view, R.id.lnSearch, "field 'lnSearch'", LinearLayout.class);
    view7f0a06af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLnSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtCancel, "field 'txtCancel' and method 'onClickCancel'");
    target.txtCancel = Utils.castView(view, R.id.txtCancel, "field 'txtCancel'", AppCompatTextView.class);
    view7f0a0bf0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    // The field name txtTitle differs from its layout id channel_title; only the id decides which
    // view is found.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.channel_title, "field 'txtTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'OnClickBack'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    view7f0a00a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickBack(p0);
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local first, so the field can be nulled at once and a second unbind
    // call fails on the check below.
    ChannelCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to views that belong to the
    // window.
    target.rvChannels = null;
    target.refreshLayout = null;
    target.doneButton = null;
    target.editButton = null;
    target.btnCreateChannel = null;
    target.edtSearch = null;
    target.txtSearch = null;
    target.lnEdiText = null;
    target.lnSearch = null;
    target.txtCancel = null;
    target.txtTitle = null;
    target.backBtn = null;
    target.appBarLayout = null;

    // Each listener is removed before the reference is dropped; the anonymous listeners hold the
    // activity, so a view that stays in memory would otherwise keep the activity reachable.
    view7f0a027d.setOnClickListener(null);
    view7f0a027d = null;
    view7f0a0295.setOnClickListener(null);
    view7f0a0295 = null;
    view7f0a011f.setOnClickListener(null);
    view7f0a011f = null;
    view7f0a06af.setOnClickListener(null);
    view7f0a06af = null;
    view7f0a0bf0.setOnClickListener(null);
    view7f0a0bf0 = null;
    view7f0a00a8.setOnClickListener(null);
    view7f0a00a8 = null;
  }
}
