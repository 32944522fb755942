/*
 * Connects a ChannelCommentActivity to its views: six required views are looked up in the source
 * tree, cast and stored in the activity's fields, and click listeners forward to the activity's
 * handlers. Four extra buttons are not kept in activity fields; all four route to
 * onClickCommentAdditional. This object keeps a reference to every view that has a listener, so
 * unbind can detach them. The layout must be set before the constructor runs, and unbind may run
 * only once.
 */
package com.belredex.allysian.ui.channel;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belredex.allysian.R;

public class ChannelCommentActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind and then used to reject a second call.
   */
  private ChannelCommentActivity target;

  private View view7f0a0113;

  private View view7f0a0117;

  private View view7f0a051b;

  private View view7f0a049e;

  private View view7f0a04f8;

  private View view7f0a04cd;

  /**
   * Searches from the window's decor view, so setContentView must have run first.
   */
  public ChannelCommentActivity_ViewBinding(ChannelCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChannelCommentActivity_ViewBinding(final ChannelCommentActivity target, View source) {
    this.target = target;

    View view;
    target.backBtnTitle = Utils.findRequiredViewAsType(source, R.id.backBtnTitle, "field 'backBtnTitle'", TextView.class);
    // btnAddComment is looked up once, then both cast into a field and given a listener.
    view = Utils.findRequiredView(source, R.id.btnAddComment, "field 'btnAddComment' and method 'onAddCommentClick'");
    target.btnAddComment = Utils.castView(view, R.id.btnAddComment, "field 'btnAddComment'", Button.class);
    view7f0a0113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCommentClick();
      }
    });
    // goBack takes the clicked view, so p0 is passed through here, unlike the no-argument
    // handlers.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'goBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    view7f0a0117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack(p0);
      }
    });
    // These four views only fill fields and get no listener.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // These four buttons have no activity field; the view is kept only in this object so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.ivPhotoButton, "method 'onClickCommentAdditional'");
    view7f0a051b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommentAdditional();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAttachmentButton, "method 'onClickCommentAdditional'");
    view7f0a049e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommentAdditional();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLocationButton, "method 'onClickCommentAdditional'");
    view7f0a04f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommentAdditional();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivContactsButton, "method 'onClickCommentAdditional'");
    view7f0a04cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommentAdditional();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field cleared at once, so any later unbind call
    // throws on the check below.
    ChannelCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the bound views.
    target.backBtnTitle = null;
    target.btnAddComment = null;
    target.btnBack = null;
    target.imgAvatar = null;
    target.progressBar = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity.
    view7f0a0113.setOnClickListener(null);
    view7f0a0113 = null;
    view7f0a0117.setOnClickListener(null);
    view7f0a0117 = null;
    view7f0a051b.setOnClickListener(null);
    view7f0a051b = null;
    view7f0a049e.setOnClickListener(null);
    view7f0a049e = null;
    view7f0a04f8.setOnClickListener(null);
    view7f0a04f8 = null;
    view7f0a04cd.setOnClickListener(null);
    view7f0a04cd = null;
  }
}
