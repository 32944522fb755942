/*
 * Binds TaggedActivity's annotated fields to the views with matching ids and wires the back button
 * to onBackButtonClick; unbind nulls those fields and removes the click listener.
 * findRequiredViewAsType throws if an id is missing or the view has the wrong type.
 */
package com.belredex.allysian.ui.common.tagged;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belredex.allysian.R;

public class TaggedActivity_ViewBinding implements Unbinder {
  private TaggedActivity target;

  private View likerBackView;

  public TaggedActivity_ViewBinding(TaggedActivity target) {
    // Uses the window's decor view as the search root, so every bound view must be inside the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public TaggedActivity_ViewBinding(final TaggedActivity target, View source) {
    this.target = target;

    View view;
    target.rvUsers = Utils.findRequiredViewAsType(source, R.id.liker_rv_users, "field 'rvUsers'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.liker_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.pgUser = Utils.findRequiredViewAsType(source, R.id.pgUser, "field 'pgUser'", ProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.liker_back, "method 'onBackButtonClick'");
    likerBackView = view;
    // Debouncing drops a click that arrives right after another, so a rapid double tap calls
    // onBackButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    TaggedActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUsers = null;
    target.refreshLayout = null;
    target.pgUser = null;
    target.tvTitle = null;

    // Removing the listener leaves the back view without a reference to the activity.
    likerBackView.setOnClickListener(null);
    likerBackView = null;
  }
}
